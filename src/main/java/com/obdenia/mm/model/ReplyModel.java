/*
 * Represents one comment or reply, with nested replies in childlist forming a tree of ReplyModel
 * nodes. Besides accessors, it builds display values. getPics turns pic into a thumbnail URL
 * unless it is a local file, getIcons prefixes a relative avatar path, and getPicWH parses picsize
 * into width and height.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.sdk.core.FileUtils;
import com.obdenia.mm.ModelEvent.BaseEvent;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 回复评论的通用类型
 */
public class ReplyModel extends BaseEvent {
    private String content = "";//回复内容
    private String create_time = "";
    private String token = "";
    private String r_token = "";
    private String pic = "";//回复的图片
    private String picsize = "";//格式：宽*高
    private String icon = "";//用户头像icon
    private String nickname = "";//用户昵称
    /**
     * Each child is itself a ReplyModel, so replies can nest; the list stays null until set.
     */
    private List<ReplyModel> childlist;
    private int id = 0;
    private int countreply = 0;//二级回复的个数
    private int floor = 0;//一级评论楼层
    private int newfloor = 0;//二级评论楼层

    /**
     * Passes 1 to BaseEvent as the default error code.
     */
    public ReplyModel() {
        super(1);
    }

    public ReplyModel(int errno) {
        super(errno);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getR_token() {
        return r_token;
    }

    public void setR_token(String r_token) {
        this.r_token = r_token;
    }

    /**
     * 针对显示的图片进行使用
     */
    public String getPic() {
        return pic;
    }

    /**
     * An empty or null pic gives "". A pic containing the local root path from FileUtils is a
     * local file and is returned unchanged. Anything else is appended to host and passed with imgW
     * and imgH to ImageUrlBuilder to build a thumbnail URL.
     */
    public String getPics(String host, String imgW, String imgH) {
        return TextUtils.isEmpty(pic) ? "" : !pic.contains(FileUtils.getLocalRootPath()) ? ImageUrlBuilder.buildThumbnailUrl(host + pic, imgW, imgH) : pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicsize() {
        return picsize;
    }

    public void setPicsize(String picsize) {
        this.picsize = picsize;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 返回拼接好的url图片地址
     */
    public String getIcons(String iconPath) {
        // An empty or null icon gives "", and a value containing "http" is returned as it is.
        // Otherwise iconPath is prepended, so iconPath "base/" and icon "u1.png" give
        // "base/u1.png".
        return TextUtils.isEmpty(icon) ? "" : icon.contains("http") ? icon : iconPath + icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ReplyModel> getChildlist() {
        return childlist;
    }

    public void setChildlist(List<ReplyModel> childlist) {
        this.childlist = childlist;
    }

    /**
     * 返回图片的宽高 宽度*高度
     */
    public int[] getPicWH() {
        // Stays [0, 0] when picsize is empty, has no "*", or does not split into exactly two
        // parts, as with "1*2*3" or "640*" (split drops the trailing empty piece).
        int[] array = new int[2];
        if (!TextUtils.isEmpty(picsize) && picsize.contains("*")) {
            // The star is escaped because split takes a regular expression, and a bare "*" is not
            // a valid pattern.
            String[] sizes = picsize.split("\\*");
            if (sizes.length == 2) {
                double[] size = new double[2];
                // Each part is parsed as a double and truncated, so "640.7*480" gives [640, 480].
                // An empty or non-numeric part, as in "*480", makes parseDouble throw
                // NumberFormatException out of this method.
                size[0] = Double.parseDouble(sizes[0]);
                size[1] = Double.parseDouble(sizes[1]);
                array[0] = (int) size[0];
                array[1] = (int) size[1];
            }
        }
        return array;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getCountreply() {
        return countreply;
    }

    public void setCountreply(int countreply) {
        this.countreply = countreply;
    }

    public int getNewfloor() {
        return newfloor;
    }

    public void setNewfloor(int newfloor) {
        this.newfloor = newfloor;
    }

}

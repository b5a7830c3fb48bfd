package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.FileUtils;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一篇日记或帖子. d_id is the diary book it belongs to; tid the collected topic's id. day_time
 * counts days after the operation ("0" is the day itself). pic and picsize are comma lists paired
 * by position (picsize entries "width*height"). ischecked is local: it marks the row picked for
 * deletion in edit mode.
 */
public class DiaryModel {
    private String id = "";
    private String d_id = "";
    private String tid = "";
    private String type = "";
    private String title = "";
    private String content = "";
    private String nickname = "";
    private String icon = "";
    private String token = "";
    private String create_time = "";
    /**
     * fastjson reads the server's "yyyy-MM-dd HH:mm:ss" text into a Date.
     */
    private Date update_time;
    private String day_time = "";
    private String label_id = "";
    private String label_name = "";
    private String isessence = "";
    private int isfavorite = 0;
    private String readcount = "0";
    private String replycount = "0";
    private String pic = "";
    private String picsize = "";
    private List<ReplyModel> replyList;
    private Boolean ischecked = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getIsessence() {
        return isessence;
    }

    public void setIsessence(String isessence) {
        this.isessence = isessence;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public String getReadcount() {
        return readcount;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public String getPic() {
        return pic;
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

    public List<ReplyModel> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyModel> replyList) {
        this.replyList = replyList;
    }

    public Boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * Null or empty icon gives "". An icon containing "http" is returned unchanged; any other is
     * joined to majorDomain and given the image suffix, as in DiaryBookModel.getIcons.
     */
    public String getIcons(String majorDomain) {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        if (icon.contains("http")) {
            return icon;
        }
        return ImageUrlBuilder.appendImageSuffix(majorDomain + icon);
    }

    /**
     * The pictures of pic and picsize, paired by position, as in DiaryBookModel.getPicList:
     * local files (a just-published draft) keep their path, others get the "shequ" prefix. An
     * empty or "0" pic, or counts that differ, give an empty list.
     */
    public List<PhotoModel> getPicList() {
        List<PhotoModel> list = new ArrayList<PhotoModel>();
        if (TextUtils.isEmpty(pic) || pic.equals("0") || picsize == null) {
            return list;
        }
        String[] picArr = pic.split(",");
        String[] picSizeArr = picsize.split(",");
        if (picArr.length > 0 && picSizeArr.length == picArr.length) {
            String domain = ConfigMode.getAttribute("shequ");
            for (int i = 0; i < picArr.length; i++) {
                PhotoModel photoModel = new PhotoModel();
                if (picArr[i].contains(FileUtils.getLocalRootPath())) {
                    photoModel.Url = picArr[i];
                } else {
                    photoModel.Url = domain + picArr[i];
                }
                String[] whs = getPicSizeWH(picSizeArr[i]);
                photoModel.Width = whs[0];
                photoModel.Height = whs[1];
                list.add(photoModel);
            }
        }
        return list;
    }

    /**
     * Splits "width*height"; an entry without "*" gives empty width and height.
     */
    private String[] getPicSizeWH(String wh) {
        if (!TextUtils.isEmpty(wh) && wh.contains("*")) {
            return wh.split("\\*", -1);
        }
        return new String[]{"", ""};
    }
}

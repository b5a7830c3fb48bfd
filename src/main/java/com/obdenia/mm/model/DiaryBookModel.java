/*
 * Holds one diary book as a BaseEvent, with its own list of diaries and raw picture and icon
 * strings. Two methods turn the raw strings into display data. getIcons builds an icon URL from a
 * caller-supplied domain. getPicList pairs the comma-separated pic and picsize strings into
 * PhotoModel objects, prefixing the "shequ" domain from ConfigMode. None of the fields has a
 * default, so each getter returns null until its setter runs.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.FileUtils;
import com.obdenia.mm.ModelEvent.BaseEvent;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class DiaryBookModel extends BaseEvent {

    private String create_time;

    private String icon;

    private String id;
    private List<DiaryModel> list;
    private String nickname;
    private String operative_date;

    private String p_id;
    private String pic;
    /**
     * Comma-separated list of WIDTH*HEIGHT strings. getPicList only uses it when it has exactly as
     * many entries as pic.
     */
    private String picsize;
    /**
     * project 项目名称
     */
    private String project;
    private String token;

    public DiaryBookModel(int code) {
        super(code);
    }

    public DiaryBookModel() {
        super(1);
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

    public String getOperative_date() {
        return operative_date;
    }

    public void setOperative_date(String operative_date) {
        this.operative_date = operative_date;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DiaryModel> getList() {
        return list;
    }

    public void setList(List<DiaryModel> list) {
        this.list = list;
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

    /**
     * Returns "" for a null or empty icon. If the icon contains "http" anywhere, it is returned
     * unchanged as an absolute URL. Otherwise majorDomain is prefixed and the result is passed
     * through ImageUrlBuilder.appendImageSuffix. For example, if icon is "u/1.png", the string
     * passed on is majorDomain + "u/1.png".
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

    public List<PhotoModel> getPicList() {
        List<PhotoModel> list;
        // A pic value of "0" is treated the same as an empty one and yields an empty list.
        if (TextUtils.isEmpty(getPic()) || getPic().equals("0")) {
            list = new ArrayList();
        } else {
            String[] picArr = pic.split(",");
            String[] picSizeArr = picsize.split(",");
            // If the picture and size counts differ, the whole result is an empty list rather than
            // a partial one. Because split drops trailing empty strings, a pic value of "," splits
            // to a zero-length array and also ends here.
            if (picArr.length > 0 && picSizeArr.length == picArr.length) {
                list = new ArrayList<>();
                // The domain is read once per call and shared by every entry that needs it.
                String domain = ConfigMode.getAttribute("shequ");
                for (int i = 0; i < picArr.length; i++) {
                    PhotoModel photoModel = new PhotoModel();
                    // Entries containing FileUtils.getLocalRootPath() are kept as given. All others get the
                    // "shequ" domain prefixed.
                    if (picArr[i].contains(FileUtils.getLocalRootPath())) {
                        photoModel.Url = picArr[i];
                    } else {
                        photoModel.Url = domain + picArr[i];
                    }
                    // Example: pic "a.jpg,b.jpg" with picsize "100*200,300*400" gives two
                    // PhotoModels. The first has Url domain + "a.jpg", Width "100" and Height
                    // "200".
                    String[] whs = getPicSizeWH(picSizeArr[i]);
                    photoModel.Width = whs[0];
                    photoModel.Height = whs[1];
                    list.add(photoModel);
                }
            } else {
                list = new ArrayList();
            }
        }
        return list;
    }

    /**
     * Splits "W*H" on the asterisk with limit -1, so trailing empty parts are kept. "750*" gives
     * ["750", ""]. Input that is empty or has no asterisk gives two empty strings, so the caller
     * can always read indexes 0 and 1. For "1*2*3" the result has three parts, and the caller
     * reads only the first two.
     */
    private String[] getPicSizeWH(String wh) {
        if (!TextUtils.isEmpty(wh) && wh.contains("*")) {
            return wh.split("\\*", -1);
        }
        return new String[]{"", ""};
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的一项. style picks the home block it belongs to and position its slot there. style2 picks
 * the row layout (2 and 3 a diary row) and the link: 0 none, 10 the web address in hreftype, any
 * other the app link of hreftype and href. icon and pic are paths under the config's prefixes.
 */
public class HomeMode {
    private int style = 0;
    private int style2 = 0;
    private int position = 0;
    private String hreftype = "";
    private String href = "";
    private String title = "";
    private String content = "";
    private String tag = "";
    private String icon = "";
    private String pic = "";
    private int reply = 0;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle2() {
        return style2;
    }

    public void setStyle2(int style2) {
        this.style2 = style2;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHreftype() {
        return hreftype;
    }

    public void setHreftype(String hreftype) {
        this.hreftype = hreftype;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    /**
     * The pictures of a diary row (style2 2 or 3), before and after: pic as a comma list, each
     * under the "shequ" prefix. Sizes are not sent, so Width and Height keep their defaults.
     */
    public List<PhotoModel> getPicList() {
        List<PhotoModel> list = new ArrayList<PhotoModel>();
        if (TextUtils.isEmpty(pic) || pic.equals("0")) {
            return list;
        }
        String domain = ConfigMode.getAttribute("shequ");
        for (String name : pic.split(",")) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.Url = domain + name;
            list.add(photoModel);
        }
        return list;
    }
}

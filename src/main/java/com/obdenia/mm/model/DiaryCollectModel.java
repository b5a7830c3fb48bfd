/*
 * Holds one diary entry as it appears in a collection, carried as a BaseEvent. It stores text
 * fields, counters held as strings, a label and a checked flag. Most string fields default to "",
 * and the two counters default to "0". Two methods build display picture data from the
 * comma-separated pic and picsize strings, both using the "shequ" domain from ConfigMode.
 * getPicList produces PhotoModel objects with a width and height. getPicListWithWH produces plain
 * URL strings with the size appended.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiaryCollectModel extends BaseEvent {

    private String d_id = "";

    private String id = "";
    private String create_time = "";
    private String content = "";

    private String pic = "";
    private String picsize = "";
    private String day_time = "";
    private String isessence = "";

    private String token = "";
    /**
     * 阅读数量
     */
    private String readcount = "0";
    /**
     * 留言数量
     */
    private String replycount = "0";

    private String label_id = "";
    private String label_name = "";

    /**
     * This is a boxed Boolean, so it can be set to null through setIschecked, and unboxing a null
     * value would then throw.
     */
    private Boolean ischecked = false;

    private String type = "";

    public DiaryCollectModel(int code) {
        super(code);
    }

    public DiaryCollectModel() {
        super(1);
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

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String p_id) {
        this.d_id = p_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getIsessence() {
        return isessence;
    }

    public void setIsessence(String isessence) {
        this.isessence = isessence;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same pairing as DiaryBookModel.getPicList: "0" or empty gives an empty list, and a count
     * mismatch between pic and picsize gives an empty list. The difference is that the domain is
     * always prefixed here, with no check for local paths. For example, pic "x.jpg" with picsize
     * "10*20" yields Url domain + "x.jpg", Width "10" and Height "20".
     */
    public List<PhotoModel> getPicList() {
        List<PhotoModel> list;
        if (TextUtils.isEmpty(getPic()) || getPic().equals("0")) {
            list = new ArrayList();
        } else {
            String[] picArr = pic.split(",");
            String[] picSizeArr = picsize.split(",");
            if (picArr.length > 0 && picSizeArr.length == picArr.length) {
                list = new ArrayList<>();
                String domain = ConfigMode.getAttribute("shequ");
                for (int i = 0; i < picArr.length; i++) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.Url = domain + picArr[i];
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
     * Same splitting rule as in DiaryBookModel. "10*20" gives ["10", "20"], and input without an
     * asterisk gives two empty strings.
     */
    private String[] getPicSizeWH(String wh) {
        if (!TextUtils.isEmpty(wh) && wh.contains("*")) {
            return wh.split("\\*", -1);
        }
        return new String[]{"", ""};
    }

    /**
     * Unlike getPicList, a count mismatch does not empty the result. Each name still gets the
     * domain prefix, and the size suffix is added only when the counts match. A pic of "0" is not
     * treated as empty here and yields one URL.
     */
    public List<String> getPicListWithWH() {
        if (!TextUtils.isEmpty(getPic())) {
            String[] picArr = pic.split(",");
            String[] picSizeArr = new String[0];
            // Guards the split because "".split(",") would give one empty entry. With an empty
            // picsize the array stays at length 0, so no suffixes are added.
            if (!TextUtils.isEmpty(picsize)) {
                picSizeArr = picsize.split(",");
            }
            // The check fails for input such as ",", which splits to zero entries. That case falls
            // through to a new empty ArrayList.
            if (picArr.length > 0) {
                String domain = ConfigMode.getAttribute("shequ");
                for (int i = 0; i < picArr.length; i++) {
                    if (picArr.length == picSizeArr.length) {
                        // Example: pic "a,b" with picsize "1*2,3*4" gives domain + "a_1*2" and
                        // domain + "b_3*4".
                        picArr[i] = domain + picArr[i] + "_" + picSizeArr[i];
                    } else {
                        picArr[i] = domain + picArr[i];
                    }
                }
                // Arrays.asList returns a fixed-size list backed by picArr, so callers that call
                // add or remove get UnsupportedOperationException. The empty-case return is an
                // ordinary ArrayList.
                return Arrays.asList(picArr);
            }
        }
        return new ArrayList<>();
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }
}

/*
 * Holds the community home page response: recommended entries, tag types and top posts, on top of
 * the error code kept by BaseEvent. The three lists stay null until their setters run, so callers
 * must check them before iterating. Recommended entries are CommunityRecommend objects, which add
 * schedule, link, tag and version strings to the fields inherited from DiaryModel.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class HomeCommunityModel extends BaseEvent {
    private List<CommunityRecommend> recommend;// 类似首页 每周推荐
    private List<CommunityType> type;// 获取标签类型
    private List<CommunityTopModel> top;// 精华贴

    /**
     * The no-argument constructor passes 1 to BaseEvent, while several other models in this
     * package pass 0, so a model built this way starts with a different error code.
     */
    public HomeCommunityModel() {
        super(1);
    }

    public HomeCommunityModel(int errno) {
        super(errno);
    }

    public List<CommunityRecommend> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<CommunityRecommend> recommend) {
        this.recommend = recommend;
    }

    public List<CommunityType> getType() {
        return type;
    }

    public void setType(List<CommunityType> type) {
        this.type = type;
    }

    public List<CommunityTopModel> getTop() {
        return top;
    }

    public void setTop(List<CommunityTopModel> top) {
        this.top = top;
    }

    /**
     * As a non-static inner class, a CommunityRecommend can only be created through an enclosing
     * HomeCommunityModel instance. Its string fields start as "", so getters return "" rather than
     * null until a setter stores null.
     */
    public class CommunityRecommend extends DiaryModel {
        /**
         * Start and end times are kept as plain strings; nothing here parses or compares them.
         */
        String start_time = "";
        String end_time = "";
        String essence = "";
        String platform = "";
        String url = "";
        /**
         * Integer display field; it stays 0 when no value is set.
         */
        int style2 = 0;
        String tag = "";
        String c_id = "";
        String version = "";
        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        /**
         * Declared after its accessors, but initialised to "" like the other fields.
         */
        String href = "";
        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEssence() {
            return essence;
        }

        public void setEssence(String essence) {
            this.essence = essence;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStyle2() {
            return style2;
        }

        public void setStyle2(int style2) {
            this.style2 = style2;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}

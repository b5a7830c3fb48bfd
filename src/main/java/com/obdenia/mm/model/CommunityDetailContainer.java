/*
 * Bundles the data for one community detail screen as a BaseEvent: a CommunityType, a label list,
 * a list of top entries and a list of diaries. The no-argument constructor passes code 1 to
 * BaseEvent, unlike the BaiKe containers, which default to 0. All lists stay null until set.
 * CommunityLabel is a small nested value type for the label entries.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class CommunityDetailContainer extends BaseEvent {

    /**
     * The type is private and reached only through getType and setType, unlike label and top.
     */
    private CommunityType type;

    /**
     * label and top have package access, so other classes in com.obdenia.mm.model can reach them
     * without the getters.
     */
    List<CommunityLabel> label;

    List<CommunityTopModel> top;

    private List<DiaryModel> diary;

    public CommunityDetailContainer() {
        // Passes 1 as the default BaseEvent code. Callers that need a different code must use the
        // int constructor.
        super(1);
    }

    public CommunityDetailContainer(int code) {
        super(code);
    }

    public CommunityType getType() {
        return type;
    }

    public void setType(CommunityType type) {
        this.type = type;
    }

    public List<CommunityLabel> getLabel() {
        return label;
    }

    public void setLabel(List<CommunityLabel> label) {
        this.label = label;
    }

    public List<CommunityTopModel> getTop() {
        return top;
    }

    public void setTop(List<CommunityTopModel> top) {
        this.top = top;
    }

    public List<DiaryModel> getDiary() {
        return diary;
    }

    public void setDiary(List<DiaryModel> diary) {
        this.diary = diary;
    }

    /**
     * Declared as a static nested class, so a CommunityLabel can be created without a container
     * instance. All three ids are strings that default to "", and ischecked starts as false.
     */
    public static class CommunityLabel {
        private String id = "";
        private String label_name = "";
        private String c_id = "";
        private boolean ischecked = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        /**
         * The getter uses the get prefix on a primitive boolean, so the bean name that code
         * relying on naming conventions finds is ischecked.
         */
        public boolean getIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}

/*
 * Groups the data for one diary detail view as a BaseEvent: the parent DiaryBookModel, the
 * DiaryModel itself, and its list of ReplyModel replies. The no-argument constructor passes code
 * 1, and all three fields stay null until set.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class DiaryDetailModel extends BaseEvent {

    private DiaryBookModel diarybook;
    private DiaryModel diary;
    private List<ReplyModel> reply;

    public DiaryDetailModel(int code) {
        super(code);
    }

    public DiaryDetailModel() {
        super(1);
    }

    public DiaryBookModel getDiarybook() {
        return diarybook;
    }

    public void setDiarybook(DiaryBookModel diarybook) {
        this.diarybook = diarybook;
    }

    public DiaryModel getDiary() {
        return diary;
    }

    public void setDiary(DiaryModel diary) {
        this.diary = diary;
    }

    public List<ReplyModel> getReply() {
        return reply;
    }

    public void setReply(List<ReplyModel> reply) {
        this.reply = reply;
    }
}

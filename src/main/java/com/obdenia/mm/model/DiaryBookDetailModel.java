/*
 * Pairs one DiaryBookModel with its list of DiaryModel entries as a BaseEvent. The no-argument
 * constructor uses code 1, and both fields stay null until set.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

import java.util.List;

public class DiaryBookDetailModel extends BaseEvent {

    private DiaryBookModel diarybook;
    private List<DiaryModel> diary;

    public DiaryBookDetailModel() {
        super(1);
    }

    public DiaryBookDetailModel(int code) {
        super(code);
    }

    public DiaryBookModel getDiarybook() {
        return diarybook;
    }

    public void setDiarybook(DiaryBookModel diarybook) {
        this.diarybook = diarybook;
    }

    public List<DiaryModel> getDiary() {
        return diary;
    }

    public void setDiary(List<DiaryModel> diary) {
        this.diary = diary;
    }
}

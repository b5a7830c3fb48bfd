/*
 * Event carrying a list of DiaryBookModel entries. The list constructor always sets status 0; the
 * other constructor takes any status.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.DiaryBookModel;

import java.util.List;

public class PersonalDiaryBookEvent extends BaseEvent {
    /**
     * Package-private; null when the event is built from a status alone.
     */
    List<DiaryBookModel> datas;

    public PersonalDiaryBookEvent(List<DiaryBookModel> models) {
        super(0);
        this.datas = models;
    }

    public PersonalDiaryBookEvent(int status) {
        super(status);
    }

    public List<DiaryBookModel> getDatas() {
        return datas;
    }

    public void setDatas(List<DiaryBookModel> datas) {
        this.datas = datas;
    }
}

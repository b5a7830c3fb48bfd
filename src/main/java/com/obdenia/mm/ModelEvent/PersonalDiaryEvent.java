/*
 * Event carrying a status together with a list of DiaryBookModel entries. Unlike the
 * single-argument list constructors, the status here is chosen by the caller.
 */
package com.obdenia.mm.ModelEvent;

import com.obdenia.mm.model.DiaryBookModel;

import java.util.List;

public class PersonalDiaryEvent extends BaseEvent{
    /**
     * Null when only a status is given.
     */
    List<DiaryBookModel> datas;

    public PersonalDiaryEvent(int status, List<DiaryBookModel> datas) {
        super(status);
        this.datas = datas;
    }

    public PersonalDiaryEvent(int status) {
        super(status);
    }

    public List<DiaryBookModel> getDatas() {
        return datas;
    }

    public void setDatas(List<DiaryBookModel> datas) {
        this.datas = datas;
    }
}

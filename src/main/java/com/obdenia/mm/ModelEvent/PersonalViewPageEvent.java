/*
 * Event with status 0 that carries two heights.
 */
package com.obdenia.mm.ModelEvent;

public class PersonalViewPageEvent extends BaseEvent {
    public int postHeight=0;
    public  int diaryHeight=0;
    /**
     * Diary height comes first: (300, 120) sets diaryHeight 300 and postHeight 120.
     */
    public PersonalViewPageEvent(int diaryHeight,int postHeight) {
        super(0);
        this.diaryHeight=diaryHeight;
        this.postHeight=postHeight;
    }

}

/*
 * Event with a status and an optional message, plus five action constants.
 */
package com.obdenia.mm.ModelEvent;

public class WebHandlerEvent extends BaseEvent{
    /**
     * The codes run from 0 to 4, so a new action needs the next unused number.
     */
    public  static final int ACTION_REFRESH=0; //刷新
    public  static final int ACTION_LOAD=1;  //加载
    public  static final int ACTION_FINISH=2;  //完成
    public  static final int ACTION_GO_ACTIVITY=3;  //是打开web
    public  static final int ACTION_ADD_PRAGAM=4;  //是增加参数

    public WebHandlerEvent(int status) {
        super(status);
    }

    public WebHandlerEvent(int status, String msg) {
        super(status,msg);
    }
}

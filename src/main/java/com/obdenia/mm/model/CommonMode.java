package com.obdenia.mm.model;

/**
 * Reply of the write calls: msg, and the new item's id where one is made. code is not sent; the
 * callers copy the reply sign into it.
 */
public class CommonMode {
    private int code = 0;
    private String id = "";
    private String msg = "";

    public CommonMode() {
    }

    public CommonMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Five independent string slots for account binding values, one for each binding kind. Each slot
 * starts as the empty string, so an unbound kind reads as "" rather than null unless a setter is
 * given null.
 */
package com.obdenia.mm.model;

/**
 * 绑定数据对象
 * 描述：账户绑定数据对象
 */
public class BindingListMode {

    private String bindWeiBo = "";

    private String bindWX = "";

    private String bindQQ = "";

    private String bindZFB = "";

    private String bindPhone = "";

    /**
     * This is the only constructor, and it leaves all five fields at their empty-string defaults.
     */
    public BindingListMode() {}

    public String getBindWeiBo() {
        return bindWeiBo;
    }

    public void setBindWeiBo(String bindWeiBo) {
        this.bindWeiBo = bindWeiBo;
    }

    public String getBindWX() {
        return bindWX;
    }

    public void setBindWX(String bindWX) {
        this.bindWX = bindWX;
    }

    public String getBindQQ() {
        return bindQQ;
    }

    public void setBindQQ(String bindQQ) {
        this.bindQQ = bindQQ;
    }

    public String getBindZFB() {
        return bindZFB;
    }

    public void setBindZFB(String bindZFB) {
        this.bindZFB = bindZFB;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }
}

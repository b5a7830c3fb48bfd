/*
 * Describes one purchasable variant of a product: its payment mode and its price and discount
 * strings.
 */
package com.obdenia.mm.model;

public class ProductSKU {
    /**
     * Allowed values for payfor; the field's default of 0 equals PayMethod_All.
     */
    public static final int PayMethod_All = 0;    // 全款
    public static final int PayMethod_Earnest = 1;     // 1预约金

    /**
     * Meant to hold PayMethod_All or PayMethod_Earnest; nothing here rejects other values.
     */
    private int payfor = 0;
    /**
     * Prices stay as strings, so callers must parse them and handle "".
     */
    private String original = "";
    private String current = "";
    private String advance = "";//预约金额
    private String full_reduce = "";// 满减
    private String cost_explain = "";

    public int getPayfor() {
        return payfor;
    }

    public void setPayfor(int payfor) {
        this.payfor = payfor;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getFull_reduce() {
        return full_reduce;
    }

    public void setFull_reduce(String full_reduce) {
        this.full_reduce = full_reduce;
    }

    public String getCost_explain() {
        return cost_explain;
    }

    public void setCost_explain(String cost_explain) {
        this.cost_explain = cost_explain;
    }

}

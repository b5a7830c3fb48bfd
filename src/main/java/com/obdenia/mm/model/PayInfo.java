/*
 * Holds the parameters of one payment order: order id and number, subject, body, amount, the
 * Alipay partner and seller identifiers, an RSA-named value and the notify address. All of them
 * are strings that default to "". No field is checked or converted here, so each value keeps
 * whatever text form it was set with. Of the models shown in this package, it is the only one
 * whose error constructor also passes an error message to BaseEvent.
 */
package com.obdenia.mm.model;

import com.obdenia.mm.ModelEvent.BaseEvent;

public class PayInfo extends BaseEvent {
    private String oid = "";
    private String subject = "";
    private String ordersn = "";
    private String body = "";
    private String alipay_rsa = "";
    /**
     * Kept as text, so any arithmetic or formatting needs a parse that handles the "" default.
     */
    private String amount = "";
    private String alipay_PartnerID = "";
    private String alipay_SellerID = "";
    private String notify_url = "";
    public PayInfo() {
        super(0);
    }

    public PayInfo(int errno, String errstr) {
        super(errno, errstr);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAlipay_rsa() {
        return alipay_rsa;
    }

    public void setAlipay_rsa(String alipay_rsa) {
        this.alipay_rsa = alipay_rsa;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAlipay_PartnerID() {
        return alipay_PartnerID;
    }

    public void setAlipay_PartnerID(String alipay_PartnerID) {
        this.alipay_PartnerID = alipay_PartnerID;
    }

    public String getAlipay_SellerID() {
        return alipay_SellerID;
    }

    public void setAlipay_SellerID(String alipay_SellerID) {
        this.alipay_SellerID = alipay_SellerID;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}

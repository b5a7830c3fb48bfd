/*
 * A plain holder of eight text fields with no logic of its own: each starts as "", so a getter
 * returns null only if its setter was given null. Nothing is checked, trimmed or formatted on the
 * way in or out.
 */
package com.obdenia.mm.model;

/**
 * The order fields handed to the Alipay request, copied from the decrypted PayInfo.
 */
public class PayContentEntry {
    private String partnerID = "";
    private String sellerId = "";
    private String rsa = "";
    /**
     * ordersn is stored as given, and an empty value is not rejected here.
     */
    private String ordersn = "";
    private String subject = "";
    private String body = "";
    /**
     * Kept as text and never parsed here, so the request gets whatever form the caller set, such
     * as "0.01" or "1".
     */
    private String amount = "";
    private String notify_url = "";

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getRsa() {
        return rsa;
    }

    public void setRsa(String rsa) {
        this.rsa = rsa;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}

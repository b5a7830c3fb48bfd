/*
 * Generic reply wrapper: the caller fixes T, the type d is read into, for each call.
 */
package com.obdenia.mm.model;

/**
 * 接口返回的外层：{"sign":1,"d":...}。sign为1表示成功，失败时d多为ResponseMsg。
 */
public class HttpResponse<T> {

    /**
     * A primitive, so a reply without sign reads as 0, which is not success.
     */
    private int sign;

    /**
     * Null until set, so check it before use.
     */
    private T d;

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public T getD() {
        return d;
    }

    public void setD(T d) {
        this.d = d;
    }

    /**
     * 服务器返回的提示信息
     */
    public static class ResponseMsg {

        /**
         * Both fields stay null when absent, unlike the app's models that default to empty
         * strings.
         */
        private String msg;

        private String s;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }
    }
}

// Stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask). A billing stand-in: no
// payment is made, so every order comes back unpaid, as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays a signed order; answers in Alipay's result format, here resultStatus 6001 (cancelled). */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

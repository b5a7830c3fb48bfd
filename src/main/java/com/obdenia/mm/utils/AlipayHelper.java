/*
 * Starts an Alipay payment. pay builds a quoted key=value order string from a PayContentEntry,
 * signs it with the entry's RSA private key through RsaSigner, appends the URL-encoded signature
 * and the sign type, and runs the SDK's PayTask on a new thread. The raw result string comes back
 * to the caller's Handler as a message with what set to 1, so the handler, not this class,
 * interprets it.
 */
package com.obdenia.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.model.PayContentEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class AlipayHelper {

    public void pay(final Context context, PayContentEntry content, final Handler handler) {
        String orderInfo = buildOrderInfo(content.getOrdersn(),content.getSubject(),content.getBody(),content.getAmount(),content.getNotify_url(),content.getPartnerID(),content.getSellerId());

        LogUtils.debug(orderInfo);

        // The signature covers exactly orderInfo. The sign and sign_type pairs appended later fall
        // outside it, so orderInfo must not change between signing and building payInfo.
        String sign = sign(orderInfo,content.getRsa());
        // Base64 output can contain +, / and =, which must be percent-encoded to survive inside
        // the parameter string.
        try {
            // 对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            // PayTask.pay blocks until the payment flow ends, so it runs on this worker thread.
            // The context must really be an Activity, or the cast throws ClassCastException.
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity)context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The handler gets its result through this message, as it cannot be returned from
                // pay, which has already finished.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // sendMessage queues the message onto the handler's own looper thread, so the
                // handler may touch the UI there.
                handler.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     * 
     */
    private String buildOrderInfo(String orderId,String subject, String body, String price, String notifyUrl,String partnerId,String sellerId) {

        // 获取rsa制定的订单信息

        String orderInfo = "partner=" + "\"" + partnerId + "\"";

        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

        orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

        orderInfo += "&subject=" + "\"" + subject + "\"";

        orderInfo += "&body=" + "\"" + body + "\"";

        orderInfo += "&total_fee=" + "\"" + price + "\"";

        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // Fixed parameters follow the caller-supplied ones. Every value is wrapped in double
        // quotes, and pairs are joined with &.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     * 
     */
    public String sign(String content,String rsa) {
        return RsaSigner.sign(content, rsa);
    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    static class RsaSigner {

        /**
         * 
         * 以Base64编码形式输出签名
         */
        public static String sign(String data, String key) {
            // Decodes the Base64 PKCS#8 key, signs the UTF-8 bytes of data with SHA1withRSA, and
            // Base64-encodes the signature. Any failure along the way, such as a malformed key, is
            // caught, and null is returned.
            String ret = null;
            try {
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(key));
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                PrivateKey prikey = keyf.generatePrivate(priPKCS8);

                Signature signature = Signature.getInstance("SHA1WithRSA");

                signature.initSign(prikey);
                byte[] dataB = data.getBytes("UTF-8");
                signature.update(dataB);

                byte[] signature1 = signature.sign();
                ret = Base64Codec.encode(signature1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }
}

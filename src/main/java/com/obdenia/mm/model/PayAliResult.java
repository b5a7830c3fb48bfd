package com.obdenia.mm.model;

import android.text.TextUtils;

/**
 * The text Alipay's pay call returns, "resultStatus={9000};memo={...};result={...}". Only the
 * status is kept: 9000 paid, 8000 waiting, 6001 cancelled, 4000 failed, 6002 no network.
 */
public class PayAliResult {
    public String resultStatus = "";

    public PayAliResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}

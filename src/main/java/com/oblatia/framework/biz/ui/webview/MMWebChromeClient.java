/*
 * Copies the page title into the given title view, but only when web titles are enabled and the
 * view exists.
 */
package com.oblatia.framework.biz.ui.webview;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * webview的title监听
 */
public class MMWebChromeClient extends WebChromeClient {
    private TextView tvTitle;
    private boolean isUseWebTitle;

    public MMWebChromeClient(TextView tvTitle, boolean isUseWebTitle) {
        this.tvTitle = tvTitle;
        this.isUseWebTitle = isUseWebTitle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is skipped if it is empty or equals one fixed string, so the title view keeps
        // the text it had.
        if (isUseWebTitle && tvTitle != null && !TextUtils.isEmpty(title) && !title.equals("找不到网页")) {
            tvTitle.setText(title);
        }
    }

}

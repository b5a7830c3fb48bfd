/*
 * Hosts a WebViewFrg page. startActivity packs the URL, title and two title flags into extras.
 * getIntentData reads them, and findViewById builds the fragment from them, so the two must run in
 * that order. The activity hides its own title bar, hands back presses to the fragment, and on a
 * PayResultEvent with state 1 opens the order list page in a new WebActivity and closes itself.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.ModelEvent.PayResultEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.frg.WebViewFrg;
import com.obdenia.mm.utils.ActivityNavigator;

import de.greenrobot.event.EventBus;

public class WebActivity extends LinganActivity {

    private String webUrl;
    /**
     * The "详情" default is overwritten in getIntentData, and getStringExtra yields null when no
     * title was passed.
     */
    private String title = "详情";
    WebViewFrg webViewFrg;
    boolean isUseWebTitle, isUseTitleBar;

    public static void startActivity(Context context, String webUrl, String title, boolean isUseWebTitle, boolean isUseTitleBar) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("title", title);

        intent.putExtra("isUseWebTitle", isUseWebTitle);
        intent.putExtra("isUseTitleBar", isUseTitleBar);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_frg);
        EventBus.getDefault().register(this);
        getIntentData();
        findViewById();
    }

    protected void getIntentData() {
        webUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        isUseWebTitle = getIntent().getBooleanExtra("isUseWebTitle", false);
        isUseTitleBar = getIntent().getBooleanExtra("isUseTitleBar", false);

    }

    /**
     * A no-argument overload distinct from Activity.findViewById(int). It runs after
     * getIntentData, because the fragment is built from the fields that method sets.
     */
    protected void findViewById() {
        titleBarCommon.setVisibility(View.GONE);
        webViewFrg = WebViewFrg.newInstanceFrg(webUrl, title, isUseWebTitle, isUseTitleBar);
        ActivityNavigator.getInstance().addFragment(webViewFrg, R.id.ll_container_frg, this);

    }

    /**
     * super is not called, so whether the screen closes is left entirely to the fragment's
     * handler.
     */
    @Override
    public void onBackPressed() {
        webViewFrg.handlerBackClick();
    }

    /**
     * Only state 1 replaces this page with the order list. Other states leave it open.
     */
    public void onEventMainThread(PayResultEvent payResultEvent) {
        if (payResultEvent.getState() == 1) {
            WebActivity.startActivity(this, "http://order.example/order/myorder", getString(R.string.title_my_order), false, true);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

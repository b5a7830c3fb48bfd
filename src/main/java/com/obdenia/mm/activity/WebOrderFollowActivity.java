/*
 * Shows an order's web page in a WebViewFrg with the shared title bar hidden, plus a bottom bar
 * offering booking and an online service chat. Intent extras are read in getIntentData, which also
 * derives orderId from the url. findViewById then places the fragment, sets up the bottom bar for
 * the given state and creates the OrderController. A booking click asks the controller for payment
 * info. A PayResultEvent with state 1, received while the activity is registered on the EventBus,
 * closes the screen.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.obdenia.mm.ModelEvent.PayResultEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.OrderController;
import com.obdenia.mm.frg.WebViewFrg;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WebOrderFollowActivity extends LinganActivity implements View.OnClickListener {

    private String title = "详情";
    private String webUrl;
    Context mContext;
    String state;
    boolean isUseWebTitle;
    boolean isUseTitleBar;
    HashMap<String, String> header;
    OrderController orderController;
    String orderId;

    public static void startActivity(Context context, String webUrl, String title, String state, boolean isUseWebTitle, boolean isUseTitleBar) {
        Intent intent = new Intent(context, WebOrderFollowActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("title", title);
        intent.putExtra("state", state);
        intent.putExtra("isUseWebTitle", isUseWebTitle);
        intent.putExtra("isUseTitleBar", isUseTitleBar);
        context.startActivity(intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product_detail_web);
        mContext = this;
        getIntentData();
        findViewById();
        // events are received from creation until destroy, so a payment result posted while
        // another screen covers this one still closes it.
        EventBus.getDefault().register(this);
    }

    protected void getIntentData() {
        webUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        state = getIntent().getStringExtra("state");
        isUseWebTitle = getIntent().getBooleanExtra("isUseWebTitle", false);
        isUseTitleBar = getIntent().getBooleanExtra("isUseTitleBar", false);
        // Keeps the text between the first and second "=", e.g. "…?id=42" gives "42".
        orderId = webUrl.split("=")[1];
    }

    protected void findViewById() {
        // Hiding the inherited title bar leaves the fragment and the bottom bar as the only
        // visible controls.
        titleBarCommon.setVisibility(View.GONE);
        WebViewFrg frg = WebViewFrg.newInstanceFrg(webUrl,
                title, isUseWebTitle, isUseTitleBar);
        ActivityNavigator.getInstance().addFragment(frg,
                R.id.rel_order_product_detail_web, this);

        // Only state "0" keeps the booking and chat bar. For "1" or "2" it is hidden, and the
        // listeners set below stay attached to hidden views.
        if (!state.equals("0")) {
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_product_now_booking).setOnClickListener(this);
        findViewById(R.id.tv_product_online_consultation).setOnClickListener(this);
        // The controller is created before any click can arrive, so onClick uses it without a null
        // check.
        orderController = new OrderController();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_online_consultation:
                // Opens a chat with a fixed service account through the YWIMManager singleton.
                YWIMManager.getInstance().openServiceChat(this, "serviceuser001");
                break;

            case R.id.tv_product_now_booking:
                // Requests payment info for this order. A successful payment is reported back as a
                // PayResultEvent with state 1, which finishes the activity.
                orderController.loadPayInfo(orderId);
                break;
        }

    }


    public void onEventMainThread(PayResultEvent payResultEvent) {
        if (payResultEvent.getState() == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a product order's web page with two sets of actions: a title-bar cancel action and a
 * bottom bar for booking and online service chat. Intent extras are read in getIntentData, which
 * also splits orderId out of the url. findViewById builds the title bar and fragment, then uses
 * the state string to choose which actions stay visible. Clicks go to one OrderController, for
 * payment info or for cancelling with a second argument of 0. Results return over the EventBus: a
 * cancel result is shown as a toast, and a state of 1 in either event closes the screen.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.OrderCancelEvent;
import com.obdenia.mm.ModelEvent.PayResultEvent;
import com.obdenia.mm.ModelEvent.WebHandlerEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.OrderController;
import com.obdenia.mm.frg.WebViewFrg;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.YWIMManager;

import de.greenrobot.event.EventBus;

public class WebOrderProductDetailActivity extends LinganActivity implements View.OnClickListener {

    private String title = "详情";
    private String webUrl;
    Context mContext;
    String state;

    boolean isUseWebTitle;
    boolean isUseTitleBar;
    OrderController orderController;
    String orderId;

    public static void startActivity(Context context, String webUrl, String title, String state, boolean isUseWebTitle, boolean isUseTitleBar) {
        Intent intent = new Intent(context, WebOrderProductDetailActivity.class);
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
        // The order id is the text after the first "=" and before any second one, so "…?id=42"
        // gives "42".
        orderId = webUrl.split("=")[1];
    }

    protected void findViewById() {
        titleBarCommon.setTitle(title);
        // The right text view becomes the cancel-order action. onClick receives it under the id
        // baselayout_tv_right_yunqi.
        titleBarCommon.setRightTextViewString(R.string.cancel_order);
        titleBarCommon.setRightTextViewListener(this);
        WebViewFrg frg = WebViewFrg.newInstanceFrg(webUrl,
                title, isUseWebTitle, isUseTitleBar);
        ActivityNavigator.getInstance().addFragment(frg,
                R.id.rel_order_product_detail_web, this);

        // State "1" hides only the bottom bar. State "2" hides both the bottom bar and the cancel
        // action. Any other state, such as "0", shows both.
        if (state.equals("1")) {
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.GONE);
        } else if (state.equals("2")) {
            findViewById(R.id.ll_product_details_bottom).setVisibility(View.GONE);
            titleBarCommon.getRightTextView().setVisibility(View.GONE);
        }
        findViewById(R.id.tv_product_now_booking).setOnClickListener(this);
        findViewById(R.id.tv_product_online_consultation).setOnClickListener(this);
        // The controller is created eagerly because any of the three click cases may be the first
        // to run.
        orderController = new OrderController();
    }

    /**
     * Every cancel result is toasted. On state 1 the screen closes and WebHandlerEvent(0) is
     * posted so other subscribers can react to the cancelled order.
     */
    public void onEventMainThread(OrderCancelEvent orderCancel) {
        ToastUtils.showToast(this, orderCancel.getMsg());
        if (orderCancel.getState() == 1) {
            finish();
            EventBus.getDefault().post(new WebHandlerEvent(0));
        }
    }


    /**
     * A successful payment started from the booking button closes this screen.
     */
    public void onEventMainThread(PayResultEvent payResultEvent) {
        if (payResultEvent.getState() == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the register call in onCreate, so no further events are delivered to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_online_consultation:
                YWIMManager.getInstance().openServiceChat(this, "serviceuser001");
                break;
            case R.id.tv_product_now_booking:
                orderController.loadPayInfo(orderId);
                break;
            case R.id.baselayout_tv_right_yunqi://取消订单
                // This passes 0 as the second argument, where the booking detail screen passes 1
                // for its cancel action.
                orderController.cancelOrder(orderId, 0);
                break;
        }

    }

}

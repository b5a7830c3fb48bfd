/*
 * Shows an order's booking page inside a WebViewFrg and offers a title-bar action that cancels the
 * booking. startActivity packs the url, title, state and two display flags into intent extras.
 * onCreate reads them back in getIntentData, builds the title bar and fragment in findViewById,
 * then registers on the default EventBus. A click on the cancel action asks an OrderController to
 * cancel with a second argument of 1. Results come back as OrderCancelEvent or PayResultEvent, and
 * a state of 1 in either closes the screen.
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

import de.greenrobot.event.EventBus;

public class WebOrderBookDetailActivity extends LinganActivity implements View.OnClickListener {

    private String title = "详情";
    private String webUrl;
    Context mContext;
    String state;
    boolean isUseWebTitle;
    boolean isUseTitleBar;
    OrderController orderController;
    String orderId;

    /**
     * The extra keys written here must match the ones getIntentData reads. State travels as a
     * string and is compared with "2" later.
     */
    public static void startActivity(Context context, String webUrl, String title, String state, boolean isUseWebTitle, boolean isUseTitleBar) {
        Intent intent = new Intent(context, WebOrderBookDetailActivity.class);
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
        setContentView(R.layout.activity_container_frg);
        mContext = this;
        // getIntentData must run before findViewById, because the title bar and fragment are built
        // from the webUrl, title and state it fills in.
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
        // the order id is the value after "=" in the url
        if (webUrl.split("=").length > 1) {
            orderId = webUrl.split("=")[1];
        }

    }

    protected void findViewById() {
        titleBarCommon.setTitle(title);
        // The right text view (the title bar here is inherited from the base activity) becomes the
        // cancel action. onClick handles its clicks under the id baselayout_tv_right_yunqi.
        titleBarCommon.setRightTextViewString(R.string.cancel_book);
        titleBarCommon.setRightTextViewListener(this);
        WebViewFrg frg = WebViewFrg.newInstanceFrg(webUrl,
                title, isUseWebTitle, isUseTitleBar);
        ActivityNavigator.getInstance().addFragment(frg,
                R.id.ll_container_frg, this);

        // A state of "2" hides the cancel action, so no cancel request can be sent from this
        // screen. Any other value leaves it visible.
        if (state.equals("2")) {
            titleBarCommon.getRightTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Every cancel result shows its message as a toast. Only state 1 closes the screen and posts
     * WebHandlerEvent(0) for other subscribers.
     */
    public void onEventMainThread(OrderCancelEvent orderCancel) {
        ToastUtils.showToast(this, orderCancel.getMsg());
        if (orderCancel.getState() == 1) {
            finish();
            EventBus.getDefault().post(new WebHandlerEvent(0));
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
        // This pairs with the register call in onCreate, so the bus stops holding and calling this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baselayout_tv_right_yunqi://取消预约
                // The controller is created on the first cancel click and reused for any later
                // clicks.
                if (orderController == null) {
                    orderController = new OrderController();
                }
                orderController.cancelOrder(orderId, 1);
                break;
        }
    }
}

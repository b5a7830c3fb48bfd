/*
 * Sends order requests through one OrderApi: booking an order, fetching payment details and
 * cancelling. Each runs inside a task passed to the inherited execute and reports by posting the
 * result type, or a wrapping event, on the default EventBus. Screens must subscribe to
 * BookOrderResult, PayInfo or OrderCancelEvent to see outcomes.
 */
package com.obdenia.mm.controller;

import com.obdenia.mm.ModelEvent.OrderCancelEvent;
import com.obdenia.mm.api.OrderApi;
import com.obdenia.mm.model.BookOrderResult;
import com.obdenia.mm.model.HttpResponse;
import com.obdenia.mm.model.PayInfo;

import de.greenrobot.event.EventBus;

public class OrderController extends com.oblatia.framework.biz.a.BizManager {

    private OrderApi repository;

    public OrderController() {
        repository = new OrderApi();
    }

    /**
     * All eight strings go to payOrder in the order received. The task is given an empty name,
     * unlike the named tasks below.
     */
    public void bookOrder(final String productId, final String name, final String mobile, final String sex, final String remark, final String medicalId, final String clinicId, final String source) {
        // getSign is not checked, so whatever getD() holds is posted. A BookOrderResult with code
        // 3 is built only when response.isSuccess() is false.
        this.execute("", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<BookOrderResult>> response = repository.payOrder(productId, name, mobile, sex, remark, medicalId, clinicId, source);
                if (response.isSuccess()) {

                    BookOrderResult result = response.getResult().getD();
                    EventBus.getDefault().post(result);
                } else {
                    // Code 3 is the same request-failure marker the other controllers here use, so
                    // a subscriber tells it apart from a server result by the code.
                    BookOrderResult result = new BookOrderResult(3);
                    EventBus.getDefault().post(result);
                }
            }
        });
    }

    /**
     * 获取支付时的相关信息
     */
    public void loadPayInfo(final String orderId) {
        this.execute("getPayInfo", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<PayInfo>> response = repository.getPayInfo(orderId);
                // PayInfo subscribers receive nothing when response.isSuccess() is false.
                if (response.isSuccess()) {
                    // No sign check is made, so the payload is posted for any server sign.
                    PayInfo payInfo = response.getResult().getD();
                    EventBus.getDefault().post(payInfo);

                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String orderId, final int type) {
        this.execute("cancelOrder", new com.oblatia.sdk.common.task.task.BackgroundTask() {
            @Override
            public void run() {
                com.oblatia.sdk.common.http.HttpResult<HttpResponse<HttpResponse.ResponseMsg>> response = repository.cancelOrder(orderId, type);
                if (response.isSuccess()) {
                    // The server's sign is passed through unchanged, so OrderCancelEvent
                    // subscribers decide success. Nothing is posted when response.isSuccess() is false.
                    OrderCancelEvent orderCancelEvent = new OrderCancelEvent(response.getResult().getSign(), response.getResult().getD().getMsg());
                    EventBus.getDefault().post(orderCancelEvent);
                }
            }
        });
    }
}

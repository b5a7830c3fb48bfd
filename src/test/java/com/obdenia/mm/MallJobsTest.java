/*
 * Robolectric tests that drive the app's mall screens through an AppHost, which launches
 * activities, follows the intents they start, taps views and records each request that host.server
 * receives as a parameter map, keyed by host and path. Each test opens its own AppHost in a
 * try-with-resources block, so nothing it sets up reaches the next test. The helpers near the end
 * read screens the way a user sees them: product names from the pull-to-refresh adapter, views
 * inside the latest popup window, and the WebView with its script bridge, whose methods the tests
 * call as the page's script would. The order tests all begin from bookedOrderPage: book, log in,
 * book again, then land on the order page.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdenia.mm.activity.BindingActivity;
import com.obdenia.mm.activity.ChangePhoneActivity;
import com.obdenia.mm.activity.CollectActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.MallActivity;
import com.obdenia.mm.activity.MallLvActivity;
import com.obdenia.mm.activity.SpecialTopicActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.activity.WebOrderBookDetailActivity;
import com.obdenia.mm.activity.WebOrderProductDetailActivity;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.frg.MallFrg;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.utils.WebJsInterface;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mall: products, special topics, product detail, collecting, booking, orders, paying and the order phone. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * The first key for host.server.requests: product lists are requested from CLINIC, and
     * payment, cancelling and phone changes from ORDER.
     */
    static final String CLINIC = "home.clinic.example", ORDER = "order.clinic.example";

    /**
     * The mall tab is the third tab (index 2). Its first page is checked, then sorting by price,
     * then a city filter and a project filter, each narrowing the list. The next-page request must
     * carry every filter chosen, and the product list route must show the unfiltered first page
     * again without fetching it.
     */
    @Test
    public void mallTabFiltersAndPagesAndProductListOpensOnTheCachedFirstPage() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2).performClick();
            // Runs the posted tasks, such as the tab's fragment transaction and its first list
            // request, before the view is read.
            AppHost.idle();
            MallFrg frg = mallFrg(main);
            View mall = frg.getView();
            assertEquals(View.VISIBLE, mall.findViewById(R.id.iv_mall_bubble).getVisibility());
            assertEquals(List.of("埋线双眼皮", "全切双眼皮", "假体隆鼻", "自体软骨隆鼻", "光子嫩肤单次"), names(mall));
            ListView lv = ((PullToRefreshListView) mall.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // Moving to the last row means the scroll-idle call below is treated as reaching the
            // end, which is what asks for the next page.
            lv.setSelection(lv.getCount() - 1);
            AppHost.idle();
            frg.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);  // page 2 of the default order: empty
            AppHost.idle();

            host.tap(main, mall.findViewById(R.id.tv_mall_filter_order));
            // Opening the sort menu is what hides the bubble, so it must be checked here, before
            // any filter is chosen.
            assertEquals(View.GONE, mall.findViewById(R.id.iv_mall_bubble).getVisibility());
            host.tap(main, popup(R.id.tv_dialog_sort_price));
            assertEquals(List.of("光子嫩肤单次", "埋线双眼皮", "全切双眼皮", "假体隆鼻", "自体软骨隆鼻"), names(mall));
            host.tap(main, mall.findViewById(R.id.tv_mall_filter_city));
            pick(R.id.lv_province, "北京");
            pick(R.id.lv_city, "北京市");
            assertEquals(List.of("光子嫩肤单次", "埋线双眼皮", "自体软骨隆鼻"), names(mall));
            host.tap(main, mall.findViewById(R.id.tv_mall_filter_project));
            pick(R.id.lv_province, "鼻部");
            pick(R.id.lv_city, "隆鼻");
            assertEquals(List.of("自体软骨隆鼻"), names(mall));

            // A second end-of-list load, this time with every filter set. It lets the test read
            // the parameters of the next-page request.
            frg.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppHost.idle();
            List<Map<String, String>> sent = host.server.requests(CLINIC, "/product/getlist");
            // requests returns the parameter maps in the order they arrived, so the last one is
            // this load.
            Map<String, String> next = sent.get(sent.size() - 1);
            assertEquals(List.of("1", "4", "21", "21", "price"), List.of(next.get("p"), next.get("f"), next.get("cid"), next.get("pid"), next.get("sort")));
            // The list still holds its one product, so the page this load fetched added no rows.
            assertEquals(List.of("自体软骨隆鼻"), names(mall));

            UrlRouter.openUrl(main, "meimei://productlist", "");
            Activity list = host.follow(main);
            assertTrue(list instanceof MallActivity);
            assertEquals(List.of("埋线双眼皮", "全切双眼皮", "假体隆鼻", "自体软骨隆鼻", "光子嫩肤单次"), names(list.getWindow().getDecorView()));
            // The request count is unchanged, which shows MallActivity filled its list from the
            // first page already loaded, not from a new getlist call.
            assertEquals(sent.size(), host.server.requests(CLINIC, "/product/getlist").size());
        }
    }

    @Test
    public void specialTopicAndProductDetailAndProductsOfItsHospital() throws Exception {
        // The distance on the detail screen is computed from these coordinates. The finally block
        // clears them so that no later test sees them.
        System.setProperty("baidu.location.lat", "39.90");
        System.setProperty("baidu.location.lon", "116.40");
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            UrlRouter.openUrl(main, "meimei://special", "1");
            Activity topic = host.follow(main);
            assertTrue(topic instanceof SpecialTopicActivity);
            assertEquals(List.of("埋线双眼皮", "全切双眼皮"), names(topic.getWindow().getDecorView()));
            assertTrue(AppHost.describe(topic).contains("眼部专场"));
            ((ListView) topic.findViewById(R.id.lv_topic_img)).performItemClick(null, 0, 0);
            // Tapping the topic's first image row opens another special topic, carrying id "2".
            Activity other = host.follow(topic);
            assertTrue(other instanceof SpecialTopicActivity);
            assertEquals("2", other.getIntent().getStringExtra("id"));
            // Finishing the second topic and going back returns the first topic screen.
            topic = host.back(finish(other));

            ListView lv = ((PullToRefreshListView) topic.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // Item positions count header rows, so headers plus one is the second product, the one
            // with the expected name and price below.
            lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
            Activity detail = host.follow(topic);
            assertTrue(AppHost.describe(detail).containsAll(List.of("全切双眼皮", "￥7800", "羊城美容医院")));
            assertEquals("刘洋", text(detail, R.id.tv_project_details_doctor_name));
            assertEquals("广州市天河区四号路4号", text(detail, R.id.tv_project_details_hosp_address));
            // Only the format is checked, because the number depends on the coordinates set above.
            assertTrue(text(detail, R.id.tv_project_details_distance).matches("距离[0-9.]+Km"));

            detail.findViewById(R.id.tv_call_phone).performClick();
            // The dialer intent is read straight from the shadow rather than followed, because it
            // opens no screen of the app.
            Intent call = shadowOf(detail).getNextStartedActivity();
            assertEquals("tel:400-000-0000", call.getDataString());
            // Online consultation needs a logged-in user, so without one it opens the login
            // screen.
            Activity login = host.tap(detail, R.id.tv_product_online_consultation);
            assertTrue(login instanceof LoginActivity);
            detail = host.back(finish(login));

            Activity hospital = host.tap(detail, R.id.rel_product_detail_hospital);
            // The hospital screen's "all" link lists only that hospital's products, here the
            // single product seen above.
            Activity products = host.tap(hospital, R.id.tv_mall_all);
            assertTrue(products instanceof MallLvActivity);
            assertEquals(List.of("全切双眼皮"), names(products.getWindow().getDecorView()));
        } finally {
            System.clearProperty("baidu.location.lat");
            System.clearProperty("baidu.location.lon");
        }
    }

    /**
     * Collecting while logged out first sends the user to log in. After logging in, a second tap
     * collects the product, and it then appears in the favourites under the fourth tab.
     */
    @Test
    public void collectedProductShowsInTheFavourites() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            UrlRouter.openUrl(main, "meimei://productdetail", "5");
            Activity detail = host.follow(main);
            // The first collect tap opens the login screen. logIn closes it, and back returns to
            // the detail screen still open beneath.
            detail = host.back(logIn(host, host.tap(detail, R.id.iv_product_detail_collect), "13800000002"));
            host.tap(detail, R.id.iv_product_detail_collect);
            assertTrue(((CheckBox) detail.findViewById(R.id.iv_product_detail_collect)).isChecked());
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

            main = host.back(finish(detail));
            ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(3).performClick();
            // Lets the fourth tab's fragment build its view before its row is tapped.
            AppHost.idle();
            Activity collect = host.tap(main, R.id.ll_personal_collect);
            assertTrue(collect instanceof CollectActivity);
            assertTrue(AppHost.describe(collect).contains("光子嫩肤单次"));
        }
    }

    /**
     * The order page's URL must carry a numeric ordersid. Once the server drops the account's
     * phone, the same booking leads to the binding screen instead of an order.
     */
    @Test
    public void bookingAsksForLoginThenOpensTheOrderAndAsksAnUnboundAccountToBindAPhone() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity order = bookedOrderPage(host);
            assertTrue(order instanceof WebActivity);
            // The pattern accepts any all-digit order id, because the id is assigned by the
            // server.
            assertTrue(shadowOf(web(order)).getLastLoadedUrl().matches("http://v\\.order\\.example/order/orderenter\\?ordersid=\\d+"));

            Activity detail = host.back(finish(order));
            host.server.unbindPhone("13800000001");
            host.tap(detail, R.id.tv_product_now_booking);
            assertTrue(host.tap(detail, popup(R.id.btn_dialog_product_book_sure)) instanceof BindingActivity);
            assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Works from one booked order through the script bridge. It opens the order detail and pays
     * with the default PayTask, then cancels the order, cancels a booking, and pays from the order
     * page itself.
     */
    @Test
    public void orderPagesPayUnpaidAndCancelOrderAndBooking() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity page = bookedOrderPage(host);
            String oid = lastOrderId(page);
            js(page).goOrderDetail(oid, "0");
            Activity detail = host.follow(page);
            assertTrue(detail instanceof WebOrderProductDetailActivity);
            host.tap(detail, R.id.tv_product_now_booking);
            // The payment screen fetches its payment data with the order id taken from the page
            // URL.
            assertEquals(oid, host.server.requests(ORDER, "/orderpay/get").get(0).get("oid"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
            // Without the shadow, the unpaid answer leaves the detail screen open. The screen's
            // text is the failure message.
            assertTrue(AppHost.describe(detail).toString(), !detail.isFinishing());

            // The count is taken before cancelling, so the check below sees only the reload that
            // the cancel causes.
            int reloads = shadowOf(web(page)).getReloadInvocations();
            host.tap(detail, R.id.baselayout_tv_right_yunqi);
            assertTrue(detail.isFinishing());
            // Cancelling from order detail sends state "0", and cancelling from booking detail
            // sends state "1".
            assertEquals("0", host.server.requests(ORDER, "/order/cancel").get(0).get("state"));
            assertEquals(reloads + 1, shadowOf(web(page)).getReloadInvocations());
            page = host.back(detail);

            js(page).waitenter(oid, "0");
            Activity booking = host.follow(page);
            assertTrue(booking instanceof WebOrderBookDetailActivity);
            host.tap(booking, R.id.baselayout_tv_right_yunqi);
            assertEquals("1", host.server.requests(ORDER, "/order/cancel").get(1).get("state"));
            page = host.back(booking);

            // Clears older toasts so that the next check reads only this payment's result.
            ShadowToast.reset();
            js(page).aliPayHandler(oid);
            AppHost.idle();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * updateTelHandler with a real order id opens the phone screen. There the number is validated
     * and sent as a change, and the order page reloads. With order id "0" and a remark, nothing is
     * sent as a change: the new number and the remark are appended to the URL the order page
     * loads.
     */
    @Test
    public void orderPhoneIsCheckedAndChangedOrHandedToTheNewOrderPage() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity page = bookedOrderPage(host);
            String oid = lastOrderId(page);
            js(page).updateTelHandler(oid, "");
            Activity change = host.follow(page);
            assertTrue(change instanceof ChangePhoneActivity);
            host.tap(change, R.id.baselayout_tv_right_yunqi);
            assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
            // A rejected number keeps the screen open.
            assertTrue(!change.isFinishing());
            ((EditText) change.findViewById(R.id.edit_change_phone)).setText("13900000009");
            int reloads = shadowOf(web(page)).getReloadInvocations();
            host.tap(change, R.id.baselayout_tv_right_yunqi);
            assertTrue(change.isFinishing());
            // The check reads the second recorded changetel request.
            assertEquals("13900000009", host.server.requests(ORDER, "/order/changetel").get(1).get("tel"));
            assertEquals(reloads + 1, shadowOf(web(page)).getReloadInvocations());
            page = host.back(change);

            // Order id "0" takes the branch that hands the number to a new order page instead of
            // changing an existing order.
            js(page).updateTelHandler("0", "周末");
            change = host.follow(page);
            ((EditText) change.findViewById(R.id.edit_change_phone)).setText("13900000008");
            host.tap(change, R.id.baselayout_tv_right_yunqi);
            assertTrue(shadowOf(web(page)).getLastLoadedUrl().endsWith("&tel=13900000008&remark=周末"));
        }
    }

    /** Logs in on the login screen as the user does: phone, the SMS code it is sent, log in. Returns the screen, now closed. */
    /** Alipay answering paid: a shadow that lies among the tests alone (the stand-in always answers unpaid). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Static, because the app calls pay on its own PayTask instance. It holds the last order
         * string passed to pay, so the test can read it after the call.
         */
        static String orderInfo;

        @Implementation
        public String pay(String orderInfo) {
            PaidPayTask.orderInfo = orderInfo;
            // With this answer the test below expects the pay_success toast.
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /**
     * instrumentedPackages lets Robolectric instrument the com.alipay.sdk classes, which the
     * PaidPayTask shadow needs in order to replace pay.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidOrderSaysSo() throws Exception {
        try (AppHost host = new AppHost()) {
            // Books product "2" instead of the default "3", whose total the fee check below relies
            // on.
            Activity page = bookedOrderPage(host, "2");
            js(page).goOrderDetail(lastOrderId(page), "0");
            Activity detail = host.follow(page);
            ShadowToast.reset();
            host.tap(detail, R.id.tv_product_now_booking);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
            assertTrue(PaidPayTask.orderInfo, PaidPayTask.orderInfo.contains("&total_fee=\"7500\"")); // in full: 7800 less its 300
            assertEquals(1, ShadowToast.shownToastCount());  // one payment: the order page behind stays out
        }
    }

    /**
     * Enters the phone, asks for a code, and types the code that host.server recorded for that
     * phone. The login screen must then be finishing. It is returned so that callers can pass it
     * to host.back.
     */
    private static Activity logIn(AppHost host, Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        host.tap(login, R.id.btn_security_code);
        ((EditText) login.findViewById(R.id.et_code)).setText(host.server.smsCode(phone));
        // After this tap the screen must close; the assertion below fails the test if it stays
        // open.
        host.tap(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        return login;
    }

    /** A user books product 3 (its deposit), is sent to log in (10009) and does, books again and is on the order page it opens. */
    private static Activity bookedOrderPage(AppHost host) throws Exception {
        return bookedOrderPage(host, "3");
    }

    /** The same with a product of choice, booked as its dialog preselects (in full where it can). */
    private static Activity bookedOrderPage(AppHost host, String product) throws Exception {
        // Each call launches the main screen afresh, so the booking starts from a product detail
        // screen.
        Activity main = host.launchToMain();
        UrlRouter.openUrl(main, "meimei://productdetail", product);
        Activity detail = host.follow(main);
        host.tap(detail, R.id.tv_product_now_booking);
        // The first confirm comes while logged out, so it must open the login screen with the
        // login toast.
        Activity login = host.tap(detail, popup(R.id.btn_dialog_product_book_sure));
        assertTrue(login instanceof LoginActivity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        detail = host.back(logIn(host, login, "13800000001"));
        // The second confirm, now logged in, opens the order web page, which is returned.
        return host.tap(detail, popup(R.id.btn_dialog_product_book_sure));
    }

    private static String lastOrderId(Activity page) {
        String url = shadowOf(web(page)).getLastLoadedUrl();
        // Takes everything after the first '='. For ".../orderenter?ordersid=123" this gives
        // "123", so the URL must have no earlier '='.
        return url.substring(url.indexOf('=') + 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity finish(Activity a) {
        a.finish();
        return a;
    }

    private static MallFrg mallFrg(Activity main) {
        // Searches the support fragments of the main screen for the mall tab. Failing to find it
        // is an assertion error, not a null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFrg) return (MallFrg) f;
        }
        throw new AssertionError("no mall tab");
    }

    /** The product names in the list of a screen. */
    private static List<String> names(View screen) {
        // The adapter of the inner ListView, whose items include header rows.
        ListAdapter adapter = ((PullToRefreshListView) screen.findViewById(R.id.pullToRefreshListView)).getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only ProductMode items are kept, so header rows and any other item types are
            // skipped.
            if (adapter.getItem(i) instanceof ProductMode) names.add(((ProductMode) adapter.getItem(i)).getP_name());
        }
        return names;
    }

    private static View popup(int id) {
        // The latest popup window the application has shown. The lookup yields null when that
        // popup has no view with this id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the row showing text in a list of the open filter menu. */
    private static void pick(int listId, String text) throws Exception {
        ListView lv = (ListView) popup(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built with no recycled view just to read its label. As the row is not
            // attached to the list, performClick fires only the row's own click listener, not the
            // list's item-click listener.
            View row = lv.getAdapter().getView(i, null, lv);
            // A row is either a TextView itself or a group whose first nested TextView is taken as
            // its label.
            TextView label = row instanceof TextView ? (TextView) row : firstText((ViewGroup) row);
            if (label != null && text.contentEquals(label.getText())) {
                row.performClick();
                AppHost.idle();
                return;
            }
        }
        // Reached when no row shows the text, which fails the test with that text.
        throw new AssertionError("no row " + text);
    }

    private static TextView firstText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Depth-first search: the first TextView found, at any depth and in child order, wins.
            if (c instanceof TextView) return (TextView) c;
            if (c instanceof ViewGroup && firstText((ViewGroup) c) != null) return firstText((ViewGroup) c);
        }
        return null;
    }

    private static WebView web(Activity a) {
        // Searches from the window's decor view, so the WebView is found wherever the layout
        // places it.
        return find(a.getWindow().getDecorView());
    }

    private static WebView find(View v) {
        // Depth-first search that returns null when the tree has no WebView.
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** What the page's script calls. */
    private static WebJsInterface js(Activity page) {
        // The object the app registered on the WebView under WebJsInterface.JavaScriptObj. Calling
        // it stands for the page's script.
        return (WebJsInterface) shadowOf(web(page)).getJavascriptInterface(WebJsInterface.JavaScriptObj);
    }
}

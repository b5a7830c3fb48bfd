package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenia.mm.activity.BaiKeCatalogActivity;
import com.obdenia.mm.activity.BaiKeDetailActivity;
import com.obdenia.mm.activity.BaiKeProductActivity;
import com.obdenia.mm.activity.LoginActivity;
import com.obdenia.mm.activity.MallActivity;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.controller.UrlRouter;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The encyclopedia — catalogue, category, item, treatment-type filter. */
@RunWith(RobolectricTestRunner.class)
public class BaiKeJobsTest {

    private static final String APP = "app.service.example";

    @Test
    public void catalogueShowsTheTypesKeptInTheDatabaseAndFetchesThemOnlyWhenTheConfigSaysSo() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity catalog = open(host, "meimei://projecttype", "");
            assertTrue(catalog instanceof BaiKeCatalogActivity);
            assertTrue(shown(catalog).containsAll(Arrays.asList("眼部", "双眼皮", "开眼角", "鼻部", "隆鼻", "皮肤", "光子嫩肤")));
            assertFalse(host.server.requests(APP, "/baike/gettype").isEmpty());
        }
        try (AppHost host = new AppHost()) {
            Activity catalog = open(host, "meimei://projecttype", "");
            assertTrue(shown(catalog).containsAll(Arrays.asList("眼部", "双眼皮", "隆鼻")));
            assertTrue(host.server.requests(APP, "/baike/gettype").isEmpty());
        }
    }

    @Test
    public void categoryShowsItsProductsFromTheCacheThenFreshOnRefresh() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity catalog = open(host, "meimei://projecttype", "");
            host.server.failNext(APP, "/baike/getlist", 500);
            Activity detail = tapText(host, catalog, "双眼皮");
            assertTrue(detail instanceof BaiKeDetailActivity);
            host.tap(detail, R.id.loadingView); // the error view reloads
            List<String> seen = shown(detail);
            assertTrue(seen.containsAll(Arrays.asList("双眼皮", "重睑成形", "埋线双眼皮", "全切双眼皮")));
            assertEquals("11", host.server.requests(APP, "/baike/getlist").get(0).get("id"));
            host.back(detail);
            PullToRefreshListView types = catalog.findViewById(R.id.pullToRefreshListView);
            pullDown(types);
            assertFalse(host.server.requests(APP, "/baike/gettype").isEmpty());
            assertFalse(types.isRefreshing()); // the answer reached the catalog after it came back

            host.server.stop();
            detail = tapText(host, catalog, "双眼皮");
            assertEquals(seen, shown(detail));
            assertEquals(2, host.server.requests(APP, "/baike/getlist").size());
        }
        try (AppHost host = new AppHost()) {
            Activity catalog = open(host, "meimei://projecttype", "");
            Activity detail = tapText(host, catalog, "双眼皮");
            assertTrue(host.server.requests(APP, "/baike/getlist").isEmpty());
            pullDown(detail.findViewById(R.id.pullToRefreshListView));
            assertEquals(1, host.server.requests(APP, "/baike/getlist").size());
            assertTrue(shown(detail).containsAll(Arrays.asList("重睑成形", "埋线双眼皮")));
        }
    }

    @Test
    public void itemShowsItsDetailsAndTipsWithConsultAndCall() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity catalog = open(host, "meimei://projecttype", "");
            Activity byPid = tapText(host, catalog, "隆鼻");
            assertTrue(byPid instanceof BaiKeProductActivity);
            assertEquals("21", host.server.requests(APP, "/baike/getpid").get(0).get("pid"));
            assertTrue(shown(byPid).containsAll(Arrays.asList("8000-20000", "假体植入")));
            assertTrue(shown(scrollDown(byPid)).contains("隆鼻术后注意"));
            ((PullToRefreshListView) byPid.findViewById(R.id.pullToRefreshListView)).getRefreshableView().performItemClick(null, 0, 0);
            assertSame(byPid, host.follow(byPid)); // the header row opens nothing
            host.back(byPid);

            Activity item = tapText(host, tapText(host, catalog, "双眼皮"), "埋线双眼皮");
            assertEquals("101", host.server.requests(APP, "/baike/get").get(0).get("id"));
            assertTrue(shown(item).containsAll(Arrays.asList("3000-6000", "埋线")));
            assertTrue(shown(scrollDown(item)).contains("双眼皮术后冰敷"));

            item.findViewById(R.id.tv_product_now_booking).performClick();
            Intent dial = shadowOf(item).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-000-0000", dial.getDataString());

            assertTrue(host.tap(item, R.id.tv_product_online_consultation) instanceof LoginActivity);

            Activity tip = tapText(host, item, "双眼皮术后冰敷");
            assertTrue(tip instanceof WebTipActivity);
            assertEquals("3", tip.getIntent().getStringExtra("tipsId"));
        }
    }

    @Test
    public void anUnknownCategoryShowsNoProducts() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity detail = open(host, "meimei://baikelist", "999");
            assertTrue(detail instanceof BaiKeDetailActivity);
            assertEquals("999", host.server.requests(APP, "/baike/getlist").get(0).get("id"));
            AdapterView<?> list = ((PullToRefreshListView) detail.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            assertEquals(1, list.getCount()); // the header only
        }
    }

    @Test
    public void treatmentTypePickedInTheMallFilterNarrowsTheList() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity mall = open(host, "meimei://productlist", "");
            assertTrue(mall instanceof MallActivity);
            pick(host, mall, R.id.tv_mall_filter_city, "北京", "北京市");
            pick(host, mall, R.id.tv_mall_filter_project, "鼻部", "隆鼻");
            assertEquals("隆鼻", ((CheckBox) mall.findViewById(R.id.tv_mall_filter_project)).getText().toString());
            List<Map<String, String>> asked = host.server.requests("home.clinic.example", "/product/getlist");
            assertEquals("21", asked.get(asked.size() - 1).get("pid"));
        }
    }

    /** Opens a filter drop-down and taps an entry of each of its two columns. */
    private static void pick(AppHost host, Activity a, int filter, String left, String right) throws Exception {
        host.tap(a, filter);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(host, a, menu, left);
        tapText(host, a, menu, right);
    }

    /** A finger pulling the list down from its top and letting go. */
    static void pullDown(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        for (int y = 50; y <= 650; y += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 50 ? MotionEvent.ACTION_DOWN : y == 650 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        AppHost.idle();
    }

    /** The texts on the screen once it has been laid out again (a frame passes). */
    static List<String> shown(Activity a) throws InterruptedException {
        AppHost.pass(Duration.ofMillis(50));
        return AppHost.describe(a);
    }

    /** Scrolls the screen's list to its end. */
    static Activity scrollDown(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        return a;
    }

    /** Starts the app and opens a link as the home feed and pushes do. */
    static Activity open(AppHost host, String hreftype, String href) throws Exception {
        Activity main = host.launchToMain();
        UrlRouter.openUrl(main, hreftype, href);
        return host.follow(main);
    }

    /** Taps the view showing text on the activity's screen, as a finger would; returns the screen that opens. */
    static Activity tapText(AppHost host, Activity a, String text) throws Exception {
        return tapText(host, a, a.getWindow().getDecorView(), text);
    }

    static Activity tapText(AppHost host, Activity a, View root, String text) throws Exception {
        AppHost.pass(Duration.ofMillis(50));
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        AppHost.idle();
        return host.follow(a);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

/*
 * Exercises the tips screen, reading and sharing a tip, and the favourites list through AppHost,
 * reusing open, shown, tapText and find from BaiKeJobsTest. Screens are opened by their app URL or
 * by taps. Assertions check visible texts and the requests the test server recorded per host and
 * path. The first test runs two hosts in sequence to check that tip pages loaded in one run are
 * shown in the next without new page requests. The tab and login helpers wrap the taps and
 * simulated time these flows need.
 */
package com.obdenia.mm;

import static com.obdenia.mm.BaiKeJobsTest.open;
import static com.obdenia.mm.BaiKeJobsTest.shown;
import static com.obdenia.mm.BaiKeJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obdenia.mm.activity.CollectActivity;
import com.obdenia.mm.activity.TipsActivity;
import com.obdenia.mm.activity.WebTipActivity;
import com.obdenia.mm.controller.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Beauty tips by type, reading and sharing a tip, the favourites. */
@RunWith(RobolectricTestRunner.class)
public class TipsCollectJobsTest {

    /**
     * The host of the content API, whose recorded requests the tips tests inspect.
     */
    private static final String CONTENT = "content.example";

    @Test
    public void tipsAreListedPerTypeAndTheFirstPagesAreKeptForTheNextStart() throws Exception {
        try (AppHost host = new AppHost()) {
            // Opening by URL with an empty id must show every tab title together with the first
            // tab's tips.
            Activity tips = open(host, "meimei://stickerlist", "");
            assertTrue(tips instanceof TipsActivity);
            assertTrue(shown(tips).containsAll(Arrays.asList("推荐", "护肤", "术后护理", "饮食", "换季护肤三步", "术后少吃辛辣")));
            // After switching tabs, only that type's tips are shown, and a tip from the first tab
            // must no longer be listed.
            List<String> seen = shown(tab(host, tips, "术后护理"));
            assertTrue(seen.containsAll(Arrays.asList("双眼皮术后冰敷", "隆鼻术后注意")));
            assertFalse(seen.contains("换季护肤三步"));
            // Walks up from the text view to its enclosing ListView, whose scroll listener drives
            // paging.
            View row = BaiKeJobsTest.find(tips.getWindow().getDecorView(), "隆鼻术后注意");
            while (!(row instanceof ListView)) row = (View) row.getParent();
            // Sends an idle scroll state straight to the shadow's listener, which requests the
            // next page as reaching the end would. Nothing is actually scrolled.
            shadowOf((ListView) row).getOnScrollListener().onScrollStateChanged((ListView) row, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppHost.idle(); // scrolled to its end: page 1, empty
            // At least one recorded page request must carry tid 2. If none does, findFirst().get()
            // throws NoSuchElementException and the test fails.
            assertEquals("2", host.server.requests(CONTENT, "/sticker/getid").stream().filter(q -> "2".equals(q.get("tid"))).findFirst().get().get("tid"));
        }
        // A fresh host reopens the tips. Both tabs show their items and no page request is
        // recorded, so the content comes from what the first run kept.
        try (AppHost host = new AppHost()) {
            Activity tips = open(host, "meimei://stickerlist", "");
            assertTrue(shown(tab(host, tips, "护肤")).containsAll(Arrays.asList("换季护肤三步", "防晒霜怎么选")));
            assertTrue(shown(tab(host, tips, "术后护理")).contains("隆鼻术后注意"));
            assertTrue(host.server.requests(CONTENT, "/sticker/getid").isEmpty());
        }
    }

    @Test
    public void aTipIsReadAndSharedWithItsTitleAndLink() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity tips = open(host, "meimei://stickerlist", "");
            // Tapping a tip opens WebTipActivity, which asks the server for the share data of tip
            // id 3.
            Activity tip = tapText(host, tab(host, tips, "术后护理"), "双眼皮术后冰敷");
            assertTrue(tip instanceof WebTipActivity);
            assertEquals("3", host.server.requests(CONTENT, "/sticker/getfenxiang").get(0).get("id"));

            // Installs a package under that name, with an ApplicationInfo that carries the same
            // package name, before the share button is pressed.
            PackageInfo wx = new PackageInfo();
            wx.packageName = "com.tencent.mm";
            wx.applicationInfo = new ApplicationInfo();
            wx.applicationInfo.packageName = wx.packageName;
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).installPackage(wx);
            tip.findViewById(R.id.baselayout_iv_right).performClick();

            // The share menu is a PopupWindow, reached through the application shadow. Its button
            // must start an ACTION_SEND intent whose text is the tip title, a space, then its
            // detail link.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_wx).performClick();
            Intent sent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("双眼皮术后冰敷 http://app.example/sticker/detailed?id=3", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void aProductCollectedFromItsScreenIsListedAndGoneAfterDelete() throws Exception {
        try (AppHost host = new AppHost()) {
            // The test logs in first, then follows the product screen opened by UrlRouter to its
            // activity before tapping the collect icon.
            Activity main = login(host, host.launchToMain(), "13900000014");
            UrlRouter.openUrl(main, "meimei://productdetail", "1");
            host.tap(host.follow(main), R.id.iv_product_detail_collect);

            // The favourites entry on the Personal tab opens CollectActivity, which must list the
            // category tabs and the collected product.
            Activity collect = host.tap(main, R.id.ll_personal_collect);
            assertTrue(collect instanceof CollectActivity);
            assertTrue(shown(collect).containsAll(Arrays.asList("项目", "话题", "日记", "贴士", "埋线双眼皮")));

            // In edit mode with nothing selected, delete only shows a toast and sends no request.
            host.tap(collect, R.id.tv_collect_container_edit);
            host.tap(collect, R.id.btn_delete);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delete_no_content), ShadowToast.getTextOfLatestToast());
            assertTrue(host.server.requests("app.service.example", "/product/delproductuid2").isEmpty());

            // After select-all and delete, the request carries product id 1, the row disappears
            // and a broadcast with action collect_on_success is sent.
            host.tap(collect, R.id.chk_all);
            host.tap(collect, R.id.btn_delete);
            assertEquals("1", host.server.requests("app.service.example", "/product/delproductuid2").get(0).get("id"));
            assertFalse(shown(collect).contains("埋线双眼皮"));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "collect_on_success".equals(i.getAction())));
            // Going back and reopening the favourites must not bring the product back, so the
            // deletion reached more than the screen.
            assertFalse(shown(host.tap(host.back(collect), R.id.ll_personal_collect)).contains("埋线双眼皮"));
        }
    }

    /** Taps a tab of the tips and lets the pages scroll to it. */
    private static Activity tab(AppHost host, Activity tips, String title) throws Exception {
        // After the tab tap, 600 ms of simulated time lets the pager's scroll run.
        tapText(host, tips, title);
        AppHost.pass(Duration.ofMillis(600));
        tips.findViewById(R.id.vp_tips).computeScroll(); // the frame that ends the page scroll, not drawn here
        // Returns the same tips activity, so callers can read the newly shown tab with shown().
        return tips;
    }

    /** Logs in from the Personal tab as a user does: phone, the SMS code, login; back on the main screen. */
    private static Activity login(AppHost host, Activity main, String phone) throws Exception {
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        // Child 3 of the tab bar is the Personal tab. Without a login, tapping it brings up the
        // login screen.
        Activity login = host.tap(main, tabs.getChildAt(3).getId());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        host.tap(login, R.id.btn_security_code);
        ((EditText) login.findViewById(R.id.et_code)).setText(host.server.smsCode(phone));
        host.tap(login, R.id.btn_login);
        // Goes back from login to main, then taps the Personal tab again; the activity that tap
        // brings up is returned.
        host.back(login);
        return host.tap(main, tabs.getChildAt(3).getId());
    }
}

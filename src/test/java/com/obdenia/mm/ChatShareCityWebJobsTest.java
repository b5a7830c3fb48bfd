package com.obdenia.mm;

import static com.obdenia.mm.BaiKeJobsTest.open;
import static com.obdenia.mm.BaiKeJobsTest.shown;
import static com.obdenia.mm.BaiKeJobsTest.tapText;
import static java.util.Arrays.asList;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import com.obdenia.mm.activity.CitySelActivity;
import com.obdenia.mm.activity.ProjectDetailsActivity;
import com.obdenia.mm.activity.SearchCityActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.adapter.ProductDetailAdAdapter;
import com.obdenia.mm.bdmap.MapLatLngActivity;
import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.im.ui.ServiceChatActivity;
import com.obdenia.mm.utils.WebJsInterface;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The service chat, sharing, location and cities, web pages and the server's links. */
@RunWith(RobolectricTestRunner.class)
public class ChatShareCityWebJobsTest {

    @After
    public void noLocation() {
        for (String k : new String[]{"lat", "lon", "province", "city", "addr"}) System.clearProperty("baidu.location." + k);
    }

    @Test
    public void theMallConsultButtonOpensTheChatWithItsServiceNamedByTheServer() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = CommunityJobsTest.login(host, host.launchToMain(), "13800000001");
            UrlRouter.openUrl(main, "meimei://productlist", "");
            Activity mall = host.follow(main);
            Activity chat = host.tap(mall, mall.findViewById(R.id.title_mall).findViewById(R.id.baselayout_tv_right_yunqi));
            assertTrue(chat instanceof ServiceChatActivity);
            assertEquals("support_staff_01", chat.getIntent().getStringExtra(ServiceChatActivity.TARGET_ID));
            assertTrue(shown(chat).contains("小禾顾问"));
            UrlRouter.openUrl(main, "meimei://productdetail", "1");
            assertTrue(shown(host.tap(host.follow(main), R.id.tv_product_online_consultation)).contains("小雅顾问"));
        }
    }

    @Test
    public void aProductChatSendsTheUserLocationAndItsMessageOpensTheMapThere() throws Exception {
        System.setProperty("baidu.location.lat", "31.23");
        System.setProperty("baidu.location.lon", "121.47");
        System.setProperty("baidu.location.addr", "上海市黄浦区");
        try (AppHost host = new AppHost()) {
            Activity main = CommunityJobsTest.login(host, host.launchToMain(), "13800000001");
            UrlRouter.openUrl(main, "meimei://productdetail", "1");
            Activity chat = host.tap(host.follow(main), R.id.tv_product_online_consultation);
            assertTrue(chat instanceof ServiceChatActivity);
            tapText(host, chat, "位置");
            assertTrue(shown(chat).contains("上海市黄浦区"));
            Activity map = tapText(host, chat, "上海市黄浦区");
            assertTrue(map instanceof MapLatLngActivity);
            assertEquals(31.23, map.getIntent().getDoubleExtra(MapLatLngActivity.LATITUDE, 0), 1e-5);
            assertEquals(121.47, map.getIntent().getDoubleExtra(MapLatLngActivity.LONGITUDE, 0), 1e-5);
        }
    }

    @Test
    public void aTipSharedToQqHandsItsTitleAndLinkToQq() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity tip = open(host, "meimei://stickerdetail", "3");
            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            qq.applicationInfo = new ApplicationInfo();
            qq.applicationInfo.packageName = qq.packageName;
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).installPackage(qq);
            tip.findViewById(R.id.baselayout_iv_right).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_qq).performClick();
            AppHost.idle();
            Intent sent = shadowOf(tip).getNextStartedActivity();
            assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
            assertEquals("双眼皮术后冰敷", sent.getStringExtra("title"));
            assertEquals("http://app.example/sticker/detailed?id=3", sent.getStringExtra("targetUrl"));
        }
    }

    @Test
    public void theLocatedCityFiltersTheMallAndAnotherChosenCityRefiltersIt() throws Exception {
        System.setProperty("baidu.location.lat", "31.23");
        System.setProperty("baidu.location.lon", "121.47");
        System.setProperty("baidu.location.province", "上海");
        System.setProperty("baidu.location.city", "上海市");
        System.setProperty("baidu.location.addr", "上海市黄浦区");
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            assertEquals("上海市", AppContext.appLocation.getCity());
            UrlRouter.openUrl(main, "meimei://productlist", "");
            Activity mall = host.follow(main);
            assertTrue(shown(mall).containsAll(asList("上海市", "进口假体")));
            assertFalse(shown(mall).contains("肋软骨"));

            mall.findViewById(R.id.tv_mall_filter_city).performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            tapText(host, mall, menu, "北京");
            tapText(host, mall, menu, "北京市");
            assertTrue(shown(mall).containsAll(asList("北京市", "肋软骨")));
            assertFalse(shown(mall).contains("进口假体"));
        }
    }

    @Test
    public void theProfileCityListShowsTheLocatedCityAndASearchWithNoMatchSaysSo() throws Exception {
        System.setProperty("baidu.location.lat", "23.13");
        System.setProperty("baidu.location.lon", "113.26");
        System.setProperty("baidu.location.province", "广东");
        System.setProperty("baidu.location.city", "广州");
        System.setProperty("baidu.location.addr", "广州市天河区");
        try (AppHost host = new AppHost()) {
            Activity main = CommunityJobsTest.login(host, host.launchToMain(), "13800000001");
            Activity cities = host.tap(host.tap(main, R.id.iv_user_head_portrait), R.id.rel_city);
            assertTrue(cities instanceof CitySelActivity);
            assertTrue(shown(cities).containsAll(asList("城市列表-广州", "广州", "北京市", "上海市")));

            Activity search = host.tap(cities, R.id.tv_city_goSearch);
            assertTrue(search instanceof SearchCityActivity);
            ((EditText) search.findViewById(R.id.edit_search_doc_hosp)).setText("火星");
            host.tap(search, R.id.iv_search_doc_hosp_icon);
            assertEquals(search.getString(R.string.search_no_result), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aWebPageCallsTheBridgeToOpenAProduct() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity web = open(host, "meimei://specialdetail", "http://app.example/special/detail?id=1");
            assertTrue(web instanceof WebActivity);
            WebView view = (WebView) find(web.getWindow().getDecorView());
            ((WebJsInterface) shadowOf(view).getJavascriptInterface(WebJsInterface.JavaScriptObj)).goProjectDetail("1");
            Activity product = host.follow(web);
            assertTrue(product instanceof ProjectDetailsActivity);
            assertEquals(2, ((ProductDetailAdAdapter) ((IndicatorScrollGallery) product.findViewById(R.id.vp_product_detail)).getAdapter()).getRealCount());
        }
    }

    @Test
    public void everyLinkTypeOpensItsScreen() throws Exception {
        String[][] links = {
                {"stickerlist", "", "TipsActivity"}, {"stickerdetail", "3", "WebTipActivity"},
                {"baikedetail", "1", "BaiKeProductActivity"}, {"baikelist", "1", "BaiKeDetailActivity"},
                {"projecttype", "", "BaiKeCatalogActivity"}, {"diarydetail", "1,2", "DiaryDetailActivity"},
                {"diarycircle", "1", "CircleActivity"}, {"diarybook", "1", "DiaryBookActivity"},
                {"doctordetail", "1", "DoctorDetailActivity"}, {"doctorlist", "", "DoctorFilterActivity"},
                {"hospitaldetail", "1", "HospitalDetailActivity"}, {"hospitallist", "", "DoctorFilterActivity"},
                {"productdetail", "1", "ProjectDetailsActivity"}, {"productlist", "", "MallActivity"},
                {"speciallist", "1", "WebActivity"}, {"special", "1", "SpecialTopicActivity"},
                {"specialdetail", "http://app.example/s", "WebActivity"}, {"questiondetail", "1,2", "PostDetailActivity"},
                {"questionlist", "1", "CircleActivity"}, {"topiclist", "1", "CircleActivity"},
                {"topicdetail", "1,2", "PostDetailActivity"}, {"floordetail", "1,2,3", "DiaryCommentDetailActivity"}};
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            for (String[] link : links) {
                UrlRouter.openUrl(main, "meimei://" + link[0], link[1]);
                assertEquals(link[0], "com.obdenia.mm.activity." + link[2],
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
            UrlRouter.openUrl(main, "http://app.example/page", "");
            assertEquals("http://app.example/page", shadowOf(main).getNextStartedActivity().getStringExtra("webUrl"));
        }
    }

    private static View find(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return v instanceof WebView ? v : null;
    }
}

/*
 * Drives the app under Robolectric from launch to the main screen through AppHost and a local test
 * server, then checks the home tab against the server's data file. Each test opens its own AppHost
 * in try-with-resources, so closing the host ends that run. The first test opens a second host
 * after the first one closes, to check that a later launch skips the guide. The helpers read what
 * the home list holds and which activity a tap started, so the assertions compare screen content
 * rather than internal state.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdenia.mm.activity.GuideActivity;
import com.obdenia.mm.activity.MainActivity;
import com.obdenia.mm.adapter.HomeAdAdapter;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.utils.DeviceInfo;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.gallery.IndicatorScrollGallery;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start: from AppContext and the launcher to the main screen and its home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstStartGoesThroughTheGuideToTheHomeFeedAndTheSecondSkipsIt() throws Exception {
        // A first launch with a fresh host lands on the guide. Tapping its start button must lead
        // to MainActivity, whose home list must equal the titles taken from data.json, in the same
        // order.
        try (AppHost host = new AppHost()) {
            Activity guide = host.launch();
            assertTrue(guide instanceof GuideActivity);
            Activity main = host.tap(guide, R.id.btn_guide_start);
            assertTrue(main instanceof MainActivity);
            assertEquals(homeFeedInData(), homeList(main));
            // The first feed title must also appear in AppHost.describe's output, which ties the
            // adapter's contents to what the screen shows.
            assertTrue(AppHost.describe(main).contains(homeFeedInData().get(0)));
        }
        // This new host starts after the first one has closed, and its launch must open
        // MainActivity directly.
        try (AppHost host = new AppHost()) {
            assertTrue(host.launch() instanceof MainActivity);
        }
    }

    @Test
    public void withTheServerDownTheStartReachesTheMainScreenAndHomeShowsTheFailedLoad() throws Exception {
        try (AppHost host = new AppHost()) {
            // The server is stopped before launch, so the home request fails, yet launchToMain
            // must still reach the main screen.
            host.server.stop();
            Activity main = host.launchToMain();
            assertTrue(main instanceof MainActivity);
            LoadingView loading = (LoadingView) main.findViewById(R.id.loadingView);
            // With the load failed, the loading view keeps status code 30300001 and stays visible,
            // and the list has no rows.
            assertEquals(30300001, loading.getStatus());
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(0, homeList(main).size());
        }
    }

    @Test
    public void halfAMinuteAfterTheMainScreenOpensTheServerHasTheDeviceProfile() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            // Right after the main screen opens, nothing has been posted to the profile path. The
            // request appears only once 30 seconds of simulated time have passed.
            assertTrue(host.server.requests("portal.example", "/config/add").isEmpty());
            AppHost.pass(Duration.ofSeconds(30));
            // The first recorded upload must carry that IMEI value and the resolution DeviceInfo
            // computes for this activity. Afterwards the config store records that the upload
            // happened.
            Map<String, String> sent = host.server.requests("portal.example", "/config/add").get(0);
            assertEquals("860000000000001", sent.get("imei"));
            assertEquals(DeviceInfo.getScreenSize(main), sent.get("resolution"));
            assertTrue(AppConfigStore.getInstance().getUploadUserData());
        }
    }

    @Test
    public void eachHomeItemOpensTheScreenItsTitleNames() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            // LinkedHashMap keeps insertion order (banners, then grid cells, then list rows), so
            // the final toString comparison checks the section order as well as each
            // title-to-screen pair. A repeated title would overwrite its earlier entry.
            Map<String, String> opens = new LinkedHashMap<>();
            AdapterView<?> banners = ((IndicatorScrollGallery) main.findViewById(R.id.gallery_home_ad)).getGallery();
            // The loop bound is the adapter's getRealCount rather than the gallery's own count. A
            // click with a null view is enough to trigger the item listener.
            for (int i = 0; i < ((HomeAdAdapter) banners.getAdapter()).getRealCount(); i++) {
                banners.performItemClick(null, i, 0);
                // screen() consumes the next started intent, so each click's target is read at
                // once and is not left over for the following item.
                opens.put(((HomeMode) banners.getItemAtPosition(i)).getTitle().toString(), screen(main));
            }
            GridView grid = main.findViewById(R.id.grid_home_class);
            for (int i = 0; i < grid.getCount(); i++) {
                // Each grid cell is built fresh from the adapter with a null convertView and
                // clicked as a view, so the click handler set on the cell itself runs.
                grid.getAdapter().getView(i, null, grid).performClick();
                opens.put(((HomeMode) grid.getItemAtPosition(i)).getTitle().toString(), screen(main));
            }
            ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
            // Positions run from the header count up to count minus footers, which skips header
            // and footer views; homeList uses the same range.
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
                list.performItemClick(null, i, 0);
                opens.put(((HomeMode) list.getItemAtPosition(i)).getTitle().toString(), screen(main));
            }
            // Entries appear in click order, each title mapped to the short screen name that
            // screen() derived.
            assertEquals("{眼部专场=SpecialTopic, 假体隆鼻特惠=ProjectDetails, 整形项目=Mall, 找医生=DoctorFilter, 变美贴士=Tips, "
                    + "项目百科=BaiKeCatalog, 我的双眼皮日记=DiaryDetail, 埋线双眼皮=ProjectDetails, 光子嫩肤单次=ProjectDetails, "
                    + "假体隆鼻=ProjectDetails, 双眼皮选埋线还是全切？=PostDetail}", opens.toString());
        }
    }

    /** The screen an activity started last, named without its package and "Activity"; "" when it started none. */
    private static String screen(Activity a) {
        // Takes the next intent recorded by the activity's shadow. Robolectric removes it from its
        // queue, so a second call returns the following one.
        Intent next = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, plus a trailing "Activity". For example,
        // com.obdenia.mm.activity.MallActivity becomes Mall.
        return next == null ? "" : next.getComponent().getClassName().replaceAll(".*\\.|Activity$", "");
    }

    /** The list rows the stand-in's data gives the home feed: the style 4 recommendations, then the hot items. */
    private static List<String> homeFeedInData() throws Exception {
        // The path is relative to the working directory, so the test must run from the directory
        // that holds stubs/server/data.json.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
        List<String> titles = new ArrayList<>();
        // Only recommendations with style 4 count as list rows and other styles are skipped. Every
        // hot item then follows, in file order.
        for (Object o : data.getJSONArray("home_recommend")) {
            if (((JSONObject) o).getIntValue("style") == 4) titles.add(((JSONObject) o).getString("title"));
        }
        for (Object o : data.getJSONArray("home_hot")) titles.add(((JSONObject) o).getString("title"));
        return titles;
    }

    private static List<String> homeList(Activity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // The adapter's positions include the header and footer views around the data, so both
        // ends are skipped. An empty feed gives an empty list.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((HomeMode) adapter.getItem(i)).getTitle().toString());
        }
        return titles;
    }
}

package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdenia.mm.activity.GuideActivity;
import com.obdenia.mm.activity.MainActivity;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.utils.DeviceInfo;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The start: from AppContext and the launcher to the main screen and its home tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void firstStartGoesThroughTheGuideToTheHomeFeedAndTheSecondSkipsIt() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity guide = host.launch();
            assertTrue(guide instanceof GuideActivity);
            Activity main = host.tap(guide, R.id.btn_guide_start);
            assertTrue(main instanceof MainActivity);
            assertEquals(homeFeedInData(), homeList(main));
            assertTrue(AppHost.describe(main).contains(homeFeedInData().get(0)));
        }
        try (AppHost host = new AppHost()) {
            assertTrue(host.launch() instanceof MainActivity);
        }
    }

    @Test
    public void withTheServerDownTheStartReachesTheMainScreenAndHomeShowsTheFailedLoad() throws Exception {
        try (AppHost host = new AppHost()) {
            host.server.stop();
            Activity main = host.launchToMain();
            assertTrue(main instanceof MainActivity);
            LoadingView loading = (LoadingView) main.findViewById(R.id.loadingView);
            assertEquals(30300001, loading.getStatus());
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(0, homeList(main).size());
        }
    }

    @Test
    public void halfAMinuteAfterTheMainScreenOpensTheServerHasTheDeviceProfile() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            assertTrue(host.server.requests("portal.example", "/config/add").isEmpty());
            AppHost.pass(Duration.ofSeconds(30));
            Map<String, String> sent = host.server.requests("portal.example", "/config/add").get(0);
            assertEquals("860000000000001", sent.get("imei"));
            assertEquals(DeviceInfo.getScreenSize(main), sent.get("resolution"));
            assertTrue(AppConfigStore.getInstance().getUploadUserData());
        }
    }

    /** The list rows the stand-in's data gives the home feed: the style 4 recommendations, then the hot items. */
    private static List<String> homeFeedInData() throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
        List<String> titles = new ArrayList<>();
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
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((HomeMode) adapter.getItem(i)).getTitle().toString());
        }
        return titles;
    }
}

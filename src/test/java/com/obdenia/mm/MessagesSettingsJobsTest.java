/*
 * Robolectric tests of push messages, the message centre, settings, help and feedback, driven
 * through AppHost and the requests recorded by host.server. A push is delivered by broadcasting to
 * the push receiver with content built by host.server.push for the regid the app registered. Its
 * notification is then read from the NotificationManager shadow, and the unread count from
 * AppConfigStore. List rows are opened through click, and two helpers from other test classes are
 * reused: photo picking, and laying out and pulling lists.
 */
package com.obdenia.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenia.mm.activity.MsgListActivity;
import com.obdenia.mm.activity.MsgPushLvActivity;
import com.obdenia.mm.activity.PostTopicsActivity;
import com.obdenia.mm.activity.SettingMsgActivity;
import com.obdenia.mm.activity.SettingsActivity;
import com.obdenia.mm.activity.WebActivity;
import com.obdenia.mm.tools.CacheUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Map;

/** Areas J and L: pushes and the message centre, settings, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsJobsTest {

    /**
     * Host under which the push list requests are recorded.
     */
    static final String PORTAL = "portal.example";

    @Test
    public void deliveredPushIsListedInTheMessageCentreAndCountedUnread() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity main = host.launchToMain();
            // The regid the app registered is both the target of the push and the udid the app
            // sends when listing pushes.
            String regid = AppConfigStore.getInstance().getXmRegid();
            Application app = RuntimeEnvironment.getApplication();
            // The broadcast is limited to the app's package, marked as pass-through, and carries
            // the content the server built for this push.
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_PASS_THROUGH, 1)
                    .putExtra(PushMessageReceiver.EXTRA_CONTENT, host.server.push(regid, "1", "新回复", "医生回复了你的问题")));
            AppHost.idle();
            // The first notification posted must hold the push's title and text.
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertEquals("新回复", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("医生回复了你的问题", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(1, AppConfigStore.getInstance().getXmUnread());

            // Sending the notification's intent is what opens the message list.
            shown.contentIntent.send();
            Activity msgs = host.follow(main);
            assertTrue(msgs instanceof MsgListActivity);
            List<String> rows = AppHost.describe(msgs);
            // The push time has whole minutes, so a minute may have turned since it was sent.
            assertEquals(List.of("1", "刚刚", "新回复", "医生回复了你的问题"), rows.subList(rows.size() - 4, rows.size()).stream()
                    .map(r -> r.equals("1分钟前") ? "刚刚" : r).collect(Collectors.toList()));
            assertTrue(rows.toString(), rows.contains("眼部项目八折"));
            // Opening the message list fetches the pushes with the regid as udid.
            assertEquals(regid, host.server.requests(PORTAL, "/push/getall").get(0).get("udid"));

            // The row at position 1 opens the notice list.
            Activity notices = click(host, msgs, 1);
            assertTrue(notices instanceof MsgPushLvActivity);
            assertTrue(AppHost.describe(notices).contains("春季特惠"));
            msgs = host.back(notices);
            // The title's right button marks all as read: the "1" badge disappears and the stored
            // unread count drops to 0.
            host.tap(msgs, R.id.baselayout_tv_right_yunqi);
            assertFalse(AppHost.describe(msgs).contains("1"));
            assertEquals(0, AppConfigStore.getInstance().getXmUnread());

            for (int i = 1; i <= 9; i++) host.server.push(regid, "0", "通知" + i, "内容" + i); // 10 notices and a reply
            main = host.back(msgs);
            // A fresh message list, so the new pushes are fetched.
            main.startActivity(new Intent(main, MsgListActivity.class));
            notices = click(host, host.follow(main), 1);
            PullToRefreshListView pull = notices.findViewById(R.id.pullToRefreshListView);
            // A pull to refresh starts only from the top of the list.
            pull.getRefreshableView().setSelection(0);
            BaiKeJobsTest.shown(notices); // a frame lays the list out at its top, where a pull starts
            BaiKeJobsTest.pullDown(pull);
            // The pull reloads the list, which then holds all ten notices.
            assertEquals(10, pull.getRefreshableView().getAdapter().getCount());
            msgs = host.back(notices);
            // Makes the next push list request answer 500.
            host.server.failNext(PORTAL, "/push/getall", 500);
            ((MsgListActivity) msgs).onRefresh(); // a pull that fails keeps the service row
            rows = BaiKeJobsTest.shown(msgs);
            assertTrue(rows.toString(), rows.contains(msgs.getString(R.string.online_server)) && !rows.contains("新回复"));
        }
    }

    @Test
    public void settingsSendTheNotificationSwitchAndClearTheCache() throws Exception {
        try (AppHost host = new AppHost()) {
            // A 2048-byte file in the cache directory, so the cache size shown cannot be zero, and
            // clearing must delete it.
            File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(new byte[2048]);
            }
            Activity main = host.launchToMain();
            PostTopicsActivity.startActivity(main, PostTopicsActivity.USERS_POST, "1", "");
            Activity post = host.follow(main);
            // Picking a photo on the post screen adds a file to the cache.
            CommunityJobsTest.pickPhoto(host, post, R.id.gv_add_photo); // its smaller copy goes to the cache
            ActivityController<SettingsActivity> early = Robolectric.buildActivity(SettingsActivity.class).create();
            AppHost.idle(); // the size is measured before the screen has started, and shown all the same
            String size = ((TextView) early.start().get().findViewById(R.id.tv_cache)).getText().toString();
            // The size must end in "KB" and must not be zero.
            assertTrue(size, size.endsWith("KB") && !size.equals("0.00KB"));
            // Stops and destroys the early screen so that only the screen opened below remains.
            early.stop().destroy();
            SettingsActivity.startActivity(post);
            Activity settings = host.follow(post);
            assertEquals(size, ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
            host.tap(settings, R.id.rel_wifi);
            // One tap on the Wi-Fi row turns the save-flow switch on.
            assertTrue(AppConfigStore.getInstance().isSaveFlowSwitch());
            host.tap(settings, R.id.rel_cache);
            assertFalse(cached.exists());
            // Clearing empties the whole cache folder, not only the test file.
            assertEquals(0, CacheUtils.getFolderSize(cached.getParentFile()));
            assertEquals("0.00KB", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

            // Two taps on the switch send isex "1" and then "0", the second with the regid as
            // udid.
            Activity notify = host.tap(settings, R.id.rel_setting_msg_notify);
            assertTrue(notify instanceof SettingMsgActivity);
            host.tap(notify, R.id.iv_settting_msg_switch);
            host.tap(notify, R.id.iv_settting_msg_switch);
            List<Map<String, String>> sent = host.server.requests("app.service.example", "/config/setup");
            assertEquals(List.of("1", "0"), List.of(sent.get(0).get("isex"), sent.get(1).get("isex")));
            assertEquals(AppConfigStore.getInstance().getXmRegid(), sent.get(1).get("udid"));
        }
    }

    /**
     * The first help row opens a WebActivity with its help URL. Feedback is refused when empty and
     * when the phone is too short; a valid one is sent, the field is cleared and the text is
     * listed.
     */
    @Test
    public void helpListOpensAPageAndFeedbackIsListedButNotWhenEmptyOrWithAShortPhone() throws Exception {
        try (AppHost host = new AppHost()) {
            Activity help = host.tap(openSettings(host), R.id.rel_setting_helpFeekback);
            Activity page = click(host, help, 0);
            assertTrue(page instanceof WebActivity);
            assertEquals("http://help.example/index/helpcontent?id=1", page.getIntent().getStringExtra("webUrl"));
            help = host.back(page);

            Activity feedback = host.tap(help, R.id.btn_feedback);
            host.tap(feedback, R.id.btn_send);
            assertEquals("输入的信息不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.edit_content)).setText("预约后能改时间吗");
            ((EditText) feedback.findViewById(R.id.edit_phone)).setText("1380000");
            host.tap(feedback, R.id.btn_send);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            // The text appears once, in the edit field only, so a refused feedback is not added to
            // the list.
            assertEquals(1, Collections.frequency(AppHost.describe(feedback), "预约后能改时间吗"));
            ((EditText) feedback.findViewById(R.id.edit_phone)).setText("13800000001");
            host.tap(feedback, R.id.btn_send);
            // After a valid send the content field is emptied and the text shows up as a listed
            // row.
            assertEquals("", ((EditText) feedback.findViewById(R.id.edit_content)).getText().toString());
            assertTrue(AppHost.describe(feedback).contains("预约后能改时间吗"));
        }
    }

    /**
     * Launches the main screen and opens settings from it.
     */
    private static Activity openSettings(AppHost host) throws Exception {
        Activity main = host.launchToMain();
        SettingsActivity.startActivity(main);
        return host.follow(main);
    }

    /** Taps row position of the screen's list (headers not counted) and returns the screen that opens. */
    private static Activity click(AppHost host, Activity a, int position) throws Exception {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Item positions count header rows, so the header count is added to the row position.
        lv.performItemClick(null, position + lv.getHeaderViewsCount(), 0);
        // Lets the click's tasks run, so that follow finds the activity they start.
        AppHost.idle();
        return host.follow(a);
    }
}

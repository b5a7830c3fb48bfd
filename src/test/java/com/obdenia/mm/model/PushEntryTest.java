package com.obdenia.mm.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A pass-through push's JSON body becomes the notification the user sees. */
@RunWith(RobolectricTestRunner.class)
public class PushEntryTest {

    @Test
    public void passThroughPushShowsItsTitleAndText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PASS_THROUGH, 1)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT,
                        "{\"title\":\"新日记\",\"content\":\"术后第3天\",\"url\":\"meimei://diarydetail\",\"href\":\"12,34\",\"style2\":1}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新日记", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("术后第3天", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

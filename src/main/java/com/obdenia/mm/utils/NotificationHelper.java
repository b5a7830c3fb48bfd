/*
 * Posts a push message as a status-bar notification that opens MsgListActivity when tapped.
 * showNotification fills in the entry's title and content and derives an id from the clock. That
 * id serves as both the PendingIntent request code and the notification id. The notification
 * cancels itself when tapped.
 */
package com.obdenia.mm.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.obdenia.mm.R;
import com.obdenia.mm.activity.MsgListActivity;
import com.obdenia.mm.model.PushEntry;

import java.util.Date;

/**
 * 发送notifacation帮助类.
 * 
 */
public class NotificationHelper {

	private Context context;
	private static NotificationHelper instance = null;

	private NotificationHelper(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized, unlike DeviceInfo and LocationHelper; the first Context passed is kept for
	 * every later call.
	 */
	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	/**
	 * 显示到通知栏.
	 * 
	 * @param entry
	 *            推送消息对象
	 */
	@SuppressLint("NewApi")
	public void showNotification(PushEntry entry) throws ClassNotFoundException, PackageManager.NameNotFoundException {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
		builder.setContentTitle(entry.getTitle());
		builder.setContentText(entry.getContent());

		builder.setTicker(entry.getContent());
		builder.setWhen(System.currentTimeMillis());

		builder.setSmallIcon(R.mipmap.ic_launcher);

		int notificationId = generateNotificationId();
		/* 设置通知事件 */
		Intent intent = new Intent(context, MsgListActivity.class);
		// Using the notification id as the request code, together with FLAG_UPDATE_CURRENT, keeps
		// the intents of different notifications from sharing one PendingIntent.
		builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT));
		Notification notification = builder.build();

		// -1 equals Notification.DEFAULT_ALL, turning on the default sound, vibration and lights.
		notification.defaults = -1;

		notification.icon = R.mipmap.ic_launcher;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notificationId, notification);
	}

	/**
	 * 用当前时间的末五位生成通知id
	 */
	private int generateNotificationId() {
		// Example: a millisecond time ending in 12345 gives id 12345, so ids fall in 0–99999 and
		// the sequence repeats every 100,000 ms.
		String uid = String.valueOf(new Date().getTime());
		return Integer.valueOf(uid.substring(uid.length() - 5));
	}
}

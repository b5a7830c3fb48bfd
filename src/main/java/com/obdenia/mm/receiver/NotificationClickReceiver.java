/*
 * Handles a tapped notification: it unwraps the "realIntent" parcelable extra, reads its
 * "pushEntry" serializable extra and hands that PushEntry to UrlRouter.openPushEntry.
 */
package com.obdenia.mm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdenia.mm.controller.UrlRouter;
import com.obdenia.mm.model.PushEntry;

public class NotificationClickReceiver extends BroadcastReceiver {

	public NotificationClickReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast must carry the inner intent under "realIntent", and that intent must carry
		// the PushEntry under "pushEntry".
		Intent realIntent = intent.getParcelableExtra("realIntent");
		PushEntry pe = (PushEntry) realIntent.getSerializableExtra("pushEntry");
		UrlRouter.openPushEntry(context, pe);
	}
}

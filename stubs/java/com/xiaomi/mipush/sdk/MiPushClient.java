// Stand-in for the Xiaomi push SDK client (com.xiaomi.mipush.sdk.MiPushClient). No push server is
// reached: registering hands the app's receiver a new registration id at once.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    /** Registers for pushes; the result arrives as a "register" command at the app's PushMessageReceiver. */
    public static void registerPush(Context context, String appId, String appKey) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(UUID.randomUUID().toString().replace("-", ""));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, "register");
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS, arguments);
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        context.sendBroadcast(intent);
    }
}

// Stand-in for the Xiaomi push SDK receiver (com.xiaomi.mipush.sdk.PushMessageReceiver). The push
// service is not rebuilt: a delivery is a broadcast to the app's receiver, whose extras carry the
// message (defined below), handed to the matching hook.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** A pass-through message, a tapped notification or a command result. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** A notification was shown. */
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    /** String: the message text. */
    public static final String EXTRA_CONTENT = "content";
    /** String: the topic the message was sent to, if any. */
    public static final String EXTRA_TOPIC = "topic";
    /** String: the alias the message was sent to, if any. */
    public static final String EXTRA_ALIAS = "alias";
    /** int: 1 for a pass-through message, 0 for a tapped notification (with ACTION_RECEIVE_MESSAGE). */
    public static final String EXTRA_PASS_THROUGH = "pass_through";
    /** String: set for a command result, e.g. "register". */
    public static final String EXTRA_COMMAND = "command";
    /** ArrayList of String: the command's arguments, e.g. the registration id. */
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    /** long: the command's result, 0 on success. */
    public static final String EXTRA_RESULT_CODE = "result_code";

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (command != null) {
            MiPushCommandMessage result = new MiPushCommandMessage(command,
                    intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS), intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
            if ("register".equals(command)) {
                onReceiveRegisterResult(context, result);
            }
            onCommandResult(context, result);
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
                intent.getStringExtra(EXTRA_TOPIC), intent.getStringExtra(EXTRA_ALIAS));
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (intent.getIntExtra(EXTRA_PASS_THROUGH, 0) == 1) {
            onReceivePassThroughMessage(context, message);
        } else {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

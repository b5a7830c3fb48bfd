/*
 * Receives Xiaomi push SDK callbacks. A pass-through message is parsed from JSON into a PushEntry
 * and shown as a notification by NotificationHelper. It then triggers pushHandler, which raises
 * the stored push unread count and posts push plus IM unread counts on EventBus. Command results
 * record the registration id, alias, topic and accept-time window in fields, and only the
 * registration id is persisted through AppConfigStore. The arrived and clicked callbacks only
 * record content, topic or alias.
 */
package com.obdenia.mm.receiver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.oblatia.framework.ui.a.UnreadCountEvent;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.model.PushEntry;
import com.obdenia.mm.utils.NotificationHelper;
import com.obdenia.mm.utils.YWIMManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgReceiver extends PushMessageReceiver {

    private long lastTime = -1;
    private String registrationId;
    private String acceptStart;
    private String acceptEnd;
    private String content;
    private String topic;
    private String alias;
    /**
     * Built with the no-argument Handler constructor, it binds to the looper of the thread that
     * creates the receiver, so the unread update runs on that thread's queue. Example: stored
     * count 3 is saved as 4, IM unread 2 is added, and 6 is posted.
     */
    private Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = AppConfigStore.getInstance().getXmUnread();
            count++;
            AppConfigStore.getInstance().setXmUnread(count);
            // The posted total mixes push and IM unread counts, but only the push part is written
            // back to AppConfigStore.
            count = count + YWIMManager.getInstance().getUnreadCount();
            UnreadCountEvent unreadEvent = new UnreadCountEvent(count);
            EventBus.getDefault().post(unreadEvent);

        }
    };
    private Context context;

    /**
     * 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        this.context = context;
        content = miPushMessage.getContent();
            LogUtils.debug(content);
            // A topic takes precedence; alias is recorded only when the message carries no topic.
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                topic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                alias = miPushMessage.getAlias();
            }
        try {
            // content must be a JSON object. A malformed payload throws JSONException, which is
            // caught and printed, so no notification is shown and no count is added.
            JSONObject jsonObject = new JSONObject(content);
            PushEntry pushEntry = PushEntry.parsePushEntry(jsonObject);
            NotificationHelper mNotificationHelper = NotificationHelper.getInstance(context);
            mNotificationHelper.showNotification(pushEntry);
            // Counting runs only after showNotification returns without throwing, so a failed
            // notification does not raise the unread total.
            pushHandler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        content = miPushMessage.getContent();
            // Same topic-before-alias rule as for pass-through messages; nothing else is done with
            // the click here.
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                topic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                alias = miPushMessage.getAlias();
            }

    }

    /**
     * 通知消息到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        content = miPushMessage.getContent();
            LogUtils.debug(content);
            if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
                topic = miPushMessage.getTopic();
            } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                alias = miPushMessage.getAlias();
            }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Each argument is null when the SDK sends fewer arguments, so a branch below may store
        // null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; any other code leaves the fields unchanged.
            if (miPushCommandMessage.getResultCode() == 0L) {
                registrationId = cmdArg1;
                LogUtils.debug(registrationId);
                // Only this path persists the registration id; onReceiveRegisterResult keeps it in
                // the field alone.
                AppConfigStore.getInstance().setXmRegid(registrationId);
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // The first argument is stored as the window start and the second as the window
                // end.
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Uses the same argument extraction as onCommandResult but handles only "register", and
        // only logs and keeps the id in memory.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                registrationId = cmdArg1;
                LogUtils.debug(registrationId);
            }
        }
    }
}

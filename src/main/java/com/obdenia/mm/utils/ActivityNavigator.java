/*
 * Centralises navigation through one shared instance. It adds or swaps fragments inside a host
 * activity, starts activities with or without flags and extras, opens the dialer or a URL viewer,
 * and sends app-wide broadcasts after a publish or collect. Each method builds an Intent or
 * FragmentTransaction and hands it straight to the given Context or activity, so the only thing
 * kept between calls is the singleton itself.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.obdenia.mm.activity.MainActivity;
import com.obdenia.mm.model.UserDraftMode;

/**
 * Activity之间的管理类
 */
public class ActivityNavigator {

    private static ActivityNavigator instance;

    /**
     * Lazily creates the one shared instance; synchronized so two threads racing on the first call
     * cannot create two.
     */
    public static synchronized ActivityNavigator getInstance() {
        if (instance == null)
            instance = new ActivityNavigator();
        return instance;
    }

    /**
     * 把fragment添加到堆栈
     */
    public void addFragment(Fragment f, int id, FragmentActivity activity) {
        // commit() only schedules the transaction, so the fragment is not yet attached when this
        // method returns.
        activity.getSupportFragmentManager().beginTransaction().add(id, f).commit();
    }

    /**
     * 切换fragment 是否显示等
     */
    public void switchFragment(Fragment from, Fragment to, int id, FragmentActivity activity) {
        // Passing the same fragment twice does nothing. The current fragment is hidden rather than
        // removed, so it keeps its state. The target is added into container id the first time and
        // only shown after that, so the caller must keep both instances.
        if (from != to) {
            FragmentTransaction trx = activity.getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                trx.hide(from).add(id, to).commit();
            } else {
                trx.hide(from).show(to).commit();
            }
        }
    }

    /**
     * activity之间的跳转.以新task打开，并清掉目标activity之上的activity
     * 
     * @param cls
     */
    public void openActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * activity之间的跳转.携带Bundle参数
     * 
     * @param cls
     */
    public void openActivity(Context context, Class<?> cls, Bundle bundle) {
        // No flags are set here, so the target stacks on the caller's task. Context should
        // therefore be an Activity, because starting an activity without FLAG_ACTIVITY_NEW_TASK
        // from any other context fails.
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 保证每次都跳转到主activity
     * 
     * @param context
     * @param index
     */
    public void openMainTab(Context context, int index) {
        Intent intent = new Intent();
        // The tab position travels under the key indexTab, and any code reading it must use the
        // same key.
        intent.putExtra("indexTab", index);
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; the number is appended after tel: as given.
     */
    public static void dialPhone(Context context, String tel) {
        // 意图：想干什么事
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        // 激活系统的拔号程序
        context.startActivity(intent);
    }

    public void openUrl(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }


    public void sendDiaryPublishedBroadcast(Context context, UserDraftMode draftModel) {
        // Each publish broadcast has its own action string and puts the draft under DraftModel. A
        // receiver must listen for that exact action and read the same key.
        Intent broadcast = new Intent("diary_publish_on_success");
        broadcast.putExtra("DraftModel", draftModel);
        context.sendBroadcast(broadcast);
    }
    public void sendDiaryBookPublishedBroadcast(Context context, UserDraftMode draftModel) {
        Intent broadcast = new Intent("diarybook_publish_on_success");
        broadcast.putExtra("DraftModel", draftModel);
        context.sendBroadcast(broadcast);
    }
    public void sendTopicPublishedBroadcast(Context context, UserDraftMode draftModel){
        Intent broadcast=new Intent("topic_publish_on_success");
        broadcast.putExtra("DraftModel", draftModel);
        context.sendBroadcast(broadcast);
    }
    public  void sendCollectBroadcast(Context context){
        // Carries no extras; the action string alone signals a successful collect.
        Intent intent=new Intent("collect_on_success");
        context.sendBroadcast(intent);
    }
}

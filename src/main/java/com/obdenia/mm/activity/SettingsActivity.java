/*
 * Settings hub linking to message notification settings, help and feedback, and the about page. It
 * also toggles the save-flow switch and clears the cache, and logs an analytics event before each
 * of these actions. EventBus delivers two kinds of update: SettingAppEvent text for the cache size
 * label and FeedbackMode for the unread-feedback badge.
 */
package com.obdenia.mm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.obdenia.mm.ModelEvent.SettingAppEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CacheController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.model.FeedbackMode;
import com.obdenia.mm.tools.CacheUtils;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends LinganActivity implements View.OnClickListener {

	FeedbackAgent fb;
	TextView tvFeekBackUnRead;
	private ImageView ivSwitch;
	private CacheUtils dataCleanManager;
	CacheController settingAppController;
	private TextView tvCache;

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, SettingsActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Registered before findView, so the event from calculateCache in initManager can be
		// received.
		EventBus.getDefault().register(this);
		findView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBarCommon.setTitle("设置");
	}

	private void findView() {
		tvFeekBackUnRead = (TextView) findViewById(R.id.tv_feed_unread);
		tvCache = (TextView) findViewById(R.id.tv_cache);
		ivSwitch = (ImageView) findViewById(R.id.iv_switch);
		findViewById(R.id.rel_setting_helpFeekback).setOnClickListener(this);
		findViewById(R.id.rel_cache).setOnClickListener(this);
		findViewById(R.id.rel_about).setOnClickListener(this);
		findViewById(R.id.rel_wifi).setOnClickListener(this);
		findViewById(R.id.rel_setting_msg_notify).setOnClickListener(this);
		initManager();
		setUpUmengFeedback();
	}

	private void initManager() {
		settingAppController = new CacheController();
		settingAppController.calculateCache(this);
		// The icon is drawn from the stored flag, and the rel_wifi click flips both, so the two
		// match.
		if (AppConfigStore.getInstance().isSaveFlowSwitch()) {
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
		}
	}

	/**
	 * 友盟反馈
	 */
	private void setUpUmengFeedback() {
		fb = new FeedbackAgent(this);
		fb.sync();
		fb.openAudioFeedback();
		fb.openFeedbackPush();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rel_setting_msg_notify:
				MobclickAgent.onEvent(this, "sz_xx");
				startActivity(new Intent(this, SettingMsgActivity.class));
				break;
			case R.id.rel_wifi:
				MobclickAgent.onEvent(this, "sz_sll");
				if (AppConfigStore.getInstance().isSaveFlowSwitch()) {
					ivSwitch.setImageResource(R.drawable.ic_switch_off);
					AppConfigStore.getInstance().setSaveFlowSwitch(false);
				} else {
					ivSwitch.setImageResource(R.drawable.ic_switch_on);
					AppConfigStore.getInstance().setSaveFlowSwitch(true);
				}
				break;
			case R.id.rel_cache:
				MobclickAgent.onEvent(this, "sz_qxhc");
				// The cache label is updated through a later SettingAppEvent, not here.
				settingAppController.clearCache(this);
				break;
			case R.id.rel_setting_helpFeekback:
				MobclickAgent.onEvent(this, "sz_bzfg");
				HelpFeedbackActivity.startActivity(this, 0);
				break;
			case R.id.rel_about:
				MobclickAgent.onEvent(this, "sz_about");
				AboutActivity.startActivity(this);
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(FeedbackMode feedbackMode) {
		int countUnRead = feedbackMode.getFeedUnRead();
		// Zero or a negative count hides the badge. 1 to 99 shows the number, for example 7 shows
		// "7". 100 or more, for example 150, shows the msg_max_count string instead.
		if (countUnRead > 0) {
			tvFeekBackUnRead.setVisibility(View.VISIBLE);
			if (countUnRead < 100) {
				tvFeekBackUnRead.setText(countUnRead + "");
			} else {
				tvFeekBackUnRead.setText(getString(R.string.msg_max_count));
			}

		} else {
			// INVISIBLE, not GONE, so the row keeps its layout when the badge is hidden.
			tvFeekBackUnRead.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Subscribed from onCreate (before the first cache size is measured) or onRestart until
		// onStop. Events posted while the screen is stopped are not received here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(SettingAppEvent settingAppMode) {
		// Shows the message text from SettingAppEvent as it is in the cache label.
		tvCache.setText(settingAppMode.getMsg());
	}
}

/*
 * Shows and toggles the app's message notification switch. On open, the switch icon is drawn from
 * the stored setting, and the label reports AppUtils.areNotificationsEnabled. Each tap flips the
 * stored flag and its icon, then sends the new state to ConfigPresenter together with the stored
 * XmRegid value.
 */
package com.obdenia.mm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.AppUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.ConfigPresenter;
import com.obdenia.mm.AppConfigStore;

public class SettingMsgActivity extends LinganActivity implements View.OnClickListener {

	ImageView ivSwitch;
	ConfigPresenter configController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_msg);
		initView();
	}

	private void initView() {
		titleBarCommon.setTitle(R.string.title_msg_notify);
		TextView tv = (TextView) findViewById(R.id.tv_setting_msg_notify_open);
		ivSwitch = (ImageView) findViewById(R.id.iv_settting_msg_switch);
		ivSwitch.setOnClickListener(this);
		boolean isOpen=AppConfigStore.getInstance().isNotifySwitch();
		if (isOpen) {
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
		} else {
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
		}
		if (AppUtils.areNotificationsEnabled(this)) {
			tv.setText(getString(R.string.has_open));
		} else {
			tv.setText(getString(R.string.has_close));
		}
		configController = new ConfigPresenter();
	}

	@Override
	public void onClick(View v) {
		// Only ivSwitch has this listener, so every call is a toggle. The stored value is read
		// afresh each time, so the icon and the store stay in step.
		if (AppConfigStore.getInstance().isNotifySwitch()) {
			ivSwitch.setImageResource(R.drawable.ic_switch_off);
			AppConfigStore.getInstance().setNotifySwitch(false);
			// "0" is sent when the switch turns off and "1" when it turns on.
			configController.saveAvoidMsg("0", AppConfigStore.getInstance().getXmRegid());
		} else {
			ivSwitch.setImageResource(R.drawable.ic_switch_on);
			AppConfigStore.getInstance().setNotifySwitch(true);
			configController.saveAvoidMsg("1", AppConfigStore.getInstance().getXmRegid());
		}
	}

}

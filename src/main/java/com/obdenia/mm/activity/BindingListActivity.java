/*
 * Shows the accounts bound to the user and starts new bindings. The labels come from the
 * BindingListMode cached in AppConfigStore, read once in findView. The phone row opens
 * BindingActivity. The QQ, WeChat and Sina rows start a login through QqLoginManager,
 * WeChatShareManager or SinaLoginManager, and each result arrives as a StatusInfo over EventBus.
 * That result is forwarded to BindPresenter.bind, and its BindResultEvent reply is shown as a
 * toast unless its state is 0. Events are received only between onResume and onPause.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.BindResultEvent;
import com.obdenia.mm.ModelEvent.StatusInfo;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.BindPresenter;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.QqLoginManager;
import com.obdenia.mm.utils.SinaLoginManager;
import com.obdenia.mm.utils.WeChatShareManager;

import de.greenrobot.event.EventBus;

/**
 * 绑定列表
 *
 */
public class BindingListActivity extends LinganActivity implements OnClickListener{
	
	/**
	 * Created in findView; it sends the bind request for each third-party login result.
	 */
	BindPresenter bindController;
	
	TextView tvBindQQ;
	TextView tvBindPhone;
	TextView tvBindWX;
	TextView tvBindSina;
	TextView tvBindZFB;
	
	
	public static void startActivity(Context mContext){
		Intent it = new Intent(mContext, BindingListActivity.class);
		mContext.startActivity(it);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_list);
		findView();
	}
	
	/**
	 * Pairs with the unregister in onPause, so events reach this page only while it is in the
	 * foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBarCommon.setTitle("绑定手机号");
	}

	private void findView() {
		findViewById(R.id.rel_phone_bind).setOnClickListener(this);
		findViewById(R.id.rel_qq_bind).setOnClickListener(this);
		findViewById(R.id.rel_weixin_bind).setOnClickListener(this);
		findViewById(R.id.rel_sina_bind).setOnClickListener(this);
		
		tvBindQQ = (TextView) findViewById(R.id.tv_qq_bind);
		tvBindPhone = (TextView) findViewById(R.id.tv_phone_bind);
		tvBindWX = (TextView) findViewById(R.id.tv_weixin_bind);
		tvBindSina = (TextView) findViewById(R.id.tv_sina_bind);
		tvBindZFB = (TextView) findViewById(R.id.tv_bind_zfb);
		bindController = new BindPresenter();
		initData();
	}

	/**
	 * Third-party bindings are stored as "|"-separated text; the second part is shown as the
	 * label. For example, "id|Name" shows "Name", while "id" alone keeps the generic has_bing
	 * text. An empty value leaves the row's label as it is.
	 */
	private void initData() {
		BindingListMode bindingListMode = AppConfigStore.getInstance().getBindingList();
		if (!TextUtils.isEmpty(bindingListMode.getBindPhone())) {
			tvBindPhone.setText(bindingListMode.getBindPhone());
		}
		if (!TextUtils.isEmpty(bindingListMode.getBindQQ())) {
			// The pipe is escaped because split takes a regular expression; a bare "|" would match
			// the empty string and split between every character.
			String split[] = bindingListMode.getBindQQ().split("\\|");
			tvBindQQ.setText(R.string.has_bing);
			if (split.length >= 2) {
				tvBindQQ.setText(split[1]);
			}
		}
		if (!TextUtils.isEmpty(bindingListMode.getBindWeiBo())) {
			String split[] = bindingListMode.getBindWeiBo().split("\\|");
			tvBindSina.setText(R.string.has_bing);
			if (split.length >= 2) {
				tvBindSina.setText(split[1]);
			}
		}
		if (!TextUtils.isEmpty(bindingListMode.getBindWX())) {
			String split[] = bindingListMode.getBindWX().split("\\|");
			tvBindWX.setText(R.string.has_bing);
			if (split.length >= 2) {
				tvBindWX.setText(split[1]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_phone_bind:
			ActivityNavigator.getInstance().openActivity(this, BindingActivity.class);
			break;
		case R.id.rel_qq_bind:
			// init is called again before each login so that the manager is tied to this activity.
			QqLoginManager.getInstance().init(this);
			QqLoginManager.getInstance().login(this);
			break;
		case R.id.rel_weixin_bind:
			WeChatShareManager.getInstance(this).sendLoginRequest();
			break;
		case R.id.rel_sina_bind:
			SinaLoginManager.getInstance(this).login(0, new Handler());
			break;
		default:
			break;
		}
	};

	public void onEventMainThread(BindResultEvent event) {
		// State 0 shows no toast; every other state shows the server message.
		if (event.getState() != 0) 
			ToastUtils.showToast(this, event.getMsg());
	}
	
	public void onEventMainThread(StatusInfo statusInfo) {
		// Each third-party login result becomes one bind request. The code is turned into a
		// string, and the reply returns as the BindResultEvent handled above.
		bindController.bind(statusInfo.getTag(), statusInfo.getExtra(), "" + statusInfo.getCode(), statusInfo.getMessage());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		LogUtils.debug(requestCode + "----" + resultCode);
		// Every activity result is passed on to QqLoginManager and SinaLoginManager, whose logins
		// were started with this activity.
		QqLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
		SinaLoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}

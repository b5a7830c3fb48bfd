/*
 * Binds a phone number to the current account by SMS code. The send-code button passes an
 * 11-character number to ValidateController; the reply comes back as a CommonMode over EventBus,
 * and a success message starts a background CountdownRunnable whose ticks go through handler to
 * relabel and lock the button until it is re-enabled. The confirm button sends phone and code
 * through BindPresenter.bind; a BindResultEvent with state 1 triggers loadBindList, and the
 * BindingListMode reply is cached before the page finishes. Reply code 10020 offers to switch to
 * phone login instead.
 */
package com.obdenia.mm.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.BindResultEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.BindPresenter;
import com.obdenia.mm.controller.ValidateController;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.model.CommonMode;

import de.greenrobot.event.EventBus;

/**
 * 第三方账号逬行登陆  手机号绑定
 *
 */
public class BindingActivity extends LinganActivity implements
		OnClickListener {
	private EditText etPhone;//手机号
	private EditText etCode;//验证码
	private Button btnSecurityCode ;//验证码发送按钮
	private ValidateController CodeManager;//验证码发送接口

	BindPresenter bindController ;
	
	/**
	 * The message codes sent from the countdown thread to handler.
	 */
	static final int COUNTDOWN_STARTS = 0x2;
	static final int COUNTDOWN_STOP = 0x3;
	/**
	 * The shared start value; countDown is reset to it when each countdown stops.
	 */
	static int TIME = 60;
	private int countDown = TIME;
	
	/**
	 * Built once on the first call to showHasBindDialog and reused after that.
	 */
	AlertDialog.Builder builderHasBindDialog;
	private AlertDialog hasBindDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		// onStart also runs right after onCreate, which is why onStart checks isRegistered before
		// registering.
		EventBus.getDefault().register(this);
		findView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBarCommon.setTitle("绑定手机号");
	}
	
	private void findView() {
		
		btnSecurityCode = (Button) findViewById(R.id.btn_security_code);
		
		btnSecurityCode.setOnClickListener(this);
		
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.btn_determine).setOnClickListener(this);
		CodeManager = new ValidateController(this);
		bindController = new BindPresenter();
	}
	
	// 定时器、
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNTDOWN_STARTS:
				btnSecurityCode.setText(countDown+" S");
				// Shows the value before decrementing it, so the first tick reads "60 S".
				countDown--;
				break;
			case COUNTDOWN_STOP:
				btnSecurityCode.setText("重发验证码");
				btnSecurityCode.setEnabled(true);
				btnSecurityCode.setTextColor(getResources().getColor(R.color.mm_title_bg));
				btnSecurityCode.setBackground(getResources().getDrawable(R.drawable.sel_share_cancel));
				// Resets the count so the next code request starts again from TIME.
				countDown = TIME;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts a tick about once a second while countDown is above 0. The count is only decremented in
	 * the handler, so the loop ends after the main thread has handled about TIME ticks, shown as
	 * "60 S" down to "1 S".
	 */
	public class CountdownRunnable implements Runnable {
		@Override
		public void run() {
			// countDown is written only by handler on the main thread; this loop just reads it to
			// decide when to stop.
			while (countDown > 0) {
				try {
					Message message = new Message();
					message.what = COUNTDOWN_STARTS;
					handler.sendMessage(message);
					Thread.sleep(1000);
				} catch (Exception e) {
				}
			}
			Message message = new Message();
			message.what = COUNTDOWN_STOP;
			handler.sendMessage(message);
		}
	}

	/*
	 * 验证码发送按钮与确定按钮的点击事件
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onClick(View view) {
		// Read once for both buttons; the check below tests only that the text is 11 characters
		// long, not that it is all digits.
		String phone = etPhone.getText().toString();
		switch (view.getId()) {
		case R.id.btn_security_code://验证码发送按钮
			if(!TextUtils.isEmpty(phone)&&phone.length() == 11){
				CodeManager.requestValidate(phone,"1");
			}else{
				ToastUtils.showToast(this, "请输入正确的手机号码");
			}
			break;
		case R.id.btn_determine://确定按钮
			String code = etCode.getText().toString();
			if(!TextUtils.isEmpty(phone) && phone.length() == 11){
				if(!TextUtils.isEmpty(code)){
					bindController.bind(phone, code, "4", "");
				}else{
					ToastUtils.showToast(this, "请输入验证码");
				}
			}else{
				ToastUtils.showToast(this, "请输入正确的手机号码");
			}
			break;
		}
	}

	//当通过了解网络请求的验证码、创建倒计时线程
	public void onEventMainThread(CommonMode mode) {
		
		// Success is recognised by the exact message text, not by a code. The button is disabled
		// for the countdown, so no second request can start until COUNTDOWN_STOP enables it again.
		if(mode.getMsg().equals("验证码发送成功")){
			ToastUtils.showToast(this, mode.getMsg());
			// Runs on its own thread so that the one-second sleeps do not block the UI.
			new Thread(new CountdownRunnable()).start();//开启线程
			btnSecurityCode.setTextColor(getResources().getColor(R.color.white));
			btnSecurityCode.setBackground(getResources().getDrawable(R.drawable.sel_rounded_countdown));
			btnSecurityCode.setEnabled(false);
		}else if (mode.getCode() == 10020){
			showHasBindDialog();
		}else{
			ToastUtils.showToast(this, mode.getMsg());
		}
		
	}
	
	public void onEventMainThread(BindResultEvent event) {
		ToastUtils.showToast(this, event.getMsg());
		// Only state 1 goes on: the bindings are fetched again, and their reply closes the page.
		// Any other state just shows the message.
		if (event.getState() == 1) 
			bindController.loadBindList();
	}

	/**
	 * The bindings after a bind: cached as at login, so the screens that read them know the phone.
	 */
	public void onEventMainThread(BindingListMode event) {
		// Caches the bindings the same way as at login, so the screens that read them see the new
		// phone.
		AppConfigStore.getInstance().setBindingList(event);
		finish();
	}

	protected void showHasBindDialog(){
		// Built with setCancelable(false), so only its two buttons close it.
		if(builderHasBindDialog == null){
			builderHasBindDialog = new Builder(this,R.style.dialog);
			builderHasBindDialog.setMessage("该手机号已经被绑定,是否直接切换到手机登录?");
			builderHasBindDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builderHasBindDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming opens phone login and closes this page.
					LoginActivity.startActivity(BindingActivity.this);
					dialog.dismiss();
					finish();
				}
			});
			builderHasBindDialog.create();
			builderHasBindDialog.setCancelable(false);
		}
		
		if(hasBindDialog == null)
			hasBindDialog = builderHasBindDialog.create();
		// Keeps a repeated 10020 reply from stacking a second copy of the dialog.
		if(!hasBindDialog.isShowing())
			hasBindDialog.show();
	}


	@Override
	protected void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the register in onStart; events are not received while the page is stopped.
		EventBus.getDefault().unregister(this);
	}
}

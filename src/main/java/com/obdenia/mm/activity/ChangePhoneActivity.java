/*
 * Screen where the user types a new phone number for an order and confirms it from the title bar's
 * right button. The order id and remark arrive as intent extras set by startActivity. Confirming
 * either hands the number back to a web page over EventBus or asks the presenter to change it for
 * the order. ChangePhoneEvent results are handled on the main thread, but only while the screen is
 * registered between onStart and onStop.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.ChangePhoneEvent;
import com.obdenia.mm.ModelEvent.WebHandlerEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.ChangePhonePresenter;

import de.greenrobot.event.EventBus;

public class ChangePhoneActivity extends LinganActivity implements View.OnClickListener{
	
	EditText editPhone ;
	ChangePhonePresenter changePhoneController ;
	String orderId;
	String remark;
	
	/**
	 * orderId must not be null, because onClick calls equals on it.
	 */
	public static void startActivity(Context context,String orderId,String remark){
		Intent intent = new Intent(context, ChangePhoneActivity.class );
		intent.putExtra("orderId", orderId);
		intent.putExtra("remark", remark);
		context.startActivity(intent);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		handlerIntentData();
		initView();
		changePhoneController = new ChangePhonePresenter();
	}

	private void initView() {
		titleBarCommon.setTitle(R.string.change_phone);
		titleBarCommon.setRightTextViewString(R.string.confirm);
		titleBarCommon.setRightTextViewListener(this);
		editPhone = (EditText) findViewById(R.id.edit_change_phone);
	}
	
	private void handlerIntentData() {
		orderId = getIntent().getStringExtra("orderId");
		remark = getIntent().getStringExtra("remark");
	}

	@Override
	public void onClick(View v) {
		// the number is passed on as typed, with no check, so an empty field goes through too.
		String phone = editPhone.getText().toString();
		// order id "0": hand the new number back to the web page instead of calling the server
		if (orderId.equals("0")) {
			// number and remark are joined unencoded, so a null remark appears as "null".
			EventBus.getDefault().post(new WebHandlerEvent(4,"&tel="+phone+"&remark="+remark));
			finish();
		}else {
			changePhoneController.changePhone(phone,orderId);
		}
	}
	
	public void onEventMainThread(ChangePhoneEvent event){
		if (event.getState() == 1) {
			//修改成功
			EventBus.getDefault().post(new WebHandlerEvent(0));
			finish();
		}else if (event.getState() == 3) {
			//网络断开
			ToastUtils.showToast(this, R.string.network_broken);
		}else {
			// any state other than 1 or 3 shows the event's own message.
			ToastUtils.showToast(this, event.getMsg());
		}
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        // events posted while the screen is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }


	@Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
	
	
}

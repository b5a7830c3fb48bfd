/*
 * Lets the user send feedback text with an optional phone number through the Umeng feedback SDK
 * and lists the conversation's replies. The input form is a header view on the pull-to-refresh
 * list, and replies are copied from the default Conversation into replyArrayList, reversed, and
 * rendered by FeedbackAdapter. Opening the screen, pulling down and sending all call sync with
 * this activity as SyncListener. onReceiveDevReply ends the refresh and posts to mHandler, which
 * rebuilds the reply list; onSendUserReply shows a thank-you toast and clears the input. On open,
 * the phone field is prefilled from the stored binding list and the unread marker is cleared.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.obdenia.mm.R;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.FeedbackAdapter;
import com.obdenia.mm.notify.FeedbackSync;
import com.obdenia.mm.model.BindingListMode;
import com.obdenia.mm.tools.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends LinganActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener, SyncListener {

	private EditText editContent;
	private EditText editPhone;
	private Button btnSend;
	PullToRefreshListView pullv;
	View headerView;
	FeedbackSync feedbackUnReadListener;
	AppPreferences userCache;
	// 友盟反馈变量
	private Conversation mComversation;
	private FeedbackAgent agent;
	/**
	 * The adapter holds this same list, so it is refilled in place and then notified rather than
	 * replaced.
	 */
	ArrayList<Reply> replyArrayList = new ArrayList<Reply>();
	private FeedbackAdapter adapter;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Created without a Looper argument during activity construction, so messages are handled on
	 * the main thread and may touch the adapter.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Rebuilds from a fresh agent's default conversation, then reverses it to match the
			// order used in initView.
			replyArrayList.clear();
			mComversation = new FeedbackAgent(FeedbackActivity.this).getDefaultConversation();
			replyArrayList.addAll(mComversation.getReplyList());
			Collections.reverse(replyArrayList);
			adapter.notifyDataSetChanged();
		}

	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mComversation = new FeedbackAgent(this).getDefaultConversation();
		agent = new FeedbackAgent(this);
		initHeaderView();
		initView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBarCommon.setTitle(R.string.feedback);
	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.header_feed_back, null);
		editContent = (EditText) headerView.findViewById(R.id.edit_content);
		editPhone = (EditText) headerView.findViewById(R.id.edit_phone);
		btnSend = (Button) headerView.findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		feedbackUnReadListener = new FeedbackSync(this);

	}

	private void initView() {
		pullv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pullv.setOnRefreshListener(this);
		// Guards against adding the form header a second time if initView runs again.
		if (pullv.getRefreshableView().getHeaderViewsCount() == 0) {
			pullv.getRefreshableView().addHeaderView(headerView);
		}
		// Fills the list before the adapter is created so the first layout already shows stored
		// replies.
		replyArrayList.addAll(mComversation.getReplyList());
		Collections.reverse(replyArrayList);
		adapter = new FeedbackAdapter(this, replyArrayList);
		pullv.getRefreshableView().setAdapter(adapter);
        userCache = AppPreferences.getInstance();
		initData();
	}

	private void initData() {
        BindingListMode bindingList = AppConfigStore.getInstance().getBindingList();
        if(bindingList!=null){
            String phone = bindingList.getBindPhone();
            editPhone.setText(phone);
        }
		// Starts a sync whose results come back through onReceiveDevReply and onSendUserReply.
		mComversation.sync(this);
		feedbackUnReadListener.clearUnread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				String content = editContent.getText().toString().trim();
				String phone = editPhone.getText().toString().trim();
				// Content is trimmed first, so whitespace-only input is rejected like empty input.
				if (content.equals("")) {
					Toast.makeText(this, "输入的信息不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The phone is optional, but if entered it must be exactly 11 characters; a
					// 10-character entry shows a toast and returns without sending. Only the
					// length is checked.
					if (phone.length() > 0) {
						if (phone.length() == 11) {
							UserInfo userInfo = agent.getUserInfo();
							if (userInfo == null)
								userInfo = new UserInfo();
							Map<String, String> contactInfo = userInfo
									.getContact();
							if (TextUtils.isEmpty(phone))
								contactInfo = new HashMap<String, String>();
							// The existing contact map is reused, so only the "phone" entry is
							// overwritten.
							contactInfo.put("phone", phone);
							userInfo.setContact(contactInfo);
							agent.setUserInfo(userInfo);
						} else {
							ToastUtils.showToast(this,"请输入正确的手机号码");
							return;
						}
					}
					mComversation = agent.getDefaultConversation();
					mComversation.addUserReply(content);
					// The "first" marker is written only when a token exists and no marker is
					// stored yet, so later sends leave it unchanged.
					if (!TextUtils.isEmpty(userCache.getToken())) {
						if (TextUtils.isEmpty(userCache.getFeedback()))
							userCache.setFeedback("first");
					}
					mComversation.sync(this);
					// updateUserInfo runs on a new thread, off the main thread, and only when a
					// phone number was entered.
					if (!TextUtils.isEmpty(phone)) 
						new Thread(new Runnable() {
							public void run() {
								agent.updateUserInfo();
							}
						}).start();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onReceiveDevReply(List<Reply> devReplys) {
		pullv.onRefreshComplete();
		// The handler reloads the list after every sync result, including empty ones; the extra
		// notify only runs when at least one developer reply arrived.
		mHandler.sendMessage(new Message());
		if (devReplys != null && devReplys.size() >= 1) 
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onSendUserReply(List<Reply> userReplys) {
		// Because the field is cleared right after, a later callback shows the toast only if new
		// text has been typed.
		if (!TextUtils.isEmpty(editContent.getText()))
			Toast.makeText(FeedbackActivity.this, "感谢您的意见反馈，您的支持是我的动力！",Toast.LENGTH_SHORT).show();
		editContent.setText("");
	}

	@Override
	public void onRefresh() {
		// Pull-down re-syncs; the refresh indicator is stopped in onReceiveDevReply.
		mComversation.sync(this);
	}
}

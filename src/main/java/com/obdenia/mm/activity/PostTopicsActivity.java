/*
 * Composes a topic or a question for one circle, restores the saved draft for the current mode,
 * and lets the user pick images or preview and delete them. Images live in two index-aligned
 * lists: photoAddress1 feeds the grid and photoAddress3 holds the upload models. On release the
 * text goes out at once, or the images are uploaded first and the upload listener counts successes
 * until all are done. Keys and sizes of uploaded images arrive as QiuNiuPhotoMode events between
 * onStart and onStop and are joined into pic and picsize. Leaving with any content opens a save or
 * discard dialog.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.qiniu.QiniuController;
import com.oblatia.framework.qiniu.UploadPicModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.TopicController;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.GridImgAdapter;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.QiuNiuPhotoMode;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.tools.BitmapCacheUtils;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostTopicsActivity extends LinganActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 用户发帖
	 */
	public static final int USERS_POST = 1;

	/**
	 * 用户提问
	 */
	public static final int USERS_QUESTION = 2;

	private EditText editTitle;

	private EditText editContent;

	private GridViewEx gvAddPhoto;

	BottomMenuDialog bottomMenuDialog;

	/**
	 * Static, so it is shared by every instance. It is set from the intent in handlerIntentData
	 * and read again when the draft is saved or deleted, so a newer instance changes it for an
	 * older one.
	 */
	public static int mCurrentMode = USERS_POST;

	private GridImgAdapter gridImgAdapter;

	/**
	 * Grid source list; entry i matches entry i of photoAddress3, and every add or remove below
	 * changes both lists the same way.
	 */
	List<PhotoModel> photoAddress1 = new ArrayList<PhotoModel>();

	// 七牛图片地址
	List<UploadPicModel> photoAddress3 = new ArrayList<UploadPicModel>();

	/**
	 * Comma-joined keys of the uploaded images, filled in onEventMainThread and reset in setUpData
	 * before each upload attempt.
	 */
	StringBuffer pic = new StringBuffer();

	/**
	 * Sizes joined in the same order as pic, each as width*height, e.g. "800*600,640*480".
	 */
	StringBuffer picsize = new StringBuffer();

	/**
	 * Counts upload successes since the last release; the post is sent when it reaches
	 * photoAddress3.size().
	 */
	int successFrequency = 0;

	TopicController postController;

	String circleId;

	String circleName;

	/**
	 * "1" for a post and "2" for a question; it stays null for any other mode and is passed as is
	 * to addTopic.
	 */
	String type;

	/**
	 * The extra keys "mode", "c_id" and "c_name" must match the ones read in handlerIntentData.
	 */
	public static void startActivity(Context context, int type, String circleId, String circleName) {
		Intent intent = new Intent(context, PostTopicsActivity.class);
		intent.putExtra("mode", type);
		intent.putExtra("c_id", circleId);
		intent.putExtra("c_name", circleName);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_topics);
		findView();
	}

	private void handlerIntentData() {
		// A missing mode extra falls back to USERS_POST.
		mCurrentMode = getIntent().getIntExtra("mode", USERS_POST);
		circleId = getIntent().getStringExtra("c_id");
		circleName = getIntent().getStringExtra("c_name");
	}

	private void findView() {
		// Runs first because the mode chosen here decides the title, the hints and which draft is
		// loaded.
		handlerIntentData();
		editTitle = (EditText) findViewById(R.id.edit_title);
		editContent = (EditText) findViewById(R.id.edit_content);
		gvAddPhoto = (GridViewEx) findViewById(R.id.gv_add_photo);
		// The adapter gets the live photoAddress1 list, so changing that list and then calling
		// notifyDataSetChanged refreshes the grid.
		gridImgAdapter = new GridImgAdapter(this, photoAddress1, true);
		gvAddPhoto.setAdapter(gridImgAdapter);
		gvAddPhoto.setOnItemClickListener(this);

		// 点击事件
		titleBarCommon.setRightTextViewString(R.string.release);
		titleBarCommon.setRightTextViewColor(getResources().getColor(R.color.mm_red));
		titleBarCommon.setRightTextViewListener(this);
		// 点击左侧返回事件监听器
		titleBarCommon.setLeftButtonListener(this);
		// A mode other than 1 or 2 leaves the title, the hints and type unset.
		if (mCurrentMode == USERS_POST) {
			titleBarCommon.setTitle(R.string.users_post);
			editTitle.setHint(R.string.users_post_title);
			editContent.setHint(R.string.users_post_content);
			type = "1";
		} else if (mCurrentMode == USERS_QUESTION) {
			titleBarCommon.setTitle(R.string.users_question);
			editTitle.setHint(R.string.users_question_title);
			editContent.setHint(R.string.users_question_content);
			type = "2";
		}
		postController = new TopicController();
		// initData writes into the edit texts, so it must run after they are found; the dialog is
		// built before any back press can need it.
		initData();
		initDialog();
	}

	// 获取本地草稿
	private void initData() {
		// m stays null for an unknown mode, so nothing is restored.
		UserDraftMode m = null;
		if (mCurrentMode == USERS_POST) {
			m = AppConfigStore.getInstance().getUserTopics();
		} else if (mCurrentMode == USERS_QUESTION) {
			m = AppConfigStore.getInstance().getUserQuestion();
		}
		if (m != null) {
			editTitle.setText(m.getTitle());
			editContent.setText(m.getContent());
			// Both lists are cleared before being refilled, which keeps their indexes aligned.
			photoAddress1.clear();
			photoAddress3.clear();
			photoAddress1.addAll(m.getPicList());
			if (photoAddress1.size() > 0) {
				for (int i = 0; photoAddress1.size() > i; i++) {
					UploadPicModel picModel = new UploadPicModel();
					picModel.displayName = photoAddress1.get(i).DisplayName;
					picModel.urlThumbnail = photoAddress1.get(i).UrlThumbnail;
					picModel.url = photoAddress1.get(i).Url; // 本地srr地址
					picModel.setFilePath(photoAddress1.get(i).Url);
					// The token is taken when the draft is restored, not when the upload starts.
					picModel.token = ConfigMode.getSQiniuToken(); // 七牛token
					picModel.time = photoAddress1.get(i).getTime(); // 七牛图片文件名称
					// Width 800 and Height 600 give "800*600".
					picModel.size = photoAddress1.get(i).Width + "*" + photoAddress1.get(i).Height;
					photoAddress3.add(picModel);
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to the image count is treated as the add cell: with 3 images, positions
		// 0 to 2 open the preview and position 3 opens the picker.
		if (position == photoAddress1.size()) {
			// 选择图片
			PhotoActivity.enterActivity(this, photoAddress1, 9, false, new PhotoActivity.OnSelectPhotoListener() {
				// 返回图片数据
				@Override
				public void onResultSelectCompressPath(boolean ishandler, List<String> succeed) {
					LogUtils.error(succeed.get(0).toString());
					if (!ishandler)
						gridImgAdapter.notifyDataSetChanged();
				}

				@Override
				public void onResultSelect(boolean ishandler, boolean isMulti, List<PhotoModel> phptos) {
					// The picker returns the full selection, so both lists are rebuilt from it.
					// When ishandler is true they are left as they were.
					if (!ishandler) {
						photoAddress1.clear();
						photoAddress1.addAll(phptos);
						photoAddress3.clear();
						gridImgAdapter.notifyDataSetChanged();
						for (int i = 0; photoAddress1.size() > i; i++) {
							UploadPicModel picModel = new UploadPicModel();
							picModel.displayName = photoAddress1.get(i).DisplayName;
							picModel.urlThumbnail = photoAddress1.get(i).UrlThumbnail; // 图片地址
							picModel.url = photoAddress1.get(i).Url; // 本地SRR地址
							picModel.setFilePath(photoAddress1.get(i).Url);
							picModel.token = ConfigMode.getSQiniuToken(); // 七牛token
							picModel.time = photoAddress1.get(i).getTime(); // 七牛图片文件名称
							picModel.size = photoAddress1.get(i).Width + "*" + photoAddress1.get(i).Height;
							photoAddress3.add(picModel);
						}
					}

				}
			}, 0L);
		} else {
			// 预览图片
			PreviewImageActivity.enterActivity(this, false, true, false, true, 0, photoAddress1, position, new PreviewImageActivity.OnOperationListener() {
				@Override
				public void onDelete(int position) {
					// The same index is removed from both lists; this depends on them staying
					// aligned.
					photoAddress1.remove(position);
					photoAddress3.remove(position);
					gridImgAdapter.notifyDataSetChanged();
				}
			});
		}

	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.baselayout_iv_left:
			// 返回还是存草稿，根据草稿数据判断是否更改
			if (bottomMenuDialog.isShowing()) {
				bottomMenuDialog.dismiss();
			} else {
				// With no title, no content and no images the screen closes without asking;
				// otherwise the user picks save or discard.
				if (TextUtils.isEmpty(editTitle.getText().toString()) && TextUtils.isEmpty(editContent.getText().toString()) && photoAddress1.size() == 0) {
					finish();
				} else {
					bottomMenuDialog.show();
				}
			}
			break;
		case R.id.baselayout_tv_right_yunqi:
			setUpData();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomMenuDialog.isShowing()) {
				bottomMenuDialog.dismiss();
			} else {
				// Same rule as the left title button, so the hardware back key and the screen
				// button act alike.
				if (TextUtils.isEmpty(editTitle.getText().toString()) && TextUtils.isEmpty(editContent.getText().toString()) && photoAddress1.size() == 0) {
					finish();
				} else {
					bottomMenuDialog.show();
				}
			}
			// Back is reported as handled, so leaving the screen always goes through finish()
			// here or in the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initDialog() {
		List<BottomMenuModel> menuItems = new ArrayList<BottomMenuModel>();
		BottomMenuModel item = new BottomMenuModel();
		item.title = "保存";
		menuItems.add(item);
		BottomMenuModel item1 = new BottomMenuModel();
		item1.title = "不保存";
		menuItems.add(item1);
		bottomMenuDialog = new BottomMenuDialog(this, menuItems);
		bottomMenuDialog.setTitle(getResources().getString(R.string.draft_dialog_title));
		bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
			@Override
			public void OnSelect(int position, String title) {
				// Item 0 saves the draft for the current mode; item 1 drops it and clears the
				// bitmap cache. Both then close the screen.
				if (position == 0) {
					saveData();
					finish();
				} else if (position == 1) {
					deleteData();
					finish();
				} else {
					bottomMenuDialog.dismiss();
				}
			}
		});
	}

	private UserDraftMode createDraftModel() {
		UserDraftMode mode = new UserDraftMode();
		mode.setTitle(editTitle.getText().toString());
		mode.setContent(editContent.getText().toString());
		mode.setPicList(photoAddress1);

		return mode;
	}

	/**
	 * 保存数据
	 */
	private void saveData() {
		UserDraftMode mode = createDraftModel();
		if (mCurrentMode == USERS_POST) {
			AppConfigStore.getInstance().setUserTopics(mode);
		} else if (mCurrentMode == USERS_QUESTION) {
			AppConfigStore.getInstance().setUserQuestion(mode);
		}
	}

	/**
	 * 清除数据
	 */
	private void deleteData() {
		if (mCurrentMode == USERS_POST) {
			// The cast picks the UserDraftMode overload for the null argument.
			AppConfigStore.getInstance().setUserTopics((UserDraftMode) null);
		} else if (mCurrentMode == USERS_QUESTION) {
			AppConfigStore.getInstance().setUserQuestion((UserDraftMode) null);
		}
		BitmapCacheUtils.clearBitmapCache();
	}

	/**
	 * 提交
	 */
	private void setUpData() {
		String title = editTitle.getText().toString();
		String content = editContent.getText().toString();
		// The title is checked before the content, so only one prompt shows at a time.
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(this, "请输入标题");
		} else if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast(this, "请输入内容");
		} else {
			// Sent before any upload or post starts, so it goes out even if an upload later fails.
			ActivityNavigator.getInstance().sendTopicPublishedBroadcast(this, createDraftModel());
			if (photoAddress3.size() > 0) {
				// The count and the joined strings are reset so a new attempt after a failure
				// starts from zero.
				successFrequency = 0;
				pic.setLength(0);
				picsize.setLength(0);
				QiniuUploader.getInstance(this).uploadImages(photoAddress3, onUploadImageListener);
			} else {
				postController.addTopic(circleId, circleName, type, editTitle.getText().toString(), editContent.getText().toString(), pic.toString(),
						picsize.toString());
				// Without images the screen closes right after starting the post. With images it
				// stays open until every upload has succeeded and the post is sent.
				finish();
			}
		}
	}

	/**
	 * Each success adds one, and the post is sent on the success that makes the count equal the
	 * image count. With 3 images, the third success sends it and closes the screen. A failure only
	 * logs and shows a toast; the count is kept until the next release resets it.
	 */
	QiniuController.OnUploadImageListener onUploadImageListener = new QiniuController.OnUploadImageListener() {
		@Override
		public void onSuccess(String key) {
			successFrequency += 1;
			if (successFrequency == photoAddress3.size()) {
				// 发送请求
				postController.addTopic(circleId, circleName, type, editTitle.getText().toString(), editContent.getText().toString(), pic.toString(),
						picsize.toString());
				PostTopicsActivity.this.finish();
			}
		}

		@Override
		public void onProcess(String key, int percent) {
			LogUtils.error(key + "," + percent);
		}

		@Override
		public void onFail(String key, String errorInfo) {
			LogUtils.error(key + "," + errorInfo);
			ToastUtils.showToast(PostTopicsActivity.this, "图片上传失败，请重试");
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started, so QiuNiuPhotoMode events that arrive while the screen is
		// stopped are not collected into pic and picsize.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	// 收集已上传图片的名称和尺寸
	public void onEventMainThread(QiuNiuPhotoMode mode) {
		if (mode != null) {
			if (mode.getPicList().size() > 0) {
				for (int i = 0; mode.getPicList().size() > i; i++) {
					// The emptiness of pic decides the separator for both buffers, which keeps
					// them in step. Keys a and b with sizes 800*600 and 640*480 give "a,b" and
					// "800*600,640*480".
					if (!TextUtils.isEmpty(pic.toString())) {
						pic.append(",");
						picsize.append(",");
					}
					pic.append(((UploadPicModel) mode.getPicList().get(i)).key);
					picsize.append(((UploadPicModel) mode.getPicList().get(i)).size);
				}
			}
		}
	}
}

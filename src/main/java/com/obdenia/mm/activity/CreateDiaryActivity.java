/*
 * Collects surgery details (time, project, hospital, doctor, cost) and a set of photos, then
 * publishes them as a new diary book. Publishing uploads every photo through QiniuUploader and
 * calls DiaryService.addDiaryBook only after the upload listener has counted one success per
 * photo. Uploaded keys and sizes arrive as QiuNiuPhotoMode events, and the server result arrives
 * as a CommonMode event, both through EventBus while the screen is between onStart and onStop. A
 * saved draft in AppConfigStore pre-fills the form, and leaving with unsaved input offers to save
 * or discard it.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.qiniu.QiniuController;
import com.oblatia.framework.qiniu.UploadPicModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.dialog.LoadDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.DateDialog;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.GridImgAdapter;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.QiuNiuPhotoMode;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.tools.BitmapCacheUtils;
import com.obdenia.mm.utils.ActivityNavigator;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建日记本
 */
public class CreateDiaryActivity extends LinganActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Read from the launch intent and passed to addDiaryBook unchanged.
	 */
	String circleId;
	String circleType;
	BottomMenuDialog bottomMenuDialog;
	private TextView tvSurgeryTime;
	private EditText editSurgeryProject;
	private EditText editHospital;
	private EditText editDoctor;
	private EditText editCost;
	private DateDialog dayDialog;


	private GridViewEx gvAddPhoto;
	private GridImgAdapter gridImgAdapter;
	/**
	 * The grid adapter shares this list, so changing it and calling notifyDataSetChanged redraws
	 * the grid.
	 */
	List<PhotoModel> photoAddress1=new ArrayList<>();//存放传过来和从相册选取的图片地址
	/**
	 * Kept index-aligned with photoAddress1: entry i is built from photoAddress1 entry i, and a
	 * delete removes the same index from both lists.
	 */
	List< UploadPicModel> photoAddress3=new ArrayList<>();//待上传的图片信息

	/**
	 * Comma-joined upload keys and sizes filled by the QiuNiuPhotoMode handler; pic is read when
	 * the last upload succeeds.
	 */
	StringBuffer pic=new StringBuffer();
	StringBuffer picsize=new StringBuffer();

	/**
	 * Compared with photoAddress3.size() to find the final success; setUpData resets it before
	 * each publish.
	 */
	int successFrequency=0;//上传图片成功的次数
	DiaryService diaryController;
	/**
	 * Snapshot of the form taken in setUpData, used later by the upload listener when it calls
	 * addDiaryBook.
	 */
	String time;
	String project;
	String hospital;
	String doctor;
	String cost;
	LoadDialog loadDialog;

	/**
	 * The extra keys "circleId" and "c_type" must match the ones read in handlerIntentData.
	 */
	public static void startActivity(Context mContext,String circleId,String circleType){
		Intent intent=new Intent(mContext, CreateDiaryActivity.class);
		intent.putExtra("circleId",circleId);
		intent.putExtra("c_type",circleType);
		mContext.startActivity(intent);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "cjrjb");
		setContentView(R.layout.activity_create_diary);
		// Intent data is read before the views are set up, so circleId and circleType are set
		// before any publish.
		handlerIntentData();
		findView();
	}




	private void handlerIntentData() {
		circleId=getIntent().getStringExtra("circleId");
		circleType=getIntent().getStringExtra("c_type");
	}

	private void findView() {
		titleBarCommon.setTitle(R.string.create_diary);
		titleBarCommon.setRightTextViewString("完成");
		titleBarCommon.setRightTextViewListener(this);
		titleBarCommon.setLeftButtonListener(this);
		findViewById(R.id.rel_surgery_time).setOnClickListener(this);
		findViewById(R.id.rel_associated_order).setOnClickListener(this);
		tvSurgeryTime=(TextView)findViewById(R.id.tv_surgery_time);
		editSurgeryProject=(EditText)findViewById(R.id.edit_surgery_project);
		editHospital=(EditText)findViewById(R.id.edit_hospital);
		editDoctor=(EditText)findViewById(R.id.edit_doctor);
		editCost=(EditText)findViewById(R.id.edit_cost);
		// Builds dayDialog, which onClick shows for the surgery-time row.
		initBirthdayDialog();
		
		gvAddPhoto=(GridViewEx)findViewById(R.id.gv_add_photo);
		gridImgAdapter=new GridImgAdapter(this, photoAddress1,true);
		gvAddPhoto.setAdapter(gridImgAdapter);
		gvAddPhoto.setOnItemClickListener(this);



		diaryController=new DiaryService();
		// initDialog creates bottomMenuDialog, which onClick and onKeyDown dereference without a
		// null check.
		initData();
		initDialog();
	}

	//初始化数据，如果草稿不为空
	private void initData() {
		// When no draft is stored, the form keeps its layout defaults and both photo lists stay
		// empty.
		UserDraftMode diaryBook= AppConfigStore.getInstance().getUserDiaryBook();
		if (diaryBook!=null){
			editSurgeryProject.setText(diaryBook.getProject());
			tvSurgeryTime.setText(diaryBook.getCreatetime());
			editHospital.setText(diaryBook.getHospital());
			editDoctor.setText(diaryBook.getDoctor());
			editCost.setText(diaryBook.getCost());
			photoAddress1.clear();
			photoAddress3.clear();
			// The draft photos replace the list, and then upload models are rebuilt one per photo
			// so both lists stay the same length.
			photoAddress1.addAll(diaryBook.getPicList());

			if (photoAddress1.size()>0){
				for(int i=0;photoAddress1.size()>i;i++){
					UploadPicModel uploadPicModel=new UploadPicModel();
					uploadPicModel.displayName=photoAddress1.get(i).DisplayName;
					uploadPicModel.urlThumbnail=photoAddress1.get(i).UrlThumbnail;
					uploadPicModel.url=photoAddress1.get(i).Url;
					uploadPicModel.setFilePath(photoAddress1.get(i).Url);
					// The token is taken from ConfigMode when the draft is restored, not when the
					// upload starts.
					uploadPicModel.token= ConfigMode.getSQiniuToken();
					uploadPicModel.time=photoAddress1.get(i).getTime();
					// Size text is width "*" height; for example, 640 and 480 give "640*480".
					uploadPicModel.size=photoAddress1.get(i).Width+"*"+photoAddress1.get(i).Height;
					photoAddress3.add(uploadPicModel);
				}

			}



		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_surgery_time:
			dayDialog.show();
			break;
			// The left title button toggles the save-draft menu instead of closing the screen.
			case R.id.baselayout_iv_left:
				if (bottomMenuDialog.isShowing()){
					bottomMenuDialog.dismiss();
				}else{
					bottomMenuDialog.show();
				}
				break;
		// The right title text, set to "完成" in findView, starts publishing.
		case R.id.baselayout_tv_right_yunqi:

		   setUpData();
			break;
	default:
		break;	
			
		}
		
	}

	private void setUpData() {
		//创建日记本 手术项目，手术时间，和拍摄的照片是必须填写的。
		time=tvSurgeryTime.getText().toString();
		// "请选择" is the placeholder text, so it counts as no time chosen, the same as empty text.
		if (TextUtils.isEmpty(time)||time.equals("请选择")){
			ToastUtils.showToast(this,"请选择时间");
		}else{
			project=editSurgeryProject.getText().toString();
			if (TextUtils.isEmpty(project)){
				ToastUtils.showToast(this,"请输入手术项目");
			}else if (photoAddress3.size()==0){
				ToastUtils.showToast(this,"请选择照片");
			}else {
				// Clears keys from an earlier attempt so a retry does not append to them; picsize
				// is cleared only when pic has content.
				if (!TextUtils.isEmpty(pic)){
					pic.delete(0, pic.length());
					picsize.delete(0, picsize.length());
				}
				successFrequency=0;
				//调用接口
				hospital=editHospital.getText().toString();
				doctor=editDoctor.getText().toString();
				cost=editCost.getText().toString();

				//自定义上传时调用此方法
			QiniuUploader.getInstance(CreateDiaryActivity.this).uploadImages(photoAddress3,onUploadImageListener);
			//控制上传进度
				loadDialog=new LoadDialog(this,getResources().getString(R.string.updata_logining));
				loadDialog.show();
			}

		}
	}


	QiniuController.OnUploadImageListener onUploadImageListener = new QiniuController.OnUploadImageListener() {

		@Override
		public void onSuccess(String key) {
				successFrequency++;
			// Only an exact match triggers the request. With 3 photos, the third onSuccess calls
			// addDiaryBook once.
			if (successFrequency == photoAddress3.size()) {
				//文件在七牛上的地址
				diaryController.addDiaryBook(pic.toString(), picsize.toString(), time, project,hospital,doctor,cost,circleId,circleType);

			}
		}

		@Override
		public void onFail(String key, String token) {
			LogUtils.error(key+ "," + token);
			// The failure toast appears only while the dialog is showing, so after the first
			// failure dismisses it, later failures are only logged.
			if (loadDialog != null && loadDialog.isShowing()) {
				loadDialog.dismiss();
				ToastUtils.showToast(CreateDiaryActivity.this, "发布失败");
			}
		}

		@Override
		public void onProcess(String key, int percent) {
			LogUtils.error(key+ "," + percent);
		}
	};

	
	private void initBirthdayDialog(){
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to give the dialog a month from 1 to 12.
		int month=mCalendar.get(Calendar.MONTH)+1;
		int day=mCalendar.get(Calendar.DAY_OF_MONTH);
		dayDialog = new DateDialog(CreateDiaryActivity.this,year, month, day,true,-1) {

			@Override
			public void onSelectedResult(boolean isSelect, int year, int moth, int day) {
				if (isSelect) {
					// Month and day are not zero-padded, so single-digit values give shorter text.
					tvSurgeryTime.setText(year + "-" + moth + "-" + day);
					// Changes the text from the placeholder style to black once a date is picked.
					tvSurgeryTime.setTextColor(CreateDiaryActivity.this.getResources().getColor(R.color.black));
				} else {

                    // A cancelled selection only closes the dialog and leaves the current text
                    // unchanged.
                    dayDialog.dismiss();
				}
			}
		};
	}
	private void initDialog(){
		List<BottomMenuModel> items = new ArrayList<>();
		BottomMenuModel item0 = new BottomMenuModel();
		item0.title = "保存";
		items.add(item0);
		BottomMenuModel item1 = new BottomMenuModel();
		item1.title = "不保存";
		items.add(item1);
		bottomMenuDialog = new BottomMenuDialog(this, items);
		bottomMenuDialog.setTitle(getResources().getString(R.string.draft_dialog_title));
		bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
			@Override
			public void OnSelect(int which, String result) {
				// Index 0 is "保存" (save the draft and finish), index 1 is "不保存" (discard the draft
				// and finish), and any other index just closes the menu.
				if(which == 0){
					//保存草稿
					saveData();
					finish();
				}else if(which == 1){
					//不保存草稿
					deleteData();
					finish();

				}else{
					bottomMenuDialog.dismiss();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open menu first. With every field untouched and no photos, the screen
		// finishes without asking; otherwise the save-draft menu is shown.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (bottomMenuDialog.isShowing()){
				bottomMenuDialog.dismiss();
			}else if(TextUtils.isEmpty(editSurgeryProject.getText().toString())&&tvSurgeryTime.getText().equals("请选择")
					&&TextUtils.isEmpty(editHospital.getText().toString())&&TextUtils.isEmpty(editDoctor.getText().toString())
					&&TextUtils.isEmpty(editCost.getText().toString())&&photoAddress1.size()==0){
				CreateDiaryActivity.this.finish();
			}else {
				bottomMenuDialog.show();
			}
		}
		// The back key is consumed here; other key codes go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	/** 新建草稿model */
	private UserDraftMode createDraftModel(){
		// The draft takes the current text of each field and the photoAddress1 list; the upload
		// models are not stored and are rebuilt by initData.
		UserDraftMode userDraftMode = new UserDraftMode();
		userDraftMode.setProject(editSurgeryProject.getText().toString());
		userDraftMode.setCreatetime(tvSurgeryTime.getText().toString());
		userDraftMode.setHospital(editHospital.getText().toString());
		userDraftMode.setDoctor(editDoctor.getText().toString());
		userDraftMode.setCost(editCost.getText().toString());
		userDraftMode.setPicList(photoAddress1);
		
		return userDraftMode;
	}
	private void saveData(){
		UserDraftMode userDraftMode =  createDraftModel();
		// Stored so that initData restores the form the next time the screen opens.
		AppConfigStore.getInstance().setUserDiaryBook(userDraftMode);
	}

	
	private void deleteData(){
		// Removes the stored draft so the next launch starts empty, and also clears the bitmap
		// cache.
		AppConfigStore.getInstance().setUserDiaryBook((UserDraftMode)null);

		BitmapCacheUtils.clearBitmapCache();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		// Positions below the list size are existing photos and open the preview; the position
		// equal to the size opens the picker.
		if (position==photoAddress1.size()) {
			PhotoActivity.enterActivity(CreateDiaryActivity.this, photoAddress1, 9, false, new PhotoActivity.OnSelectPhotoListener()
			{
				@Override
				public void onResultSelect(boolean isCancel, boolean isOrigin, List<PhotoModel> photoPathList) {
					if (!isCancel){
						// The picker result replaces both lists, and the upload models are rebuilt
						// from the new selection.
						photoAddress1.clear();
						photoAddress1.addAll(photoPathList);
						photoAddress3.clear();
						gridImgAdapter.notifyDataSetChanged();
						for (int i = 0; photoAddress1.size() > i; i++) {
							UploadPicModel uploadPicModel = new UploadPicModel();
							uploadPicModel.displayName = photoAddress1.get(i).DisplayName;
							uploadPicModel.urlThumbnail = photoAddress1.get(i).UrlThumbnail;
							uploadPicModel.url = photoAddress1.get(i).Url;
							uploadPicModel.setFilePath(photoAddress1.get(i).Url);
							uploadPicModel.token = ConfigMode.getSQiniuToken();
							uploadPicModel.time=photoAddress1.get(i).getTime();
							uploadPicModel.size=photoAddress1.get(i).Width+"*"+photoAddress1.get(i).Height;
							photoAddress3.add(uploadPicModel);
						}
					}

				}

				@Override
				public void onResultSelectCompressPath(boolean state, List<String> compressList) {
					// Logs the first compressed path; the grid is refreshed only when state is
					// false.
					LogUtils.error(compressList.get(0).toString());
					if (!state) {
						gridImgAdapter.notifyDataSetChanged();
					}
				}}, 0L)
			;
		}else{
			// Opens a preview of the tapped photo; its delete callback changes the lists here.
			PreviewImageActivity.enterActivity(this, false, true, false,true, 0 , photoAddress1, position, new PreviewImageActivity.OnOperationListener() {
				@Override
				public void onDelete(int index) {
					// Removing the same index from both lists keeps the photo and its upload model
					// aligned.
					photoAddress1.remove(index);
					photoAddress3.remove(index);
					gridImgAdapter.notifyDataSetChanged();
				}
			});

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts only from onStart to onStop, so events posted while the screen is
		// stopped are not received here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The server reply is JSON whose "msg" text decides the outcome; only "保存成功" counts as
	 * success.
	 */
	public void onEventMainThread(CommonMode event){
		if (event!=null){
			JSONObject jsonObject=JSONObject.parseObject(event.getMsg());
			// Dismissed before the outcome is checked, so the dialog closes on both success and
			// failure replies.
			loadDialog.dismiss();
			if (jsonObject.getString("msg").equals("保存成功")){
				ToastUtils.showToast(this,jsonObject.getString("msg"));
				//创建草稿
				UserDraftMode userDraftMode=new UserDraftMode();
				userDraftMode.setProject(editSurgeryProject.getText().toString());
				userDraftMode.setCreatetime(tvSurgeryTime.getText().toString());
				userDraftMode.setHospital(editHospital.getText().toString());
				userDraftMode.setDoctor(editDoctor.getText().toString());
				userDraftMode.setCost(editCost.getText().toString());
				userDraftMode.setPicList(photoAddress1);
				// The new diary id from the event is stored in the broadcast model along with the
				// form contents.
				userDraftMode.setD_id(event.getId());
				ActivityNavigator.getInstance().sendDiaryBookPublishedBroadcast(this,userDraftMode);

				// After a successful publish, the bitmap cache is cleared and the screen closes.
				BitmapCacheUtils.clearBitmapCache();
				finish();
			}else{
				ToastUtils.showToast(this,jsonObject.getString("msg"));
			}

		}else{
			// A null event is reported as a publish failure.
			ToastUtils.showToast(this,"发布失败");
		}
	}


	/**
	 * Appends each uploaded key and size, adding a comma first only when pic already has content;
	 * for example, keys a and b give "a,b".
	 */
	public void onEventMainThread(QiuNiuPhotoMode qiuNiuModel){
		if (qiuNiuModel!=null){
			if(qiuNiuModel.getPicList().size()>0){
				for (int i=0;qiuNiuModel.getPicList().size()>i;i++){
					if (!TextUtils.isEmpty(pic.toString())){
						pic.append(",");
						picsize.append(",");
					}
					pic.append(((UploadPicModel) qiuNiuModel.getPicList().get(i)).key);
					picsize.append(((UploadPicModel) qiuNiuModel.getPicList().get(i)).size);
				}
			}
		}
	}




}

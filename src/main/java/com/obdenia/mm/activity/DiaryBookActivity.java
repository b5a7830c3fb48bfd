/*
 * Shows one diary book: a header with the owner's name, avatar, dates, project and a photo grid,
 * followed by a paged list of the book's diary entries. onCreate reads the book id from the
 * intent, builds the list with its header and footer, and asks DiaryService for page 0 with 20
 * items per page. Each result arrives as a DiaryBookDetailModel event in onEventMainThread, and
 * EventBus delivers it only between onStart and onStop. Pull-to-refresh and a tap on the loading
 * view reset page to 0 with isRefresh true, while scrolling to the end raises page with isRefresh
 * false. The event handler reads that flag to decide whether to replace or append entries, and
 * whether to roll page back after a failure.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.oblatia.sdk.core.KeyboardUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.adapter.DiaryBookAdapter;
import com.obdenia.mm.adapter.GridImgAdapter;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryBookDetailModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.utils.ListViewUtils;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.GridViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryBookActivity extends LinganActivity implements android.view.View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView pullLv;
	View vFootView;
	View vHeader;
	/**
	 * True for the first load and for pull-to-refresh, false for a scroll load; it tells
	 * onEventMainThread whether to replace or append entries and whether to undo a page bump on
	 * failure.
	 */
	boolean isRefresh = true;

	/**
	 * Zero-based page index sent to loadDiaryBook; the page size 20 is repeated in each call and
	 * in the checks that detect the last page.
	 */
	int page = 0;

	DiaryService diaryController;
	DiaryBookAdapter adpterDiary;
	List<DiaryModel> datasDiary;

	LoadingView loadingView;
	ListViewFooterController listViewFooterController;

	/**
	 * Read once from the intent before initView, which needs it for the first request.
	 */
	String diaryBookDetailId;

	/**title*/
	/** 用户头像 */
	LoaderImageView ivUserheader;
	/** 用户名称 */
	TextView tvUserName;
	/** 创建时间 */
	TextView tvTime;
	/** 日志 */
	TextView tvDiaryContent;
	/** 美容项目 */
	TextView tvCosProject;
	/** 手术时间 */
	TextView tvOperationTime;
	/**diary pic list*/
	/** 术前照片,日志照片*/
	TextView tvPreoperativePhotoTitle;
	/** 术前照片,日志照片 线*/
	View vPreoperativePhotoLine;
	GridViewEx gridViewEx;
	GridImgAdapter gridImgAdapter;
	/**
	 * Shared with gridImgAdapter, so the list is cleared and refilled in place and the adapter is
	 * then notified rather than replaced.
	 */
	List<PhotoModel> picList;
	Context mContext;
	
	/**
	 * 启动该activity
	 * @param context 上下文
	 * @param id 日记本的id
	 */
	public static void startActivity(Context context,String id){
		// The extra key must match the one read in handlerIntentData.
		Intent intent = new Intent(context, DiaryBookActivity.class);
		intent.putExtra("diaryBookDetailId", id);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView, because initHeader passes mContext to GridImgAdapter.
		mContext = this;
		MobclickAgent.onEvent(this, "rjb");
		setContentView(R.layout.pull_to_refresh_list_view);
		handlerIntentData();
		initView();
	}
	
	private void handlerIntentData(){
		this.diaryBookDetailId = getIntent().getStringExtra("diaryBookDetailId");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBarCommon.setTitle(R.string.diary_book);
	}

	private void initView() {

		pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);

		initHeader();
		// Header and footer are added before setAdapter, since older ListView versions reject
		// addHeaderView or addFooterView after an adapter is set.
		pullLv.getRefreshableView().addHeaderView(vHeader);

		pullLv.getRefreshableView().setOnItemClickListener(this);
		pullLv.setOnRefreshListener(this);
		pullLv.getRefreshableView().setOnScrollListener(this);

		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setStatus(LoadingView.STATUS_LOADING);
		loadingView.setOnClickListener(this);

		listViewFooterController = ListViewFooterController.getInstance();
		vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
		pullLv.getRefreshableView().addFooterView(vFootView);
		listViewFooterController.hideFooter(vFootView);

		datasDiary = new ArrayList<DiaryModel>();
		adpterDiary = new DiaryBookAdapter(this, datasDiary);
		pullLv.getRefreshableView().setAdapter(adpterDiary);

		diaryController = new DiaryService();
		diaryController.loadDiaryBook(diaryBookDetailId, page, 20);
	}

	private void initHeader(){
		vHeader = LayoutInflater.from(this).inflate(R.layout.header_diary_book, null);
		// Stays hidden until the first successful response fills in its fields.
		vHeader.setVisibility(View.GONE);
		ivUserheader = (LoaderImageView) vHeader.findViewById(R.id.iv_diary_detail_icon);
		tvUserName = (TextView) vHeader.findViewById(R.id.tv_diary_detail_name);
		tvTime = (TextView) vHeader.findViewById(R.id.tv_diary_detail_time);
		tvDiaryContent = (TextView) vHeader.findViewById(R.id.tv_diary_detail_content);
		tvCosProject = (TextView) vHeader.findViewById(R.id.tv_diary_detail_cosmetic_project);
		tvOperationTime = (TextView) vHeader.findViewById(R.id.tv_diary_detail_operation_time);
		/**术前照片,日志照片*/
		tvPreoperativePhotoTitle = (TextView) vHeader.findViewById(R.id.tv_preoperative_photo_title);
		vPreoperativePhotoLine = vHeader.findViewById(R.id.v_preoperative_photo_line);
		gridViewEx = (GridViewEx) vHeader.findViewById(R.id.grid_diary_book);
		picList = new ArrayList<PhotoModel>();
		gridImgAdapter = new GridImgAdapter(mContext, picList , "0" , true);
		gridViewEx.setAdapter(gridImgAdapter);
	}
	
	public void onEventMainThread(DiaryBookDetailModel model) {
		pullLv.onRefreshComplete();
		// State 3 is treated as a network failure: with nothing loaded it becomes a full-screen
		// no-network view, otherwise it shows a toast and the existing entries stay.
		if (model.getState() == 3) {
			if (datasDiary.size() == 0) {
				listViewFooterController.hideFooter(vFootView);
				loadingView.setStatus(LoadingView.STATUS_NONETWORK);
			} else {
				listViewFooterController.hideFooter(vFootView);
				if (!isRefresh) {
					// Undoes the increment from onScrollStateChanged, so the next scroll retries
					// the same page; for example, a failed page 2 leaves page at 1, and the next
					// scroll asks for 2 again.
					page -= 1;
				}
				ToastUtils.showToast(mContext, R.string.network_broken);
			}
		} else if (model.getState() == 4) {
			if (datasDiary.size() == 0) {
				listViewFooterController.hideFooter(vFootView);
				loadingView.setStatus(LoadingView.STATUS_NODATA);
			}
		} else {

			pullLv.setPullToRefreshEnabled(true);
			loadingView.hide();
			vHeader.setVisibility(View.VISIBLE);

			// A refresh clears the old entries only when new ones arrived, so a null diary list
			// keeps the current entries on screen.
			if (isRefresh && model.getDiary() != null) {
				datasDiary.clear();
			}
			// The header is filled only while the entry list is empty, which is true on the first
			// load and after a refresh clear, but not on later pages.
			if(datasDiary.size() == 0){
				/**头部的创建*/
				tvUserName.setText(model.getDiarybook().getNickname());
				String icons =ConfigMode.getAttribute("userheadpic");
				setUserHeader(model.getDiarybook().getIcons(icons));
				tvTime.setText(TimeFormatUtil.reformatDate("yyyy-MM-dd", model.getDiarybook().getCreate_time()));
				tvOperationTime.setText(getString(R.string.operation_time)+TimeFormatUtil.reformatDate("yyyy-MM-dd", model.getDiarybook().getOperative_date()));
				tvCosProject.setText(getString(R.string.cosmetic_project)+model.getDiarybook().getProject());
				/**diary pic list*/
				picList.clear();
				picList.addAll(model.getDiarybook().getPicList());
				// Column count follows the photo count: 1 gives one column, 2 or 4 give two (a 2x2
				// grid for four), and every other count, including 0, gives three.
				if(picList.size() == 1){
					gridViewEx.setNumColumns(1);
				}else if(picList.size() == 2 || picList.size() == 4){
					gridViewEx.setNumColumns(2);
				}else{
					gridViewEx.setNumColumns(3);
				}
				setGridParams(picList, gridViewEx);
				gridImgAdapter.notifyDataSetChanged();
				
				// The photo title and divider are only made visible here; nothing in this class
				// hides them again.
				if(picList.size() > 0){
					gridViewEx.setVisibility(View.VISIBLE);
					tvPreoperativePhotoTitle.setVisibility(View.VISIBLE);
					vPreoperativePhotoLine.setVisibility(View.VISIBLE);
				}
				/**日记本所属人的token*/
				adpterDiary.setFatherToken(model.getDiarybook().getToken());
			}
			if (model.getDiary() != null) {
				datasDiary.addAll(model.getDiary());
			}
			adpterDiary.notifyDataSetChanged();

			// Fewer than 20 entries, or none, marks the last page; the COMPLETE footer is shown
			// only when ListViewUtils.isListTooTall returns true, and otherwise the footer is
			// hidden.
			if (model.getDiary() == null || model.getDiary().size() < 20) {
				if (ListViewUtils.isListTooTall(this, pullLv.getRefreshableView())) {
					listViewFooterController.setFooterState(vFootView,
							ListViewFooterController.ListViewFooterState.COMPLETE, "");
				} else {
					listViewFooterController.hideFooter(vFootView);
				}
			} else {
				listViewFooterController.hideFooter(vFootView);
			}

		}

	}
	
	private void setUserHeader(final String userheaderurl) {
		// An empty or null URL skips loading, so the avatar view keeps whatever it already shows.
		if (!TextUtils.isEmpty(userheaderurl)) {
			ImageOptions options = new ImageOptions();
			options.placeholderResId = R.drawable.ic_default_head;
			options.roundAsCircle = true;
			ImageLoaderManager.getInstance().displayImage(mContext,
					ivUserheader, userheaderurl, options, null);
		}
	}
	
	/**
	 * 按图片数量设置图片网格的宽度和边距
	 */
	private void setGridParams(List<PhotoModel> list , GridViewEx gvPics){
		// The width is a third of the value from KeyboardUtils.getScreenWidth per column. For 1080 that
		// is 360 for one picture and 720 for two or four. It matches the column counts set in
		// onEventMainThread.
		if(list.size() == 1){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10));
			gvPics.setLayoutParams(params );
		}else if(list.size() == 4 || list.size() == 2){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(KeyboardUtils.getScreenWidth(mContext) / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10));
			gvPics.setLayoutParams(params);
		}else{
			// Any other count, including 0, 3 and 5 or more, lets the grid wrap its content, with
			// the same margins as the other cases.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10), mContext.getResources().getDimensionPixelSize(R.dimen.dp_value_10));
			gvPics.setLayoutParams(params);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header and position size+1 is the footer; with 3 entries, positions 1
		// to 3 map to indexes 0 to 2 and position 4 is ignored.
		if (position == 0 || position - 1 == datasDiary.size())
			return;
		MobclickAgent.onEvent(this, "rjb_fjxq");
		DiaryDetailActivity.startActivity(this, datasDiary.get(position - 1)
				.getId());
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 0;
		diaryController.loadDiaryBook(diaryBookDetailId, page, 20);
		// Hides a LOADING or COMPLETE footer left from an earlier page, so scroll loading can
		// start again once the fresh result is in.
		ListViewFooterController.getInstance().hideFooter(vFootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingView:
			// Retries only when the view is not already loading, which keeps repeated taps from
			// sending duplicate requests.
			if (loadingView != null
					&& loadingView.getStatus() != LoadingView.STATUS_LOADING) {
				loadingView.setStatus(LoadingView.STATUS_LOADING);
				onRefresh();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A next page is requested only when scrolling stops on the last row, the footer is
		// hidden, and at least one full page of 20 is loaded. While the footer is visible, no
		// further page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& vFootView.getVisibility() != View.VISIBLE
				&& datasDiary.size() >= 20) {
			isRefresh = false;
			page += 1;
			listViewFooterController.setFooterState(vFootView,
					ListViewFooterController.ListViewFooterState.LOADING, "");
			diaryController.loadDiaryBook(diaryBookDetailId, page, 20);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration follows onStart and onStop, so a response that arrives while the activity
		// is stopped is not delivered to onEventMainThread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the adapter reference once the activity is destroyed.
		adpterDiary=null;
	}

}

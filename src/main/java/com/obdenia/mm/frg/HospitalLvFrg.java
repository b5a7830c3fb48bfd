/*
 * Shows a paged list of hospitals filtered by city and by a title string, loaded 20 at a time
 * through HospitalService, with results arriving as HospitalFilterModel events on the EventBus.
 * initView builds the list, footer and loading view and sends the first request. Scroll-to-bottom,
 * filter changes, the retry view and the nationwide fallback all make the same load call, and
 * onEventMainThread merges each result into datas. The fields page, lastDataId, cityId,
 * positFilter and isRefresh are shared between the request side and the event side, and isRefresh
 * tells the handler whether to replace or append. Events are received only between onStart and
 * onStop.
 */
package com.obdenia.mm.frg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppContext;
import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.HospitalService;
import com.obdenia.mm.activity.HospitalAuthDetailActivity;
import com.obdenia.mm.activity.HospitalDetailActivity;
import com.obdenia.mm.adapter.HospitalLvAdapter;
import com.obdenia.mm.dialog.CityDialog;
import com.obdenia.mm.dialog.QualificationDialog;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.model.HospitalFilterModel;
import com.obdenia.mm.model.HospitalMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作医院
 */
public class HospitalLvFrg extends LinganFragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView pullLv;// 合作医院ListView控件
	CheckBox btnFilterCity;//位置动用类型，选择城市
	CheckBox btnFilterApitude;//职称

	View vLine;//第二行分割线

	View vFootView; // 列表底部View
	ListViewFooterController listViewFooterController;// 列表底部控制器
	LoadingView loadingView;// 错误界面
	
	List<HospitalMode> datas; // 合作医院数据
	HospitalLvAdapter adapterHospital;
	/**
	 * True means the next result replaces datas as a first page; false means it is appended as a
	 * further page.
	 */
	boolean isRefresh = true; // 是否刷新
	CityDialog cityDialog = null;
	QualificationDialog qualificationDialog;
	
	HospitalService hospitalController;

	/**
	 * Holds the id of the last row of the latest non-empty page and is sent with load-more
	 * requests, while first-page requests send 0.
	 */
	int lastDataId = 0; // 列表最后一位id，用于分页加载
	int page = 0;// 列表页码
	int cityId = 0; // 城市ID
	String positFilter = "";// 职称筛选条件
	/**
	 * Holds the title options from the server; it is refilled in place, so the list object handed
	 * to the qualification dialog stays the same one.
	 */
	List<String> arrPositFilter = new ArrayList<String>();// 医院详情的职称列表

	@Override
	protected int getLayout() {
		return R.layout.frg_hospital_filter_lv;
	}

	@Override
	protected void initView(View view) {
		titleBarCommon.setVisibility(View.GONE);
		pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		pullLv.setOnRefreshListener(this);
		pullLv.setOnScrollListener(this);
		pullLv.getRefreshableView().setOnItemClickListener(this);

		datas = new ArrayList<HospitalMode>();
		adapterHospital = new HospitalLvAdapter(getActivity(), datas);
		pullLv.getRefreshableView().setAdapter(adapterHospital);
		initHeader(view);// 添加头部
		
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		loadingView.setStatus(LoadingView.STATUS_LOADING);
		loadingView.setOnClickListener(this);
		pullLv.setPullToRefreshEnabled(false);//设置不可下拉刷新
		
		listViewFooterController = ListViewFooterController.getInstance();
		vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
		pullLv.getRefreshableView().addFooterView(vFootView);
		listViewFooterController.hideFooter(vFootView);
		
		hospitalController = new HospitalService();
		// cityId stays 0 when location failed, and 0 is the value the event handler falls back to
		// together with the nationwide label.
		if(!AppContext.appLocation.isFail()){
			cityId = AppContext.appLocation.getIds();
		}
		
		// This must follow initHeader, because the dialog is built with the city button's current
		// text, which initHeader set from the location.
		initCityDialog();
		// The first request uses page 0, last id 0 and page size 20, and its result arrives in
		// onEventMainThread.
		hospitalController.loadHospitalFilter(cityId, positFilter, 0, page, 20);
	}

	/**
	 * 添加头部
	 */
	private void initHeader(View view) {
		btnFilterApitude = (CheckBox) view.findViewById(R.id.btn_doctor_filter_apitude);
		btnFilterCity = (CheckBox) view.findViewById(R.id.btn_doctor_filter_city);
		vLine = view.findViewById(R.id.v_line);
		
		btnFilterApitude.setOnClickListener(this);
		btnFilterCity.setOnClickListener(this);
		btnFilterCity.setText(AppContext.appLocation.getCities());
	}

	/**
	 * Reloads the first page with the current filters, so it resets page and marks the result as a
	 * replacement; retry, both filter pickers and the nationwide fallback all go through here.
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		page = 0;
		hospitalController.loadHospitalFilter(cityId, positFilter, 0, page, 20);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// This fires only when scrolling stops with the last row, the footer, in view.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				isRefresh = false;
				// The GONE check keeps a second request from starting while the footer is showing
				// a state such as LOADING.
				if (vFootView.getVisibility() == View.GONE) {
					listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING,"");
					// page is advanced before the request and rolled back in the state-3 branch,
					// so the same page can be asked for again.
					page++;
					hospitalController.loadHospitalFilter(cityId, positFilter, lastDataId, page, 20);
				}
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	public void onEventMainThread(final HospitalFilterModel model) {// 通过此处数据初始化界面
		getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// State 3 stops the refresh animation and hides the footer, and for a
						// load-more it undoes page++, e.g. a failed page 2 sets page back to 1 and
						// the next scroll requests 2 again.
						if (model.getState() == 3) {
							closeOnRefresh();
							listViewFooterController.hideFooter(vFootView);
							if (!isRefresh) {
								page--;
							}
							// The no-network view replaces the list only when nothing is shown;
							// otherwise the existing rows stay.
							if (datas.size() == 0) {
								pullLv.setPullToRefreshEnabled(false);
								listViewFooterController.hideFooter(vFootView);
								loadingView.setStatus(LoadingView.STATUS_NONETWORK);
							}
						} else {
							// Pull-down is enabled only after a non-state-3 response.
							pullLv.setPullToRefreshEnabled(true);
							if (isRefresh) {
								closeOnRefresh();
								// An empty first page for a city resets the label and cityId to
								// nationwide and reloads; the return skips appending this result.
								if (model.getHospitalist().size() == 0 && cityId != 0) {
									btnFilterCity.setText(R.string.nationwide); //进入全国
									cityId = 0;
									onRefresh();
									return;
								}else{
									// Old rows are cleared only when rows arrived or the list is
									// already nationwide, so a city's empty result keeps them.
									datas.clear();
								}
							}
							
							listViewFooterController.hideFooter(vFootView);
							// An empty page sets the COMPLETE footer; otherwise lastDataId moves
							// to this page's last row for the next load-more.
							if (model.getHospitalist().size() == 0) {
								listViewFooterController.setFooterState(vFootView,	ListViewFooterController.ListViewFooterState.COMPLETE, "");
							} else {
								lastDataId = model.getHospitalist().get(model.getHospitalist().size() - 1).getId();
							}
							// Title options are replaced only when the response carries them.
							if(model.getHospital_apt() != null){
								arrPositFilter.clear();
								arrPositFilter.addAll(model.getHospital_apt());
							}
							
							datas.addAll(model.getHospitalist());
							adapterHospital.notifyDataSetChanged();
							
							// If datas is still empty after merging, there is nothing to show, so
							// the no-data view is used.
							if (datas.size() == 0) {
								loadingView.setStatus(LoadingView.STATUS_NODATA);
								listViewFooterController.hideFooter(vFootView);
							} else {
								loadingView.hide();
							}
						}
					}
				});
	}

	/**
	 * 关闭刷新动画
	 */
	private void closeOnRefresh() {
		loadingView.hide();
		pullLv.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The filter buttons come from the layout, not ListView headers, so positions index datas
		// directly; a position equal to datas.size() is the footer and is ignored.
		if (datas.size() != position) {
			MobclickAgent.onEvent(getActivity(), "yy_yy");// 友盟
			// Hospitals marked "1" open the auth detail screen and all others open the plain
			// detail screen, with the id passed as a string.
			if(datas.get(position).getIs_authenticate().equals("1")){
				HospitalAuthDetailActivity.startActivity(getActivity(), datas.get(position).getId()+"");
			}else{
				HospitalDetailActivity.startActivity(getActivity(), datas.get(position).getId()+"");
			}
				
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loadingView:// 错误界面
			// Taps are ignored while already loading, so repeated taps send one request.
			if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
				loadingView.setStatus(LoadingView.STATUS_LOADING);
				onRefresh();
			}
			break;
		case R.id.btn_doctor_filter_city:
			MobclickAgent.onEvent(getActivity(), "yy_wz");// 友盟
			cityDialog.showOrClose();
			break;
		case R.id.btn_doctor_filter_apitude:
			MobclickAgent.onEvent(getActivity(), "yy_zz");// 友盟
			// The dialog is built lazily on the first tap with arrPositFilter; later responses
			// refill that same list in place.
			if (qualificationDialog == null) {
				qualificationDialog = new QualificationDialog(getActivity(),btnFilterApitude,vLine);
				qualificationDialog.setFilterData(arrPositFilter);
				qualificationDialog.setMenuViewOnSelectListener(onPositSelectListener);
			}
			qualificationDialog.showOrClose();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 初始化城市菜单
	 */
	private void initCityDialog(){
		if(cityDialog==null){
			cityDialog = new CityDialog(getActivity(), btnFilterCity, vLine, btnFilterCity.getText().toString());
			cityDialog.setMenuViewOnSelectListener(onCitySelectListener);
		}
	}

	private CascadingMenuViewOnSelectListener<CityMode> onCitySelectListener = new CascadingMenuViewOnSelectListener<CityMode>() {
		@Override
		public void getValue(CityMode item) {
			
			btnFilterCity.setText(item.getName());
			// The label always updates, but the list reloads and scrolls to the top only when a
			// different city id is picked.
			if(cityId != item.getId()){//如果修改了城市
				cityId = item.getId();
				page = 0;
				isRefresh = true;
				onRefresh();
				pullLv.getRefreshableView().setSelection(0);// 设置当前选中状态
			}
			
		}
	};
	
	private CascadingMenuViewOnSelectListener<String> onPositSelectListener = new CascadingMenuViewOnSelectListener<String>() {
		@Override
		public void getValue(String item) {
			LogUtils.debug(item);
			btnFilterApitude.setText(item);
			// The no-limit option maps back to the empty filter used at start, while any other
			// choice is sent as it is; every pick reloads from page 0.
			if(item.equals("无限")){
				positFilter = "";
			}else{
				positFilter = item;
			}
			
			onRefresh();
			pullLv.getRefreshableView().setSelection(0);// 设置当前选中状态
		}
	};

	@Override
	public void onStart() {// 当界面 可见时调用
		super.onStart();
		// Results are delivered only while registered, so events posted after onStop are not
		// received here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {// 当界面停止调用
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 页面销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null != qualificationDialog){
			qualificationDialog.dismiss();
			qualificationDialog = null;
		}
		if(null != cityDialog){
			cityDialog.dismiss();
			cityDialog = null;
		}
	}
}

/*
 * Shows a fixed list of hospital search results passed in through the fragment arguments, with no
 * refresh or paging. newInstance stores the list under "searchResult", and initView reads it back
 * before building the adapter. An empty list shows a no-data message, and each row tap opens the
 * detail screen for that hospital's id.
 */
package com.obdenia.mm.frg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.HospitalDetailActivity;
import com.obdenia.mm.adapter.HospitalLvAdapter;
import com.obdenia.mm.model.HospitalMode;

import java.io.Serializable;
import java.util.List;

/**
 * 医院搜索结果
 */
@SuppressWarnings("unchecked")
public class HospitalSearchResultFrg extends LinganFragment implements AdapterView.OnItemClickListener {

	PullToRefreshListView pullLv;// 合作医院ListView控件
	
	LoadingView loadingView;// 错误界面
	
	View vFootView; // 列表底部View
	ListViewFooterController listViewFooterController;// 列表底部控制器
	
	List<HospitalMode> datas; // 合作医院数据
	HospitalLvAdapter adapterHospital;

	/**
	 * The list object itself must implement Serializable, because it is cast rather than copied
	 * into one.
	 */
	public static HospitalSearchResultFrg newInstance(List<HospitalMode> searchResult){
		HospitalSearchResultFrg fragment = new HospitalSearchResultFrg();
		Bundle arguments = new Bundle();
		arguments.putSerializable("searchResult", (Serializable) searchResult);
		fragment.setArguments(arguments);
		return fragment;
	}
	
	@Override
	protected int getLayout() {
		return R.layout.pull_to_refresh_list_view;
	}

	@Override
	protected void initView(View view) {
		// This must run first, since the adapter and the empty check below both use datas.
		handlerIntentData();
		
		titleBarCommon.setVisibility(View.GONE);
		pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
		pullLv.getRefreshableView().setOnItemClickListener(this);
		// Pull-down is turned off and no refresh listener is set, so the list only ever holds the
		// passed results.
		pullLv.setPullToRefreshEnabled(false);
		
		adapterHospital = new HospitalLvAdapter(getActivity(), datas);
		pullLv.getRefreshableView().setAdapter(adapterHospital);
		
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		if(datas.size() == 0){
			loadingView.setContent(LoadingView.STATUS_NODATA,"木有你想要的内容唉~");
		}
		
	}

	/**
	 * 处理Intent传递过来的值
	 */
	private void handlerIntentData() {
		datas = (List<HospitalMode>) getArguments().getSerializable("searchResult");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the main list, every row opens HospitalDetailActivity without checking
		// authentication, and with no footer added, position indexes datas directly.
		HospitalDetailActivity.startActivity(getActivity(), datas.get(position).getId()+"");
	}

}

/*
 * This fragment lists saved tips in a pull-to-refresh list and loads them from CollectPresenter 20
 * items per page, passing itself as the presenter's view. Replies arrive in setViewDatas or
 * setNotNetView, and both switch to the UI thread before touching views. The datas list is owned
 * here and shared with the adapter, so each change is followed by notifyDataSetChanged. isRefresh
 * decides whether a reply replaces or extends the list, and it also blocks a second page request
 * while one is in flight. A host can switch selection mode, check every item and delete the
 * checked ones.
 */
package com.obdenia.mm.frg;

import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CollectPresenter;
import com.obdenia.mm.adapter.CollectAdapter;
import com.obdenia.mm.model.CollectItemMode;

import java.util.ArrayList;
import java.util.List;

public class CollectLvFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		PullToRefreshBase.OnRefreshListener, IViewDatas<List<CollectItemMode>> {

	LoadingView loadingView;

	PullToRefreshListView pullLv;

	CollectPresenter collectController;
	CollectAdapter adapterCollect;

	ListViewFooterController listViewFooterController;
	View vFootView;
	List<CollectItemMode> datas;

	/**
	 * Marks that the next reply replaces the list, and also gates paging. It becomes false once a
	 * next page is requested or selection mode starts. onRefresh, isVisibility(true) and an
	 * appended page reply set it back to true.
	 */
	boolean isRefresh = true;
	/**
	 * A zero-based page index. It is reset to 0 on refresh and incremented before each request for
	 * the next page.
	 */
	int page = 0;

	private Handler handler = new Handler();

	@Override
	protected int getLayout() {
		return R.layout.frg_collect_lv;
	}

	@Override
	protected void initView(View layout) {
		titleBarCommon.setVisibility(View.GONE);
		// The screen width in pixels goes to the adapter so each row's item area fills the screen.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		pullLv = (PullToRefreshListView) layout.findViewById(R.id.pullToRefreshListView);
		datas = new ArrayList<CollectItemMode>();
		adapterCollect = new CollectAdapter(getActivity(), datas, dm.widthPixels);
		pullLv.setOnRefreshListener(this);
		pullLv.getRefreshableView().setOnScrollListener(this);
		loadingView = (LoadingView) layout.findViewById(R.id.loadingView);
		loadingView.setStatus(LoadingView.STATUS_LOADING);
		loadingView.setOnClickListener(this);
		listViewFooterController = ListViewFooterController.getInstance();
		vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
		listViewFooterController.hideFooter(vFootView);
		// The footer is added before the adapter is set, which older ListView versions require.
		pullLv.getRefreshableView().addFooterView(vFootView);
		pullLv.getRefreshableView().setAdapter(adapterCollect);
		collectController = new CollectPresenter(this);
		// The first page is requested at once, while the loading view is showing.
		collectController.loadCollectLv(page, 20);

	}

	@Override
	public void onRefresh() {
		page = 0;
		isRefresh = true;
		collectController.loadCollectLv(page, 20);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position counts the footer. For example, after the first reply page is 0, and
		// stopping at the bottom sets page to 1 and isRefresh to false, so further scrolls send
		// nothing until the reply arrives.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& vFootView.getVisibility() != View.VISIBLE && isRefresh) {
			isRefresh = false;
			page = page + 1;
			listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
			collectController.loadCollectLv(page, 20);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadingView:
			if (loadingView != null) {
				if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
					loadingView.setStatus(LoadingView.STATUS_LOADING);
					onRefresh();
				}
			}
			break;
		}
	}

	@Override
	public void setViewDatas(final List<CollectItemMode> items) {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtils.debug("---------onEventMainThread---------" + datas.size());
				// In a refresh reply, old rows are cleared only if new items came back; an empty
				// refresh keeps what was shown. An appended page instead turns paging back on.
				if (isRefresh) {
					closeOnRefresh();
					if (items.size() != 0)
						datas.clear();
				} else {
					isRefresh = true;
				}
				listViewFooterController.hideFooter(vFootView);
				// An empty reply marks the footer as complete.
				if (items.size() == 0) {
					listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
				}

				datas.addAll(items);
				// This checks the merged list, so the no-data state appears only when nothing at
				// all is loaded.
				if (datas.size() <= 0) {
					loadingView.setStatus(LoadingView.STATUS_NODATA);
					listViewFooterController.hideFooter(vFootView);
				} else {
					loadingView.hide();
				}

				adapterCollect.notifyDataSetChanged();

			}
		});
	}

	private void closeOnRefresh() {
		loadingView.hide();
		pullLv.onRefreshComplete();
	}

	@Override
	public void setNotNetView() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				closeOnRefresh();
				// After a network failure, the no-network state replaces the list only when it is
				// empty; rows already loaded stay visible.
				if (datas.size() == 0) {
					listViewFooterController.hideFooter(vFootView);
					loadingView.setStatus(LoadingView.STATUS_NONETWORK);
				}
			}
		});

	}

	/**
	 * Sets every item's checked flag to the same value, as select-all or clear-all, and then
	 * redraws.
	 */
	public void isAllCheck(boolean isCheck) {
		for (int i = 0; datas.size() > i; i++) {
			datas.get(i).setIschecked(isCheck);
		}
		adapterCollect.notifyDataSetChanged();

	}

	/**
	 * True returns to normal mode, turns paging back on and sets pull mode 1. False enters
	 * selection mode, blocks paging and sets mode 4.
	 */
	public void isVisibility(Boolean isCheck) {
		adapterCollect.isVisibility(isCheck);
		adapterCollect.notifyDataSetChanged();
		isRefresh = isCheck;
		if (isRefresh)
			pullLv.setMode(1);
		else
			pullLv.setMode(4);
	}

	/**
	 * Checked items are removed from the list, and their sids are joined with commas. The i--
	 * revisits the slot that the next item shifts into. For example, A(sid 3, checked), B(5), C(7,
	 * checked) give "3,7" and leave [B].
	 */
	public void deleteData() {
		String sids = "";
		for (int i = 0; datas.size() > i; i++) {
			if (datas.get(i).getIschecked()) {
				sids = TextUtils.isEmpty(sids) ? sids : (sids + ",");
				sids += datas.get(i).getSid();
				datas.remove(i);
				i--;
			}
		}
		// Only when something was removed: the remaining flags are cleared, the delete request is
		// sent, and the list redraws at once without waiting for a reply.
		if (!TextUtils.isEmpty(sids)) {
			isAllCheck(false);
			collectController.deleteCollect(sids);
			adapterCollect.notifyDataSetChanged();
			ToastUtils.showToast(getActivity(), R.string.delete_tips);
		} else {
			ToastUtils.showToast(getActivity(), R.string.delete_no_content);
		}
	}

}

/*
 * Shows a fixed list of doctors given at creation, with no paging or refresh. newInstance stores
 * the list in the arguments. initView reads it back before building the adapter and shows the
 * no-data message when it is empty. A row tap opens the authenticated or plain detail page
 * depending on is_authenticate.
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
import com.obdenia.mm.activity.DoctorAuthDetailActivity;
import com.obdenia.mm.activity.DoctorDetailActivity;
import com.obdenia.mm.adapter.DoctorLvAdapter;
import com.obdenia.mm.model.DoctorMode;

import java.io.Serializable;
import java.util.List;

public class DoctorSearchResultFrg extends LinganFragment implements AdapterView.OnItemClickListener {

    PullToRefreshListView pullLv;
    DoctorLvAdapter adapterDoctor;
    List<DoctorMode> datasDoctor;

    ListViewFooterController listViewFooterController;
    View vFootView;
    LoadingView loadingView;

    public static DoctorSearchResultFrg newInstance(List<DoctorMode> data) {
        DoctorSearchResultFrg frg = new DoctorSearchResultFrg();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the List implementation is itself
        // Serializable.
        bundle.putSerializable("searchResult", (Serializable) data);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected int getLayout() {
        return R.layout.pull_to_refresh_list_view;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because the adapter and the size check below both use datasDoctor.
        handlerIntentData();
        super.titleBarCommon.setVisibility(View.GONE);
        this.pullLv = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        this.pullLv.getRefreshableView().setOnItemClickListener(this);
        // No loading or paging happens here, so pull-to-refresh is turned off.
        this.pullLv.setPullToRefreshEnabled(false);
        adapterDoctor = new DoctorLvAdapter(getActivity(), datasDoctor);
        this.pullLv.getRefreshableView().setAdapter(adapterDoctor);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        if (datasDoctor.size() == 0) {
            loadingView.setContent(LoadingView.STATUS_NODATA, "木有你想要的内容唉~");
        }

    }

    private void handlerIntentData() {
        Bundle b = getArguments();
        datasDoctor = (List<DoctorMode>) b.getSerializable("searchResult");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // No footer is added to this list, so every position maps to a doctor and needs no bounds
        // check.
        if ("1".equals(this.datasDoctor.get(position).getIs_authenticate())) {
            DoctorAuthDetailActivity.startActivity(getActivity(), "" + this.datasDoctor.get(position).getId());
            return;
        }

        DoctorDetailActivity.startActivity(getActivity(), "" + this.datasDoctor.get(position).getId());
    }

}

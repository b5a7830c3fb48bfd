/*
 * Shows one catalog entry as a header with an intro text and a round icon, above a list of that
 * entry's products. The entry id arrives as the "baikeId" extra; initView asks BaiKePresenter for
 * the first load, and a pull or a tap on the loading view calls loadBaiKeDetail. Results come back
 * on the main thread as BaiKeDetailMode events, which set the title and header and replace the
 * product list. The screen stays registered from onCreate until onDestroy, so it keeps receiving
 * events while it is stopped.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.BaikeDetailProductAdapter;
import com.obdenia.mm.controller.BaiKePresenter;
import com.obdenia.mm.model.BaiKeDetailMode;
import com.obdenia.mm.model.BaiKeProductMode;
import com.obdenia.mm.model.ConfigMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科细分页
 */
public class BaiKeDetailActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {

    String baikeId;
    View headerView;
    TextView tvIntro, tvAllProductNum;
    LoaderImageView ivIcon;
    ImageView ivIntroHideOrShow;
    boolean isIntroOpen = false;

    PullToRefreshListView pullv;
    LoadingView loadingView;

    List<BaiKeProductMode> datasProduct;
    BaikeDetailProductAdapter adapterProduct;
    BaiKePresenter baiKeController;

    /**
     * Passes the id as the "baikeId" string extra, which handlerIntentData reads back.
     */
    public static void startActivity(Context from, String baikeId) {
        Intent intent = new Intent(from, BaiKeDetailActivity.class);
        intent.putExtra("baikeId", baikeId);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "bkxl_bk");
        setContentView(R.layout.activity_baike_detail);
        EventBus.getDefault().register(this);
        // handlerIntentData has to run before initView, because initView passes baikeId to the
        // presenter; getStringExtra returns null if the extra is missing.
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        Intent intent = getIntent();
        baikeId = intent.getStringExtra("baikeId");
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleBarCommon.setTitle(R.string.title_product_baike);
        initHeaderView();
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);
        pullv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullv.getRefreshableView().setOnItemClickListener(this);
        pullv.setOnRefreshListener(this);
        datasProduct = new ArrayList<>();
        adapterProduct = new BaikeDetailProductAdapter(this, datasProduct);
        // The header is added only when the list has none, so it never appears twice; it is added
        // before setAdapter, which older ListView versions require.
        if(pullv.getRefreshableView().getHeaderViewsCount() ==0)
            pullv.getRefreshableView().addHeaderView(headerView);
        pullv.getRefreshableView().setAdapter(adapterProduct);
        baiKeController = new BaiKePresenter();
        // initView asks for the first load with loadBaiKeDetailFirst, while later reloads use
        // loadBaiKeDetail.
        baiKeController.loadBaiKeDetailFirst(baikeId);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_baike_detail, null);
        tvIntro = (TextView) headerView.findViewById(R.id.tv_baike_detail_intro);
        ivIcon = (LoaderImageView) headerView.findViewById(R.id.iv_baike_detail_icon);
        ivIntroHideOrShow = (ImageView) headerView.findViewById(R.id.iv_baike_detail_openHide);
        ivIntroHideOrShow.setOnClickListener(this);
        tvAllProductNum = (TextView) headerView.findViewById(R.id.tv_baike_detail_all_txt);
    }

    /**
     * 根据获取到的model，显示出介绍，icon
     */
    private void setIntroTxt(String introduction, String icon) {
        tvIntro.setText(introduction);
        com.oblatia.sdk.common.image.ImageOptions options = new com.oblatia.sdk.common.image.ImageOptions();
        options.roundAsCircle = true;
        options.placeholderResId = R.drawable.ic_default_head;
        // The icon URL is the configured "baikepic" prefix joined directly to the icon name, with
        // a round placeholder shown until the image loads.
        String iconUrl = ConfigMode.getAttribute("baikepic");
        com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(this, ivIcon, iconUrl + icon, options, null);
        // The toggle counts characters, not lines. For example, a 45-character intro hides it, and
        // a 60-character intro shows it. INVISIBLE keeps the space the toggle takes in the layout.
        if (tvIntro.getText().length() < 60)
            ivIntroHideOrShow.setVisibility(View.INVISIBLE);
        else
            ivIntroHideOrShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(BaiKeDetailMode mode) {
        // In state 3, the no-network view is shown and the product rows already present are left
        // unchanged.
        if(mode.getState() == 3){
            loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            pullv.onRefreshComplete();
        }else{
            // On success, loading and refreshing stop before the header and list are filled.
            closeOnRefresh();
            titleBarCommon.setTitle(mode.getProject_type().getP_name());
            loadingView.setStatus(LoadingView.STATUS_HIDE);
            // The icon block and the count label are made visible only after a successful load.
            findViewById(R.id.rel_baike_detail_icon).setVisibility(View.VISIBLE);
            tvAllProductNum.setVisibility(View.VISIBLE);
            setIntroTxt(mode.getProject_type().getIntroduction(), mode.getProject_type().getIcon());
            // The product count is put into the all_product_num format as a string; for example,
            // 12 products fill the placeholder with "12".
            tvAllProductNum.setText(String.format(getResources().getString(R.string.all_product_num), "" + mode.getBaike_content().size()));
            datasProduct.clear();
            // The rows are replaced rather than appended, so a pull refresh never duplicates them.
            datasProduct.addAll(mode.getBaike_content());
            adapterProduct.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baike_detail_openHide:
                // Each tap flips isIntroOpen and mirrors it in the toggle's selected state: open
                // shows every line of the intro, closed limits it to 3 lines.
                isIntroOpen = !isIntroOpen;
                ivIntroHideOrShow.setSelected(isIntroOpen);
                if (isIntroOpen)
                    tvIntro.setMaxLines(Integer.MAX_VALUE);
                else
                    tvIntro.setMaxLines(3);
                break;
            case R.id.loadingView:
                // The loading view only retries when no load is already in progress.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    baiKeController.loadBaiKeDetail(baikeId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so taps on it are ignored; product rows are shifted by
        // one, and list position 1 maps to datasProduct index 0.
        if (position > 0) {
            MobclickAgent.onEvent(this, "bkxl_bk");
            BaiKeProductActivity.startActivity(this, datasProduct.get(position - 1).getId() + "", datasProduct.get(position - 1).getP_name());
        }
    }

    @Override
    public void onRefresh() {
        baiKeController.loadBaiKeDetail(baikeId);
    }

    private void closeOnRefresh() {
        loadingView.hide();
        pullv.onRefreshComplete();
    }

}

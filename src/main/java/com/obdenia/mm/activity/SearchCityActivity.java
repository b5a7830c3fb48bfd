/*
 * Lets the user search cities by name and hands the chosen one back to the caller. A query starts
 * from the search icon or the keyboard's search/enter key: blank text only shows a toast,
 * otherwise the list shows its "搜索中" refreshing state and CityPresenter is asked to load matches.
 * Results reach the shared datas list, which backs the adapter, either through setViewDatas or
 * through an EventBus List<CityMode> event. Tapping a row returns that CityMode under "searchCity"
 * with result code 1 and closes the screen.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.adapter.SearchCityAdapter;
import com.obdenia.mm.model.CityMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IViewDatas so the CityPresenter built with this activity has a view to report results
 * to.
 */
public class SearchCityActivity extends LinganActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, IViewDatas<List<CityMode>> {

    PullToRefreshListView lvContent;
    Button btnClear;
    EditText editSearch;
    SearchCityAdapter adapterSearch;
    /**
     * The same list instance is handed to SearchCityAdapter, so the list is changed in place and
     * notifyDataSetChanged is called rather than the list being replaced.
     */
    List<CityMode> datas;
    CityPresenter cityController;
    /**
     * Decides whether an incoming EventBus batch replaces or extends the list; every search path
     * sets it to true first.
     */
    boolean isRefresh = true;
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doc_hosp);
        mContext = this;
        initView();
    }

    private void initView() {
        // Registration happens during creation and is undone in onStop and redone in onRestart, so
        // list events posted while the screen is stopped are not received.
        EventBus.getDefault().register(this);
        titleBarCommon.setVisibility(View.GONE);
        btnClear = (Button) findViewById(R.id.btn_search_doc_hosp_clear);
        btnClear.setOnClickListener(this);
        findViewById(R.id.tv_search_doc_hosp_cancle).setOnClickListener(this);
        findViewById(R.id.iv_search_doc_hos_back).setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search_doc_hosp);
        editSearch.setOnEditorActionListener(this);
        findViewById(R.id.iv_search_doc_hosp_icon).setOnClickListener(this);

        lvContent = (PullToRefreshListView) findViewById(R.id.lv_search_doc_hosp);
        lvContent.setRefreshingLabel("搜索中");
        lvContent.getRefreshableView().setOnItemClickListener(this);
        datas = new ArrayList<>();
        adapterSearch = new SearchCityAdapter(this, datas);
        lvContent.getRefreshableView().setAdapter(adapterSearch);

        cityController = new CityPresenter(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_doc_hosp_cancle:
                finish();
                break;
            case R.id.iv_search_doc_hos_back:
                finish();
                break;
            case R.id.iv_search_doc_hosp_icon:
                String keywords = editSearch.getText().toString();
                // A blank query is rejected before the refresh spinner starts, so no spinner is
                // left running without a request behind it.
                if (TextUtils.isEmpty(keywords)) {
                    ToastUtils.showToast(this, R.string.please_input_key);
                    return;
                }
                isRefresh = true;
                lvContent.setRefreshing();
                cityController.loadCitiesByName(keywords);
                break;
            case R.id.btn_search_doc_hosp_clear:
                editSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        // Position is used directly as an index into datas, the list that backs the adapter.
        CityMode cityMode = datas.get(position);
        setResult(1, new Intent().putExtra("searchCity", cityMode));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the IME search action and a hardware or soft Enter key event trigger the search;
        // event can be null for IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String keywords = editSearch.getText().toString();
            if (TextUtils.isEmpty(keywords)) {
                ToastUtils.showToast(this, R.string.please_input_key);
                // Returning false on a blank query leaves the key unconsumed, so the editor's
                // default handling still runs.
                return false;
            }
            isRefresh = true;
            lvContent.setRefreshing();
            cityController.loadCitiesByName(keywords);
            return true;
        }
        return false;
    }
    
    public void onEventMainThread(List<CityMode> datasMode) {

        // With isRefresh true, a batch of three cities after an earlier batch of five leaves three
        // rows; with it false, eight rows.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(datasMode);
        adapterSearch.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setViewDatas(final List<CityMode> datasMode) {
        // Posted to the UI thread because the list view and adapter may only be touched there,
        // whatever thread the presenter calls from.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The spinner is stopped before the empty-result check, so a search with no
                // matches still ends the refreshing state.
                lvContent.onRefreshComplete();
                if (datasMode.size() == 0) {
                    ToastUtils.showToast(mContext, R.string.search_no_result);
                }
                // Unlike the EventBus path, this always replaces the list.
                datas.clear();
                datas.addAll(datasMode);
                adapterSearch.notifyDataSetChanged();
            }
        });
    }
 @Override
    public void setNotNetView() {
    }
}

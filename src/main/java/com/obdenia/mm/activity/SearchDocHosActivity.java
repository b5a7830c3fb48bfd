/*
 * Searches doctors and hospitals by keyword and opens a tabbed result screen with the response.
 * The search icon, the keyboard search/enter key and a pull-to-refresh gesture all go through
 * goSearch, which checks the text and starts DoctorSearchController. The result comes back as an
 * EventBus SearchDocHospContainer event. It is only received between onStart and onStop, while the
 * activity is registered.
 */
package com.obdenia.mm.activity;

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
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DoctorSearchController;
import com.obdenia.mm.adapter.SearchDocHospAdapter;
import com.obdenia.mm.model.SearchDocHospContainer;
import com.obdenia.mm.model.SearchDocHospMode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchDocHosActivity extends LinganActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView lvContent;
    Button btnClear;
    EditText editSearch;
    SearchDocHospAdapter adapterSearch;
    List<SearchDocHospMode> datas;
    DoctorSearchController searchDocHospController;
    boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doc_hosp);
        initView();
    }

    private void initView() {
        titleBarCommon.setVisibility(View.GONE);
        btnClear = (Button) findViewById(R.id.btn_search_doc_hosp_clear);
        btnClear.setOnClickListener(this);
        findViewById(R.id.iv_search_doc_hos_back).setOnClickListener(this);
        findViewById(R.id.tv_search_doc_hosp_cancle).setOnClickListener(this);
        findViewById(R.id.iv_search_doc_hosp_icon).setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search_doc_hosp);
        editSearch.setOnEditorActionListener(this);

        lvContent = (PullToRefreshListView) findViewById(R.id.lv_search_doc_hosp);
        lvContent.getRefreshableView().setOnItemClickListener(this);
        lvContent.setRefreshingLabel("搜索中");
        // Pull-to-refresh is wired to goSearch, so pulling the list re-runs the current query
        // rather than reloading a list.
        lvContent.setOnRefreshListener(this);
        datas = new ArrayList<>();
        adapterSearch = new SearchDocHospAdapter(this, datas);
        lvContent.getRefreshableView().setAdapter(adapterSearch);

        // Constructed without a reference to this activity; the outcome is read from the EventBus
        // event in onEventMainThread.
        searchDocHospController = new DoctorSearchController();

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
                goSearch();
                break;
            case R.id.btn_search_doc_hosp_clear:
                editSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            goSearch();
            return true;
        }
        return false;
    }

    private void goSearch() {
        String keywords = editSearch.getText().toString();
        if (TextUtils.isEmpty(keywords)) {
            ToastUtils.showToast(this, R.string.please_input_key);
            // Needed for the pull-to-refresh path: a pull with blank text has already shown the
            // refreshing header, and this dismisses it.
            lvContent.onRefreshComplete();
            return;
        }
        lvContent.setRefreshing();
        isRefresh = true;
        // The arguments after the keyword are fixed for every search from this screen.
        searchDocHospController.searchDoctorHospital(keywords, "0", 20, 0);
    }

    public void onEventMainThread(SearchDocHospContainer datasMode) {
        // A container with state 3 shows the network-broken toast and does not open the result
        // screen.
        if (datasMode.getState() == 3) {
            ToastUtils.showToast(this, R.string.network_broken);
            lvContent.onRefreshComplete();
            return;
        }
        lvContent.onRefreshComplete();
        // The current text of the search box, not the text at the time the search was sent,
        // becomes the result screen's title.
        SearchDocHosResultActivity.startActivity(this, datasMode, editSearch.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so a response that arrives while this
        // screen is hidden, such as behind the result screen, is dropped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        goSearch();
    }
}

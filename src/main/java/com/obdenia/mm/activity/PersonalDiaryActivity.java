/*
 * Lists the user's personal diary books for a circle given by the intent extras "circleId" and
 * "c_type". The list is seeded from the AppConfigStore cache, and onCreate issues no load, so a
 * fresh list comes only from a pull or a tap on the loading view, both calling
 * DiaryService.loadPersonalDiaryBook, whose answer arrives as PersonalDiaryBookEvent and is
 * written back to the cache. A footer holds the create-diary button, and a reply with no diary
 * books opens CreateDiaryActivity directly. EventBus events are handled only between onStart and
 * onStop, including the CommonMode reply that refreshes and closes this screen.
 */
package com.obdenia.mm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.adapter.PersonalDiaryAdapter;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.DiaryBookModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalDiaryActivity extends LinganActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener{
    LoadingView loadingView;
    PullToRefreshListView pullLv;
    View headerView;
    View footerView;

	DiaryService diaryController;
    PersonalDiaryAdapter personalDiaryAdapter;

    List<DiaryBookModel> diaryBookModels;

    boolean isRefresh = true;
    /**
     * Circle id and type from the intent, passed on to the adapter and to every
     * CreateDiaryActivity launch; null when the extras are absent.
     */
    String circleId;
    String circleType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_list_view);
        handlerIntentData();
        initfind();
    }

    private void handlerIntentData() {
        circleId = getIntent().getStringExtra("circleId");
        circleType = getIntent().getStringExtra("c_type");
    }

    private void initfind() {
        titleBarCommon.setTitle(R.string.personal_diary);
        pullLv = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView);
        pullLv.setOnRefreshListener(this);
        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.inclu_default_head_line, null);
        footerView = inflater.inflate(R.layout.footer_personal_diary, null);
        footerView.findViewById(R.id.btn_create_diary).setOnClickListener(this);
        // The header is added before setAdapter, the order older ListView versions require.
        pullLv.getRefreshableView().addHeaderView(headerView);
        diaryBookModels = new ArrayList<>();

        personalDiaryAdapter = new PersonalDiaryAdapter(this, diaryBookModels,circleId,circleType,this);
        pullLv.getRefreshableView().setAdapter(personalDiaryAdapter);
        loadingView = (LoadingView)findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
		diaryController = new DiaryService();
        // Cached diary books fill the list before any network reply.
        diaryBookModels.addAll(AppConfigStore.getInstance().getDiaryBookList());
        pullLv.getRefreshableView().addFooterView(footerView);
        personalDiaryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        diaryController.loadPersonalDiaryBook();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.loadingView:
                if(loadingView != null){
                    // A tap while already loading does nothing, so one tap issues at most one
                    // request.
                    if(loadingView.getStatus() != LoadingView.STATUS_LOADING){
                        loadingView.setStatus(LoadingView.STATUS_LOADING);
                        onRefresh();
                    }
                }
                break;
            case R.id.btn_create_diary:
                CreateDiaryActivity.startActivity(this,circleId,circleType);
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人日记本列表
     * @param personalDiaryBookEvent
     */
    public void onEventMainThread(PersonalDiaryBookEvent personalDiaryBookEvent){
        pullLv.setPullToRefreshEnabled(true);
        pullLv.onRefreshComplete();
        // With no network the footer, and so the create button, is removed; any other state
        // re-adds it when the list has no footer.
        if(personalDiaryBookEvent.getState() == 3){
            pullLv.getRefreshableView().removeFooterView(footerView);
            loadingView.setStatus(LoadingView.STATUS_NONETWORK);
        }else{
            if(pullLv.getRefreshableView().getFooterViewsCount() == 0)
			{
                pullLv.getRefreshableView().addFooterView(footerView);
			}

            if(personalDiaryBookEvent.getState() == 4){
                loadingView.setStatus(LoadingView.STATUS_NODATA);
                // No diary book exists, so the create screen opens at once.
                CreateDiaryActivity.startActivity(this,circleId,circleType);//无日志本
            }else{
                // isRefresh starts true and onRefresh sets it true again, so this branch runs on
                // every reply; old rows are cleared only when the reply is non-empty, so an empty
                // reply keeps them and shows the no-data status.
                if(isRefresh){
                    loadingView.hide();
                    if(personalDiaryBookEvent.getDatas().size()!=0){
                        diaryBookModels.clear();
                    }
                }
                diaryBookModels.addAll(personalDiaryBookEvent.getDatas());
                personalDiaryAdapter.notifyDataSetChanged();
                if(personalDiaryBookEvent.getDatas().size() == 0){
                    loadingView.setStatus(LoadingView.STATUS_NODATA);
                }
                else
               {
                    loadingView.hide();
                }
                // The cache is overwritten with this reply, even when it is empty.
                AppConfigStore.getInstance().setDiaryBookList(personalDiaryBookEvent.getDatas());
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommonMode commonMode){
		// getMsg is parsed as JSON and its "msg" field compared; on a match the list reloads and
		// the screen closes.
		String msg= JSONObject.parseObject(commonMode.getMsg()).getString("msg");
        if(msg.equals("保存成功")){
            onRefresh();
            finish();
        }
    }

}

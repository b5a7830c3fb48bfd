/*
 * Shows the current user's own posts as a paged list and keeps that list in step with events from
 * elsewhere in the app. initView builds the list, binds the adapter to the shared datas list,
 * requests page 0 of 20 through UserController and registers a broadcast receiver. Results come
 * back as PersonalTopicEvent on the EventBus, which this fragment only subscribes to between
 * onStart and onStop. Scrolling to the bottom asks for the next page, a publish broadcast appends
 * a new topic locally, and a DelDiaryEvent removes a deleted one. After such changes it posts a
 * PersonalViewPageEvent carrying a height, so a containing page can size itself.
 */
package com.obdenia.mm.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.obdenia.mm.utils.ListViewUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.ModelEvent.DelDiaryEvent;
import com.obdenia.mm.ModelEvent.PersonalTopicEvent;
import com.obdenia.mm.ModelEvent.PersonalViewPageEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.activity.PostDetailActivity;
import com.obdenia.mm.adapter.PersonalPostAdapter;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.model.TopicModel;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.utils.ActivityNavigator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalPostFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    PullToRefreshListView pullLv;
    LoadingView loadingView;
    PersonalPostAdapter postAdapter;
    UserController profileController;
    /**
     * Backing list shared with postAdapter; every change to it is followed by notifyDataSetChanged
     * so the list view stays in step.
     */
    List<TopicModel> datas;

    View vFootView;
    ListViewFooterController listViewFooterController;
    /**
     * Starts true so the first page's result replaces datas; it is set to false once a next page
     * is requested by scrolling.
     */
    boolean isRefresh = true;
    /**
     * Zero-based page index sent with each request; it moves forward before a next-page request
     * and moves back when that request fails.
     */
    int page = 0;
    BroadcastReceivers broadcastReceivers;


    @Override
    protected int getLayout() {
        return R.layout.pull_to_refresh_list_view;
    }

    @Override
    protected void initView(View root) {
        titleBarCommon.setVisibility(View.GONE);

        pullLv = (PullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        pullLv.getRefreshableView().setOnItemClickListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        // Pull-to-refresh is off, so new pages only arrive through onScrollStateChanged.
        pullLv.setPullToRefreshEnabled(false);
        loadingView = (LoadingView) root.findViewById(R.id.loadingView);

        // The loading view is the only view given this click listener, so onClick needs no id
        // check.
        loadingView.setOnClickListener(this);
        loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_post);

        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer is added before the adapter is set, then hidden until a next page starts
        // loading.
        listViewFooterController.hideFooter(vFootView);

        datas = new ArrayList<TopicModel>();
        postAdapter = new PersonalPostAdapter(getActivity(), datas);
        pullLv.getRefreshableView().setAdapter(postAdapter);

        // Before any data arrives, the containing page is told to use half the screen height plus
        // 200 as this page's height.
        EventBus.getDefault().post(new PersonalViewPageEvent(0, KeyboardUtils.getScreenHeight((Context) getActivity()) / 2 + 200));

        profileController = new UserController();
        profileController.loadPersonalInfo(page, 20, "1");

        // The receiver is unregistered in onDestroy.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter cisekilFilter = new IntentFilter("topic_publish_on_success");

        broadcastReceivers = new BroadcastReceivers();

        getActivity().registerReceiver(broadcastReceivers, cisekilFilter);
    }

    /**
     * Turns a successful publish into a TopicModel appended to the end of the list, without a
     * server round trip.
     */
    private class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("topic_publish_on_success")) {
                UserDraftMode userDraft=(UserDraftMode) intent.getSerializableExtra("DraftModel");
                TopicModel topic=new TopicModel();
                topic.setTitle(userDraft.getContent());
                // With no picture list, the topic keeps only its title. Each photo adds "url," and
                // "width*height,", and the trailing comma is cut off: photos a (100x200) and b
                // (300x400) give pic "a,b" and picsize "100*200,300*400".
                if(userDraft.getPicList()!=null&&userDraft.getPicList().size()!=0){
                    StringBuffer pic=new StringBuffer();
                    StringBuffer picSize=new StringBuffer();
                    for(PhotoModel photo : userDraft.getPicList()){
                        pic.append(photo.Url+",");
                        picSize.append(photo.Width+"*"+photo.Height+",");
                    }
                    topic.setPicsize(picSize.substring(0, picSize.length()-1));
                    topic.setPic(pic.substring(0, pic.length()-1));
                }
                // Hides the empty-state view, since the list now has at least one entry.
                loadingView.hide();
                datas.add(topic);
                postAdapter.notifyDataSetChanged();
                // Reports the list's measured height now that a row has been added.
                EventBus.getDefault().post(new PersonalViewPageEvent(0, ListViewUtils.getListViewHeight(pullLv.getRefreshableView())));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens main tab index 2 from the empty-state view.
        ActivityNavigator.getInstance().openMainTab(getActivity(), 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check keeps a tap on the footer row, whose position equals datas.size(), from
        // indexing past datas; entries with an empty or null id open nothing.
        if (position < datas.size() && !TextUtils.isEmpty(datas.get(position).getId())) {
            PostDetailActivity.startActivity(getActivity(), datas.get(position).getId(), datas.get(position).getType());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Fires only when scrolling stops with the last row, the footer, on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // A visible footer means a load is under way or the end was reached, so no request
                // is made.
                if (vFootView.getVisibility() != View.VISIBLE) {
                    isRefresh = false;
                    // A next page is asked for only when at least one full page of 20 is held;
                    // fewer means the first page was already the last.
                    if (datas.size() >= 20) {
                        listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
                        page++;
                        profileController.loadPersonalInfo(page, 20, "1");
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes the onEventMainThread handlers; onStop unsubscribes them, so events posted
        // while the fragment is stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PersonalTopicEvent event) {
        // State 3 is handled as a network failure.
        if (event.getState() == 3) {
            if (datas.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                // With nothing loaded, the no-network view is shown and the page height resets to
                // the same default as in initView.
                EventBus.getDefault().post(new PersonalViewPageEvent(0, KeyboardUtils.getScreenHeight((Context) getActivity()) / 2 + 200));
            } else {
                listViewFooterController.hideFooter(vFootView);
                // A failed next-page request moves page back, so the next scroll asks for the same
                // page again: page 1 failing returns page to 0.
                if (!isRefresh && page > 0) {
                    page--;
                }
                ToastUtils.showToast(getActivity(), R.string.network_broken);
            }
        } else if (event.getState() == 4 || event.getTopics().size() == 0) {
            if (datas.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_post);
                EventBus.getDefault().post(new PersonalViewPageEvent(0, KeyboardUtils.getScreenHeight((Context)getActivity()) / 2 + 200));
            } else {
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
            }
        } else {
            // A first load replaces the list; a next page is appended after the footer is hidden.
            if (isRefresh) {
                datas.clear();
            } else {
                if(event.getTopics().size()>0){
                    listViewFooterController.hideFooter(vFootView);
                } else {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                }
            }
            datas.addAll(event.getTopics());
            postAdapter.notifyDataSetChanged();
            // With at most one entry there is nothing to page through, so the footer stays hidden.
            if (datas.size() <= 1) {
                listViewFooterController.hideFooter(vFootView);

            }
            if (datas.size() != 0) {
                loadingView.hide();
            }
        }
    }

    /**
     * The server's message is always shown; only state 1 removes an entry, and only the first one
     * whose id matches.
     */
    public void onEventMainThread(DelDiaryEvent entity) {
        ToastUtils.showToast(getActivity(), entity.getMsg());
        if (entity.getState() == 1) {
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(entity.id, datas.get(i).getId())) {
                    datas.remove(i);
                    postAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceivers!=null){
            // Matches the registration in registerReceiver; the null check covers a fragment
            // destroyed before initView ran.
            getActivity().unregisterReceiver(broadcastReceivers);
        }
    }

}

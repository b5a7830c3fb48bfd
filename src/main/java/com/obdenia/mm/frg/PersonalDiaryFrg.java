/*
 * Lists the user's diary books in a ListViewEx, appending pages of 20 from UserController when the
 * user scrolls to the bottom; results arrive as PersonalDiaryEvent. Broadcasts from the publish
 * flow insert a new diary or a new diary book into the list in place, and a DelDiaryEvent removes
 * a single diary from its book. EventBus events are received only between onStart and onStop,
 * while the broadcast receiver lives from initView to onDestroy. A new book also triggers a reload
 * whose PersonalDiaryBookEvent result is cached in AppConfigStore.
 */
package com.obdenia.mm.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LinganFragment;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.DelDiaryEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryBookEvent;
import com.obdenia.mm.ModelEvent.PersonalDiaryEvent;
import com.obdenia.mm.ModelEvent.PersonalViewPageEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.UserController;
import com.obdenia.mm.activity.CreateDiaryActivity;
import com.obdenia.mm.activity.DiaryBookActivity;
import com.obdenia.mm.adapter.PersonalFrgDiaryBookAdapter;
import com.obdenia.mm.model.DiaryBookModel;
import com.obdenia.mm.model.DiaryModel;
import com.obdenia.mm.model.UserDraftMode;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalDiaryFrg extends LinganFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    BroadcastReceivers broadcastReceivers;
    /**
     * Starts true so a PersonalDiaryEvent replaces the list; onScrollStateChanged sets it false
     * for load-more and nothing here sets it back.
     */
    boolean isRefresh = true;
    ListViewFooterController listViewFooterController;
    ListViewEx pullLv;
    List<DiaryBookModel> datas;
    PersonalFrgDiaryBookAdapter diaryAdapter;
    View vFootView;
    LoadingView loadingView;
    UserController profileController;
    int page = 0;

    @Override
    protected int getLayout() {
        return R.layout.widget_lv_ex;
    }

    @Override
    protected void initView(View view) {
        // The inherited title bar is hidden for this embedded list.
        titleBarCommon.setVisibility(View.GONE);
        pullLv = (ListViewEx) view.findViewById(R.id.lvEx_common);
        pullLv.setOnItemClickListener(this);
        pullLv.setOnScrollListener(this);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // The empty-state prompt is also the only view using this fragment as click listener, so
        // its taps open the diary editor.
        loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_diary);
        loadingView.setOnClickListener(this);
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(getActivity()));
        pullLv.addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);
        datas = new ArrayList<DiaryBookModel>();
        diaryAdapter = new PersonalFrgDiaryBookAdapter(getActivity(), datas);
        pullLv.setAdapter(diaryAdapter);
        // Posts half the screen height plus 200 together with 0; the same event is posted again
        // whenever the list ends up empty.
        EventBus.getDefault().post(new PersonalViewPageEvent(KeyboardUtils.getScreenHeight(getActivity()) / 2 + 200, 0));
        profileController = new UserController();
        // Registered on the host activity; onDestroy unregisters it.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only these two actions are handled by BroadcastReceivers below.
        intentFilter.addAction("diary_publish_on_success");
        intentFilter.addAction("diarybook_publish_on_success");
        broadcastReceivers = new BroadcastReceivers();
        getActivity().registerReceiver(broadcastReceivers, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Every click opens CreateDiaryActivity with two empty strings.
        CreateDiaryActivity.startActivity(getActivity(), "", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is added to this list, so position indexes datas directly.
        DiaryBookActivity.startActivity(getActivity(), datas.get(position).getId());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {//启动加载更多
        // Same load-more trigger as elsewhere: idle scroll, last row visible, footer not VISIBLE.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) && vFootView.getVisibility() != View.VISIBLE) { //正在跑动画的时候不要加载
            isRefresh = false;
            if (datas.size() > 0) {
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING, "");
            } else {
                // With an empty list nothing is requested and page is left unchanged.
                return;
            }
            page++;
            // Asks for the next page of 20 with "0" as the third argument.
            profileController.loadPersonalInfo(page, 20, "0");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onEventMainThread(PersonalDiaryEvent event) {
        if (event.getState() == 3) {
            if (datas.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
                EventBus.getDefault().post(new PersonalViewPageEvent(KeyboardUtils.getScreenHeight(getActivity()) / 2 + 200, 0));
            } else {
                ToastUtils.showToast(getActivity(), R.string.network_broken);
                if (!isRefresh) {
                    // Rolls back the page++ from onScrollStateChanged so the failed page is asked
                    // for again.
                    page--;
                    listViewFooterController.hideFooter(vFootView);
                }
            }

        } else if (event.getState() == 4 || event.getDatas().size() == 0) { //都是为空的情况
            if (datas.size() == 0) {
                listViewFooterController.hideFooter(vFootView);
                loadingView.setContentNew(R.drawable.ic_add_pic, R.string.empty_personal_diary);
                EventBus.getDefault().post(new PersonalViewPageEvent(KeyboardUtils.getScreenHeight(getActivity()) / 2 + 200, 0));
            } else if (!isRefresh) {
                listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
            }

        } else {
            //分离上拉加载
            if (isRefresh) {
                // A refresh replaces the whole list.
                datas.clear();
            } else {
                if (event.getDatas().size() <= 0) {
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE, "");
                } else {
                    listViewFooterController.hideFooter(vFootView);
                }
            }

            datas.addAll(event.getDatas());
            diaryAdapter.notifyDataSetChanged();
            if (datas.size() != 0) {
                // The loading view is hidden only once there is something to show.
                loadingView.hide();
            }

        }

    }

    public void onEventMainThread(DelDiaryEvent event) {
        // The event's message is shown whatever its state; only state 1 changes the list.
        ToastUtils.showToast(getActivity(), event.getMsg());

        if (event.getState() == 1) {
            for (int i = 0; i < datas.size(); i++) {
                for (int u = 0; u < datas.get(i).getList().size(); u++) {
                    // Removes the diary whose id equals event.id; the break leaves only the inner
                    // loop, so the remaining books are still scanned.
                    if (event.id == datas.get(i).getList().get(u).getId()) {
                        datas.get(i).getList().remove(u);
                        diaryAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the receiver is only created in initView.
        if (broadcastReceivers != null) {
            getActivity().unregisterReceiver(broadcastReceivers);
        }
    }

    private class BroadcastReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("diary_publish_on_success")) {
                UserDraftMode userDraftMode = (UserDraftMode) intent.getSerializableExtra("DraftModel");

                DiaryModel diaryModel = new DiaryModel();
                diaryModel.setContent(userDraftMode.getContent());
                diaryModel.setD_id(userDraftMode.getD_id());
                StringBuffer sbPicUrl = new StringBuffer();
                StringBuffer sbPicSize = new StringBuffer();
                // Joins picture URLs and sizes into comma-separated strings and cuts the trailing
                // comma. Example: photos 100x200 and 300x400 give picsize "100*200,300*400".
                if (userDraftMode.getPicList() != null) {
                    for (PhotoModel model : userDraftMode.getPicList()
                         ) {
                        sbPicUrl.append(model.Url + ",");
                        sbPicSize.append(model.Width + "*" + model.Height + ",");
                    }
                    if (sbPicUrl.length() > 0) {
                        diaryModel.setPicsize(sbPicSize.substring(0, sbPicSize.length() - 1));
                        diaryModel.setPic(sbPicUrl.substring(0, sbPicUrl.length() - 1));
                    }
                }


                for (int i = 0; i < datas.size(); i++) {
                    // The diary goes into the book whose id equals the draft's d_id; if no book
                    // matches it is not added, but the loading view is still hidden.
                    if (datas.get(i).getId().equals(diaryModel.getD_id())) {
                        if (datas.get(i).getList() == null) {
                            datas.get(i).setList(new ArrayList<DiaryModel>());
                        }
                        // day_time is the day count between the book's operative date and the
                        // draft time, both parsed as "yyyy-MM-dd HH:mm".
                        diaryModel.setDay_time(TimeFormatUtil.daysBetween(TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", datas.get(i).getOperative_date()), TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", userDraftMode.getTime())) + "");
                        datas.get(i).getList().add(diaryModel);
                        break;
                    }
                }
                loadingView.hide();
                diaryAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("diarybook_publish_on_success")) {
                UserDraftMode userDraftMode = (UserDraftMode) intent.getSerializableExtra("DraftModel");
                DiaryBookModel diaryBookModel = new DiaryBookModel();
                diaryBookModel.setOperative_date(userDraftMode.getCreatetime());
                diaryBookModel.setProject(userDraftMode.getProject());
                diaryBookModel.setId(userDraftMode.getD_id());
                diaryBookModel.setList(new ArrayList<DiaryModel>());
                // A new book goes first with an empty diary list, then the book list is loaded
                // again.
                datas.add(0, diaryBookModel);
                diaryAdapter.notifyDataSetChanged();
                loadingView.hide();
                new DiaryService().loadPersonalDiaryBook();
            }

        }
    }

    public void onEventMainThread(PersonalDiaryBookEvent event) {
        // Only a non-empty result outside states 3 and 4 replaces the cached book list.
        if (event.getState() != 4 && event.getState() != 3 && event.getDatas().size() > 0) {
            AppConfigStore.getInstance().setDiaryBookList(event.getDatas());
        }
    }
}

/*
 * Shows one diary entry, with its author, text and images in a list header, above a paged list of
 * replies, and offers a comment box that can attach a picture. initView asks DiaryService for page
 * 0 with a page size of 20. Results come back as EventBus events on the main thread:
 * DiaryDetailModel fills the header and appends replies, CommonMode reports a sent comment, and
 * DetailCollectEvent reports a favourite toggle. Scrolling to the bottom loads the next page, and
 * pull-to-refresh starts again from page 0. The reply target is held in replyId, grandId and
 * replyToken, which reply taps set and a successful send resets.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.PhotoActivity;
import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.qiniu.QiniuController;
import com.oblatia.framework.qiniu.UploadPicModel;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.dialog.LoadDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.ModelEvent.DetailCollectEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.DiaryCommentAdapter;
import com.obdenia.mm.adapter.DiaryDetailImgAdapter;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.TopicController;
import com.obdenia.mm.dialog.ShareDialog;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.DiaryDetailModel;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.model.ShareContent;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ListViewUtils;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.utils.SpannableBuilder;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 日记详情
 * <p/>
 * 日记详情列表主要包括：上部——日记内容，图片等信息
 * 下方——日记回复列表 <br/>
 */
public class DiaryDetailActivity extends LinganActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Diary images shared with DiaryDetailImgAdapter; onItemClick passes the same list to the
     * preview, so a row position in lvImg indexes it directly.
     */
    List<PhotoModel> arrImg;
    /**
     * Reply rows backing adapterComment; because the list has a header view, list position p maps
     * to index p - 1.
     */
    List<ReplyModel> datasReply;
    PullToRefreshListView pullLv;
    /**
     * Set from the intent extra and reused for every load, send, collect and report call; if the
     * extra is missing it becomes null.
     */
    String diaryDetailId = "";
    /**
     * True when the next result should replace the shown data, false for a load-more page; on a
     * network failure it also decides whether page is stepped back.
     */
    boolean isRefresh = true;
    /**
     * Becomes true after the first successful result; before that, failures take over the screen
     * through loadingView, afterwards they only show a toast.
     */
    boolean isLoadComplete = false;
    /**
     * Favourite state read from the diary (isfavorite == 1), flipped by a successful collect event
     * and passed to the share dialog each time it opens.
     */
    boolean isCollect = false;
    /**
     * Zero-based page index; every request asks for 20 replies per page.
     */
    int page = 0;
    View vHeader, vFootView;
    ImageView ivAddPic;
    ListViewEx lvImg;
    TextView tvReply, tvLike, tvDiaryContent, tvCreateTime, tvUserName, tvCosProject, tvOperationTime;
    LoaderImageView ivUserHeader, ivCommentPreviewPic;
    DiaryDetailImgAdapter adapterDetailImg;
    DiaryCommentAdapter adapterComment;
    DiaryService diaryController;
    Context mContext;
    Button btnSend;
    EditText editComment;
    /**
     * Token of the user the next comment answers: the diary owner's by default, or a reply
     * author's after a reply is tapped.
     */
    String replyToken;
    ListViewFooterController listViewFooterController;
    LoadingView loadingView;
    ShareDialog dialogShare;
    LoadDialog loadDialog;
    /**
     * Text captured when sending, so the upload callback sends exactly what was submitted.
     */
    String commentContent;
    /**
     * Id of the top-level reply when answering one of its child replies, otherwise null; while it
     * is set, a picture cannot be attached.
     */
    String grandId;
    ImageView ivPreClose;
    /**
     * Kept so the hint can be restored after a "reply to" hint replaces it.
     */
    CharSequence defaultCommentHint;

    /**
     * 启动日记详情页面
     *
     * @param mContext
     * @param diaryDetailId
     */
    public static void startActivity(Context mContext, String diaryDetailId) {
        // Opens the screen with only a diary id; no floor extra is set, so handlerIntentData skips
        // parsing it.
        Intent intent = new Intent(mContext, DiaryDetailActivity.class);
        intent.putExtra("diaryDetailId", diaryDetailId);
        mContext.startActivity(intent);
    }

    /**
     * floorPosition must be integer text, because handlerIntentData parses it with
     * Integer.parseInt, which throws NumberFormatException otherwise.
     */
    public static void startActivity(Context mContext, String diaryDetailId, String floorPosition) {
        Intent intent = new Intent(mContext, DiaryDetailActivity.class);
        intent.putExtra("diaryDetailId", diaryDetailId);
        intent.putExtra("floorPosition", floorPosition);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MobclickAgent.onEvent(this, "");
        setContentView(R.layout.activity_diary_detail);
        // Runs before initView, because initView hands diaryDetailId to the comment adapter and to
        // the first load request.
        handlerIntentData();
        // Registered before initView starts the first load, so the DiaryDetailModel event that
        // answers it is received.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * 处理来自其他页面的数据
     */
    private void handlerIntentData() {
        diaryDetailId = getIntent().getStringExtra("diaryDetailId");
        String floorStr = getIntent().getStringExtra("floorPosition");
        if (TextUtils.isEmpty(floorStr) == false) {
            int floorPosition = Integer.parseInt(floorStr);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right title-bar button opens the share/more menu; its click is handled by this
        // activity's onClick.
        titleBarCommon.setRightButtonRes(R.drawable.ic_more);
        titleBarCommon.setRightButtonListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // 头部——主要是用户自己发送的信息
        initHeader();
        // The header takes list position 0, which is why reply positions are offset by one in
        // onCommentItemListener and onScrollStateChanged.
        pullLv.getRefreshableView().addHeaderView(vHeader);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnScrollListener(this);
        // Pull-to-refresh stays off until the first successful result turns it on.
        pullLv.setPullToRefreshEnabled(false);
        pullLv.getRefreshableView().setOnItemClickListener(onCommentItemListener);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        // While this status shows, tapping loadingView retries through onClick, but only when it
        // is not already loading.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        loadingView.setOnClickListener(this);

        // 底部加载
        listViewFooterController = ListViewFooterController.getInstance();
        // The footer starts hidden; load-more sets it to LOADING, and reaching the last page may
        // set it to COMPLETE.
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        listViewFooterController.hideFooter(vFootView);

        // The bottom comment bar stays hidden until diary book data arrives in onEventMainThread.
        findViewById(R.id.inclu_diary_detail_bottom).setVisibility(View.GONE);

        datasReply = new ArrayList<ReplyModel>();
        adapterComment = new DiaryCommentAdapter(this, datasReply);
        adapterComment.setDetailType("0");
        adapterComment.setDiaryDetailId(diaryDetailId);
        adapterComment.setOnClickReply(onReplyClickListener);
        pullLv.getRefreshableView().setAdapter(adapterComment);


        editComment = (EditText) findViewById(R.id.edit_diary_detail_comment);
        defaultCommentHint = editComment.getHint();
        editComment.setOnClickListener(this);
        // Gaining focus runs goLogin, so a user with no stored token is sent to login before
        // typing.
        editComment.setOnFocusChangeListener(onFocusChangeListener);
        btnSend = (Button) findViewById(R.id.btn_diary_detail_send);
        ivAddPic = (ImageView) findViewById(R.id.iv_diary_detail_add);

        ivCommentPreviewPic = (LoaderImageView) findViewById(R.id.iv_diary_edit_comment_preview);
        ivPreClose = (ImageView) findViewById(R.id.iv_diary_edit_comment_img_close);

        findViewById(R.id.rel_diary_detail_edit_comment).setOnClickListener(this);
        ivPreClose.setOnClickListener(this);

        btnSend.setOnClickListener(this);
        ivAddPic.setOnClickListener(this);
        diaryController = new DiaryService();
        // First request: page 0, 20 replies; the answer arrives as a DiaryDetailModel event.
        diaryController.loadDiaryDetail(diaryDetailId, page, 20);
    }

    /**
     * 初始化日记详情头部
     */
    private void initHeader() {
        vHeader = LayoutInflater.from(this).inflate(R.layout.header_diary_detail, null);
        // Hidden until the first result carries diary book data.
        vHeader.setVisibility(View.GONE);
        ivUserHeader = (LoaderImageView) vHeader.findViewById(R.id.iv_diary_detail_icon);
        tvUserName = (TextView) vHeader.findViewById(R.id.tv_diary_detail_name);
        tvCreateTime = (TextView) vHeader.findViewById(R.id.tv_diary_detail_time);
        tvDiaryContent = (TextView) vHeader.findViewById(R.id.tv_diary_detail_content);
        tvCosProject = (TextView) vHeader.findViewById(R.id.tv_diary_detail_cosmetic_project);
        tvOperationTime = (TextView) vHeader.findViewById(R.id.tv_diary_detail_operation_time);
        tvLike = (TextView) vHeader.findViewById(R.id.tv_diary_item_comment_like);
        tvReply = (TextView) vHeader.findViewById(R.id.tv_diary_item_comment_replay);
        lvImg = (ListViewEx) vHeader.findViewById(R.id.lv_diary_detail_img);
        arrImg = new ArrayList<PhotoModel>();
        adapterDetailImg = new DiaryDetailImgAdapter(this, arrImg);
        lvImg.setAdapter(adapterDetailImg);
        // Image taps go to this activity's onItemClick, which opens the preview at the tapped
        // index.
        lvImg.setOnItemClickListener(this);
    }

    /**
     * 数据加载完成之后在这里显示
     *
     * @param event 返回的结果
     */
    public void onEventMainThread(DiaryDetailModel event) {
        // Stops the refresh indicator for every outcome, success or failure.
        pullLv.onRefreshComplete();
        // State 4 (no data) and state 3 (network failure) are handled explicitly; any other state
        // is treated as success. After the first success, state 4 does nothing beyond stopping the
        // indicator.
        if (event.getState() == 4) {
            if (!isLoadComplete) {
                pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
        } else if (event.getState() == 3) {
            // Failure before any success shows the full-screen no-network state; later failures
            // only toast.
            if (!isLoadComplete) {
                pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            } else {
                ToastUtils.showToast(mContext, R.string.network_broken);
                // A failed load-more steps page back, so the next scroll requests the same page
                // again. Example: page goes 1 to 2, the load fails, page returns to 1, and the
                // next scroll tries 2 again.
                if (!isRefresh) {
                    page--;
                }
                listViewFooterController.hideFooter(vFootView);
            }
        } else {
            isLoadComplete = true;
            pullLv.setPullToRefreshEnabled(true);
            loadingView.setStatus(LoadingView.STATUS_HIDE);
            // On refresh, old images and replies are cleared only if the new result has some, so a
            // refresh that returns no replies leaves the earlier rows in place.
            if (isRefresh) {
                if (event.getDiary() != null) {
                    if (event.getDiary().getPicList() != null) {
                        if (event.getDiary().getPicList().size() != 0) {
                            arrImg.clear();
                        }
                    }
                }
                if (event.getReply() != null) {
                    if (event.getReply().size() != 0) {
                        datasReply.clear();
                    }
                }
            }
            if (event.getDiarybook() != null) {
                // While a reply to a specific reply is pending (replyId != 0), a refresh keeps
                // that target instead of resetting it to the diary owner.
                if (replyId == 0) {
                    replyToken = event.getDiarybook().getToken();
                }
                vHeader.setVisibility(View.VISIBLE);
                // The configured "userheadpic" attribute is handed to getIcons to produce the
                // author's head image URL.
                String url = ConfigMode.getAttribute("userheadpic");
                setUserHeader(event.getDiarybook().getIcons(url));
                tvUserName.setText(event.getDiarybook().getNickname());
                findViewById(R.id.inclu_diary_detail_bottom).setVisibility(View.VISIBLE);
                tvOperationTime.setText(getString(R.string.operation_time)
                        + TimeFormatUtil.reformatDate("yyyy-MM-dd", event.getDiarybook().getOperative_date()));
                setCosProjectRichTxt(event.getDiarybook().getProject());
                // The owner token goes to the adapter and is later used to reset replyToken after
                // a successful send.
                adapterComment.setLzToken(event.getDiarybook().getToken());
            }
            if (event.getDiary() != null) {
                isCollect = event.getDiary().getIsfavorite() == 1;
                tvCreateTime.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil.parseDate("yyyy-MM-dd", event.getDiary()
                        .getCreate_time())));
                // getDay_time must not be null here. "0" shows a fixed string title; any other
                // value is shown as the title text.
                if (event.getDiary().getDay_time().equals("0")) {
                    titleBarCommon.setTitle(getResources().getString(R.string.dangtian));
                } else {
                    titleBarCommon.setTitle("" + event.getDiary().getDay_time() + "");
                }
                tvDiaryContent.setText(event.getDiary().getContent());
                tvLike.setText(event.getDiary().getReadcount());
                if (TextUtils.isEmpty(event.getDiary().getReplycount())) {
                    tvReply.setText("0");
                } else {
                    tvReply.setText(event.getDiary().getReplycount());
                }
                // getPicList must be non-null here, because addAll throws on a null collection.
                arrImg.addAll(event.getDiary().getPicList());
                adapterDetailImg.notifyDataSetChanged();
                // The image list collapses when the diary has no pictures.
                if (arrImg.size() == 0) {
                    lvImg.setVisibility(View.GONE);
                } else {
                    lvImg.setVisibility(View.VISIBLE);
                }
            }

            if (event.getReply() != null) {
                datasReply.addAll(event.getReply());
            }
            adapterComment.notifyDataSetChanged();
            // 本页回复不足一页时显示加载完成
            if (event.getReply() == null || event.getReply().size() < 20) {
                if (ListViewUtils.isListTooTall(DiaryDetailActivity.this, pullLv.getRefreshableView())) {
                    listViewFooterController.setFooterState(vFootView,
                            ListViewFooterController.ListViewFooterState.COMPLETE, "");
                } else {
                    listViewFooterController.hideFooter(vFootView);

                }
            } else {
                listViewFooterController.hideFooter(vFootView);
            }
        }

    }

    /**
     * 设置用户头像
     *
     * @param url :用户头像url
     */
    private void setUserHeader(String url) {
        // An empty URL falls back to the default head drawable; otherwise the image loads as a
        // circle over the same placeholder.
        if (!TextUtils.isEmpty(url)) {
            ImageOptions options = new ImageOptions();
            options.placeholderResId = R.drawable.ic_default_head;
            options.roundAsCircle = true;
            ImageLoaderManager.getInstance().displayImage(mContext, ivUserHeader, url, options, null);
        } else {
            ivUserHeader.setImageResource(R.drawable.ic_default_head);
        }
    }

    /**
     * 设置美容项目的富文本
     *
     * @param project 美容项目
     */
    private void setCosProjectRichTxt(String project) {
        // Two segments, each a map keyed "string": the cosmetic-project label, then the project
        // value; SpannableBuilder.buildSpannable turns the list into the displayed text.
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("string", getString(R.string.cosmetic_project));
        list.add(map);
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("string", project);
        list.add(map2);
        tvCosProject.setText(SpannableBuilder.buildSpannable(list));
    }

    /**
     * 处理返回的评价结果
     */
    public void onEventMainThread(CommonMode event) {
        // Relies on sendComment having created loadDialog; the send button, disabled while
        // sending, is enabled again here.
        loadDialog.dismiss();
        btnSend.setClickable(true);
        // Code 1 means the comment was accepted; any other code shows the server message and keeps
        // the text and picture for a retry.
        if (event.getCode() == 1) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.replay_success));
            setPrePicShowOrGone(View.GONE);
            // Must run before the edit text, selected photos and replyId are cleared below,
            // because addCommentOnSuccess reads all three to build the local row.
            addCommentOnSuccess(Integer.parseInt(event.getId()));
            if (dataPhotoSelect != null) {
                dataPhotoSelect.clear();
            }
            editComment.setText("");
            editComment.clearComposingText();
            KeyboardUtils.hideKeyboard(DiaryDetailActivity.this, editComment);
            // Resets the reply target to the diary itself and its owner's token, and restores the
            // default hint.
            replyId = 0;
            grandId = null;
            replyToken = adapterComment.getLzToken();
            editComment.setHint(defaultCommentHint);
        } else {
            ToastUtils.showToast(mContext, event.getMsg());
        }
    }

    /**
     * 评论成功之后添加到数据中
     *
     * @param id :评论的id
     */
    private void addCommentOnSuccess(int id) {
        // Appends a local row built from the sent data instead of reloading the list.
        ReplyModel m = new ReplyModel();
        m.setContent(editComment.getText().toString());
        m.setCreate_time(TimeFormatUtil.formatDate("yyyy-MM-dd HH:mm", new Date()));
        if (dataPhotoSelect == null) {
        } else {
            if (dataPhotoSelect.size() == 0) {
            } else {
                // Joins thumbnail URLs and sizes with commas, then drops the trailing comma.
                // Example: photos of 640x480 and 800x600 give a size string of "640*480,800*600".
                StringBuffer picUrl = new StringBuffer();
                StringBuffer picSize = new StringBuffer();
                for (PhotoModel item : dataPhotoSelect) {
                    picUrl.append(item.UrlThumbnail + ",");
                    picSize.append(item.Width + "*" + item.Height + ",");
                }
                m.setPic(picUrl.substring(0, picUrl.length() - 1));
                m.setPicsize(picSize.substring(0, picSize.length() - 1));
            }
        }
        UserMode user = AppConfigStore.getInstance().getUserConfig();
        m.setNickname(user.getNickname());
        m.setIcon(user.getHead());
        // replyId is 0 when the comment was on the diary itself.
        m.setFloor(replyId);
        m.setId(id);
        // The floor number continues from the last loaded row: if the last row shows 7, the new
        // one gets 8. An empty list starts at 1.
        if (datasReply.size() == 0) {
            m.setNewfloor(1);
        } else {
            m.setNewfloor(datasReply.get(datasReply.size() - 1).getNewfloor() + 1);
        }
        m.setChildlist(new ArrayList<ReplyModel>());
        m.setToken(AppPreferences.getInstance().getToken());
        datasReply.add(m);
        adapterComment.notifyDataSetChanged();
    }

    /**
     * 收藏了日记，则修改收藏状态
     */
    public void onEventMainThread(DetailCollectEvent event) {
        // The collect request starts from the share dialog, so dialogShare already exists when a
        // successful state 1 updates it.
        if (event.getMsg().equals("")) {
            ToastUtils.showToast(mContext, "");
        } else {
            ToastUtils.showToast(mContext, event.getMsg());
        }
        if (event.state == 1) {
            isCollect = !isCollect;
            dialogShare.setIsHasCollect(isCollect);
        }
    }

    /**
     * Handles taps in the header's image list (lvImg), which has no header of its own, so position
     * indexes arrImg directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示图片
        PreviewImageActivity.enterActivity(this, false, false, false, arrImg, position);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarts from page 0 with isRefresh set, so the result replaces the current rows.
        isRefresh = true;
        page = 0;
        diaryController.loadDiaryDetail(diaryDetailId, page, 20);
        ListViewFooterController.getInstance().hideFooter(vFootView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only when scrolling stops on the last list item. getCount includes the header
        // and footer, so 20 replies give a count of 22 and a last index of 21.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // A visible footer means a load is in progress or COMPLETE is shown, so no
                // duplicate or past-the-end request is made.
                if (vFootView.getVisibility() == View.VISIBLE) {
                } else {
                    // Fewer than 20 loaded replies means the first page was already the last, so
                    // no further page is requested.
                    if (datasReply.size() >= 20) {
                        isRefresh = false;
                        page++;
                        listViewFooterController.setFooterState(vFootView,
                                ListViewFooterController.ListViewFooterState.LOADING, "");
                        diaryController.loadDiaryDetail(diaryDetailId, page, 20);
                    }
                }
            }
        }
    }

    private AdapterView.OnItemClickListener onCommentItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Position 0 is the header and position datasReply.size() + 1 is the footer; both are
            // ignored. Example: position 3 opens the reply at index 2.
            if (position == 0 || position - 1 == datasReply.size()) {
            } else {
                // Opens the reply thread with the reply id, the owner token, the reply's floor
                // number and the diary id.
                DiaryCommentDetailActivity.startActivity(mContext, "" + datasReply.get(position - 1).getId(),
                        adapterComment.getLzToken(), "" + datasReply.get(position - 1).getNewfloor(),
                        diaryDetailId, "0", true);
            }
        }
    };
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus == true) {
                goLogin();
            }
        }
    };

    /**
     * Id of the reply being answered; 0 means the comment goes on the diary itself.
     */
    int replyId = 0;
    private View.OnClickListener onReplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String nickname;
            // A ReplyModel tag marks a child reply, and its parent's list index is stored under a
            // second tag key; otherwise the tag is the index of a top-level reply. A child reply
            // sets grandId to its parent's id, and a top-level reply clears it.
            if (v.getTag() instanceof ReplyModel) {
                int position = (Integer) v.getTag(R.id.tv_diary_comment_item_replycontent);
                ReplyModel m = (ReplyModel) v.getTag();
                replyToken = m.getToken();
                replyId = m.getId();
                grandId = datasReply.get(position).getId() + "";
                nickname = m.getNickname();
            } else {
                int position = (Integer) v.getTag();
                replyToken = datasReply.get(position).getToken();
                replyId = datasReply.get(position).getId();
                grandId = null;
                nickname = datasReply.get(position).getNickname();
            }
            // The hint shows whom the next comment answers until a successful send restores the
            // default.
            editComment.setHint(getString(R.string.replay) + nickname);
        }
    };

    /**
     * 登陆判断
     */
    private void goLogin() {
        // Acts only when no token is stored: it hides the keyboard, explains why, and opens login.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            KeyboardUtils.hideKeyboard(DiaryDetailActivity.this);
            ToastUtils.showToast(DiaryDetailActivity.this, R.string.login_comment);
            LoginActivity.startActivity(DiaryDetailActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Also receives the share dialog's buttons, since ShareDialog is constructed with this
        // activity as its click listener.
        switch (v.getId()) {
            case R.id.rel_diary_detail_edit_comment:
                // Tapping the preview area removes the attached picture, as the close icon does.
                setPrePicShowOrGone(View.GONE);
                if (dataPhotoSelect != null) {
                    dataPhotoSelect.clear();
                }
                break;
            case R.id.loadingView:
                if (loadingView == null)
                    return;
                // Retries only when not already loading, so repeated taps do not stack requests.
                if (loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    onRefresh();
                }
                break;
            case R.id.iv_diary_edit_comment_img_close:
                setPrePicShowOrGone(View.GONE);
                if (dataPhotoSelect != null) {
                    dataPhotoSelect.clear();
                }
                break;
            case R.id.tv_share_collect:
                MobclickAgent.onEvent(this, "");
                // The result arrives as a DetailCollectEvent.
                diaryController.collectDiary(mContext, diaryDetailId);
                dialogShare.dismiss();
                break;
            case R.id.tv_share_jubao:
                MobclickAgent.onEvent(this, "");
                new TopicController().reportTopic(mContext, diaryDetailId, "0");
                break;
            case R.id.iv_diary_detail_add:
                MobclickAgent.onEvent(this, "");
                if (dataPhotoSelect == null) {
                    // Created on first use and handed to PhotoActivity; onSelectPhotoListener then
                    // replaces its contents with the chosen photos.
                    dataPhotoSelect = new ArrayList<>();
                }
                PhotoActivity.enterActivity(mContext, dataPhotoSelect, 1, false, onSelectPhotoListener, 0L);
                break;
            case R.id.edit_diary_detail_comment:
                goLogin();
                break;
            case R.id.btn_diary_detail_send:
                MobclickAgent.onEvent(this, "");
                sendComment();
                break;
            case R.id.baselayout_iv_right:
                if (dialogShare == null) {
                    // Built once and reused; collect state and share content are refreshed on
                    // every open.
                    dialogShare = new ShareDialog(this, false, true, this);
                }
                dialogShare.setIsHasCollect(isCollect);
                dialogShare.setShareContent(getShareContent());
                dialogShare.showOrClose(findViewById(R.id.rel_diary_detail));
                break;
        }

    }

    private void sendComment() {
        commentContent = editComment.getText().toString();
        // Checks run in order: logged in, non-empty text, and no picture when answering a child
        // reply; only then does a request go out.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            ToastUtils.showToast(mContext, R.string.login_comment);
            LoginActivity.startActivity(mContext);
        } else if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showToast(mContext, R.string.comment_no_content);
        } else if (!TextUtils.isEmpty(grandId) && dataPhotoSelect != null && dataPhotoSelect.size() != 0) {
            ToastUtils.showToast(mContext, R.string.comment_unable_add_pic);
        } else {
            if (loadDialog == null) {
                loadDialog = new LoadDialog(this, getResources().getString(R.string.sending));
            }
            loadDialog.show();
            // Without a picture, the comment goes straight to the service with empty image fields,
            // and the button stays disabled until the CommonMode event arrives.
            if (dataPhotoSelect == null) {
                btnSend.setClickable(false);
                diaryController.sendDiaryComment("", "", replyId + "", grandId, replyToken, commentContent, diaryDetailId, "0", false);
            } else {
                if (dataPhotoSelect.size() == 0) {
                    btnSend.setClickable(false);
                    diaryController.sendDiaryComment("", "", replyId + "", grandId, replyToken, commentContent, diaryDetailId, "0", false);
                } else {
                    // With a picture, an upload token from ConfigMode is needed first; without
                    // one, the dialog closes and nothing is sent, while the button is still
                    // clickable.
                    String token = ConfigMode.getSQiniuToken();
                    if (!TextUtils.isEmpty(token)) {
                        // Each selected photo becomes an upload item with its local path, the
                        // token, and a size string such as "1080*1920".
                        uploadPicModels = new ArrayList<UploadPicModel>();
                        UploadPicModel m;
                        for (PhotoModel item : dataPhotoSelect) {
                            m = new UploadPicModel();
                            m.setFilePath(item.Url);
                            m.setToken(token);
                            m.setUrl(item.Url);
                            m.size = item.Width + "*" + item.Height;
                            uploadPicModels.add(m);
                        }
                        btnSend.setClickable(false);
                        // The upload result goes to onUploadImageListener, which sends the comment
                        // once the images are stored.
                        QiniuUploader.getInstance(mContext).uploadImages(uploadPicModels, onUploadImageListener);
                    } else {
                        loadDialog.dismiss();
                        ToastUtils.showToast(mContext, R.string.upload_fail);
                    }
                }
            }
        }
    }

    /**
     * Null until the add-picture button is first tapped; emptied after a successful send or when
     * the preview is closed.
     */
    private List<PhotoModel> dataPhotoSelect;
    List<UploadPicModel> uploadPicModels;

    /**
     * 选择图片之后的回调事件
     */
    private PhotoActivity.OnSelectPhotoListener onSelectPhotoListener = new PhotoActivity.OnSelectPhotoListener() {
        @Override
        public void onResultSelect(boolean isCancel, boolean isOriginal, List<PhotoModel> list) {
            if (!isCancel) {
                // list.get(0) expects at least one photo whenever the selection is not cancelled.
                LogUtils.debug(list.get(0).Url);
                dataPhotoSelect.clear();
                dataPhotoSelect.addAll(list);
                // Only the first photo's thumbnail is previewed.
                setPrePic(dataPhotoSelect.get(0).UrlThumbnail);
            }
        }

        @Override
        public void onResultSelectCompressPath(boolean isCancel, List<String> list) {

        }
    };

    /**
     * 上传七牛成功之后再执行回复的方法
     */
    QiniuController.OnUploadImageListener onUploadImageListener = new QiniuController.OnUploadImageListener() {
        // Created lazily on the first successful upload and reused afterwards.
        DiaryService diaryService;

        @Override
        public void onSuccess(String imgUrls) {
            if (diaryService == null) {
                diaryService = new DiaryService();
            }
            // Only the first image's size goes with the uploaded URLs.
            String imgSize = uploadPicModels.get(0).size;
            // The send result arrives as a CommonMode event, handled the same way as a comment
            // without a picture.
            diaryService.sendDiaryComment(imgUrls, imgSize, replyId + "", grandId, replyToken, commentContent, diaryDetailId, "", false);
        }

        @Override
        public void onProcess(String url, int percent) {
        }

        @Override
        public void onFail(String response, String errmsg) {
            // The dialog closes and the button is enabled again; the selected photo stays, so
            // pressing send retries the upload.
            ToastUtils.showToast(mContext, R.string.upload_fail);
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            btnSend.setClickable(true);
        }
    };

    /**
     * 设置预览图片
     *
     * @param path :预览图片的地址
     */
    private void setPrePic(String path) {
        // Makes the preview row visible before loading the thumbnail into it.
        setPrePicShowOrGone(View.VISIBLE);
        ImageOptions options = new ImageOptions();
        options.placeholderResId = R.drawable.ic_default_pic_small_txt;
        options.backgroundResId = R.color.mm_default_pic_bg;
        ImageLoaderManager.getInstance().displayImage(mContext, ivCommentPreviewPic, path, options, null);
    }

    /**
     * 设置预览图片可见性
     *
     * @param visible :是否显示预览图片
     */
    private void setPrePicShowOrGone(int visible) {
        // The close icon's visibility stands for all three views, which are always switched
        // together, so a repeated call with the same value does nothing.
        if (ivPreClose.getVisibility() != visible) {
            ivCommentPreviewPic.setVisibility(visible);
            ivPreClose.setVisibility(visible);
            findViewById(R.id.rel_diary_detail_edit_comment).setVisibility(visible);
        }
    }

    private ShareContent getShareContent() {
        return null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Subscribed from onCreate (before the detail's first load) or onRestart until onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Results posted between onStop and onRestart, such as a send result, do not reach this
        // screen.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog that is still showing before the window goes away, then drops the
        // references.
        if (dialogShare != null) {
            if (dialogShare.isShowing()) {
                dialogShare.dismiss();
            }
            dialogShare = null;
        }
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog = null;
        }
        adapterComment = null;
        adapterDetailImg = null;
    }

}

/*
 * Shows one comment with its child replies in a pull-to-refresh list and lets the user reply to it
 * or to any child. Intent extras are read first, then the views are built and the first page of 20
 * replies is requested from DiaryService. Load results arrive as ReplyDetailModel events: they
 * fill the header, append or replace the children, advance the lastId cursor and set the footer.
 * Sending uses the shared reply target (fatherId, grandId, replyToken); the CommentDetailEvent
 * result appends a locally built reply. The EventBus registration between onStart and onStop
 * decides when those handlers can be called.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.PreviewImageActivity;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.framework.ui.views.ListViewFooterController;
import com.oblatia.framework.ui.views.ListViewFooterController.ListViewFooterState;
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
import com.obdenia.mm.ModelEvent.CommentDetailEvent;
import com.obdenia.mm.ModelEvent.ReplyDetailModel;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.ReplyCommentTxtAdapter;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ListViewUtils;
import com.obdenia.mm.utils.TimeFormatUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p/>
 * Description：评论评论详情
 */
public class DiaryCommentDetailActivity extends LinganActivity implements
        OnClickListener, OnScrollListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Requests made through this service are answered in this activity by the two
     * onEventMainThread handlers, once it is registered on the default EventBus.
     */
    DiaryService diaryController;

    Button btnSend;

    PullToRefreshListView pullLv;
    View vFootView;

    LoadingView loadingView;
    View vHeader;
    LoaderImageView ivIcon, ivPic;
    TextView tvReplyContent, tvName, tvMainContent, tvFloor, tvTime;

    EditText editComment;
    String commentContent;

    /**
     * lzToken is compared with the header author's token to draw the owner badge. position becomes
     * the title. An empty diaryDetailId keeps the bottom input bar hidden after loading.
     */
    String lzToken, position, diaryDetailId, detailType;// 楼主token
    /**
     * Paging cursor: the id of the last reply in datasReply; 0 requests the first page.
     */
    int lastId = 0;
    /**
     * True makes the next load result replace the list; false makes it append.
     */
    boolean isRefresh = true;
    List<ReplyModel> datasReply;
    ReplyCommentTxtAdapter adapterReplyCommentTxt;

    /**
     * Id of the header comment; it is parsed as an int, so a null or non-numeric value throws
     * NumberFormatException.
     */
    String replyModelId;
    String replyModelToken;
    /**
     * fatherId, grandId and replyToken together form the reply target sent with a comment. By
     * default it is the header comment with grandId "0".
     */
    int fatherId = 0;
    String grandId = "0";
    String replyToken;// 回复评论的token
    /**
     * Holds the header picture as a single PhotoModel for the preview screen; it is built in
     * setUserHeader only when the header has a picture.
     */
    List<PhotoModel> arrImg;
    LoadDialog loadDialog;
    /**
     * Reply id, not list index, to scroll to after a load; 0 means no scrolling.
     */
    int floorPosition;
    boolean isShowKeyboard;

    /**
     * Entry used with a diary detail: position titles the screen, and a non-empty diaryDetailId
     * lets the bottom input bar appear after loading.
     */
    public static void startActivity(Context context, String replyId,
                                     String lzToken, String position, String diaryDetailId,
                                     String detailType,
                                     boolean isShowKeyboard) {
        Intent intent = new Intent(context, DiaryCommentDetailActivity.class);
        intent.putExtra("replyId", replyId);
        intent.putExtra("lzToken", lzToken);
        intent.putExtra("position", position);
        intent.putExtra("detailType", detailType);
        intent.putExtra("diaryDetailId", diaryDetailId);
        intent.putExtra("isShowKeyboard", isShowKeyboard);
        context.startActivity(intent);
    }

    /**
     * This overload sends no position, diaryDetailId or detailType. The title starts as the
     * fallback text and the bottom bar stays hidden, because an empty diaryDetailId selects GONE.
     */
    public static void startActivity(Context context, String replyId, String floorPosition, String lzToken) {
        Intent intent = new Intent(context, DiaryCommentDetailActivity.class);
        intent.putExtra("replyId", replyId);
        intent.putExtra("lzToken", lzToken);
        intent.putExtra("floorPosition", floorPosition);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "lcxq");
        setContentView(R.layout.activity_comment_detail);
        // Must run before initView, which reads position, lzToken and replyModelId.
        handlerIntentData();
        initView();
    }

    private void handlerIntentData() {
        replyModelId = getIntent().getStringExtra("replyId");
        position = getIntent().getStringExtra("position");
        String floorPositon = getIntent().getStringExtra("floorPosition");
        lzToken = getIntent().getStringExtra("lzToken");
        diaryDetailId = getIntent().getStringExtra("diaryDetailId");
        detailType = getIntent().getStringExtra("detailType");
        isShowKeyboard = getIntent().getBooleanExtra("isShowKeyboard", false);

        // The header comment is the initial reply target.
        fatherId = Integer.parseInt(replyModelId);
        // Without the extra, floorPosition keeps its default 0 and no scroll happens.
        if (!TextUtils.isEmpty(floorPositon)) {
            floorPosition = Integer.parseInt(floorPositon);
        }
    }

    private void initView() {
        // Example: position "3" gives the title "3楼". A successful load later replaces it with the
        // header's own floor in setHeaderContent.
        if (TextUtils.isEmpty(position)) {
            position = "评论详情";
        } else {
            position = position + "楼";
        }
        titleBarCommon.setTitle(position);
        titleBarCommon.setLeftButtonListener(this);
        findViewById(R.id.iv_diary_detail_add).setVisibility(View.GONE);
        // Hidden until the first successful load decides from diaryDetailId whether to show it.
        findViewById(R.id.inclu_diary_comment_detail_bottom).setVisibility(View.GONE);
        editComment = (EditText) findViewById(R.id.edit_diary_detail_comment);
        // Focus and click both route to goLogin, so a logged-out user is sent to login when
        // entering the input.
        editComment.setOnFocusChangeListener(onFocusChangeListener);
        editComment.setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_diary_detail_send);
        btnSend.setOnClickListener(this);
        initPullLv();
        initLoadView();
        initHeaderView();
        // The adapter holds this same list; it is changed in place and followed by
        // notifyDataSetChanged.
        datasReply = new ArrayList<>();
        adapterReplyCommentTxt = new ReplyCommentTxtAdapter(this, datasReply);
        adapterReplyCommentTxt.setOnClickReply(onItemReplyClick);
        adapterReplyCommentTxt.setLzToken(lzToken);
        pullLv.getRefreshableView().setAdapter(adapterReplyCommentTxt);
        diaryController = new DiaryService();
        // First page: cursor 0, page size 20, with isRefresh still true so the result replaces the
        // list.
        diaryController.loadReplyDetail(replyModelId, lastId, 20);
    }

    private void initPullLv() {
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullLv.setOnRefreshListener(this);
        pullLv.setOnScrollListener(this);

        pullLv.setBackgroundResource(R.color.mm_white);
    }

    private void initLoadView() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnClickListener(this);
        loadingView.setStatus(LoadingView.STATUS_LOADING);

        // Footer and header are both added before setAdapter in initView, which older ListView
        // versions require.
        vFootView = ListViewFooterController.getInstance().createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        ListViewFooterController.getInstance().hideFooter(vFootView);
    }

    private void initHeaderView() {
        // Hidden until a load succeeds, so an empty header never shows.
        vHeader = LayoutInflater.from(this).inflate(R.layout.header_reply_detail, null);
        vHeader.setBackgroundColor(getResources().getColor(R.color.mm_white));
        vHeader.setVisibility(View.GONE);
        vHeader.findViewById(R.id.tv_diary_item_comment_replay).setOnClickListener(this);
        tvReplyContent = (TextView) vHeader.findViewById(R.id.tv_diary_comment_item_replycontent);
        tvName = (TextView) vHeader.findViewById(R.id.tv_diary_item_comment_name);
        tvMainContent = (TextView) vHeader.findViewById(R.id.tv_diary_item_comment_mainContent);
        tvTime = (TextView) vHeader.findViewById(R.id.tv_diary_item_time);
        tvFloor = (TextView) vHeader.findViewById(R.id.tv_diary_item_floor);
        ivIcon = (LoaderImageView) vHeader.findViewById(R.id.iv_diary_item_comment_icon);
        ivPic = (LoaderImageView) vHeader.findViewById(R.id.iv_diary_detail_item_comment_pic);
        ivPic.setOnClickListener(this);

        pullLv.getRefreshableView().addHeaderView(vHeader);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baselayout_iv_left:// title左边按钮
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.edit_diary_detail_comment:
                goLogin();
                break;
            case R.id.btn_diary_detail_send:
                MobclickAgent.onEvent(this, "lcxq_hf");
                sendComment();
                break;
            // Replying to the header points fatherId and replyToken back at it before sending.
            case R.id.tv_diary_item_comment_replay:
                replyToken = replyModelToken;
                fatherId = Integer.parseInt(replyModelId);
                sendComment();
                break;
            case R.id.iv_diary_detail_item_comment_pic:
                // arrImg is set only when the header had a picture; otherwise the picture view is
                // hidden and cannot be tapped.
                PreviewImageActivity.enterActivity(this, false, false, false, arrImg, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        commentContent = editComment.getText().toString();
        // A logged-out user is redirected to login and no request is made.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            ToastUtils.showToast(this, R.string.login_comment);
            LoginActivity.startActivity(this);
            return;
        }
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showToast(this, R.string.comment_no_content);
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this, getResources().getString(R.string.sending));
        }
        loadDialog.show();
        // Stays disabled until the CommentDetailEvent handler re-enables it. The dialog is created
        // once and reused.
        btnSend.setClickable(false);//加载的时候按钮不可点击
        // fatherId is sent as a decimal string, e.g. 57 becomes "57"; the other arguments pass the
        // current target and text unchanged.
        diaryController.sendDiaryComment("", "", fatherId + "",
                grandId, replyToken, commentContent, diaryDetailId, detailType, true);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor and isRefresh makes the answer replace the list rather than append
        // to it.
        this.lastId = 0;
        isRefresh = true;
        diaryController.loadReplyDetail(replyModelId, lastId, 20);

        ListViewFooterController.getInstance().hideFooter(vFootView);
    }

    /**
     * Loads more only when scrolling stops on the last row, the footer is not visible and at least
     * 20 replies are held. getCount includes header and footer: 20 replies plus 2 gives 22 rows,
     * so the last row is index 21. The footer check stops a second request while the footer is
     * shown.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停止后
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滑动到底部
            // 判断是否滚到最后一行
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && vFootView.getVisibility() != View.VISIBLE
                    && datasReply.size() >= 20) {
                // Append mode; lastId from the previous load is the cursor.
                isRefresh = false;
                ListViewFooterController.getInstance().setFooterState(vFootView,
                        ListViewFooterState.LOADING, "");
                diaryController.loadReplyDetail(replyModelId, lastId, 20);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    // 回复评论
    private OnClickListener onItemReplyClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // If the tag is not a ReplyModel, the target is unchanged and the hint is only the
            // reply label.
            String nickname = "";
            if (v.getTag() instanceof ReplyModel) {
                ReplyModel model = (ReplyModel) v.getTag();
                replyToken = model.getToken();
                // 评论父id
                fatherId = model.getId();
                // 评论祖父id
                grandId = replyModelId;
                nickname = model.getNickname();
            }
            LogUtils.debug("replyToken=" + replyToken + ",fatherId=" + fatherId
                    + ",grandId=" + grandId);
            editComment.setHint(getString(R.string.replay) + nickname);
        }
    };

    // 输入框焦点改变监听
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus checks login; losing focus does nothing.
            if (hasFocus) {
                goLogin();
            }
        }
    };

    private void goLogin() {
        // Acts only when no token is stored; a logged-in user is left alone.
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            KeyboardUtils.hideKeyboard(this);
            ToastUtils.showToast(this, R.string.login_comment);
            LoginActivity.startActivity(this);
        }
    }

    /**
     * 日记评论加载数据回调
     *
     * @param replyDetail
     */
    public void onEventMainThread(ReplyDetailModel replyDetail) {
        // The refresh indicator is stopped for every result, including the no-more state.
        pullLv.onRefreshComplete();
        // State 3 disables pull-to-refresh. If nothing was ever loaded, the loading view shows the
        // no-network status instead.
        if (replyDetail.getState() == 3) {// 没有更多了
            pullLv.setPullToRefreshEnabled(false);

            loadingView.hide();
            if (datasReply.size() == 0) {
                pullLv.setPullToRefreshEnabled(false);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            }
        } else {
            loadingView.hide();

            vHeader.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(diaryDetailId)) {
                findViewById(R.id.inclu_diary_comment_detail_bottom).setVisibility(View.GONE);
            } else {
                findViewById(R.id.inclu_diary_comment_detail_bottom).setVisibility(View.VISIBLE);
            }
            // Cleared only on refresh with a non-empty page, so a refresh returning no children
            // keeps the old list.
            if (isRefresh && replyDetail.getChild().size() != 0) {
                datasReply.clear();
            }

            // The header is rewritten on every successful load, load-more pages included.
            setHeaderContent(replyDetail.getFather());
            datasReply.addAll(replyDetail.getChild());
            adapterReplyCommentTxt.notifyDataSetChanged();
            if (datasReply.size() > 0) {
                // Example: if the last reply has id 842, the next load-more call is
                // loadReplyDetail(replyModelId, 842, 20).
                lastId = datasReply.get(datasReply.size() - 1).getId();
            }
            // After every load, the reply target is reset to the header comment and its author.
            replyToken = replyModelToken;
            fatherId = Integer.parseInt(replyModelId);
            // This overrides any target chosen by tapping a child before the load.
            grandId = "0";

            // Runs on every successful load, so each load-more page also hides or shows the
            // keyboard.
            if (!isShowKeyboard) {//默认不弹出键盘
                KeyboardUtils.hideKeyboard(this);
            } else {
                editComment.setFocusable(true);
                KeyboardUtils.showKeyboard(this, editComment);
            }

            // Offset by the header count, so a match at index 4 with one header scrolls to row 5.
            // The loop does not stop early, and every matching id triggers a scroll.
            if (floorPosition != 0) {
                for (int i = 0; i < datasReply.size(); i++) {
                    if (datasReply.get(i).getId() == floorPosition) {
                        pullLv.getRefreshableView().smoothScrollToPosition(
                                i + pullLv.getRefreshableView().getHeaderViewsCount());
                    }
                }
            }
        }

        // A page of fewer than 20 is the last. The footer shows the complete state only if the
        // list is taller than the screen, and is hidden otherwise; this runs in both branches.
        if (replyDetail.getChild().size() < 20) {
            if (ListViewUtils.isListTooTall(this, pullLv.getRefreshableView())) {
                ListViewFooterController.getInstance().setFooterState(vFootView,
                        ListViewFooterState.COMPLETE, "");
            } else {
                ListViewFooterController.getInstance().hideFooter(vFootView);
            }
        } else {
            ListViewFooterController.getInstance().hideFooter(vFootView);
        }

    }

    private void setHeaderContent(ReplyModel model) {
        if (model != null) {
            // Replaces the title derived from the intent with the header's floor number.
            titleBarCommon.setTitle(model.getNewfloor() + "楼");
            // Stored here so the target reset that follows in onEventMainThread uses this author's
            // token.
            replyModelToken = model.getToken();
            tvName.setText(model.getNickname());
            editComment.setHint(getString(R.string.replay) + model.getNickname());
            setUserName(model.getNickname(), model.getToken());
            tvMainContent.setText(model.getContent());
            tvFloor.setText(model.getNewfloor() + "楼");
            // Parsed with the same "yyyy-MM-dd HH:mm" pattern that addCommentOnSuccess writes.
            tvTime.setText(TimeFormatUtil.toRelativeTime(TimeFormatUtil
                    .parseDate("yyyy-MM-dd HH:mm",
                            model.getCreate_time())));
            setUserHeader(model);
        }

    }

    /**
     * 设置用户名设置楼主
     *
     * @param modelName
     * @param modelToken
     */
    private void setUserName(String modelName, String modelToken) {
        // When the author is the thread owner, the name gets an owner badge.
        if (modelToken.equals(lzToken)) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_reply_lz);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // " 楼主" is a space plus two characters, and the span replaces those last two with the
            // badge. Example: "Ann" gives "Ann 楼主" (length 6), so the span covers 4 to 6.
            SpannableString builder = new SpannableString(modelName + " 楼主");
            builder.setSpan(imgSpan, builder.length() - 2, builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setText(builder);
        } else {
            tvName.setText(modelName);
        }
    }

    private void setUserHeader(ReplyModel model) {
        ImageOptions options = new ImageOptions();
        options.placeholderResId = R.drawable.ic_default_head;
        options.roundAsCircle = true;
        // The avatar URL is built from the configured "userheadpic" base.
        String urlFront = ConfigMode.getAttribute("userheadpic");
        ImageLoaderManager.getInstance().displayImage(this, ivIcon,
                model.getIcons(urlFront), options, null);
        if (!TextUtils.isEmpty(model.getPic())) {// 有图
            setImgParams(model, ivPic);
            options = new ImageOptions();
            options.placeholderResId = R.drawable.ic_default_pic_big_txt;
            options.backgroundResId = R.color.mm_default_pic_bg;
            String picBaseUrl = ConfigMode.getAttribute("shequ");
            // Indexes 0 and 1 are read as the picture's width and height for the preview model and
            // the sized image URL.
            int[] issPictureSize = model.getPicWH();
            arrImg = new ArrayList<>();
            PhotoModel photoModel = new PhotoModel();
            photoModel.Url = picBaseUrl + model.getPic();
            photoModel.Width = issPictureSize[0] + "";
            photoModel.Height = issPictureSize[1] + "";
            arrImg.add(photoModel);
            ImageLoaderManager.getInstance().displayImage(this, ivPic,
                    model.getPics(picBaseUrl, issPictureSize[0] + "", issPictureSize[1] + ""), options, null);
        } else {
            // Both the container and the view are hidden; arrImg keeps whatever it held before.
            findViewById(R.id.ll_diary_item_comment_pic).setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
        }
    }

    private void setImgParams(ReplyModel model, LoaderImageView iv) {
        int[] issPictureSize = model.getPicWH();
        // A two-entry size is scaled to display size; any other length falls back to full width
        // and 200 px height.
        if (issPictureSize.length == 2) {
            int[] widthHeight = ImageSizeUtils.getDisplaySize(this, issPictureSize);
            iv.setLayoutParams(new LinearLayout.LayoutParams(widthHeight[0], widthHeight[1]));
        } else {
            int newWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            iv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, 200));
        }
    }

    /**
     * 评论日记回调方法
     *
     * @param event
     */
    public void onEventMainThread(CommentDetailEvent event) {
        // The button and dialog are restored on failure too. loadDialog is non-null because
        // sendComment created it before requesting.
        btnSend.setClickable(true);//发送完成后可以进入再次点击发送按钮
        loadDialog.dismiss();
        if (event.getState() == 1) {
            ToastUtils.showToast(this, getResources().getString(
                    R.string.replay_success));
            // Must run before the input is cleared, because addCommentOnSuccess reads the reply
            // text from editComment.
            addCommentOnSuccess(Integer.parseInt(event.getId()));
            editComment.setText("");
            editComment.clearComposingText();
            KeyboardUtils.hideKeyboard(this, editComment);
        } else {
            ToastUtils.showToast(this, event.getMsg());
        }
    }

    /**
     * 当评论发表成功，新增本条评论数据
     *
     * @param commentId
     */
    private void addCommentOnSuccess(int commentId) {
        // Built locally from the current user's config and token, with floor set to the current
        // fatherId. It is always appended at the end of the list, whichever comment it answers.
        ReplyModel model = new ReplyModel();
        model.setContent(editComment.getText().toString());
        model.setCreate_time(TimeFormatUtil.formatDate(
                "yyyy-MM-dd HH:mm", new Date()));
        UserMode userMode = AppConfigStore.getInstance().getUserConfig();// 自己
        model.setNickname(userMode.getNickname());
        model.setIcon(userMode.getHead());
        model.setFloor(fatherId);
        model.setId(commentId);
        model.setChildlist(new ArrayList<ReplyModel>());
        model.setToken(AppPreferences.getInstance().getToken());
        datasReply.add(model);
        adapterReplyCommentTxt.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the handlers are subscribed only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed before its reference is dropped, avoiding a leaked
        // window when the activity is destroyed mid-send.
        if (loadDialog != null) {
            if (loadDialog.isShowing())
                loadDialog.dismiss();
            loadDialog = null;
        }
    }

}

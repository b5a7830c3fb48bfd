/*
 * Shows one topic post with its images and a paged list of comments, and lets a signed-in user
 * reply to the post or to a comment, optionally with a picture. The intent extras give the topic
 * id and type. initView builds the header, footer and comment adapter and asks TopicController for
 * page 0 with page size 20. Results come back as a TopicDetailModel event on the main thread, and
 * isRefresh tells the handler whether to replace or append. A send goes straight to DiaryService,
 * or first uploads the picked image and sends from the upload callback; the CommonMode result
 * appends the comment locally and resets the reply target.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.obdenia.mm.ModelEvent.DetailCollectEvent;
import com.obdenia.mm.R;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.controller.DiaryService;
import com.obdenia.mm.controller.TopicController;
import com.obdenia.mm.adapter.DiaryCommentAdapter;
import com.obdenia.mm.adapter.DiaryDetailImgAdapter;
import com.obdenia.mm.dialog.ShareDialog;
import com.obdenia.mm.model.CommonMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ReplyModel;
import com.obdenia.mm.model.ShareContent;
import com.obdenia.mm.model.TopicDetailModel;
import com.obdenia.mm.model.UserMode;
import com.obdenia.mm.tools.AppPreferences;
import com.obdenia.mm.utils.ListViewUtils;
import com.obdenia.mm.utils.QiniuUploader;
import com.obdenia.mm.utils.TimeFormatUtil;
import com.obdenia.mm.widget.ListViewEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 说说详情
 *
 */
public class PostDetailActivity extends LinganActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener {
    Context										mContext;
    TopicController 							postController; // 帖子相关操作(读取详情/收藏/举报)

    ListViewEx lvImg; // 图片列表
    DiaryDetailImgAdapter adapterDetailImg; // 图片适配器
    List<PhotoModel> arrImg; // 图片列表
    PullToRefreshListView pullLv;

    ListViewFooterController listViewFooterController; // listview footer 帮助类
    LoadingView loadingView;
    /**
     * Becomes true after the first successful result and never goes back; it decides whether a
     * failure replaces the screen with a status view or only shows a toast.
     */
    boolean isLoadComplete = false;
    /**
     * True when the pending request is page 0 (first load or pull-to-refresh), so the result
     * clears old data first; set false when scrolling asks for the next page.
     */
    boolean isRefresh = true;
    /**
     * Mirrors the topic's favourite flag from the last load, is flipped by a successful collect
     * event, and is pushed into the share dialog each time it opens.
     */
    boolean isCollect = false;
    View vFootView;
    /**
     * Null until the add-picture button is first pressed. It holds the picker's current selection,
     * and a non-empty list makes the next send upload pictures first; it is emptied after a
     * successful send or when the preview is closed.
     */
    private List<PhotoModel> dataPhotoSelect;

    View vHeader;
    LoaderImageView ivUserHeader;
    TextView tvUserName;
    TextView tvTime;
    TextView tvPostTitle;
    TextView tvDiaryContent;
    TextView tvReply;

    EditText editComment;
    Button btnSend;

    DiaryCommentAdapter adapterComment; // 评论适配器
    List<ReplyModel> datasReply; // 评论数据
    /**
     * Zero-based page index sent to loadTopicDetail. It is incremented on scroll-to-end and
     * decremented again if that request fails with state 3.
     */
    int page = 0; // Deafult: First Page

    String diaryDetailId; // diary Detail Id
    String detailType; // detailType
    /**
     * Captured in sendComment so the upload success callback sends the text as it was when Send
     * was pressed.
     */
    String commentContent; // 评论内容
    LoaderImageView ivCommentPreviewPic;
    ImageView ivPreClose;
    LoadDialog loadDialog;
    /**
     * 0 targets the post itself; otherwise it is the id of the comment being replied to. It is
     * sent as a string and stored as the floor of the locally added comment.
     */
    int replyId = 0; // 默认值回复楼主
    /**
     * Set to the post author's token on load while replyId is 0, to a comment author's token when
     * a reply target is picked, and back to the author token after a successful send.
     */
    String replyToken; // 被回复人的token
    /**
     * Null when replying to the post or to a top-level comment; set to the containing top-level
     * comment's id when replying to a nested reply, in which case sendComment refuses pictures.
     */
    String grandId; // 被回复人id
    ShareDialog dialogShare;//分享弹窗
    ImageView ivAddPic;//添加图片
    /**
     * The layout's original hint, kept so it can be restored after a "reply to name" hint was
     * shown.
     */
    CharSequence defaultCommentHint;


    /**
     * start PostDetail activity
     *
     * @param topicId topic Id
     * @param detailType topic detail type
     */
    public static void startActivity(Context context,String topicId, String detailType) {
        // The extra keys here must match the ones read in handlerIntentData.
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("diaryDetailId", topicId);
        intent.putExtra("detailType", detailType);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this,"htxq");
        setContentView(R.layout.activity_diary_detail);
        mContext = this;
        // Must run before initView, which hands diaryDetailId and detailType to the adapter and to
        // the first request.
        handlerIntentData();
        initView();

    }
    private void handlerIntentData() {
        diaryDetailId = getIntent().getStringExtra("diaryDetailId");
        detailType = getIntent().getStringExtra("detailType");
    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarCommon.setTitle(R.string.detail);
        titleBarCommon.setRightButtonRes(R.drawable.ic_more);
        // The right button's clicks are routed to this activity's onClick switch.
        titleBarCommon.setRightButtonListener(this);
    }

    private void initView() {
        pullLv = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        initHeader();
        // The header and footer are both added before setAdapter is called below, which older
        // platform versions require.
        pullLv.getRefreshableView().addHeaderView(vHeader);
        pullLv.setOnRefreshListener(this);
        pullLv.getRefreshableView().setOnItemClickListener(onCommentItemListener);
        pullLv.getRefreshableView().setOnScrollListener(this);
        // Stays off until the first successful result enables it, so the user cannot refresh an
        // empty screen.
        pullLv.setPullToRefreshEnabled(false);

        loadingView = (LoadingView)findViewById(R.id.loadingView);
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        // Clicking the status view retries through onClick, but only when it is not already in the
        // loading state.
        loadingView.setOnClickListener(this);

        // 初始化公用底部工具条
        listViewFooterController = ListViewFooterController.getInstance();
        vFootView = listViewFooterController.createFooterView(LayoutInflater.from(this));
        pullLv.getRefreshableView().addFooterView(vFootView);
        // The footer is attached once and only toggled later: LOADING while a next page is
        // fetched, COMPLETE when the last page is reached, hidden otherwise.
        listViewFooterController.hideFooter(vFootView);
        // The comment bar stays hidden until a result with a topic arrives.
        findViewById(R.id.inclu_diary_detail_bottom).setVisibility(View.GONE);

        datasReply = new ArrayList<>();
        // The adapter shares the datasReply list instance, so the handlers change this list and
        // then call notifyDataSetChanged.
        adapterComment = new DiaryCommentAdapter(this, datasReply);
        adapterComment.setDetailType(detailType);
        adapterComment.setDiaryDetailId(diaryDetailId);
        adapterComment.setOnClickReply(onReplyClickListener);
        pullLv.getRefreshableView().setAdapter(adapterComment);

        editComment = (EditText) findViewById(R.id.edit_diary_detail_comment);
        defaultCommentHint = editComment.getHint();
        editComment.setOnClickListener(this);
        editComment.setOnFocusChangeListener(onFocusChangeListener);
        btnSend = (Button) findViewById(R.id.btn_diary_detail_send);
        ivAddPic = (ImageView) findViewById(R.id.iv_diary_detail_add);//添加图片

        ivCommentPreviewPic = (LoaderImageView) findViewById(R.id.iv_diary_edit_comment_preview);//预览
        ivPreClose = (ImageView) findViewById(R.id.iv_diary_edit_comment_img_close);//关闭预览
        findViewById(R.id.rel_diary_detail_edit_comment).setOnClickListener(this);//预览
        ivPreClose.setOnClickListener(this);
        btnSend.setOnClickListener(this);//发送
        ivAddPic.setOnClickListener(this);

        postController = new TopicController();
        // The page size 20 is also the threshold that the scroll and result handlers use to decide
        // whether another page may exist.
        postController.loadTopicDetail(diaryDetailId, detailType, page, 20);//获取网络数据
    }

    /**
     * init Detail Header
     */
    private void initHeader() {
        vHeader = LayoutInflater.from(this).inflate(R.layout.header_post_detail, null);
        // Hidden until a result carrying a topic makes it visible.
        vHeader.setVisibility(View.GONE);
        ivUserHeader = (LoaderImageView) vHeader.findViewById(R.id.iv_post_detail_icon);
        tvUserName = (TextView) vHeader.findViewById(R.id.tv_post_detail_name);
        tvTime = (TextView) vHeader.findViewById(R.id.tv_post_detail_time);
        tvPostTitle = (TextView) vHeader.findViewById(R.id.tv_post_detail_title);
        tvDiaryContent = (TextView) vHeader.findViewById(R.id.tv_post_detail_content);
        tvReply = (TextView) vHeader.findViewById(R.id.tv_post_item_comment_replay);

        lvImg = (ListViewEx) vHeader.findViewById(R.id.lv_post_detail_img);
        arrImg = new ArrayList<>();
        // arrImg is shared with the image adapter and is also passed to the preview screen when an
        // image is tapped.
        adapterDetailImg = new DiaryDetailImgAdapter(this, arrImg);
        lvImg.setAdapter(adapterDetailImg);
        // Image taps go to this activity's onItemClick, while comment rows use
        // onCommentItemListener instead.
        lvImg.setOnItemClickListener(this);
        lvImg.setVisibility(View.VISIBLE);
    }

    /**
     * receive topic data
     * @param topicDetailModel TopicDetailModel
     */
    public void onEventMainThread(TopicDetailModel topicDetailModel) {
        // The refresh spinner is stopped first so it ends on every outcome. State 4 shows the
        // no-data view and state 3 the no-network view, but only before the first success. After
        // that, state 3 shows a toast and undoes the page++ of a next-page load, e.g. page 1
        // becomes 2 on scroll, fails, and goes back to 1. State 4 after a success only stops the
        // spinner.
        pullLv.onRefreshComplete();
        if (topicDetailModel.getState() == 4) {
            if (!isLoadComplete) {
                pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NODATA);
            }
        } else if (topicDetailModel.getState() == 3) {
            if (!isLoadComplete) {
                pullLv.setPullToRefreshEnabled(false);
                listViewFooterController.hideFooter(vFootView);
                loadingView.setStatus(LoadingView.STATUS_NONETWORK);
            }else {
                ToastUtils.showToast(mContext,R.string.network_broken);
                if (!isRefresh) {
                    page--;
                }
                listViewFooterController.hideFooter(vFootView);
            }
        } else {
            // Any state other than 3 or 4 is handled as a success.
            isLoadComplete = true;
            pullLv.setPullToRefreshEnabled(true);
            loadingView.setStatus(LoadingView.STATUS_HIDE);

            if (isRefresh) {
                // On refresh the images are always cleared, but comments are cleared only when the
                // new result has at least one reply, so an empty page-0 result leaves the current
                // list in place.
                arrImg.clear();
                if(topicDetailModel.getReply()!=null &&topicDetailModel.getReply().size()!=0)
                    datasReply.clear();
            }
            if (topicDetailModel.getTopic() != null) {
                // The post author becomes the default reply target only while the user has not
                // picked a comment to reply to.
                if (replyId == 0) {
                    replyToken=topicDetailModel.getTopic().getToken();
                }
                vHeader.setVisibility(View.VISIBLE);
                isCollect = (topicDetailModel.getTopic().getIsfavorite() == 1);//是否收藏
                findViewById(R.id.inclu_diary_detail_bottom).setVisibility(View.VISIBLE);//底部栏
                // The header icon URL is chosen by the size attribute read from the app config.
                String sizeAttribute = ConfigMode.getAttribute("userheadpic");
                String iconUrl = topicDetailModel.getTopic().getIcons(sizeAttribute);
                setUserHeader(iconUrl);

                tvUserName.setText(topicDetailModel.getTopic().getNickname());

                // The string "1" in the essence field adds a badge drawable left of the title.
                // setBounds is required because setCompoundDrawables draws with the drawable's own
                // bounds.
                if(topicDetailModel.getTopic().getIsessence().equals("1")){
                    Drawable drawable= getResources().getDrawable(R.drawable.ic_jing);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvPostTitle.setCompoundDrawables(drawable,null,null,null);
                    tvPostTitle.setText(topicDetailModel.getTopic().getTitle());
                }else {
                    tvPostTitle.setText(topicDetailModel.getTopic().getTitle());
                }
                tvDiaryContent.setText(topicDetailModel.getTopic().getContent());
                // create_time is parsed with this pattern and then shown as a relative time.
                tvTime.setText(TimeFormatUtil.toRelativeTime(
                        TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm", topicDetailModel.getTopic().getCreate_time())));
                // An empty or null reply count is shown as "0".
                if (TextUtils.isEmpty(topicDetailModel.getTopic().getReplycount())) {
                    tvReply.setText("0");
                } else{
                    tvReply.setText(topicDetailModel.getTopic().getReplycount());
                }
                arrImg.addAll(topicDetailModel.getTopic().getPicList());
                adapterDetailImg.notifyDataSetChanged();

                if (arrImg.size() == 0) {
                    lvImg.setVisibility(View.GONE);
                }
                // The author token is later used to reset replyToken after a send and is passed to
                // the comment detail screen.
                adapterComment.setLzToken(topicDetailModel.getTopic().getToken());
            }
            if (topicDetailModel.getReply() != null) {
                datasReply.addAll(topicDetailModel.getReply());//回复
            }
            adapterComment.notifyDataSetChanged();
            // Fewer than 20 replies (or none) means this was the last page. The footer then shows
            // COMPLETE when ListViewUtils.isListTooTall returns true, and is hidden otherwise. A
            // full page of 20 hides the footer so that scrolling to the end can request more; e.g.
            // a page with 12 replies ends paging.
            if (topicDetailModel.getReply() == null || topicDetailModel.getReply().size() < 20) {
                if (ListViewUtils.isListTooTall(this, pullLv.getRefreshableView())) {//无更多内容
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.COMPLETE,"");
                } else {//可点击底部
                    listViewFooterController.hideFooter(vFootView);
                }
            } else {
                listViewFooterController.hideFooter(vFootView);
            }
        }
    }

    /**
     * set user iconUrl
     * @param iconUrl iconUrl
     */
    private void setUserHeader(String iconUrl) {
        // An empty URL sets the default head directly; otherwise the image is loaded as a circle
        // with that default as placeholder.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageOptions options = new ImageOptions();
            options.placeholderResId = R.drawable.ic_default_head;
            options.roundAsCircle = true;
            ImageLoaderManager.getInstance().displayImage(mContext, ivUserHeader, iconUrl, options, null);
        } else {
            ivUserHeader.setImageResource(R.drawable.ic_default_head);

        }
    }

    /**
     * receive comment reply data
     * @param commonMode CommonMode
     */
    public void onEventMainThread(CommonMode commonMode) {
        // Assumes sendComment created and showed loadDialog. It re-enables Send on every outcome,
        // and code 1 counts as success.
        loadDialog.dismiss();
        btnSend.setClickable(true);
        if (commonMode.getCode() == 1) {
            ToastUtils.showToast(mContext, getResources().getString(R.string.replay_success));
            setPrePicShowOrGone(View.GONE);
            // Must run before the edit box and the picture list are cleared below, because it
            // reads both. Integer.parseInt throws if the returned id is not a decimal integer.
            addCommentOnSuccess(Integer.parseInt(commonMode.getId()));
            if (dataPhotoSelect != null) {
                dataPhotoSelect.clear();
            }
            editComment.setText("");
            editComment.clearComposingText();
            KeyboardUtils.hideKeyboard(this, editComment);
            // Resets the reply target to the post itself: floor 0, no parent comment, the author's
            // token and the original hint.
            replyId = 0;
            grandId = null;
            replyToken = adapterComment.getLzToken();
            editComment.setHint(defaultCommentHint);
        } else {
            ToastUtils.showToast(mContext, commonMode.getMsg());
        }
    }

    /**
     * Builds a local ReplyModel from the edit box and the picked photos so the new comment appears
     * without reloading.
     */
    private void addCommentOnSuccess(int id) {
        //添加用户品论数据
        ReplyModel model = new ReplyModel();
        model.setContent(editComment.getText().toString());
        model.setCreate_time(TimeFormatUtil.formatDate("yyyy-MM-dd HH:mm", new Date()));
        if (dataPhotoSelect != null && dataPhotoSelect.size() != 0) {
            // Thumbnail URLs and "width*height" sizes are joined with commas, and the trailing
            // comma is dropped by substring; e.g. photos of 800x600 and 640x480 give
            // "800*600,640*480".
            StringBuffer sb=new StringBuffer();
            StringBuffer picSize=new StringBuffer();
            for(PhotoModel m:dataPhotoSelect){
                sb.append(m.UrlThumbnail+",");
                picSize.append(m.Width+"*"+m.Height+",");
            }
            model.setPic(sb.substring(0, sb.length()-1));
            model.setPicsize(picSize.substring(0, picSize.length()-1));
        }
        UserMode user= AppConfigStore.getInstance().getUserConfig();
        model.setNickname(user.getNickname());
        model.setIcon(user.getHead());
        model.setFloor(replyId);
        model.setId(id);
        // The floor number continues from the last loaded comment, e.g. if the last one is 7 this
        // becomes 8, and it is 1 on an empty list.
        if (datasReply.size() == 0) {
            model.setNewfloor(1);
        } else {
            model.setNewfloor(datasReply.get(datasReply.size() - 1).getNewfloor() + 1);
        }
        model.setChildlist(new ArrayList<ReplyModel>());
        // The token comes from the stored login, marking the comment as the current user's.
        model.setToken(AppPreferences.getInstance().getToken());
        datasReply.add(model);
        adapterComment.notifyDataSetChanged();
    }

    /**
     * 收藏点击回调
     * @param event
     */
    public void onEventMainThread(DetailCollectEvent event) {
        // The success message is replaced by a fixed toast text, and any other message is shown as
        // is.
        if(event.getMsg().equals("保存成功")){
            ToastUtils.showToast(mContext,"收藏成功");
        }else {
            ToastUtils.showToast(mContext,event.getMsg());
        }
        // Only state 1 flips the favourite flag and updates the open share dialog.
        if(event.state==1){
            isCollect=!isCollect;
            dialogShare.setIsHasCollect(isCollect);
        }
    }

    /**
     * 图片item点击事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The image list has no header rows, so position is used directly as the index into
        // arrImg.
        PreviewImageActivity.enterActivity(this, false, false, false,
                arrImg, position);
    }

    /**
     * 清除列表
     */
    @Override
    public void onRefresh() {
        // Also reached from the status view's retry click. Page 0 with isRefresh set makes the
        // result replace the images and comments.
        isRefresh = true;
        page = 0;
        postController.loadTopicDetail(diaryDetailId, detailType, page, 20);
        ListViewFooterController.getInstance().hideFooter(vFootView);
    }

    /**
     * 列表滚动监听
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A next page is requested only when scrolling stops with the last row (the footer) in
        // view, the footer is not showing, and at least 20 comments are loaded. Because the footer
        // is shown while LOADING or COMPLETE, a second request cannot start until the first result
        // hides it. The count includes comments added locally after a send.
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if(view.getLastVisiblePosition() == view.getCount() - 1 && vFootView.getVisibility()!=View.VISIBLE) { //最后一行可见
                if (datasReply.size() >= 20) {
                    isRefresh = false;
                    page++;
                    listViewFooterController.setFooterState(vFootView, ListViewFooterController.ListViewFooterState.LOADING,"");
                    postController.loadTopicDetail(diaryDetailId, detailType, page, 20);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * 去登陆
     */
    private void goLogin() {
        //如果未登录去登陆页
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            // Acts only when no login token is stored; otherwise it does nothing.
            KeyboardUtils.hideKeyboard(this);
            ToastUtils.showToast(this,R.string.login_comment);
            LoginActivity.startActivity(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadingView://重新加载
                // Ignored while a load is already running, so repeated taps start one request.
                if (loadingView != null && loadingView.getStatus() != LoadingView.STATUS_LOADING) {
                    loadingView.setStatus(LoadingView.STATUS_LOADING);
                    onRefresh();
                }
                break;
            case R.id.rel_diary_detail_edit_comment://预览图片消失
                // Both close paths also empty the selection, so the next send carries no picture.
                setPrePicShowOrGone(View.GONE);
                if (dataPhotoSelect != null) {
                    dataPhotoSelect.clear();
                }
                break;
            case R.id.iv_diary_edit_comment_img_close://关闭预览图片
                setPrePicShowOrGone(View.GONE);
                if (dataPhotoSelect != null) {
                    dataPhotoSelect.clear();
                }
                break;
            case R.id.tv_share_collect:  //收藏帖子
                MobclickAgent.onEvent(this,"xq_sc");
                // The result comes back as a DetailCollectEvent, handled by the collect event
                // method above.
                postController.collectTopic(mContext, diaryDetailId);
                dialogShare.dismiss();
                break;
            case R.id.tv_share_jubao:  //举报
                MobclickAgent.onEvent(this,"xq_jb");
                postController.reportTopic(mContext,diaryDetailId,detailType);
                break;
            case R.id.iv_diary_detail_add://添加图片，评论
                MobclickAgent.onEvent(this,"xq_tp");
                // The list is created lazily and passed to PhotoActivity. The picker's whole
                // selection replaces it in onSelectPhotoListener.
                if (dataPhotoSelect == null) {
                    dataPhotoSelect = new ArrayList<>();
                }
                // The picker reports back through onSelectPhotoListener.
                PhotoActivity.enterActivity(mContext, dataPhotoSelect, 1, false, onSelectPhotoListener, 0L);
                break;
            case R.id.edit_diary_detail_comment:
                // Tapping the comment box asks signed-out users to log in.
                goLogin();
                break;
            case R.id.btn_diary_detail_send://发送评论,回复评论
                MobclickAgent.onEvent(this,"xq_hf");
                sendComment();
                break;
            case R.id.baselayout_iv_right://分享弹窗
                // The dialog is built once and reused. The favourite state and share content are
                // refreshed on every open.
                if (dialogShare == null) {
                    dialogShare = new ShareDialog(this, false, true,this);
                }
                dialogShare.setIsHasCollect(isCollect);
                dialogShare.setShareContent(getShareContent());
                dialogShare.showOrClose(findViewById(R.id.rel_diary_detail));
                break;
            default:
                break;
        }
    }

    private ShareContent getShareContent() {
        ShareContent temp = null;
        return temp;
    }


    /**
     * 选择图片的回调接口
     */
    private PhotoActivity.OnSelectPhotoListener onSelectPhotoListener = new PhotoActivity.OnSelectPhotoListener() {
        @Override
        public void onResultSelect(boolean cancel, boolean sourceImage, List<PhotoModel> selectedArray) {
            // Expects at least one photo when not cancelled, since the first one is logged and
            // previewed.
            if(!cancel) {
                LogUtils.debug(selectedArray.get(0).Url);
                dataPhotoSelect.clear();
                dataPhotoSelect.addAll(selectedArray);
                setPrePic(dataPhotoSelect.get(0).UrlThumbnail);//显示预览图片
            }
        }

        @Override
        public void onResultSelectCompressPath(boolean sourceImage, List<String> selectedPathArray) {
        }
    };
    /**
     * 发布评论图片处理
     */
    QiniuController.OnUploadImageListener onUploadImageListener = new QiniuController.OnUploadImageListener() {

        // Created on the first upload success and reused for later sends.
        DiaryService diaryService;

        @Override
        public void onProcess(String key, int percent) {

        }

        @Override
        public void onSuccess(String imagUrl) {
            if (diaryService == null) {
                diaryService = new DiaryService();
            }
            // Only the first upload model's size is sent with the uploaded URL. replyId, grandId
            // and replyToken are read at callback time, not at send time.
            String picSize = uploadPicModels.get(0).size;
            diaryService.sendDiaryComment(imagUrl, picSize, replyId + "", grandId, replyToken, commentContent, diaryDetailId, detailType,false);
        }

        @Override
        public void onFail(String key, String error) {
            // Undoes what sendComment set up: it closes the progress dialog and re-enables Send.
            ToastUtils.showToast(mContext,R.string.upload_fail);
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            btnSend.setClickable(true);
        }
    };

    /**
     * Rebuilt on every send that carries pictures; the upload success callback reads it.
     */
    List<UploadPicModel> uploadPicModels;
    /**
     * 发送评论（有无图片）
     */
    private void sendComment() {
        // The checks run in order: login, non-empty text, then no picture when replying to a
        // nested reply. For example, a picked photo plus a set grandId shows a toast and sends
        // nothing.
        commentContent = editComment.getText().toString();
        if (TextUtils.isEmpty(AppPreferences.getInstance().getToken())) {
            KeyboardUtils.hideKeyboard(this);
            ToastUtils.showToast(mContext,R.string.login_comment);
            LoginActivity.startActivity(mContext);
            return;
        } else if (TextUtils.isEmpty(commentContent)) {
            ToastUtils.showToast(mContext,R.string.comment_no_content);
            return;
        } else if (!TextUtils.isEmpty(grandId) && dataPhotoSelect != null && dataPhotoSelect.size() != 0) {
            ToastUtils.showToast(mContext,R.string.comment_unable_add_pic);
            return;
        }

        // Created once and reused; the CommonMode handler and the upload failure callback both
        // dismiss it.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this, getResources().getString(R.string.sending));
        }
        loadDialog.show();

        // Pictures need an upload token from the config. If it is empty, the dialog is closed and
        // a failure toast shown, and Send stays enabled.
        if (dataPhotoSelect != null && dataPhotoSelect.size() != 0) {
            //需要上传图片,并发布评论
            String sUpToken = ConfigMode.getSQiniuToken();
            if (!TextUtils.isEmpty(sUpToken)) {
                uploadPicModels=new ArrayList<>();
                for(PhotoModel model : dataPhotoSelect){
                    UploadPicModel picModel=new UploadPicModel();
                    picModel.setFilePath(model.Url);
                    picModel.setToken(sUpToken);
                    picModel.setUrl(model.Url);
                    picModel.size=model.Width+"*"+model.Height;
                    uploadPicModels.add(picModel);
                }
                // Send stays disabled until the CommonMode result or an upload failure re-enables
                // it.
                btnSend.setClickable(false);
                QiniuUploader.getInstance(mContext).uploadImages(uploadPicModels,onUploadImageListener);
            } else {
                loadDialog.dismiss();
                ToastUtils.showToast(mContext,R.string.upload_fail);
            }
        } else {
            // 不需要上传图片直接发布评论
            btnSend.setClickable(false);
            // Without a picture the image URL and size are sent as empty strings.
            new DiaryService().sendDiaryComment("", "", replyId + "", grandId, replyToken, commentContent, diaryDetailId, detailType,false);
        }
    }

    /**
     * 回复楼
     */
    private View.OnClickListener onReplyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A ReplyModel tag marks a nested reply inside a comment. Its row position is stored
            // under a second tag key, and grandId becomes that top-level comment's id. Otherwise
            // the tag is the position of a top-level comment and grandId is null. For example, a
            // nested reply under the comment at index 2 gives grandId = datasReply.get(2).getId().
            String name="";
            if (v.getTag() instanceof ReplyModel) {
                //回复楼内的评论
                int position =(Integer)v.getTag(R.id.tv_diary_comment_item_replycontent);
                ReplyModel model =(ReplyModel) v.getTag();
                replyToken=  model.getToken();
                replyId = model.getId();
                grandId = datasReply.get(position).getId() + "";
                name= model.getNickname();
            }else {
                int position =(Integer)v.getTag();
                replyToken=  datasReply.get(position).getToken();
                replyId = datasReply.get(position).getId();
                grandId = null;
                name=  datasReply.get(position).getNickname();
            }
            // The hint shows whose comment the next send will answer.
            editComment.setHint(getString(R.string.replay)+name);
        }
    };

    /**
     * 评论或者发布评论获取焦点
     */
    private View.OnFocusChangeListener onFocusChangeListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus prompts signed-out users to log in, as tapping the box does.
            if(hasFocus){
                goLogin();
            }
        }
    };

    /**
     * 查看评论点击
     */
    private AdapterView.OnItemClickListener onCommentItemListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header and position datasReply.size()+1 is the footer, so a
            // comment's index is position-1; e.g. with 5 comments, positions 1 to 5 open details
            // and 6 does nothing.
            if(position==0||position-1==datasReply.size()){
                return;
            }
            DiaryCommentDetailActivity.
                    startActivity(mContext, datasReply.get(position - 1).getId() + "",
                            adapterComment.getLzToken(), datasReply.get(position-1).getNewfloor()+"",
                            diaryDetailId, detailType,true);
        }
    };

    /**
     * 设置预览图片URL
     * @param url
     */
    private void setPrePic(String url) {
        // The preview views are shown before the image starts loading.
        setPrePicShowOrGone(View.VISIBLE);
        ImageOptions options = new ImageOptions();
        options.placeholderResId = R.drawable.ic_default_pic_small_txt;//默认
        options.backgroundResId = (R.color.mm_default_pic_bg);//加载中
        ImageLoaderManager.getInstance().displayImage(mContext, ivCommentPreviewPic, url, options, null);
    }

    /**
     * 控制预览图片VISIBLE & GONE
     */
    private void setPrePicShowOrGone(int visibility) {
        // The close button's visibility decides whether anything changes, and the preview image,
        // close button and container are always toggled together.
        if(ivPreClose.getVisibility()!=visibility){
            ivCommentPreviewPic.setVisibility(visibility);
            ivPreClose.setVisibility(visibility);
            findViewById(R.id.rel_diary_detail_edit_comment).setVisibility(visibility);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // register eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister eventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Showing dialogs are dismissed so they do not outlive the activity's window.
        if(dialogShare!=null){
            if(dialogShare.isShowing()){
                dialogShare.dismiss();;
            }
            dialogShare=null;
        }
        if(loadDialog!=null){
            if(loadDialog.isShowing()){
                loadDialog.dismiss();
            }
            loadDialog=null;
        }
        adapterComment=null;
        adapterDetailImg=null;
    }


}

/*
 * Shows a bottom sheet of share targets plus an optional row of collect and report actions whose
 * clicks go to a caller-supplied listener. Each share item animates, checks that the target app's
 * package is installed, then passes shareContent to the matching share helper and dismisses, or
 * shows a toast and stays open. The isShowOther and isShowShare flags are read only by initView,
 * which each constructor runs, so they must be given at construction. showOrClose and dismiss both
 * set the host window alpha back to 1.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatia.sdk.core.PackageUtils;
import com.oblatia.sdk.core.ToastUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ShareContent;
import com.obdenia.mm.utils.QqShareHelper;
import com.obdenia.mm.utils.WeChatShareManager;
import com.obdenia.mm.utils.WeiboShareManager;

/**
 * 分享dialog
 */
public class ShareDialog extends PopupWindow implements View.OnClickListener {
    TextView tvSharePyq, tvShareWx, tvShareSina, tvShareQQ, tvShareQzone, tvShareCancle, tvJuBao;
    CheckBox tvCollect;
    Context mContext;
    boolean isShowOther =false;
    /**
     * Defaults to true; only the four-argument constructor can set it to false.
     */
    boolean isShowShare=true;//是否显示分享
    View.OnClickListener onClickListener;//外面收藏，举报接口参数
    /**
     * initView runs from the constructor before any setter can be called, so its check sees false;
     * setIsHasCollect updates the checkbox afterwards.
     */
    boolean isHasCollect=false;
    
    ShareContent shareContent;

    /**
     * No listener is given here, so onClickListener stays null.
     */
    public ShareDialog(Context context, boolean isOther) {
        super(context);
        this.mContext = context;
        isShowOther = isOther;
        initView();
    }

    public ShareDialog(Context context, boolean isOther,  View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        isShowOther = isOther;
        onClickListener=clickListener;
        initView();
    }
    
    public ShareDialog(Context context,boolean isShowshare, boolean isOther,  View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        isShowOther=isOther;
        isShowShare=isShowshare;
        onClickListener=clickListener;
        initView();
    }

    /**
     * Loaded once in initView and reused by every share item.
     */
    Animation clickAnimation;

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the width fills the screen; the height wraps the content.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.color.transparent_bg));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setAnimationStyle(R.style.DialogBottomAnimation_NEW);

        this.update();

        clickAnimation = AnimationUtils.loadAnimation(mContext, R.anim.set_click_effects);

        tvSharePyq = (TextView) view.findViewById(R.id.tv_share_pyq);
        tvShareWx = (TextView) view.findViewById(R.id.tv_share_wx);
        tvShareSina = (TextView) view.findViewById(R.id.tv_share_sina);
        tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        tvShareQzone = (TextView) view.findViewById(R.id.tv_share_qzone);
        tvShareCancle = (TextView) view.findViewById(R.id.tv_share_cancle);


        if (!isShowOther) {
            view.findViewById(R.id.ll_share_other).setVisibility(View.GONE);
            view.findViewById(R.id.ll_share_other_line).setVisibility(View.GONE);
        } else {
            // These two views are looked up only in this branch and stay null when isShowOther is
            // false.
            tvJuBao=(TextView)view.findViewById(R.id.tv_share_jubao);
            tvCollect=(CheckBox) view.findViewById(R.id.tv_share_collect);
            // Both get the caller's listener instead of this dialog.
            tvJuBao.setOnClickListener(onClickListener);
            tvCollect.setOnClickListener(onClickListener);

            if(isHasCollect){
                tvCollect.setChecked(true);
            }

        }
        
        // Hides the share area independently of isShowOther, and the separator is hidden if either
        // flag turns it off.
        if(!isShowShare){//是否显示分享
            view.findViewById(R.id.ll_share_dialog_share).setVisibility(View.GONE);
            view.findViewById(R.id.tv_share_dialog_to).setVisibility(View.GONE);
            view.findViewById(R.id.ll_share_other_line).setVisibility(View.GONE);
        }

        tvSharePyq.setOnClickListener(this);
        tvShareWx.setOnClickListener(this);
        tvShareSina.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);
        tvShareQzone.setOnClickListener(this);
        tvShareCancle.setOnClickListener(this);
        
        // Tapping the outer area dismisses the popup.
        view.findViewById(R.id.rel_share).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_share:
                this.dismiss();
                break;
            case R.id.tv_share_pyq://分享到朋友圈
                tvSharePyq.startAnimation(clickAnimation);

                // The same package check guards the timeline and session shares; nothing is shared
                // when it fails.
                if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mm")) {
                    WeChatShareManager.getInstance(mContext).shareToTimeline(shareContent);
                    this.dismiss();
                }else {
                    ToastUtils.showToast(mContext, "请先安装微信");
                }

                break;
            case R.id.tv_share_wx:// 分享到微信
                tvShareWx.startAnimation(clickAnimation);

                if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mm")) {
                    WeChatShareManager.getInstance(mContext).shareToSession(shareContent);
                    this.dismiss();
                }else {
                    ToastUtils.showToast(mContext, "请先安装微信");
                }
                break;
            case R.id.tv_share_sina:// 分享到新浪微博
                // The action is reset to 0 only when content exists; a null shareContent is still
                // passed on to the helper.
                if (shareContent != null) {
                    shareContent.setAction(0);
                }

                if (PackageUtils.isPackageInstalled(mContext, "com.sina.weibo")) {
                    WeiboShareManager.getInstance(mContext).share((Activity) mContext, shareContent);
                    this.dismiss();
                } else {
                    ToastUtils.showToast(mContext, "请先安装新浪微博");
                }
                // Unlike the other targets, this item animates after the share attempt rather than
                // before.
                tvShareSina.startAnimation(clickAnimation);
                break;
            case R.id.tv_share_qq:// 分享到qq
                tvShareQQ.startAnimation(clickAnimation);

                if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mobileqq")) {
                    // This item and the next share one package check; mContext must be an Activity
                    // for this cast.
                    QqShareHelper.getInstance((Activity) mContext).shareToQq(shareContent, null);
                    this.dismiss();
                } else {
                    ToastUtils.showToast(mContext, "请先安装新版QQ");
                }
                break;
            case R.id.tv_share_qzone:// 分享到qq空间
                tvShareQzone.startAnimation(clickAnimation);

                if (PackageUtils.isPackageInstalled(mContext, "com.tencent.mobileqq")) {
                    QqShareHelper.getInstance((Activity) mContext).shareToQzone(shareContent, null);
                    this.dismiss();
                } else {
                    ToastUtils.showToast(mContext, "请先安装新版QQ");
                }

                break;
            case R.id.tv_share_collect:// 收藏
                this.dismiss();
                break;
            case R.id.tv_share_jubao:// 举报
                this.dismiss();
                break;
            case R.id.tv_share_cancle:// 取消
                this.dismiss();
                break;
        }
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Restores alpha to 1 before showing at the bottom of vParent's window, so the background is
     * not dimmed.
     */
    public void showOrClose(View vParent) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            backgroundAlpha(1.0f);
            showAtLocation(vParent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // Restores the window alpha before the popup itself is dismissed.
        backgroundAlpha(1.0f);
        super.dismiss();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 是否已经收藏
     */
    public boolean isHasCollect() {
        // Returns the stored flag, which only setIsHasCollect changes.
        return isHasCollect;
    }

    public void setIsHasCollect(boolean hasCollect) {
        // Keeps flag and checkbox in step; tvCollect exists only when the dialog was built with
        // isOther true.
        isHasCollect = hasCollect;
        tvCollect.setChecked(hasCollect);
    }
}

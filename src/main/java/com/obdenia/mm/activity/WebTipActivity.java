/*
 * Shows a tip's web page, selected by id, inside a WebViewFrg and lets the user share it once the
 * tip's details are known. startActivity passes only the tip id. getIntentData builds the page url
 * by appending that id to a fixed query string. findViewById hides the share button and asks a
 * TipsController to load the tip. setViewDatas, the IViewDatas callback, then reveals the button
 * and fills a ShareContent, starting an image preload for its bitmap. Clicking the button shows a
 * ShareDialog with that content, and the dialog is dismissed when the activity is destroyed.
 */
package com.obdenia.mm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.TipsController;
import com.obdenia.mm.dialog.ShareDialog;
import com.obdenia.mm.frg.WebViewFrg;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ShareContent;
import com.obdenia.mm.model.TipsItemMode;
import com.obdenia.mm.utils.ActivityNavigator;

@SuppressLint("SetJavaScriptEnabled")
public class WebTipActivity extends LinganActivity implements View.OnClickListener, IViewDatas<TipsItemMode> {

    private String title = "详情";
    private ShareContent shareContent;
    private String webUrl;
    Context mContext;
    ShareDialog dialogShare;
    String tipsId;
    boolean isUseWebTitle;
    boolean isUseTitleBar;

    public static void startActivity(Context context, String tipsId, String title, boolean isUseWebTitle, boolean isUseTitleBar) {
        Intent intent = new Intent(context, WebTipActivity.class);
        intent.putExtra("tipsId", tipsId);
        intent.putExtra("title", title);
        intent.putExtra("isUseWebTitle", isUseWebTitle);
        intent.putExtra("isUseTitleBar", isUseTitleBar);
        context.startActivity(intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_frg);
        mContext = this;
        getIntentData();
        findViewById();
    }

    protected void getIntentData() {
        tipsId = getIntent().getStringExtra("tipsId");
        // The same url is loaded in the fragment and later set as the share link in setViewDatas.
        webUrl = "http://app.example/sticker/detailed?id=" + tipsId;
        title = getIntent().getStringExtra("title");
        isUseWebTitle = getIntent().getBooleanExtra("isUseWebTitle", false);
        isUseTitleBar = getIntent().getBooleanExtra("isUseTitleBar", false);
    }

    @SuppressLint("JavascriptInterface")
    protected void findViewById() {
        titleBarCommon.setTitle(title);
        titleBarCommon.setRightButtonRes(R.drawable.ic_more);
        titleBarCommon.setRightButtonListener(this);
        // The share button stays hidden until setViewDatas makes it visible. This means
        // shareContent has been assigned before the button can be clicked.
        titleBarCommon.getRightButtonView().setVisibility(View.GONE);
        WebViewFrg frg = WebViewFrg.newInstanceFrg(webUrl,
                title, isUseWebTitle, isUseTitleBar);
        ActivityNavigator.getInstance().addFragment(frg,
                R.id.ll_container_frg, this);
        // This activity is passed to the controller as its view. A loaded TipsItemMode comes back
        // through setViewDatas.
        new TipsController(this).loadLvTipsByUrl(tipsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from staying shown over a destroyed activity.
        // Clearing the field drops the reference.
        if (dialogShare != null) {
            dialogShare.dismiss();
            dialogShare = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.baselayout_iv_right:
                // The dialog is built once and reused. The content is set again on every click, so
                // the dialog always shows the latest shareContent.
                if (dialogShare == null) {
                    dialogShare = new ShareDialog(this, false);
                }
                dialogShare.setShareContent(shareContent);
                // The dialog is given the view with id rel_web as its anchor.
                dialogShare.showOrClose(findViewById(R.id.rel_web));
                break;
        }
    }


    @Override
    public void setViewDatas(final TipsItemMode item) {
        // runOnUiThread runs the block on the main thread (at once if already there). This lets
        // the callback touch views whatever thread it arrives on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                titleBarCommon.getRightButtonView().setVisibility(View.VISIBLE);
                shareContent = new ShareContent();
                shareContent.setShareUrl(webUrl);
                shareContent.setTitle(item.getTitle());
                shareContent.setContent(item.getIntroduction());
                // The icon address is the configured "stickerpic" prefix followed by the item's
                // icon name, e.g. prefix "p/" and icon "a.png" give "p/a.png".
                String url = ConfigMode.getAttribute("stickerpic");
                // The compressed bitmap is attached only when onSuccess fires. Until then, or if
                // the load fails, the share content carries no bitmap and relies on the image url
                // and launcher icon set below.
                ImageLoaderManager.getInstance().preloadImage(mContext, url + item.getIcon(), new ImageOptions(), new AbstractImageLoader.onCallBack() {

                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... attrs) {
                        shareContent.setBitmap(com.oblatia.framework.biz.util.BitmapUtils.compressBitmap(bitmap, 30));
                    }

                    @Override
                    public void onProgress(int position, int actualSize) {
                    }

                    @Override
                    public void onFail(String url, Object... attrs) {
                    }

                    @Override
                    public void onExtend(Object... attrs) {
                    }
                });
                // The image url and a fallback launcher image are set whether or not the preload
                // succeeds.
                shareContent.setImageUrl(url + item.getIcon());
                shareContent.setImg(R.mipmap.ic_launcher);
                shareContent.setAction(1);
            }
        });
    }

    @Override
    public void setNotNetView() {
    }

}

/*
 * A paged preview of a list of images. enterActivity copies the list and keeps the delete listener
 * in static fields, which onCreate takes over; the pager shows one page per image, and the title
 * counts "n/total" and follows page changes. Deleting removes the current image from the page's
 * list, tells the listener its index and rebuilds the pages; deleting the last one closes the
 * page. The isAnimation flag picks the open transition in enterActivity and the close transition
 * in finish.
 */
package com.oblatia.framework.biz.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.AppResources;
import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右翻页，标题显示“第几张/共几张”，可删除图片。不显示标题栏时点图片关闭
 */
public class PreviewImageActivity extends LinganActivity implements ViewPager.OnPageChangeListener {

    /**
     * 预览页中的操作回调
     */
    public interface OnOperationListener {
        /**
         * @param index 被删除图片在传入列表中的下标
         */
        void onDelete(int index);
    }

    /**
     * Set by enterActivity just before the start and read by onCreate, which uses this list object
     * itself.
     */
    private static List<PhotoModel> sPhotos;
    private static OnOperationListener sListener;

    private List<PhotoModel> photos;
    private OnOperationListener listener;
    private boolean isShowTitle;
    private boolean isShowDelete;
    private boolean isAnimation;
    private ViewPager viewPager;
    private ImageOptions imageOptions = new ImageOptions();

    /**
     * 只看图片
     *
     * @param isFullScreen 是否全屏(隐藏状态栏)
     * @param isShowTitle  是否显示标题栏
     * @param isAnimation  是否用预览动画打开和关闭
     * @param position     先显示第几张
     */
    public static void enterActivity(Activity activity, boolean isFullScreen, boolean isShowTitle, boolean isAnimation,
                                     List<PhotoModel> photos, int position) {
        // No delete button, the default placeholder and no listener.
        enterActivity(activity, isFullScreen, isShowTitle, isAnimation, false, 0, photos, position, null);
    }

    /**
     * 预览并可删除图片
     *
     * @param isShowDelete   是否显示删除按钮
     * @param placeholderRes 图片加载前显示的图片id，0为默认
     * @param listener       删除回调
     */
    public static void enterActivity(Activity activity, boolean isFullScreen, boolean isShowTitle, boolean isAnimation,
                                     boolean isShowDelete, int placeholderRes, List<PhotoModel> photos, int position,
                                     OnOperationListener listener) {
        // A copy, so deletes here leave the caller's list unchanged; photos must not be null.
        sPhotos = new ArrayList<PhotoModel>(photos);
        sListener = listener;
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putExtra("isFullScreen", isFullScreen);
        intent.putExtra("isShowTitle", isShowTitle);
        intent.putExtra("isAnimation", isAnimation);
        intent.putExtra("isShowDelete", isShowDelete);
        intent.putExtra("placeholderRes", placeholderRes);
        intent.putExtra("position", position);
        activity.startActivity(intent);
        // overridePendingTransition right after startActivity applies the transition to this
        // start.
        if (isAnimation) {
            activity.overridePendingTransition(AppResources.Animations.activity_preview_image_in,
                    AppResources.Animations.activity_animation_none);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        photos = sPhotos == null ? new ArrayList<PhotoModel>() : sPhotos;
        listener = sListener;
        isShowTitle = intent.getBooleanExtra("isShowTitle", false);
        isShowDelete = intent.getBooleanExtra("isShowDelete", false);
        isAnimation = intent.getBooleanExtra("isAnimation", false);
        if (intent.getBooleanExtra("isFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int placeholderRes = intent.getIntExtra("placeholderRes", 0);
        // 0 means the default placeholder.
        imageOptions.placeholderResId = placeholderRes != 0 ? placeholderRes : AppResources.Drawables.apk_default_all_img_bg;
        setContentView(AppResources.Layouts.layout_image_preview_new);
        viewPager = (ViewPager) findViewById(AppResources.Ids.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        // ViewPager clamps a position outside the list to its range.
        viewPager.setCurrentItem(intent.getIntExtra("position", 0));
        // For example the third of five images reads "3/5".
        updateTitle();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // With the title bar hidden, the adapter makes a tap on an image close the page.
        if (!isShowTitle) {
            titleBarCommon.setVisibility(View.GONE);
        }
        if (isShowDelete) {
            titleBarCommon.setRightButtonRes(AppResources.Drawables.ic_delete_diarys);
            titleBarCommon.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
    }

    private void updateTitle() {
        titleBarCommon.setTitle((viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    /**
     * 删除当前图片并通知调用者，删完时关闭
     */
    private void deleteCurrent() {
        // The index is the position in the list as it stands now, after earlier deletes; deleting
        // the first of three images twice reports 0 and then 0.
        int index = viewPager.getCurrentItem();
        photos.remove(index);
        if (listener != null) {
            listener.onDelete(index);
        }
        // Deleting the last image closes the page without refreshing the pager.
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // getItemPosition returns POSITION_NONE, so every page is rebuilt and the pager shows the
        // shortened list.
        viewPager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Overridden so the close transition applies however the page closes, including by tap or by
     * deleting the last image.
     */
    @Override
    public void finish() {
        super.finish();
        if (isAnimation) {
            overridePendingTransition(AppResources.Animations.activity_animation_none,
                    AppResources.Animations.activity_preview_image_out);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LoaderImageView imageView = (LoaderImageView) LayoutInflater.from(PreviewImageActivity.this)
                    .inflate(AppResources.Layouts.layout_image_preview_item_new, container, false);
            String url = photos.get(position).Url;
            // 本机图片用file://地址加载
            if (url != null && url.startsWith("/")) {
                url = "file://" + url;
            }
            ImageLoaderManager.getInstance().displayImage(PreviewImageActivity.this, imageView, url, imageOptions, null);
            // Without a title bar, tapping the image is the way to close.
            if (!isShowTitle) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后重新创建页面
            return POSITION_NONE;
        }
    }
}

/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the intent, starting at a
 * given index, with a title and a page counter. Pages for all URLs are inflated up front. Each
 * image view is tagged with its URL so the asynchronous load callback can find it and resize it to
 * the screen width while keeping the image's aspect ratio. Tapping any page closes the screen, and
 * the message float is hidden while the activity is started.
 */
package com.obdenia.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LinganActivity;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LookImgActivity extends LinganActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    TextView tvIndecor; //翻页指示标题
    TextView tvTitle;  //小标题

    List<String> imgArr;
    List<View> imageViewArr;
    int currPosition;
    String title;
    LoaderImageView loaderImageView;
    List<LoaderImageView> imgs = new ArrayList<>();

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws
     * ClassCastException.
     */
    public static void startActivity(Context mContext,List<String> imgArr,String title,int currPosition) {
        Intent intent = new Intent(mContext, LookImgActivity.class);
        intent.putStringArrayListExtra("imgArr", (ArrayList<String>) imgArr);
        intent.putExtra("position",currPosition);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_img);
        handlerIntentData();
        initView();
    }

    /**
     * @description 处理上一个activity的数据
     */
    private void handlerIntentData() {
        imgArr = getIntent().getStringArrayListExtra("imgArr");
        // The position is handed to setCurrentItem, which clamps it to the range of existing
        // pages.
        currPosition = getIntent().getIntExtra("position", 0); //默认显示第一张图
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        titleBarCommon.setVisibility(View.GONE);
        ViewPager imgVP = (ViewPager) findViewById(R.id.vp_look_img);
        // Keeps up to three pages on each side of the current one alive, so neighbouring images
        // are not rebuilt while swiping.
        imgVP.setOffscreenPageLimit(3);
        imageViewArr = getImageViewArr();
        imgVP.setAdapter(new ViewPagerAdapter(imageViewArr));
        imgVP.addOnPageChangeListener(this);
        imgVP.setCurrentItem(currPosition);
        tvTitle = (TextView) findViewById(R.id.tv_look_img_title);
        tvIndecor = (TextView) findViewById(R.id.tv_look_img_indexTxt);
        tvTitle.setText(title);
    }

    /**
     * @description 显示进来activity，有几张图显示几张图
     */
    private List<View> getImageViewArr() {
        List<View> list = new ArrayList<>();

        ImageOptions options = new ImageOptions();
        options.backgroundResId = R.color.mm_default_pic_bg;
        options.placeholderResId = R.drawable.ic_default_pic_big_txt;
        options.resizeHeight = 80;
        options.resizeWidth = 80;
        for (int i = 0; i < imgArr.size(); i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_look_img_full,null,false);
            // Every page closes the activity on tap through onClick.
            itemView.setOnClickListener(this);
            loaderImageView = (LoaderImageView) itemView.findViewById(R.id.iv_look_img_full);
            // The URL tag is how onSuccess matches a loaded bitmap to its view; if a URL appears
            // twice, every view with that tag is resized.
            loaderImageView.setTag(imgArr.get(i));
            imgs.add(loaderImageView);
            com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(this, loaderImageView, imgArr.get(i), options, new AbstractImageLoader.onCallBack() {
                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onSuccess(ImageView iv, Bitmap loadedImage, final String imageUrl, Object... extension) {
                    // The loader passes the image's width and height as the first two extension
                    // values.
                    int imgWidth = (int)extension[0] ;
                    int imgHeight = (int)extension[1] ;


                    // Keeps the image's aspect ratio against the value from getScreenWidth, multiplying
                    // before dividing to avoid integer truncation. For example, 1080 with an
                    // 800x600 image gives 1080*600/800 = 810.
                    int h  = KeyboardUtils.getScreenWidth(LookImgActivity.this) *imgHeight/imgWidth;
                    LogUtils.debug(imageUrl+h);
                    // Searches the list instead of using the field, because loaderImageView is
                    // overwritten on each loop pass and points at the last page by the time
                    // callbacks run.
                    for(int i=0;i<imgs.size();i++){
                        if(((String)imgs.get(i).getTag()).equals(imageUrl)){
                            // The new params give full width and the computed height; they are
                            // RelativeLayout params, matching the parent layout of the view in the
                            // item layout.
                            imgs.get(i).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,h));
                            imgs.get(i).requestLayout();
                        }

                    }

                }

                @Override
                public void onFail(String imageUrl, Object... extension) {

                }

                @Override
                public void onExtend(Object... extension) {

                }
            });

            list.add(itemView);
        }
        return list;
    }

    //ViewPager.OnPageChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The counter is updated on every scroll callback and is 1-based, so position 2 of 5
        // images reads 3/5; during a drag the position passed is the page on the left.
        tvIndecor.setText((position + 1) + "/" + imgArr.size());
    }

    //ViewPager.OnPageChangeListener
    @Override
    public void onPageSelected(int position) {

    }
    //ViewPager.OnPageChangeListener
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns off the framework's message float each time this screen starts.
        setIsShowMsgFloat(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows PhotoModel images for a diary detail and hides entries whose Url is empty or "0". Each
 * image view is sized from the photo's Width and Height text through ImageSizeUtils. The URL is a
 * thumbnail URL when a size hint exists, otherwise the plain Url with a suffix added. The holder
 * keeps the params from inflation so a recycled row can return to them.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 美案图片详情adapter
 */
public class DiaryDetailImgAdapter extends BaseAdapters<PhotoModel> {

    ImageOptions imageLoadParams = new ImageOptions();// 加载图片参数
  
    int screenWidth;// 屏幕宽度

    public DiaryDetailImgAdapter(Context context, List<PhotoModel> data) {

        super(context, data);

        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
        imageLoadParams.failureResId = R.drawable.apk_default_all_img_bg;

        screenWidth = KeyboardUtils.getScreenWidth(mContext);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiaryDetailImgHolder viewHolder = null;
        if (convertView == null) {
            // 申请一个holder
            viewHolder = new DiaryDetailImgHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diary_detail_img, null);
            viewHolder.picImage = (LoaderImageView)convertView.findViewById(R.id.iv_diary_detail_item_pic );
            // Saved once at inflation, before any size is applied, so it always holds the layout's
            // own params.
            viewHolder.defaultLp = viewHolder.picImage.getLayoutParams();


            // 布局加入控件
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiaryDetailImgHolder) convertView.getTag();
        }

        // Checking isEmpty first avoids calling equals on a null Url.
        if(TextUtils.isEmpty(datas.get(position).Url) || datas.get(position).Url.equals("0")){

            viewHolder.picImage.setVisibility(View.GONE);

        } else {
            viewHolder.picImage.setVisibility(View.VISIBLE);
            // A null result means no size hint. In that case the image loads with only a suffix
            // appended, and the view goes back to the layout params it was inflated with.
            int[]wh = ImageSizeUtils.getDisplaySizeFromText(mContext,datas.get(position).Width,datas.get(position).Height);
            if (wh == null || wh.length != 2) {
                viewHolder.picImage.setLayoutParams(viewHolder.defaultLp);
            }

            // Any non-null result selects the thumbnail URL, but only a two-element result resizes
            // the view. requestLayout makes a recycled view pick up the new size.
            if (wh != null) {
                if (wh.length == 2){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh[0],
                            wh[1]);
                    viewHolder.picImage.setLayoutParams(lp);
                    viewHolder.picImage.requestLayout();
                }
                ImageLoaderManager.getInstance().displayImage(mContext,viewHolder.picImage, ImageUrlBuilder.buildThumbnailUrl(datas.get(position).Url,datas.get(position).Width,datas.get(position).Height),imageLoadParams,null);

            }else{
                ImageLoaderManager.getInstance().displayImage(mContext,viewHolder.picImage,  ImageUrlBuilder.appendImageSuffix(datas.get(position).Url),imageLoadParams,null);
            }


        }


        return super.getView(position, convertView, parent);
    }

    /**
     * Per-row holder. defaultLp restores the inflated size when a photo has no usable dimensions.
     */
    class DiaryDetailImgHolder {

       LoaderImageView picImage;

       ViewGroup.LayoutParams defaultLp;

    }

}

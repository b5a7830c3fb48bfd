/*
 * Fills a grid of photos in two modes. In edit mode it adds a trailing '+' cell for picking more
 * images, up to nine photos, and loads plain thumbnails. Otherwise it sizes each cell from the
 * screen width and the photo count, and labels a two-photo before/after pair when type is "0"
 * outside diary books. It then requests a thumbnail at the matching pixel size. The constructors
 * differ in mode and placeholder; type and isDiaryBook only steer the display mode.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblatia.sdk.core.KeyboardUtils;

import com.oblatia.framework.biz.util.ImageSizeUtils;
import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.core.LogUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class GridImgAdapter extends BaseAdapters<PhotoModel> {

    boolean isEditAdd = false;                    //是否是编辑添加
    boolean isDiaryBook = false;

    com.oblatia.sdk.common.image.ImageOptions imageLoadParams3;
    String type = "";

    public GridImgAdapter(Context context, List<PhotoModel> listData, String type) {
        super(context, listData);
        LogUtils.debug("45");
        this.type = type;
        imageLoadParams3 = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams3.placeholderResId = R.drawable.ic_default_pic;
        imageLoadParams3.backgroundResId = R.drawable.apk_default_all_img_radius_bg;
    }

    public GridImgAdapter(Context context, List<PhotoModel> listData, String type, boolean isDiaryBook) {
        super(context, listData);
        this.type = type;

        this.isDiaryBook = isDiaryBook;
        imageLoadParams3 = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams3.placeholderResId = R.drawable.ic_default_pic;
        imageLoadParams3.backgroundResId = R.drawable.apk_default_all_img_radius_bg;
    }

    /**
     * Edit-mode constructor, with a smaller placeholder and a white background; type stays empty.
     */
    public GridImgAdapter(Context context, List<PhotoModel> listData, boolean pIsEdit) {
        super(context, listData);
        isEditAdd = pIsEdit;
        imageLoadParams3 = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams3.placeholderResId = R.drawable.ic_default_pic_small_txt;
        imageLoadParams3.backgroundResId = R.color.mm_white;
    }

    @Override
    public int getCount() {
        // With no photos there is one '+' cell, nine photos fill the grid with no '+', and any
        // count between gets one extra cell. For example, 4 photos give 5 cells with the '+' at
        // position 4.
        if (isEditAdd) {
            if (datas.size() == 0) return 1;
            if (datas.size() == 9) return datas.size();
            return datas.size() + 1;
        } else
            return super.getCount();
    }

    public boolean isEditAdd() {
        return isEditAdd;
    }

    public void setIsEditAdd(boolean isEditAdd) {
        this.isEditAdd = isEditAdd;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridImgViewHolder holder;
        if (convertView == null) {
            holder = new GridImgViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_diary_img_one, null);

            // 初始化view
            holder.image = (LoaderImageView) convertView.findViewById(R.id.iv_diary_item_one_icon);
            holder.compareText = (TextView) convertView.findViewById(R.id.tv_diary_item_compare);
            convertView.setTag(holder);
        } else {
            holder = (GridImgViewHolder) convertView.getTag();
        }
        if (isEditAdd) {
            //判断是否需要添加'+'
            if (getCount() == 1) {
                holder.image.setImageResource(R.drawable.ic_add_pic);
            } else if (datas.size() == 9) {
                ImageLoaderManager.getInstance().displayImage(mContext, holder.image, datas.get(position).UrlThumbnail, imageLoadParams3, null);
            } else if (position == getCount() - 1) {
                holder.image.setImageResource(R.drawable.ic_add_pic);
            } else {
                ImageLoaderManager.getInstance().displayImage(mContext, holder.image, datas.get(position).UrlThumbnail, imageLoadParams3, null);
            }
        } else {
            // The display branch resets the background and hides the label on every bind, because
            // a recycled cell may still carry a before/after label from another position.
            holder.image.setTag(datas.get(position));
            holder.image.setBackgroundResource(R.drawable.ic_default_pic);
            holder.compareText.setVisibility(View.GONE);
            setGridImg(position, holder.image, holder.compareText);
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * 加载图片
     *
     * @param position
     * @param imageView
     * @param view
     */
    private void setGridImg(int position, LoaderImageView imageView, TextView view) {

        int[] ints;
        // One photo of type "0" is a square half the screen wide, or a third in a diary book;
        // other types keep the photo's own aspect. Two type "0" photos outside a diary book are
        // half-width squares; everything else is a third-width square. On a 1080-pixel screen, two
        // type "0" photos are 540 by 540.
        if (datas.size() == 1) {
            if (type.equals("0")) {
                if (isDiaryBook) {
                    ints = setImageParamsForSize(3, imageView);
                } else {
                    ints = setImageParamsForSize(2, imageView);
                }
            } else {
                ints = setImageParams(position, imageView);
            }
        } else if (datas.size() == 2) {
            if (type.equals("0") && !isDiaryBook) {
                if (position == 0) {
                    // Position 0 is the before picture and position 1 the after picture.
                    view.setText(mContext.getResources().getString(R.string.before));
                } else {
                    view.setText(mContext.getResources().getString(R.string.after));
                }
                view.setVisibility(View.VISIBLE);
                ints = setImageParamsForSize(2, imageView);
            } else {
                if (isDiaryBook) {
                    ints = setImageParamsForSize(3, imageView);
                } else {
                    ints = setImageParamsForSize(3, imageView);
                }
            }
        } else {
            ints = setImageParamsForSize(3, imageView);
        }
        // The thumbnail is requested at the same pixel size the cell was given.
        ImageLoaderManager.getInstance().displayRoundedImage(mContext, imageView, ImageUrlBuilder.buildSizedThumbnailUrl(datas.get(position).Url, ints[0], ints[1]), imageLoadParams3, null);

    }

    private int[] setImageParams(int position, LoaderImageView imageView) {
        // Scales the photo's own width and height against the list's max-height dimension. The
        // resulting pair sizes both the view and the thumbnail request.
        int s[] = ImageSizeUtils.getScaledSize(mContext, datas.get(position).Width, datas.get(position).Height, mContext.getResources().getDimensionPixelSize(R.dimen.img_on_list_max_height));
        ViewGroup.LayoutParams params;
        params = new RelativeLayout.LayoutParams(s[0], s[1]);
        imageView.setLayoutParams(params);
        return s;
    }

    private int[] setImageParamsForSize(int i, LoaderImageView imageView) {
        ViewGroup.LayoutParams params;
        // Integer division: a 1080-pixel screen with i of 3 gives 360-pixel squares.
        int size = KeyboardUtils.getScreenWidth(mContext) / i;
        params = new RelativeLayout.LayoutParams(size, size);
        imageView.setLayoutParams(params);
        return new int[]{size, size};
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private class GridImgViewHolder {
        LoaderImageView image;
        TextView compareText;    //文字比较
    }
}

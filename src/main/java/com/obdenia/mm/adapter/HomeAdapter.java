/*
 * Binds a list of HomeMode items to item_home rows, each drawn in one of two styles chosen by
 * getStyle2(): a diary style with a tag, a reply count and two side-by-side pictures, or a single
 * content picture. The constructor reads two URL prefixes from the app configuration once, and
 * getView prepends them to the relative image paths of each item. Rows are recycled through a
 * holder stored as the view tag. Each branch therefore sets the visibility of every view the other
 * branch changes.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 资讯界面adapter
 */
public class HomeAdapter extends BaseAdapters<HomeMode> {
    /**
     * Prefix from the "indexpic" config entry, used for the content picture and the icon of
     * non-diary rows.
     */
    String url = "";
    /**
     * Prefix from the "userheadpic" config entry, used only for the icon of diary-style rows.
     */
    String urlCommunity = "";
    /**
     * Circular, centered options with a default head placeholder, used for the icon in both
     * styles.
     */
    ImageOptions imageLoadParams = null;
    /**
     * Stretch-to-fit options with a picture placeholder and rounded background, used for the
     * content picture and both diary pictures.
     */
    ImageOptions paramsPic;

    /**
     * Both prefixes are read only here, so a config change after construction is not seen by this
     * adapter.
     */
    public HomeAdapter(Context context, List<HomeMode> datas) {
        super(context, datas);

        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_head;
        imageLoadParams.scaleType=ImageView.ScaleType.CENTER;
        imageLoadParams.roundAsCircle=true;
        paramsPic = new ImageOptions();
        paramsPic.placeholderResId = R.drawable.ic_default_pic;
        paramsPic.scaleType = ImageView.ScaleType.FIT_XY;
        paramsPic.backgroundResId=R.drawable.apk_default_all_img_radius_bg;
        // 获取配置信息的资讯图片前缀
        url = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "indexpic");
        urlCommunity = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "userheadpic");

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and view are made only when there is no recycled row; otherwise the holder
        // is taken back from the row's tag.
        HomeItemHolder g = null;
        if (convertView == null) {
            g = new HomeItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
            g.name = (TextView) convertView.findViewById(R.id.tv_home_item_name);
            g.comment = (TextView) convertView.findViewById(R.id.tv_home_item_comment);
            g.type = (TextView) convertView.findViewById(R.id.tv_home_item_type);
            g.content = (TextView) convertView.findViewById(R.id.tv_home_item_content);

            g.contentImage = (LoaderImageView) convertView.findViewById(R.id.iv_home_item_content);
            g.icon = (LoaderImageView) convertView.findViewById(R.id.iv_home_item_icon);
            g.beforeIcon = (LoaderImageView) convertView.findViewById(R.id.iv_diary_item_two_before_icon);
            g.afterIcon = (LoaderImageView) convertView.findViewById(R.id.iv_diary_item_two_after_icon);

            convertView.setTag(g);
        } else {
            g = (HomeItemHolder) convertView.getTag();
        }
        g.name.setText(datas.get(position).getTitle());

        // style2 为 2 或 3 时显示日志两图样式
        if (datas.get(position).getStyle2() == 2 || datas.get(position).getStyle2() == 3) {
            // Recycled rows may have been drawn in the other style, so every toggled view gets an
            // explicit visibility here and in the else branch.
            g.contentImage.setVisibility(View.GONE);

            if (TextUtils.isEmpty(datas.get(position).getTag())) {
                g.type.setVisibility(View.GONE);
            } else {
                g.type.setVisibility(View.VISIBLE);
                g.type.setText(datas.get(position).getTag());
            }

            g.comment.setVisibility(View.VISIBLE);
            // Both paths give the decimal text of the count, so 0 shows "0" and 12 shows "12".
            if (datas.get(position).getReply() == 0) {
                g.comment.setText("0");
            } else {
                g.comment.setText("" + datas.get(position).getReply());
            }

            // Resizes both diary pictures and loads them, or resets them when the item has fewer
            // than two pictures.
            setDiaryView(g.beforeIcon, g.afterIcon, position);
            // The diary block is not kept in the holder, so it is looked up on every bind.
            convertView.findViewById(R.id.inclu_home_item_diary).setVisibility(View.VISIBLE);

            // In this style the icon path is joined to the community prefix, not the index prefix.
            ImageLoaderManager.getInstance().displayImage(mContext, g.icon, urlCommunity + datas.get(position).getIcon(), imageLoadParams, null);
        } else {
            g.contentImage.setVisibility(View.VISIBLE);
            g.type.setVisibility(View.GONE);
            g.comment.setVisibility(View.GONE);
            convertView.findViewById(R.id.inclu_home_item_diary).setVisibility(View.GONE);

            // The content picture is the index prefix plus getPic(), passed through
            // appendImageSuffix before loading.
            ImageLoaderManager.getInstance().displayRoundedImage(mContext, g.contentImage, ImageUrlBuilder.appendImageSuffix(this.url + datas.get(position).getPic()), paramsPic, null);
            ImageLoaderManager.getInstance().displayImage(mContext, g.icon, this.url + datas.get(position).getIcon(), imageLoadParams, null);

        }
        // Content text is set in both styles.
        g.content.setText(datas.get(position).getContent());
        return super.getView(position, convertView, parent);
    }

    /**
     * One per inflated row, kept in the row's tag so findViewById runs only once per row.
     */
    class HomeItemHolder {
        // 标题
        TextView name;
        // 评论数
        TextView comment;

        // 日志样式类型
        TextView type;
        // 手术前的图片
        LoaderImageView beforeIcon;

        // 手术后的图片
        LoaderImageView afterIcon;

        // 内容
        TextView content;
        // 内容图片
        LoaderImageView contentImage;
        // 图片
        LoaderImageView icon;
    }

    // 给日志两图Style的赋值
    private void setDiaryView(final LoaderImageView loaderImageViewbefore, final LoaderImageView loaderImageViewafter, int position) {
        // Both slots are resized on every bind, whatever the number of pictures.
        setImageParamsForSize(loaderImageViewafter);
        setImageParamsForSize(loaderImageViewbefore);

        // With fewer than two pictures both slots are reset to the placeholder. Entry 0 is the
        // before picture, entry 1 the after picture, and later entries are ignored.
        if (datas.get(position)
                .getPicList().size() < 2
                ) {
            ImageLoaderManager.getInstance().displayRoundedImage(mContext, loaderImageViewbefore, "", paramsPic, null);
            ImageLoaderManager.getInstance().displayRoundedImage(mContext, loaderImageViewafter, "", paramsPic, null);
            return;
        }

        // Picture list entries are cast to PhotoModel; their Url is used as it is, with no config
        // prefix, and then given the image suffix.
        ImageLoaderManager.getInstance().displayRoundedImage(mContext, loaderImageViewbefore, ImageUrlBuilder.appendImageSuffix(((PhotoModel) datas.get(position)
                .getPicList().get(0)).Url), paramsPic, null);
        ImageLoaderManager.getInstance().displayRoundedImage(mContext, loaderImageViewafter, ImageUrlBuilder.appendImageSuffix(((PhotoModel) datas.get(position)
                .getPicList().get(1)).Url), paramsPic, null);
    }

    /**
     * Makes the view a square of half the screen width, by integer division; a 1080-pixel-wide
     * screen gives 540 by 540. The new RelativeLayout params replace those from the layout,
     * dropping any margins or positioning rules it set.
     */
    private void setImageParamsForSize(LoaderImageView loaderImageView) {
        int aRound = KeyboardUtils.getScreenWidth(mContext) / 2;
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(aRound, aRound);
        loaderImageView.setLayoutParams(photoParams);
    }
}

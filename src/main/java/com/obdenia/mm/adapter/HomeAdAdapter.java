/*
 * Feeds an auto-scrolling banner gallery with home ad images. It reports a near-endless count so
 * the gallery can keep scrolling one way, and maps every position back onto the real list with a
 * modulo. getRealCount and getRealPosition give the gallery the true size and index. Image URLs
 * are the "indexpic" config prefix plus each ad's pic, passed through
 * ImageUrlBuilder.appendImageSuffix.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.framework.ui.widgets.gallery.AutoScrollGallery;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HomeMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class HomeAdAdapter extends BaseAdapters<HomeMode> implements AutoScrollGallery.CycleAdapter{
    com.oblatia.sdk.common.image.ImageOptions imageLoadParams;
    String url;

    public HomeAdAdapter(Context context, List<HomeMode> listData) {
        super(context, listData);
        imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_big_txt;
        imageLoadParams.backgroundResId = R.color.mm_default_pic_bg;
        url = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "indexpic");
    }

    @Override
    public int getCount() {
        // This is a virtual count and positions wrap, so with 3 ads position 7 shows ad 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeAdViewHolder holder;
        if (convertView == null) {
            holder = new HomeAdViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inclu_home_vp_img, null);
            holder.image = (LoaderImageView) convertView.findViewById(R.id.iv_home_vp);
            convertView.setTag(holder);
        } else {
            holder = (HomeAdViewHolder) convertView.getTag();
        }
        // With no ads the recycled image is left as it is; the check also avoids a modulo by zero.
        if (datas.size() != 0) {
            ImageLoaderManager.getInstance().displayImage(mContext, holder.image, ImageUrlBuilder.appendImageSuffix(url + datas.get(position % datas.size()).getPic()), imageLoadParams, null);
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getRealCount() {

        return datas.size();
    }

    @Override
    public int getRealPosition(int position) {

        // Returns 0 for a null or empty list instead of dividing by zero.
        return datas == null || datas.size() == 0 ? 0 : position % datas.size();
    }


    class HomeAdViewHolder {
        LoaderImageView image;
    }
}

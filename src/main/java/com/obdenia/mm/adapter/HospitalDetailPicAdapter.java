/*
 * Feeds an auto-scrolling gallery of hospital pictures that appears endless. getCount reports
 * Integer.MAX_VALUE, while getRealCount and getRealPosition let the gallery map a virtual position
 * back to one of the real image paths. Each image URL is the "hospitalpic" config prefix plus the
 * path, with the image suffix appended.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.framework.ui.widgets.gallery.AutoScrollGallery;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 医院详情页顶部图片
 */
public class HospitalDetailPicAdapter extends BaseAdapters<String> implements AutoScrollGallery.CycleAdapter {
    ImageOptions imageLoadParams = null;

    String url;

    public HospitalDetailPicAdapter(Context context, List<String> datas) {
        super(context, datas);

        imageLoadParams = new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic_big_txt;
        imageLoadParams.backgroundResId = R.color.mm_default_pic_bg;

        url = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "hospitalpic");
    }

    @Override
    public int getCount() {
        // The huge count lets the gallery keep scrolling forward; real positions come from
        // getRealPosition.
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalPicHolder h = null;
        if (convertView == null) {
            h = new HospitalPicHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_vp_img, null);
            h.picture = (LoaderImageView) convertView.findViewById(R.id.iv_home_vp);
            convertView.setTag(h);
        } else {
            h = (HospitalPicHolder) convertView.getTag();
        }

        // With an empty list nothing is loaded, which also avoids a modulo by zero, and the view
        // keeps its placeholder or its previous picture.
        if(datas.size()!=0){
            // Virtual positions wrap around the list; with 3 paths, position 7 shows path 7 % 3 =
            // 1.
            ImageLoaderManager.getInstance().displayImage(mContext, h.picture, ImageUrlBuilder.appendImageSuffix(url + datas.get(position % datas.size())), imageLoadParams, null);
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getRealCount() {
        return datas.size();
    }

    @Override
    public int getRealPosition(int phonePosition) {
        // An absent or empty list maps every position to 0.
        if(null==datas||datas.size()==0){
            return 0;
        }
        return phonePosition % datas.size();
    }

    class HospitalPicHolder {
        LoaderImageView picture;
    }

}

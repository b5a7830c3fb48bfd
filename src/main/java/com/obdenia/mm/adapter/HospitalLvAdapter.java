/*
 * Shows hospitals in a list with name, address, aptitude text, an authentication mark and a
 * rounded picture. The picture URL is the "hospitalpic" config prefix, read once in the
 * constructor, plus the hospital's icon path and the image suffix. Rows are recycled through a
 * holder stored in the view tag.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.HospitalMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

/**
 * 医院adapter
 */
public class HospitalLvAdapter extends BaseAdapters<HospitalMode>{

    /**
     * Picture placeholder with a rounded background, shared by every row's icon.
     */
    ImageOptions imageLoadParams=null;
    String url;

    public HospitalLvAdapter(Context context, List<HospitalMode> datas) {
        super(context, datas);

        imageLoadParams=new ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_pic;
        imageLoadParams.backgroundResId=R.drawable.apk_default_all_img_radius_bg;
        // Same config key as the hospital detail gallery, so both screens resolve pictures against
        // the same prefix.
        url= ConfigMode.getAttribute("hospitalpic");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HospitalItemHolder h=null;
        if(convertView==null){
            h=new HospitalItemHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_hospital_lv,null);
            h.name=(TextView)convertView.findViewById(R.id.tv_hospital_item_name);
            h.address=(TextView)convertView.findViewById(R.id.tv_hospital_item_address);
            h.aptitude=(TextView)convertView.findViewById(R.id.tv_hospital_item_zizhi);
            h.authenticateIcon=(ImageView)convertView.findViewById(R.id.iv_authenticate);
            h.icon=(LoaderImageView)convertView.findViewById(R.id.iv_hospital_item_icon);
            convertView.setTag(h);
        }else{
            h=(HospitalItemHolder)convertView.getTag();
        }

        // All three texts are set on every bind, so a recycled row never keeps another hospital's
        // text.
        h.name.setText(datas.get(position).getH_name());
        h.address.setText(datas.get(position).getAddress());
        h.aptitude.setText(datas.get(position).getAptitude());

        // Only the exact string "1" shows the mark, and the value must not be null because equals
        // is called on it.
        if(datas.get(position).getIs_authenticate().equals("1")){
            h.authenticateIcon.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the mark's space, so the row layout does not shift between
            // authenticated and other hospitals.
            h.authenticateIcon.setVisibility(View.INVISIBLE);
        }
        // The URL is built as prefix + icon path, then given the image suffix before a rounded
        // load.
        ImageLoaderManager.getInstance().displayRoundedImage(mContext, h.icon, ImageUrlBuilder.appendImageSuffix(url + datas.get(position).getIcon()), imageLoadParams, null);
        return super.getView(position, convertView, parent);
    }
    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    class HospitalItemHolder{
        TextView name;
        TextView address;
        TextView aptitude;
        // 认证图标
        ImageView authenticateIcon;
        LoaderImageView icon;
    }
}

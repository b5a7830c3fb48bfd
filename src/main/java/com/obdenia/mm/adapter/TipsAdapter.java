/*
 * Shows each TipsItemMode as a row with a title, an introduction and an icon. The icon URL is the
 * "stickerpic" attribute read from ConfigMode at construction, joined with the item's icon path.
 * It is passed through ImageUrlBuilder.appendImageSuffix and loaded with shared placeholder
 * options.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.TipsItemMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class TipsAdapter extends BaseAdapters<TipsItemMode> {

	String url;
	public TipsAdapter(Context context, List<TipsItemMode> data) {
		super(context, data);
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
		imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
		url = ConfigMode.getAttribute("stickerpic");
	}

	/**
	 * As a field initializer, this runs after super() and before the rest of the constructor body,
	 * so the constructor's assignments act on this instance.
	 */
	com.oblatia.sdk.common.image.ImageOptions imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipsHolder holder;
		
			if (convertView==null) {
				holder = new TipsHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tips, null);
				holder.titleView =  (TextView) convertView.findViewById(R.id.tv_tips_item_title);
				holder.introView =  (TextView) convertView.findViewById(R.id.tv_tips_item_content);
				holder.iconView =   (LoaderImageView)convertView.findViewById(R.id.iv_tips_item_icon);
				convertView.setTag(holder);
			}else {
				holder = (TipsHolder) convertView.getTag();
			}
			
			holder.titleView.setText(datas.get(position).getTitle());
			holder.introView.setText(datas.get(position).getIntroduction());
			// The icon is requested on every bind without any check, so a recycled row's image is
			// always replaced by this item's request.
			ImageLoaderManager.getInstance().displayImage(
					mContext,
					holder.iconView,
					ImageUrlBuilder.appendImageSuffix(url+datas.get(position).getIcon()),
					imageLoadParams, null);
		
		return super.getView(position, convertView, parent);
	}
	
	class TipsHolder{
		 TextView  titleView ;
		 TextView  introView ;
		 LoaderImageView iconView ;
	}

}

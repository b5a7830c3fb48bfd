/*
 * Displays each PhotoModel as one image row, hidden when the URL is empty or the string "0". When
 * ImageSizeUtils turns the model's width and height into a two-element size, the image view is
 * resized to it and a thumbnail URL built from those values is loaded. When it returns null, the
 * URL is loaded with only the image suffix appended.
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
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.KeyboardUtils;
import com.obdenia.mm.R;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class SpecialTopicImgAdapter extends BaseAdapters<PhotoModel> {

	com.oblatia.sdk.common.image.ImageOptions imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
	int screenWidth;
	public SpecialTopicImgAdapter(Context context, List<PhotoModel> data) {
		super(context, data);
		// These shared load options give every image row the same placeholder and background.
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_small_txt;
		imageLoadParams.backgroundResId = R.drawable.apk_default_all_img_bg;
		screenWidth = KeyboardUtils.getScreenWidth(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicImgHolder holder;
		
		if (convertView==null) {
			holder = new TopicImgHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_topic_img, null);
			holder.image = (LoaderImageView) convertView.findViewById(R.id.iv_special_topic_item_pic);
			convertView.setTag(holder);
		}else {
			holder = (TopicImgHolder) convertView.getTag();
		}
		
		
		// A URL of "0" is handled the same way as an empty one and hides the image.
		if (TextUtils.isEmpty(datas.get(position).Url)||datas.get(position).Url.equals("0")) {
			holder.image.setVisibility(View.GONE);
		}else {
			holder.image.setVisibility(View.VISIBLE);
			
			int[] WidthHeight = ImageSizeUtils.getDisplaySizeFromText(mContext, datas.get(position).Width, datas.get(position).Height);
			if (WidthHeight!=null) {
				// A non-null result of another length still loads the thumbnail. The view keeps
				// its current layout parameters, which on a recycled row may come from an earlier
				// item.
				if (WidthHeight.length==2) {
					// Width comes from index 0 and height from index 1 of the computed size.
					holder.image.setLayoutParams(new LinearLayout.LayoutParams(WidthHeight[0], WidthHeight[1]));
					holder.image.requestLayout();
				}
				com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(
						mContext,
						holder.image,
						ImageUrlBuilder.buildThumbnailUrl(datas.get(position).Url, datas.get(position).Width, datas.get(position).Height),
						imageLoadParams, null);
			}else {

				// Without a computed size, the view keeps whatever layout parameters it already
				// has.
				com.oblatia.sdk.common.image.ImageLoaderManager.getInstance().displayImage(
						mContext,
						holder.image,
						ImageUrlBuilder.appendImageSuffix(datas.get(position).Url),
						imageLoadParams, null);
			}
		}
		
		return super.getView(position, convertView, parent);
	}
	
	class TopicImgHolder{
		LoaderImageView  image ;
	}

}

/*
 * Feeds an endlessly cycling image gallery from a list of image paths. getCount reports
 * Integer.MAX_VALUE so the gallery can keep scrolling. Each virtual position maps onto the real
 * list by modulo. getRealCount and getRealPosition let AutoScrollGallery work out which real image
 * is showing.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblatia.framework.ui.widgets.gallery.AutoScrollGallery;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.image.loaders.UniversalImageLoader;
import com.obdenia.mm.AppConfigStore;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class ProductDetailAdAdapter extends BaseAdapters<String> implements AutoScrollGallery.CycleAdapter {
	public ProductDetailAdAdapter(Context context, List<String> data) {
		super(context, data);
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic_big_txt;// 默认或者加载失败的图片
		imageLoadParams.failureResId = R.color.mm_default_pic_bg;
		imageLoadParams.scaleType = ImageView.ScaleType.FIT_CENTER;
		// The image base is read from the app config store at construction, and every path in the
		// list is appended to it.
		url = ConfigMode.getAttribute(AppConfigStore.getInstance().getAppConfigs(), "servicepic");
	}

	/**
	 * A field rather than a local, so it holds the holder of whichever view was bound last.
	 */
	ProductDetailAdViewHolder viewHolder = null;
	ImageOptions imageLoadParams = new ImageOptions();
	String url;

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ProductDetailAdViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.inclu_home_vp_img, null);
			viewHolder.image = (LoaderImageView) convertView.findViewById(R.id.iv_home_vp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductDetailAdViewHolder) convertView.getTag();
		}
		// With an empty list no load starts, and the view keeps whatever a recycled view last
		// showed.
		if (datas.size() != 0) {
			// With 3 images, virtual position 7 gives 7 % 3 = 1, the second image; the check above
			// keeps the modulo from ever dividing by zero.
			UniversalImageLoader.getInstance().displayImage2(mContext, viewHolder.image, ImageUrlBuilder.appendImageSuffix(url + datas.get(postion % datas.size())), imageLoadParams, new AbstractImageLoader.onCallBack() {
				@Override
				public void onSuccess(ImageView imageView, Bitmap loadedImage, String url, Object... extra) {
					// Only success is handled; on failure, progress or extend nothing is done
					// here, so the view keeps what the loader options gave it.
					imageView.setImageBitmap(loadedImage);
				}

				@Override
				public void onFail(String failMsg, Object... extra) {

				}

				@Override
				public void onProgress(int current, int total) {

				}

				@Override
				public void onExtend(Object... extra) {

				}
			});
		}
		return super.getView(postion, convertView, parent);
	}

	class ProductDetailAdViewHolder {
		LoaderImageView image;
	}


	@Override
	public int getRealCount() {
		return datas.size();
	}

	@Override
	public int getRealPosition(int virtualPosition) {
		// A null or empty list gives 0; otherwise position 10 with 4 images maps to 2.
		return datas != null && datas.size() != 0 ? virtualPosition % datas.size() : 0;
	}

}

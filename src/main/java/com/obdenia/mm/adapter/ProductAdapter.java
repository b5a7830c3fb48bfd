/*
 * Binds product list rows: booked count, introduction as the title, two names joined by two
 * spaces, current price, struck-through original price, and a rounded icon. The icon URL is a
 * configured image base plus each item's icon path.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.obdenia.mm.R;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.ProductMode;
import com.obdenia.mm.utils.ImageUrlBuilder;

import java.util.List;

public class ProductAdapter extends BaseAdapters<ProductMode> {
	public ProductAdapter(Context context, List<ProductMode> data) {
		super(context, data);
		// imageLoadParams is declared below, but field initializers run before the constructor
		// body, so it is already non-null here.
		imageLoadParams.placeholderResId = R.drawable.ic_default_pic;// 默认或者加载失败的图片
		imageLoadParams.failureResId = R.drawable.apk_default_all_img_bg;
		// Read once at construction; every row appends its icon path to this same base, so a later
		// change to the setting does not reach this adapter.
		url = ConfigMode.getAttribute("servicepic");
	}

	ImageOptions imageLoadParams = new ImageOptions();
	String url;

	@Override
	public View getView(final int postion, View convertView,
			ViewGroup parent) {

		ProductViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ProductViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_project, null);

			viewHolder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_project_item_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_project_item_title);
			viewHolder.intro = (TextView) convertView.findViewById(R.id.tv_project_item_intro);
			viewHolder.newPrice = (TextView) convertView.findViewById(R.id.tv_project_item_newPrice);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.tv_project_item_oldPrice);
			viewHolder.bookCount = (TextView) convertView.findViewById(R.id.tv_project_item_yuegong);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		// The count is followed by "人已预约" ("people have booked").
		viewHolder.bookCount.setText(datas.get(postion).getNumbers() + "人已预约");
		viewHolder.title.setText(datas.get(postion).getIntroduction());
		viewHolder.intro.setText(datas.get(postion).getD_name() + "  " + datas.get(postion).getH_name());
		viewHolder.newPrice.setText("￥" + datas.get(postion).getCurrent());
		// The strike-through flag is ORed into the existing flags, so setting it again on a
		// recycled row changes nothing.
		viewHolder.oldPrice.getPaint().setFlags(viewHolder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.oldPrice.setText("￥" + datas.get(postion).getOriginal());
		// The suffix helper runs on the full base-plus-path URL, not on the bare icon path.
		ImageLoaderManager.getInstance().displayRoundedImage(mContext, viewHolder.icon, ImageUrlBuilder.appendImageSuffix(url + datas.get(postion).getIcon()), imageLoadParams, null);

		return super.getView(postion, convertView, parent);
	}

	class ProductViewHolder {
		LoaderImageView icon;
		TextView title, intro, newPrice, oldPrice, bookCount;
	}

}

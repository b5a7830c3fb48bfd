/*
 * Binds each product to a row showing its name, introduction, cost and three rating bars. Child
 * views are looked up once when a row is inflated and are kept in a ProductItemHolder tag. A
 * recycled row skips the lookups and only has its values reset from the item at its position.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.BaiKeProductMode;

import java.util.List;

/**
 * 百科详情页面下面的出名产品Adapter<br>
 * 
 */
public class BaikeDetailProductAdapter extends BaseAdapters<BaiKeProductMode> {

	public BaikeDetailProductAdapter(Context context, List<BaiKeProductMode> data) {
		super(context, data);

	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		ProductItemHolder holder;

		if (v == null) {

			holder = new ProductItemHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_baike_detail_product, null);

			holder.name = (TextView) v.findViewById(R.id.tv_baike_detail_product_item_name);
			holder.intro = (TextView) v.findViewById(R.id.tv_baike_detail_product_item_intro);
			holder.cost = (TextView) v.findViewById(R.id.tv_baike_detail_product_item_cost);

			holder.follow = (RatingBar) v.findViewById(R.id.rating_baike_product_follow);
			holder.safe = (RatingBar) v.findViewById(R.id.rating_baike_product_safe);
			holder.complex = (RatingBar) v.findViewById(R.id.rating_baike_product_complex);

			v.setTag(holder);

		} else {
			holder = (ProductItemHolder) v.getTag();
		}

		BaiKeProductMode mode = datas.get(position);

		holder.name.setText(mode.getP_name());
		holder.intro.setText(mode.getIntroduction());
		holder.cost.setText(mode.getCost());

		// Every text and rating is set on each bind, so a recycled row never shows values left
		// over from an earlier product.
		holder.follow.setRating(mode.getFollow());
		holder.complex.setRating(mode.getComplex());
		holder.safe.setRating(mode.getSafe());

		return super.getView(position, v, parent);
	}

	/**
	 * Caches the six child views of one inflated row.
	 */
	class ProductItemHolder {

		TextView name;

		TextView intro;

		TextView cost;

		RatingBar follow;

		RatingBar safe;

		RatingBar complex;

	}

}

/*
 * Lists certification strings, one TextView row per string, inflating each row once and reusing
 * its cached TextView when the list recycles it.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;

import java.util.List;

public class ProductAuthAdapter extends BaseAdapters<String> {
	public ProductAuthAdapter(Context context, List<String> data) {
		super(context, data);

	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		ProductAuthViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ProductAuthViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_detail_certification, null);
			viewHolder.certification = (TextView) convertView.findViewById(R.id.tv_product_detail_certification);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductAuthViewHolder) convertView.getTag();
		}
		// The string at this position is shown exactly as given, with no formatting.
		viewHolder.certification.setText(datas.get(postion));
		return super.getView(postion, convertView, parent);
	}

	class ProductAuthViewHolder {
		TextView certification;
	}

}

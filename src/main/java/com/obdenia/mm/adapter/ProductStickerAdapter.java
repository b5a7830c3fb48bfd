/*
 * Shows the titles of product stickers, one TextView row each, using the usual inflate-once,
 * reuse-the-tagged-holder pattern for recycled rows.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.BaiKeProductContainer;

import java.util.List;

public class ProductStickerAdapter extends BaseAdapters<BaiKeProductContainer.BaiKeProductSticker> {

    public ProductStickerAdapter(Context context, List<BaiKeProductContainer.BaiKeProductSticker> data) {
        super(context, data);
    }
	

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ProductStickerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ProductStickerViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baike_product_sticker, null);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.tv_baike_product_sticker_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductStickerViewHolder) convertView.getTag();
		}
		
		// Only the sticker's title is shown; no other field of the sticker is read.
		viewHolder.name.setText(datas.get(postion).getTitle());
		
		
		return super.getView(postion, convertView, parent);
	}
	
	class ProductStickerViewHolder {
		TextView name;
	}

}

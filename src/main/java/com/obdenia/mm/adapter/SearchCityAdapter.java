/*
 * Lists CityMode entries as single text rows showing each city's name. The item_search_city layout
 * is inflated only when no recycled row is given; otherwise the holder stored in the view's tag is
 * reused.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CityMode;

import java.util.List;

public class SearchCityAdapter extends BaseAdapters<CityMode> {

	public SearchCityAdapter(Context context, List<CityMode> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHolder holder;
		
		if (convertView==null) {
			holder = new CityHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_city, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_city_item);
			convertView.setTag(holder);
		}else {
			holder = (CityHolder) convertView.getTag();
		}
		
		// The text is set on every bind, so a recycled row shows the name for its current
		// position.
		holder.nameView.setText(datas.get(position).getName());
		
		return super.getView(position, convertView, parent);
	}

	class CityHolder{
		 TextView  nameView ;
	}
}

/*
 * Shows each SearchDocHospMode as a single text row with its name. It uses the same
 * item_search_city layout and text view id as the city search list, and a holder in each row's tag
 * avoids repeated view lookups.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.SearchDocHospMode;

import java.util.List;

public class SearchDocHospAdapter extends BaseAdapters<SearchDocHospMode> {

	public SearchDocHospAdapter(Context context, List<SearchDocHospMode> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocHospHolder holder;
		
		if (convertView==null) {
			holder = new DocHospHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_city, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_search_city_item);
			convertView.setTag(holder);
		}else {
			holder = (DocHospHolder) convertView.getTag();
		}
		
		// Only the name is shown, so overwriting it here is the only reset a recycled row needs.
		holder.nameView.setText(datas.get(position).getName());
		
		return super.getView(position, convertView, parent);
	}
	
	class DocHospHolder{
		 TextView  nameView ;
	}

}

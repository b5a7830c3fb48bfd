/*
 * Lists cities with a letter header above the first city of each initial. A row's section is the
 * character code of the first character of its sortLetters. A row shows its header only when it is
 * the first position whose upper-cased initial has that code. In a list grouped by letter, this
 * gives one header at the start of each group.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CityMode;

import java.util.List;

/**
 * 城市列表Adapter<br>
 * 
 */
public class CitySelAdapter extends BaseAdapters<CityMode> implements SectionIndexer {

	public CitySelAdapter(Context context, List<CityMode> data) {

		super(context, data);

	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		CityItemHolder holder = null;

		if (v == null) {

			holder = new CityItemHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_city_sel, null);

			holder.letter = (TextView) v.findViewById(R.id.tv_city_sel_letter);
			holder.name = (TextView) v.findViewById(R.id.tv_city_sel_name);

			v.setTag(holder);

		} else {

			holder = (CityItemHolder) v.getTag();

		}

		int section = getSectionForPosition(position);

		// With sortLetters "B", the section is 66, and only the first row whose upper-cased
		// initial is 'B' shows the header.
		if (position == getPositionForSection(section)) {

			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(datas.get(position).getSortLetters());


		} else {

			holder.letter.setVisibility(View.GONE);

		}

		holder.name.setText(datas.get(position).getName());

		return super.getView(position, v, parent);
	}

	class CityItemHolder {

		// 首字母//
		TextView letter;

		TextView name;

	}

	@Override
	public Object[] getSections() {

		// No section labels are offered, so an index bar built on this adapter gets an empty list.
		return new Object[0];

	}

	@Override
	public int getPositionForSection(int section) {

		// This is a linear scan, and getView runs it for every row, so the cost grows with the
		// length of the list.
		for (int i = 0; i < getCount(); i++) {

			if (datas.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}

		}

		// -1 means no city's initial has this code, so no row matches it.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {

		return datas.get(position).getSortLetters().charAt(0);

	}

}

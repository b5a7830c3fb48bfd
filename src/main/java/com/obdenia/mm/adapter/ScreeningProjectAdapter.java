/*
 * Shows each community label as a checkbox. Its text is the label name and its checked state comes
 * from the label's ischecked flag. The holder kept in each row's tag is reused.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CommunityDetailContainer;

import java.util.List;

public class ScreeningProjectAdapter extends BaseAdapters<CommunityDetailContainer.CommunityLabel> {

	public ScreeningProjectAdapter(Context context, List<CommunityDetailContainer.CommunityLabel> data) {
		super(context, data);
	}

	/**
	 * This is a field rather than a local, so it only ever points at the holder of the row bound
	 * most recently.
	 */
	ScreeningHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			viewHolder = new ScreeningHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screening_project, null);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.chk_project);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ScreeningHolder) convertView.getTag();
		}
		
		String nameStr = this.datas.get(position).getLabel_name();
		viewHolder.checkBox.setText(nameStr);
		// The checked state is set from the model on every bind, because a recycled checkbox keeps
		// whatever state its previous row left.
		Boolean checkboxFlag = datas.get(position).getIschecked();
		viewHolder.checkBox.setChecked(checkboxFlag);
		
		return super.getView(position, convertView, parent);
	}

	class ScreeningHolder {
		CheckBox checkBox;
	}

}

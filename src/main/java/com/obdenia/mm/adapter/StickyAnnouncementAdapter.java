/*
 * Lists pinned community items by title, with a divider under every row except the last. getView
 * reuses a holder from the row's tag and sets the title. It then hides the divider only when
 * position equals datas.size() minus one.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CommunityTopModel;

import java.util.List;

public class StickyAnnouncementAdapter extends BaseAdapters<CommunityTopModel> {

	public StickyAnnouncementAdapter(Context context, List<CommunityTopModel> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StickyHolder holder;
		
		if (convertView==null) {
			holder = new StickyHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sticky_announcement, null);
			holder.titleView =(TextView) convertView.findViewById(R.id.tv_sticky_title);
			holder.dividerView =convertView.findViewById(R.id.v_dividing_line);
			convertView.setTag(holder);
		}else {
			holder = (StickyHolder) convertView.getTag();
		}
		
		if (datas!=null) {
			holder.titleView.setText(datas.get(position).getTitle());
		}
		
		// Example: with three items, the divider shows on rows 0 and 1 and is hidden on row 2. It
		// is set both ways because rows are recycled.
		if (position==datas.size()-1) {
				holder.dividerView.setVisibility(View.GONE);
		}else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		return super.getView(position, convertView, parent);
	}
	
	class StickyHolder{
		TextView titleView ;
		View dividerView ;
	}

}

/*
 * Each BaiKeLocMode becomes one row showing the parent's name, a circular icon and a nested grid
 * built from the item's child list. The icon URL is a base prefix, read once from configuration,
 * followed by the parent's icon path. Rows are reused through a view holder kept in the row's tag,
 * and the bound row is passed to the base class's getView for the final result.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.ImageLoaderManager;
import com.obdenia.mm.R;
import com.obdenia.mm.model.BaiKeLocMode;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.widget.GridViewEx;

import java.util.List;

public class BaikeAdapter extends BaseAdapters<BaiKeLocMode> {
	com.oblatia.sdk.common.image.ImageOptions imageLoadParams;
	String url;

	public BaikeAdapter(Context mContext, List<BaiKeLocMode> list) {
		super(mContext, list);
		// One options object is shared by every row: a default head image while loading, cropped
		// to a circle.
		imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
		imageLoadParams.placeholderResId = R.drawable.ic_default_head;
		imageLoadParams.roundAsCircle = true;
		// Read only here, so each icon URL is this prefix with the icon path appended, e.g. prefix
		// "P" and icon "a.png" give "Pa.png".
		url = ConfigMode.getAttribute("baikepic");

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaikeViewHolder holder = null;
		if (convertView == null) {
			holder = new BaikeViewHolder();
			// The view lookups run only for a freshly inflated row; a reused row gets its holder
			// back from the tag below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baike_, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_baike_item_title);
			holder.grid = (GridViewEx) convertView.findViewById(R.id.grid_baike_item);
			holder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_baike_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (BaikeViewHolder) convertView.getTag();
		}

		holder.title.setText(datas.get(position).getParent().getP_name());
		// A new grid adapter is made on every bind, because a reused row may now show a different
		// item's children.
		holder.grid.setAdapter(new BaikeGridTxtAdapter(mContext, datas.get(position).getChild()));
		ImageLoaderManager.getInstance().displayImage(mContext, holder.icon, url + datas.get(position).getParent().getIcon(), imageLoadParams, null);
		return super.getView(position, convertView, parent);
	}

	class BaikeViewHolder {
		TextView title;
		GridViewEx grid;
		LoaderImageView icon;
	}
}

/*
 * Renders each catalog entry as a row showing its parent's name, a round icon and a nested grid of
 * its children's names. The icon address is built from a configured prefix, read once in the
 * constructor, joined to the parent's icon value. The grid gets a new BaikeGridTxtAdapter on every
 * bind, so it always shows the children of the entry at that position.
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

/**
 * 百科主页——目录Adapter<br>
 */
public class BaikeCatalogAdapter extends BaseAdapters<BaiKeLocMode> {

	com.oblatia.sdk.common.image.ImageOptions imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();

	String url;

	public BaikeCatalogAdapter(Context context, List<BaiKeLocMode> data) {

		super(context, data);

		imageLoadParams.placeholderResId = R.drawable.ic_default_head;
		imageLoadParams.roundAsCircle = true;

		// Read once here, so every row uses the same prefix for as long as this adapter lives.
		url = ConfigMode.getAttribute("baikepic");

	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		final CatalogItemHolder holder;

		if (v == null) {

			holder = new CatalogItemHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_baike_catalog, null);

			holder.title = (TextView) v.findViewById(R.id.tv_baike_item_title);
			holder.grid = (GridViewEx) v.findViewById(R.id.grid_baike_item);
			holder.icon = (LoaderImageView) v.findViewById(R.id.iv_baike_item_icon);

			v.setTag(holder);

		} else {
			holder = (CatalogItemHolder) v.getTag();
		}

		holder.title.setText(datas.get(position).getParent().getP_name());

		// A new grid adapter starts collapsed, so a recycled row never keeps the previous entry's
		// children or its expanded state.
		holder.grid.setAdapter(new BaikeGridTxtAdapter(mContext, datas.get(position).getChild()));

		ImageLoaderManager.getInstance().displayImage(mContext, holder.icon, url + datas.get(position).getParent().getIcon(), imageLoadParams, null);

		return super.getView(position, v, parent);
	}

	class CatalogItemHolder {

		TextView title;

		GridViewEx grid;

		LoaderImageView icon;

	}

}

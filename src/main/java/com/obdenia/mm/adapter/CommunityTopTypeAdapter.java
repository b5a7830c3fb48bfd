/*
 * Binds community type entries, each showing a name from getC_name() and a circular icon. The icon
 * url is the shequ prefix from ConfigMode joined to the entry's icon value. getView inflates
 * item_community_top_type only when no view is recycled and keeps the looked-up views in a holder
 * tag. It returns the bound view itself rather than going through the base class getView.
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
import com.obdenia.mm.model.CommunityType;
import com.obdenia.mm.model.ConfigMode;

import java.util.List;

public class CommunityTopTypeAdapter extends BaseAdapters<CommunityType> {

    String url;
    com.oblatia.sdk.common.image.ImageOptions imageLoadParams;

    /**
     * The image options and url prefix are read once here and shared by every row.
     */
    public CommunityTopTypeAdapter(Context context, List datas) {
        super(context, datas);
        imageLoadParams = new com.oblatia.sdk.common.image.ImageOptions();
        imageLoadParams.placeholderResId = R.drawable.ic_default_head;
        imageLoadParams.roundAsCircle = true;
        url = ConfigMode.getAttribute("shequ");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopTypeItemHolder holder;
        if (convertView == null) {
            holder = new TopTypeItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_top_type, null);
            holder.icon = (LoaderImageView) convertView.findViewById(R.id.iv_community_top_type_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_community_top_type_item);
            convertView.setTag(holder);
        } else {
            holder = (TopTypeItemHolder) convertView.getTag();
        }
        holder.name.setText(datas.get(position).getC_name());
        // The url is built by plain string concatenation with no separator added, so a null icon
        // value is appended as the text "null".
        ImageLoaderManager.getInstance().displayImage(mContext, holder.icon, (url + datas.get(position).getIcon()), imageLoadParams, null);
        return convertView;
    }

    class TopTypeItemHolder {
        TextView name;
        LoaderImageView icon;
    }
}

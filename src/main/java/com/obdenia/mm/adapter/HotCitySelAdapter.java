/*
 * Fills a grid or list of popular cities with one text cell per city, showing its name. Cells are
 * recycled through a holder in the view tag.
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

/**
 * 城市选择界面热门城市的adapter
 */
public class HotCitySelAdapter extends BaseAdapters<CityMode> {

    public HotCitySelAdapter(Context context, List<CityMode> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityHolder h=null;
        if(convertView==null){
            h=new HotCityHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_hot_city,null);
            // The inflated layout's root must itself be a TextView, or this cast fails.
            h.text=(TextView)convertView;
            convertView.setTag(h);
        }else{
            h=(HotCityHolder)convertView.getTag();
        }

        // Only the name is bound; the cell has no click handling of its own here.
        h.text.setText(datas.get(position).getName());
        return super.getView(position, convertView, parent);
    }
    class HotCityHolder{
        TextView text;

    }
}

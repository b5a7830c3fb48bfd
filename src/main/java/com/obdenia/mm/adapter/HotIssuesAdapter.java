/*
 * Lists feedback questions by title, with a divider under every row except the last. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.HotIssuesMode;

import java.util.List;

/**
 * 问题反馈adapter
 */
public class HotIssuesAdapter extends BaseAdapters<HotIssuesMode> {

    public HotIssuesAdapter(Context context, List<HotIssuesMode> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotIssueHolder h=null;
        if(convertView==null){
            h=new HotIssueHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_help_feed_back,null);
            h.content=(TextView)convertView.findViewById(R.id.tv_help_content);
            h.dividingLine=convertView.findViewById(R.id.v_item_dividing_line);
            convertView.setTag(h);
        }else{
            h=(HotIssueHolder)convertView.getTag();
        }

        // With 5 items only position 4 hides its divider. INVISIBLE keeps its height, so the last
        // row is the same size as the others.
        if(datas.size()-1==position){
            h.dividingLine.setVisibility(View.INVISIBLE);
        }else{
            // Reset on every other row, since a recycled view may have been the last row before.
            h.dividingLine.setVisibility(View.VISIBLE);
        }

        // Only the title is shown.
        h.content.setText(datas.get(position).getTitle());


        return super.getView(position, convertView, parent);
    }
    class HotIssueHolder{
        TextView content;
        View dividingLine;
    }
}

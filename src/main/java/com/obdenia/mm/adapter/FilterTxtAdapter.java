/*
 * Shows filter choices as single TextViews and marks the chosen one in red. The selection is kept
 * both as a position and as its text, and getView colors a row by comparing its text with
 * selectedText. So after the list is swapped, the same choice stays marked wherever it lands, and
 * duplicate texts are all marked.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenia.mm.R;

import java.util.List;

public class FilterTxtAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mListData;
    private int selectedPos = -1;
    private String selectedText = "";
    private float textSize;
    public FilterTxtAdapter(Context context, List<String> pList) {
        this.mContext = context;
        this.mListData = pList;
    }

    public void setSelectedPosition(int pos) {
        // A position past the end is ignored entirely. A negative one clears the selection to
        // empty text and still redraws.
        if (mListData == null || pos >= mListData.size()) return;
        this.selectedPos = pos;
        selectedText = pos >= 0 ? mListData.get(pos) : "";
        notifyDataSetChanged();
    }

    /**
     * Swaps the list and the selection without redrawing, so the caller must notify. A
     * pos past the end keeps the old selectedText.
     */
    public void setSelectedPositionNoNotify(int pos, List<String> listData) {
        this.selectedPos = pos;
        this.mListData = listData;
        if (mListData != null && pos < mListData.size())
            selectedText = pos >= 0 ? mListData.get(pos) : "";
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView str;
        if (convertView == null) {
                str = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_choose, parent, false);
        } else {
            str = (TextView) convertView;
        }
        str.setTag(position);
        String ipStr = "";
        if (mListData != null && position < mListData.size())
            ipStr = mListData.get(position);
        // Any entry containing 不限 is shown as just 不限, but the highlight compares against the full
        // entry, so selectedText must hold the whole string.
        if (ipStr.contains("不限")) {
            str.setText("不限");
        } else {
            str.setText(ipStr);
        }
        if (selectedText != null && selectedText.equals(ipStr)) {
            str.setTextColor(mContext.getResources().getColor(R.color.mm_red));
        } else {
            str.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return str;
    }
}

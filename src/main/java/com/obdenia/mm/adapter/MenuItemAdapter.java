/*
 * Backs a dropdown menu list of cities and highlights the selected one in a configured color. A
 * single click listener reads each cell's position from its tag, records the selection and passes
 * the position to an optional OnItemClickListener. The selection can also be set from outside,
 * with or without a refresh. Highlighting compares cell text with the stored name, not positions.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CityMode;

import java.util.List;

/**
 * dropdownMenu中item Adapter
 */
public class MenuItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * -1 means nothing is selected yet.
     */
    private int selectedPos = -1;
    /**
     * Highlighting matches by this name, so every cell with the same name is highlighted.
     */
    private String selectedText = "";
    /**
     * The color is resolved once from the resource id passed to the constructor.
     */
    private int selectTextColor;
    private View.OnClickListener onClickListener;
    private OnItemClickListener mOnItemClickListener;
    private List<CityMode> mListData;

    public MenuItemAdapter(Context mContext, List<CityMode> mListData, int selectId) {
        super();
        this.mContext = mContext;
        this.mListData = mListData;
        selectTextColor = this.mContext.getResources().getColor(selectId);
        init();
    }

    private void init() {
        // One listener is shared by all cells; it works only because getView tags each cell with
        // its position.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int selectedPos){
        // Without a list, or with a position at or past its end, the call does nothing and the old
        // selection stays.
        if(mListData == null || selectedPos >= mListData.size()){
            return;
        }
        this.selectedPos = selectedPos;
        selectedText = mListData.get(selectedPos).getName();
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and position without refreshing the view, so the caller must call
     * notifyDataSetChanged. The position is stored even when out of range, but then selectedText
     * keeps its old value.
     */
    public void setSelectedPositionNoNotify(int pos ,List<CityMode>listData){
        this.selectedPos = pos;
        this.mListData = listData;
        if(mListData == null || selectedPos >= mListData.size()){
            return;
        }
        selectedText = mListData.get(selectedPos).getName();
    }

    @Override
    public int getCount() {
        // The list must be set before this is called, since size() is called on it.
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_choose, parent, false);
        } else {
            view = (TextView) convertView;
        }

        // The position goes in the tag so the shared click listener can read it back.
        view.setTag(position);
        String text = "";
        // An absent list or an out-of-range position shows an empty cell.
        if(mListData != null && position < mListData.size()){
            text = mListData.get(position).getName();
        }
        view.setText(text);

        //设置选中文本颜色
        if (selectedText != null && selectedText.equals(text)) {
            view.setTextColor(selectTextColor);
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Set on every bind, since a freshly inflated cell has no listener yet.
        view.setOnClickListener(onClickListener);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Shows a grid or list of place names in which one entry can be selected. The selection is kept
 * both as a position and as that entry's name. The highlight is chosen by comparing each row's
 * name with the selected name, so every row with an equal name is drawn as selected. One shared
 * click listener reads the row position from the view tag, updates the selection and refreshes the
 * list, then forwards the click to the outside listener if one is set.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.CityMode;

import java.util.List;

public class ProvinceItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityMode> mListData;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPos = -1;
    private String selectedText = "";
    private Drawable selectedDrawble;
    private int normalDrawbleId;
    private OnItemClickListener mOnItemClickListener;

    private View.OnClickListener onClickListener;

    public ProvinceItemAdapter(Context mContext, List<CityMode> mListData,
                               int selectedDrawableId, int normalDrawbleId) {
        this.mContext = mContext;
        this.mListData = mListData;
        // The selected drawable is loaded once and shared, while the normal background is fetched
        // again from its id on each bind.
        this.selectedDrawble = mContext.getResources().getDrawable(
                selectedDrawableId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The tag holds the position set in getView, so this is the row that was just
                // tapped.
                selectedPos = (Integer) view.getTag();

                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int selectedPos) {
        // A position at or past the list size is ignored completely, and so is any call while the
        // list is null. A negative position still applies: with -1 the name becomes "" and the
        // list refreshes.
        if (mListData != null && selectedPos < mListData.size()) {
            this.selectedPos = selectedPos;
            this.selectedText = selectedPos >= 0 ? mListData.get(selectedPos).getName() : "";
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the position and list even when out of range, updates the name only when in range
     * (clearing it for a negative position), and does not refresh the view.
     */
    public void setSelectedPositionNoNotify(int selectedPos, List<CityMode> listData) {
        this.selectedPos = selectedPos;
        this.mListData = listData;
        if (mListData != null && selectedPos < mListData.size()) {
            this.selectedText = selectedPos >= 0 ? mListData.get(selectedPos).getName() : "";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflating with the parent but not attaching gives the row layout params from the
            // parent without adding it twice.
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_province, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setTag(position);
        String text = "";
        if (mListData != null && position < mListData.size()) {
            text = mListData.get(position).getName();
        }

        // Any name that contains "不限" is shown as just "不限". The highlight check below still
        // compares the full, untrimmed name.
        if (text.contains("不限")) {
            textView.setText("不限");
        } else {
            textView.setText(text);
        }

        // The match is by name, not position, so a list replaced by setSelectedPositionNoNotify
        // keeps its highlight wherever the same name appears.
        if (selectedText != null && selectedText.equals(text)) {
            textView.setBackgroundDrawable(selectedDrawble);

        } else {
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
        }
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View v, int position);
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
        return 0;
    }
}

/*
 * Lists BaiKeMode names as text cells and marks the chosen one with a selected text color instead
 * of a background. A tap reads the row's position from its tag and calls setSelectedPosition,
 * which stores the index and name and refreshes the list, then the tap is forwarded to the
 * registered OnItemClickListener. Rows are highlighted by matching their full name against
 * selectedText.
 */
package com.obdenia.mm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdenia.mm.R;
import com.obdenia.mm.model.BaiKeMode;

import java.util.List;

/**
 * 百科菜单项Adapter
 * 
 */
public class BaikeMenuItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<BaiKeMode> mListData;

	private int selectedPos = -1;	// 表示当前选择的是第几个项目

	private String selectedText = "";// 表示当前选择的项目

	private OnItemClickListener mOnItemClickListener; // 表示点击的监听器

	private int selectTextColor;

	/**
	 * 监听器 OnClickListener 监听
	 */

	private View.OnClickListener onClickListener;

	public BaikeMenuItemAdapter(Context context, List<BaiKeMode> list, int selectedColor) {

		mContext = context;

		mListData = list;

		// Resolved once from the resource id; the black used for other rows is resolved again on
		// each bind.
		selectTextColor = mContext.getResources().getColor(selectedColor);

		init();

	}

	private void init() {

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

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {

		if (mListData == null || position >= mListData.size())

			return;

		selectedPos = position;

		selectedText = mListData.get(selectedPos).getP_name();

		notifyDataSetChanged();

	}

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelectedPositionNoNotify(int position, List<BaiKeMode> data) {

		// The index and the list are replaced before the bounds check, and nothing is redrawn
		// until the caller notifies the adapter.
		selectedPos = position;

		mListData = data;

		if (mListData == null || position >= mListData.size()) {

			return;

		}

		selectedText = mListData.get(selectedPos).getP_name();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView tag = null;

		if (convertView == null) {

			tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_choose, parent, false);

		} else {

			tag = (TextView) convertView;

		}

		tag.setTag(position);

		String value = "";

		if (mListData != null && position < mListData.size()) {

			value = mListData.get(position).getP_name();

		}

		// A name containing 不限 anywhere is shown as just 不限. The highlight check below still uses
		// the full name, so such a row is highlighted only when selectedText equals that whole
		// name.
		if (value.contains("不限")) {

			String string = "不限";

			tag.setText(string);

		} else {

			tag.setText(value);

		}

		// A null selectedText matches no row, so every row stays black.
		if (selectedText == null || !selectedText.equals(value)) {

			tag.setTextColor(mContext.getResources().getColor(R.color.black));

		} else {

			tag.setTextColor(selectTextColor);

		}

		tag.setOnClickListener(onClickListener);

		return tag;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {

		mOnItemClickListener = listener;

	}

	public interface OnItemClickListener {

		public void onItemClick(View v, int pos);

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

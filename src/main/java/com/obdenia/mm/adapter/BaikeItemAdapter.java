/*
 * Lists the parent category names as text cells and marks the chosen one with a separate
 * background. Selection is kept both as an index and as the chosen name, but getView compares each
 * row's name against selectedText, so every row with that name is highlighted. A tap reads the
 * row's position from its tag, updates the selection and refreshes the list, then passes the view
 * and position to the registered OnItemClickListener.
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
import com.obdenia.mm.model.BaiKeLocMode;

import java.util.List;

/**
 * 百科分类Adapter
 * 
 */
public class BaikeItemAdapter extends BaseAdapter {

	private Context mContext;

	private List<BaiKeLocMode> mListData;

	private int selectedPos = -1;	// 表示当前选择的是第几个项目

	private String selectedText = "";// 表示当前选择的项目
	
	private OnItemClickListener mOnItemClickListener; //表示点击的监听器
	
	private Drawable selectedDrawble;	//表示选择之后的背景
	
	private int normalDrawbleId;		//表示正常的时候背景

	/**
	 * 监听器 OnClickListener 监听
	 */

	private View.OnClickListener onClickListener;

	public BaikeItemAdapter(Context context, List<BaiKeLocMode> list, int slectedDrawbleId, int normalDrawbleId) {
		mContext = context;

		mListData = list;

		// The selected drawable is loaded once and shared by every highlighted row, while the
		// normal background is loaded again from its id on each bind.
		selectedDrawble = mContext.getResources().getDrawable(slectedDrawbleId);

		this.normalDrawbleId = normalDrawbleId;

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

		// A null list, or a position at or beyond the end, leaves the selection as it was and
		// skips the refresh.
		if (mListData == null || position >= mListData.size())

			return;

		selectedPos = position;

		// A row without a parent is shown with empty text in getView, so it matches "".
		selectedText = mListData.get(selectedPos).getParent() != null ? mListData.get(selectedPos).getParent().getP_name() : "";

		notifyDataSetChanged();

	}

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelectedPositionNoNotify(int position, List<BaiKeLocMode> data) {

		// The index and the list are replaced before the bounds check. An out-of-range position is
		// therefore still stored while selectedText keeps its old name, and nothing is redrawn
		// until the caller notifies the adapter.
		selectedPos = position;

		mListData = data;

		if (mListData == null || position >= mListData.size()) {

			return;

		}

		selectedText = mListData.get(selectedPos).getParent().getP_name();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView tag = null;

		if (convertView == null) {

			tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_province, parent, false);

		} else {

			tag = (TextView) convertView;

		}

		tag.setTag(position);

		String value = "";

		// A row outside the list, or one without a parent, gets empty text.
		if (mListData != null && position < mListData.size() && mListData.get(position).getParent() != null) {

			value = mListData.get(position).getParent().getP_name();

		}

		tag.setText(value);

		// A null selectedText matches no row, so every row gets the normal background.
		if (selectedText == null || !selectedText.equals(value)) {

			tag.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));

		} else {

			tag.setBackgroundDrawable(selectedDrawble);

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

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;

	}

}

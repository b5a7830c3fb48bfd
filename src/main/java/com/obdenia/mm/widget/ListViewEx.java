/*
 * ListView that measures itself tall enough for every row, so all items show at once inside a
 * scrolling parent; touch handling is unchanged.
 */
package com.obdenia.mm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEx extends ListView{

	public ListViewEx(Context context) {
		super(context);
	}
	
	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 高度按全部内容展开
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shifted value fits in a MeasureSpec's size bits. AT_MOST lets the list take the full
		// height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

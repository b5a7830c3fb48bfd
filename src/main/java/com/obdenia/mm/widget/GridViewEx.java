/*
 * GridView that measures itself tall enough for all its rows and ignores drag moves, so it does
 * not scroll by itself inside a scrolling parent.
 */
package com.obdenia.mm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewEx extends GridView {
	
	public GridViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 高度按全部内容展开
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits, which share the int with two
		// mode bits. With AT_MOST, the grid takes the full height of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Move events are consumed here without reaching GridView, so dragging never scrolls it.
		// Down and up events still go to super, so taps work.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
		//消费滑动事件
		return true;
		}
		return super.onTouchEvent(ev);
	}
}

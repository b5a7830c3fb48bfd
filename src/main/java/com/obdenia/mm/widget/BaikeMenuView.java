/*
 * Two-column picker: the left list shows the BaiKeLocMode entries passed in, and the right list
 * shows the BaiKeMode children of the left entry last tapped. Tapping a right entry hands it to
 * the registered listener. The constructor builds both adapters once. The right adapter holds the
 * shared secondItem list, so a left tap refills that same list in place and notifies the adapter
 * instead of swapping adapters. menuItem must not be empty, because entry 0 seeds the right list.
 */
package com.obdenia.mm.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.BaikeItemAdapter;
import com.obdenia.mm.adapter.BaikeMenuItemAdapter;
import com.obdenia.mm.model.BaiKeLocMode;
import com.obdenia.mm.model.BaiKeMode;

import java.util.ArrayList;
import java.util.List;

public class BaikeMenuView extends LinearLayout {

	private static final String TAG = BaikeMenuView.class.getSimpleName();

	private Context context;
	private List<BaiKeLocMode> menuItem;

	private CascadingMenuViewOnSelectListener mOnSelectListener; // 选择回调

	private ListView firstMenuListView; // 第一列表
	private ListView secondMenuListView; // 第二列表
	private BaikeItemAdapter firstMenuListViewAdapter; // 第一列表适配器
	private BaikeMenuItemAdapter secondMenuListViewAdapter; // 第二列表适配器
	/**
	 * The right adapter is built over this exact instance, so it is only cleared and refilled,
	 * never reassigned.
	 */
	private ArrayList<BaiKeMode> secondItem = new ArrayList<BaiKeMode>(); // 当前第二列表

	private int firstPosition = 0; // 当前第一列表选中项
	private int secondPosition = 0; // 当前第二列表选中项

	/**
	 * 构造最核心方法
	 */
	public BaikeMenuView(Context context, List<BaiKeLocMode> menuItem) {
		super(context);

		this.menuItem = menuItem;
		this.context = context;
		// init reads menuItem, so the field assignments above must come first.
		init(context);
	}

	/**
	 * 初始化布局
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dialog_city, this, true);

		// 第一列表
		firstMenuListView = (ListView) findViewById(R.id.lv_province);
		
		// 第二列表
		secondMenuListView = (ListView) findViewById(R.id.lv_city);
		
        //全局默认选择
        firstMenuListViewAdapter = new BaikeItemAdapter(context, menuItem,R.color.white,R.drawable.sel_choose_eara_item);
        // Sets firstPosition (0 here) as the adapter's selected entry before the ListView is
        // attached to it.
        firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition,menuItem);
        firstMenuListView.setAdapter(firstMenuListViewAdapter);

        //第一列表选择后更新第二列表
        firstMenuListViewAdapter.setOnItemClickListener(new BaikeItemAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				// secondMenuListViewAdapter is assigned later in init, but this only runs on a
				// click after init returns. Clearing first keeps the previous entry's children
				// from piling up.
				secondItem.clear();
            	secondItem.addAll(menuItem.get(position).getChild());
            	secondMenuListViewAdapter.notifyDataSetChanged();
			}
		});
		
        // 第二列表
        secondItem.addAll(menuItem.get(0).getChild());
        // Built after secondItem has been filled with entry 0's children, so the right list opens
        // matching the default left selection.
        secondMenuListViewAdapter = new BaikeMenuItemAdapter(context, secondItem,R.color.mm_red);
        secondMenuListView.setAdapter(secondMenuListViewAdapter);
        
        //设置回调方法
        secondMenuListViewAdapter.setOnItemClickListener(new BaikeMenuItemAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				// position indexes secondItem, which holds the children of the last tapped left
				// entry, or of entry 0 before any tap.
				BaiKeMode city = secondItem.get(position);
				if(mOnSelectListener != null)
                	mOnSelectListener.getValue(city);
                Log.e(TAG, city.toString());
			}
		});
		
        //设置默认选择
        setDefaultSelect();
        
	}

    /**
     * 默认选择
     */
    public void setDefaultSelect(){
    	// Nothing in this class changes either position, so both lists scroll to their first row.
    	firstMenuListView.setSelection(firstPosition);
    	secondMenuListView.setSelection(secondPosition);
    }
    
    /**
     * 配置布局对外回调接口
     * @param listener
     */
    public void setCascadingMenuViewOnSelectListener(
            CascadingMenuViewOnSelectListener listener) {

        // Passing null stops reporting, but clicks are still logged.
        mOnSelectListener = listener;
    }
	
}

/*
 * Province and city picker. The left list holds the caller's provinces. Tapping one empties the
 * right list and asks CityPresenter to load cities for that province's id. The presenter returns
 * them through setViewDatas, which posts to the handler's thread, appends the cities (or a
 * nationwide placeholder when none come back) and dispatches GET_SUCCESS to redraw. Only on the
 * first such load does setDefaultSelectCity pick the city named selectedCitry and report it. The
 * caller triggers that first load with setDefaultSelectProvince, so the listener should be set
 * before then.
 */
package com.obdenia.mm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.MenuItemAdapter;
import com.obdenia.mm.adapter.ProvinceItemAdapter;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.model.CityMode;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuView extends LinearLayout implements IViewDatas<List<CityMode>> {

	private static final String TAG = CascadingMenuView.class.getSimpleName();
	
    /**
     * Only GET_SUCCESS is ever sent here; any other value falls through to default.
     */
    static final int GET_SUCCESS = 0;
    static final int GET_FAILED = 1;
    static final int GET_LOCATE = 3;

	private Context context;
	private List<CityMode> menuItem;

	private CascadingMenuViewOnSelectListener mOnSelectListener; // 选择回调

	private ListView firstMenuListView; // 第一列表
	private ListView secondMenuListView; // 第二列表
	private ProvinceItemAdapter firstMenuListViewAdapter; // 第一列表适配器
	private MenuItemAdapter secondMenuListViewAdapter; // 第二列表适配器
	/**
	 * Shared with the right adapter and changed in place, on the handler's thread when results
	 * arrive.
	 */
	private ArrayList<CityMode> secondItem = new ArrayList<CityMode>(); // 当前第二列表

	private int firstPosition = 0; // 当前第一列表选中项
	private int secondPosition = 0; // 当前第二列表选中项

	/**
	 * Placeholder with id 0, named from R.string.nationwide. It is the right list's first content
	 * and its only row when a load returns no cities.
	 */
	CityMode cityMode;
	
	private CityPresenter cityController;
	
    /**
     * Starts true and is flipped on the first GET_SUCCESS, so the default city is applied once and
     * not after later province taps.
     */
    boolean isFisrt = true;
    String selectedProvince;
    String selectedCitry;
	/**
	 * 构造最核心方法
	 */
	public CascadingMenuView(Context context, List<CityMode> menuItem, String selectedCitry, String selectedProvince) {
		super(context);

		this.menuItem = menuItem;
		this.context = context;
		this.selectedProvince = selectedProvince;
		this.selectedCitry = selectedCitry;
		
		// The presenter is given this view as the IViewDatas target that receives its results.
		cityController = new CityPresenter(this);
		
		cityMode = new CityMode();
		cityMode.setId(0);
		cityMode.setName(context.getResources().getString(R.string.nationwide));
		// Added before init builds the adapter over secondItem, so the right list starts with one
		// nationwide row.
		secondItem.add(cityMode);
		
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

        firstMenuListViewAdapter = new ProvinceItemAdapter(context, menuItem,R.color.white,R.drawable.sel_choose_eara_item);
        firstMenuListView.setAdapter(firstMenuListViewAdapter);

        //第一列表选择后更新第二列表
        firstMenuListViewAdapter.setOnItemClickListener(new ProvinceItemAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				// setViewDatas only appends, so without this clear the new province's cities would
				// follow the old ones.
				secondItem.clear();
				secondMenuListViewAdapter.notifyDataSetChanged();
            	cityController.loadCitiesByType(menuItem.get(position).getId());
			}
		});
		
        // 第二列表
        secondMenuListViewAdapter = new MenuItemAdapter(context, secondItem,R.color.mm_red);
        secondMenuListView.setAdapter(secondMenuListViewAdapter);
        
        //设置回调方法
        secondMenuListViewAdapter.setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View v, int position) {
				CityMode city = secondItem.get(position);
				if(mOnSelectListener != null)
                	mOnSelectListener.getValue(city);
                Log.e(TAG, city.toString());
			}
		});
		
	}
	
    /**
     * 默认省份选择
     */
    public void setDefaultSelectProvince(){
    	// Provinces are matched by name with equals. The first match is selected and its cities
    	// are loaded.
    	for(int i = 0; i < menuItem.size();i++){
    		if(menuItem.get(i).getName().equals(selectedProvince)){
    			firstPosition = i;
		    	firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition,menuItem);
		    	firstMenuListView.setSelection(firstPosition);

		    	secondItem.clear();
		    	secondMenuListViewAdapter.notifyDataSetChanged();
				// This load's result reaches handleMessage while isFisrt is still true, which then
				// applies the default city.
				cityController.loadCitiesByType(menuItem.get(firstPosition).getId());
    			return;
    		}
    	}
    	// With no name match, the first entry is selected only if it is named "全部", and no load
    	// starts. The right list keeps whatever it holds. An empty menuItem throws here.
    	if(menuItem.get(0).getName().equals("全部")){
    		firstPosition = 0;
	    	firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition,menuItem);
	    	firstMenuListView.setSelection(firstPosition);
    	}
    	
    }
    
    /**
     * 默认城市选择
     */
    public void setDefaultSelectCity(){
    	// Looks for selectedCitry among the cities just loaded; the first match wins. It is
    	// reported to the listener as if tapped.
    	for(int i = 0; i < secondItem.size();i++){
    		if(secondItem.get(i).getName().equals(selectedCitry)){
    			secondPosition = i;
		    	secondMenuListViewAdapter.setSelectedPositionNoNotify(secondPosition,secondItem);
		    	secondMenuListView.setSelection(secondPosition);
		    	if(mOnSelectListener != null)
                	mOnSelectListener.getValue(secondItem.get(secondPosition));
    			break;
    		}
    	}
    }

    /**
     * 配置布局对外回调接口
     * @param listener
     */
    public void setCascadingMenuViewOnSelectListener(
            CascadingMenuViewOnSelectListener listener) {

        mOnSelectListener = listener;
    }
    
    @Override
    public void setNotNetView() {

    }

	@Override
	public void setViewDatas(final List<CityMode> cities) {
		// The Handler is bound to the looper of the thread that built this view, so secondItem
		// changes there, on the same thread that draws the adapter.
		handler.post(new Runnable() {

            public void run() {
            	// For example, zero cities leaves the right list as the single nationwide row.
            	// Three cities are appended in order after the clear done by the caller.
            	if(cities.size() == 0)
            		secondItem.add(cityMode);
            	else
            		for(int i = 0; cities.size() > i;i++)
            			secondItem.add(cities.get(i));
                Message msg = handler.obtainMessage();
                msg.what = GET_SUCCESS;
                // dispatchMessage calls handleMessage directly inside this runnable instead of
                // queueing a second message.
                handler.dispatchMessage(msg);
            }
        });
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_SUCCESS: // 城市数据已加载
				secondMenuListViewAdapter.notifyDataSetChanged();
				if(isFisrt){
					// After this, later loads only refresh the list.
					isFisrt = !isFisrt;
					setDefaultSelectCity();	
				}
				break;
			default:
				break;
			}
		}
	};
}

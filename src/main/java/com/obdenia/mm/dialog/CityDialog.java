/*
 * Shows a full-screen popup with a cascading city menu and forwards the chosen CityMode to a
 * registered listener. The view-based constructors start CityPresenter loading at once. The
 * results arrive through setViewDatas, which prepends an "all" entry and rebuilds the menu with
 * init on the UI thread. selectedCitry and the provinceName derived from it are handed to every
 * rebuilt menu before setDefaultSelectProvince is called. Dismissal unchecks the CheckBox toggles
 * passed in.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.CityPresenter;
import com.obdenia.mm.model.CityMode;
import com.obdenia.mm.widget.CascadingMenuView;

import java.util.ArrayList;
import java.util.List;

public class CityDialog extends PopupWindow implements
        View.OnClickListener, IViewDatas<List<CityMode>> {

    private List<CityMode> areas = null;

    private Context context;

    private CascadingMenuView cascadingMenuView;
    private CascadingMenuViewOnSelectListener menuViewOnSelectListener;
    String selectedCitry;
    View vParent;
    View vChild;
    View showView;
    private String provinceName;

    /**
     * Calls loadAllCities, then stores cityNameToCode(selectedCitry) in provinceName; init is left
     * to setViewDatas.
     */
    public CityDialog(Context context, View vParent, View vChild, View showView, String selectedCitry) {
        super(context);
        this.vParent = vParent;
        this.vChild = vChild;
        this.showView = showView;
        this.context = context;
        this.selectedCitry = selectedCitry;
        areas = new ArrayList<>();
        CityPresenter anyPresenter = new CityPresenter(this);
        anyPresenter.loadAllCities();
        this.provinceName = anyPresenter.cityNameToCode(this.selectedCitry);
    }

    public CityDialog(Context context, View vParent, View showView, String selectedCitry) {
        super(context);
        this.vParent = vParent;
        this.showView = showView;
        this.context = context;
        this.selectedCitry = selectedCitry;
        areas = new ArrayList<>();
        CityPresenter anyPresenter = new CityPresenter(this);
        anyPresenter.loadAllCities();
        this.provinceName = anyPresenter.cityNameToCode(this.selectedCitry);
    }

    /**
     * Builds the menu at once from the given list; selectedCitry and provinceName stay null on
     * this path.
     */
    public CityDialog(Context context, List<CityMode> areas) {
        super(context);
        this.context = context;
        this.areas = areas;
        init();
    }

    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener menuViewOnSelectListener) {
        this.menuViewOnSelectListener = menuViewOnSelectListener;
    }

    @SuppressWarnings("deprecation")
    public void init() {

        /*** 实例化组件 ***/
        cascadingMenuView = new CascadingMenuView(context, areas, selectedCitry, provinceName);
        // The listener and the default province are set on the new menu view before it becomes the
        // content view.
        cascadingMenuView.setCascadingMenuViewOnSelectListener(new CitySelectListener());
        cascadingMenuView.setDefaultSelectProvince();
        cascadingMenuView.findViewById(R.id.rel_dialog).setOnClickListener(this);
        // 组件在PopupWindow中显示
        this.setContentView(cascadingMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The background drawable lets the outside-touch and focus settings dismiss the popup on
        // older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.update();
    }

    /**
     * The "all" entry: R.string.all with id 0, always placed first by setViewDatas.
     */
    private CityMode setAll() {
        CityMode model = new CityMode();
        model.setName(context.getResources().getString(R.string.all));
        model.setId(0);
        return model;
    }

    /**
     * Runs on the UI thread, so context must be an Activity. It clears areas, adds the "all"
     * entry, appends the delivered cities, then rebuilds the menu.
     */
    @Override
    public void setViewDatas(final List<CityMode> cityModels) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                areas.clear();
                areas.add(setAll());
                areas.addAll(cityModels);
                /***设置对话框***/
                init();
            }
        });

    }

    @Override
    public void setNotNetView() {

    }

    /**
     * Opens only when vParent is set, but anchors the popup on showView.
     */
    public void showOrClose() {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            if (this.vParent != null) {
                this.showAsDropDown(showView);
            }
        }
    }

    /**
     * Same toggle, anchored on the given view.
     */
    public void showOrClose(View view) {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            if (this.vParent != null) {
                this.showAsDropDown(view);
            }
        }
    }

    /**
     * vParent and vChild must be CheckBoxes or the casts throw; either may be null, as with the
     * list constructor.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (vParent != null) {
            ((CheckBox) vParent).setChecked(false);
        }
        if (vChild != null) {
            ((CheckBox) vChild).setChecked(false);
        }
    }

    class CitySelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(Object values) {
            /***把数据回调到前台页面
             *1、先关闭dialog
             *2、再回调***/
            onCitySelected((CityMode) values);
        }

        /**
         * dismiss runs before the outer listener, so the toggles are already unchecked when it
         * receives the city.
         */
        public void onCitySelected(CityMode values) {
            CityDialog.this.dismiss();
            if (null != menuViewOnSelectListener) {
                menuViewOnSelectListener.getValue(values);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 弹窗消失
        this.dismiss();
    }
}

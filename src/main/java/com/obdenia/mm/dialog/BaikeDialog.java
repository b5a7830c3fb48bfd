/*
 * Shows a full-screen popup with a two-level BaiKe menu and forwards the chosen BaiKeMode to a
 * registered listener. With the view-based constructors, searchBaikeDialog asks BaiKePresenter to
 * load data. The presenter returns it through setViewDatas, which prepends an "all" entry and
 * rebuilds the menu with init on the UI thread. Dismissing the popup in any way unchecks the
 * CheckBox toggles passed in.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.IView.IViewDatas;
import com.obdenia.mm.R;
import com.obdenia.mm.controller.BaiKePresenter;
import com.obdenia.mm.model.BaiKeLocMode;
import com.obdenia.mm.model.BaiKeMode;
import com.obdenia.mm.widget.BaikeMenuView;

import java.util.ArrayList;
import java.util.List;

public class BaikeDialog extends PopupWindow implements
        View.OnClickListener, IViewDatas<List<BaiKeLocMode>> {

    private List<BaiKeLocMode> areas = null;

    private Context context;

    private BaikeMenuView cascadingMenuView;
    private CascadingMenuViewOnSelectListener menuViewOnSelectListener;
    View vParent;
    View vChild;
    View showView;
    BaiKePresenter baiKeController;

    /**
     * init is not called here, so the popup has no content view until setViewDatas delivers data.
     */
    public BaikeDialog(Context context, View vParent, View showView) {
        super(context);
        this.vParent = vParent;
        this.showView = showView;
        this.context = context;
        areas = new ArrayList<BaiKeLocMode>();
        baiKeController = new BaiKePresenter(this);
    }

    public BaikeDialog(Context context, View vParent, View vChild, View showView) {
        super(context);
        this.vParent = vParent;
        this.vChild = vChild;
        this.showView = showView;
        this.context = context;
        areas = new ArrayList<BaiKeLocMode>();
        baiKeController = new BaiKePresenter(this);
    }

    /**
     * Takes a ready list and builds the menu at once; no presenter is created on this path.
     */
    public BaikeDialog(Context context, List<BaiKeLocMode> areas) {
        super(context);
        this.context = context;
        this.areas = areas;
        init();
    }

    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener menuViewOnSelectListener) {
        this.menuViewOnSelectListener = menuViewOnSelectListener;
    }

    /**
     * Builds a new menu view on each call and replaces the content view, so every data delivery
     * redraws from areas.
     */
    @SuppressWarnings("deprecation")
    public void init() {

        /*** 实例化组件 ***/
        cascadingMenuView = new BaikeMenuView(context, areas);
        // rel_dialog in the menu layout dismisses the popup through onClick.
        cascadingMenuView.findViewById(R.id.rel_dialog).setOnClickListener(this);
        // 组件在PopupWindow中显示
        this.setContentView(cascadingMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable, even an empty one, lets the outside-touch and focus settings
        // below dismiss the popup on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.update();
        cascadingMenuView.setCascadingMenuViewOnSelectListener(new BaikeSelectListener());
    }

    /**
     * Posted to the UI thread because init rebuilds views; context must be an Activity for the
     * cast. The "all" entry always sits at index 0, ahead of the delivered items.
     */
    @Override
    public void setViewDatas(final List<BaiKeLocMode> baiKeLocMes) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                areas.clear();
                areas.add(setAnyBaiKe());
                areas.addAll(baiKeLocMes);
                /***设置对话框***/
                init();
            }
        });

    }

    /**
     * Builds the "all" entry: a parent and its single child, both named R.string.all with id 0.
     */
    private BaiKeLocMode setAnyBaiKe() {
        BaiKeLocMode locator = new BaiKeLocMode();
        BaiKeMode parent = new BaiKeMode();
        parent.setP_name(context.getResources().getString(R.string.all));
        parent.setId(0);
        locator.setParent(parent);
        BaiKeMode child = new BaiKeMode();
        child.setP_name(context.getResources().getString(R.string.all));
        child.setId(0);
        List<BaiKeMode> modes = new ArrayList<BaiKeMode>();
        modes.add(child);
        locator.setChild(modes);
        return locator;
    }

    @Override
    public void setNotNetView() {

    }

    /**
     * baiKeFlow is a comma list, e.g. "3,12" becomes {"3","12"}, and it must be non-null whenever
     * baiKeChild is non-empty. With an empty baiKeChild only the types are loaded and baiKeFlow is
     * ignored.
     */
    public void searchBaikeDialog(String baiKeFlow, String baiKeChild) {

        if (!TextUtils.isEmpty(baiKeChild)) {
            String[] bf = baiKeFlow.split(",");
            baiKeController.loadBaiKeChildById(bf, baiKeChild);
        } else {
            baiKeController.loadBaiKeType();
        }
    }

    public void showOrClose() {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            if (this.showView != null) {
                this.showAsDropDown(showView);
            }
        }
    }

    /**
     * Anchors on the given view, but opens only when vParent was set.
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

    class BaikeSelectListener implements CascadingMenuViewOnSelectListener {

        @Override
        public void getValue(Object values) {
            /***把数据回调到前台页面
             *1、先关闭dialog
             *2、再回调***/
            onBaikeSelected((BaiKeMode) values);
        }

        /**
         * Dismisses first, so the toggles are unchecked before the outer listener runs; with no
         * listener set, the pick is dropped.
         */
        public void onBaikeSelected(BaiKeMode values) {
            BaikeDialog.this.dismiss();
            if (null != menuViewOnSelectListener) {
                menuViewOnSelectListener.getValue(values);
            }
        }
    }

    /**
     * vParent and vChild must be CheckBox instances, or these casts throw ClassCastException.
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

    @Override
    public void onClick(View v) {
        // 弹窗消失
        this.dismiss();
    }
}

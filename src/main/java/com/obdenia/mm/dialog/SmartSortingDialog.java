/*
 * Shows a full-screen dropdown with three sort choices below an anchor view. A choice reports a
 * sort key to the listener, highlights that choice in red and the other two in black, copies its
 * label onto the vParent checkbox and the optional vChild, then dismisses. Every dismissal
 * restores the host window alpha and unchecks both checkboxes.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.R;

public class SmartSortingDialog extends PopupWindow implements View.OnClickListener  {
    Context mContext;
    /**
     * Both must be CheckBoxes; vChild is null when the three-argument constructor is used.
     */
    View vParent,vChild;
    TextView tvDefault,tvBookNum,tvPrice;
    View showView;

    public SmartSortingDialog(Context context,  View vParent, View showView) {
        super(context);
        this.vParent = vParent;
        this.showView=showView;
        this.mContext = context;
        initView();
    }
    public SmartSortingDialog(Context context,  View vParent,View vChild, View showView) {
        super(context);
        this.vParent = vParent;
        this.vChild = vChild;
        this.showView=showView;
        this.mContext = context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_smart_sorting, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.color.transparent_bg));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();

        tvBookNum = (TextView) view.findViewById(R.id.tv_dialog_sort_booknum);
        tvPrice = (TextView) view.findViewById(R.id.tv_dialog_sort_price);
        tvDefault = (TextView) view.findViewById(R.id.tv_dialog_sort_default);

        // Tapping the area around the choices dismisses the popup.
        view.findViewById(R.id.ll_dialog_smart_sorting).setOnClickListener(this);


        tvBookNum.setOnClickListener(this);
        tvDefault.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
    }

    /**
     * Anchors below showView; a null showView leaves the popup hidden.
     */
    public void showOrClose() {
        if (this.isShowing()) {
            this.dismiss();
        } else  {
            if (showView != null) {
                showAsDropDown(showView);
            }
        }
    }
    /**
     * Shows only when the constructor's vParent is non-null, yet anchors below the vParents
     * argument.
     */
    public void showOrClose(View vParents) {
        if (this.isShowing()) {
            this.dismiss();
        } else  {
           if (vParent != null) {
                   this.showAsDropDown(vParents);
            }
        }
    }

    /**
     * Hides, restores alpha, then unchecks; the casts throw ClassCastException unless mContext is
     * an Activity and both views are CheckBoxes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1);
        if (vParent != null) {
            ((CheckBox) vParent).setChecked(false);
        }
        if (vChild != null) {
            ((CheckBox) vChild).setChecked(false);
        }
    }

    /**
     * Every click, including the outer area's, ends in the dismiss call after the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dialog_smart_sorting:
                this.dismiss();
                break;
            case R.id.tv_dialog_sort_default://默认排序
                // The three choices send "", "num" and "price" in turn; the listener is optional
                // and labels and colors update either way.
                if (menuViewOnSelectListener != null) {
                    menuViewOnSelectListener.getValue("");
                }
                // The label copy requires vParent to be a non-null CheckBox; vChild is copied only
                // when present.
                changeTextColor(tvDefault,tvBookNum,tvPrice);
                ((CheckBox) vParent).setText(tvDefault.getText());
                if (vChild != null) {
                    ((CheckBox) vChild).setText(tvDefault.getText());
                }
                break;
            case R.id.tv_dialog_sort_booknum://预约数量排序
                if (menuViewOnSelectListener != null) {
                    menuViewOnSelectListener.getValue("num");
                }
                changeTextColor(tvBookNum,tvDefault,tvPrice);
                ((CheckBox) vParent).setText(tvBookNum.getText());
                if (vChild != null) {
                    ((CheckBox) vChild).setText(tvBookNum.getText());
                }
                break;
            case R.id.tv_dialog_sort_price://价格排序
                if (menuViewOnSelectListener != null) {
                    menuViewOnSelectListener.getValue("price");
                }
                changeTextColor(tvPrice,tvDefault,tvBookNum);
                ((CheckBox) vParent).setText(tvPrice.getText());
                if (vChild != null) {
                    ((CheckBox) vChild).setText(tvPrice.getText());
                }
                break;
        }
        this.dismiss();
    }

    /**
     * The first argument is the selected view and turns red; the other two turn black.
     */
    private void changeTextColor(TextView selected, TextView other1, TextView other2){
        selected.setTextColor(mContext.getResources().getColor(R.color.mm_red));

        other1.setTextColor(mContext.getResources().getColor(R.color.black));
        other2.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Stays null until setMenuViewOnSelectListener is called; choices then only update the views.
     */
    private CascadingMenuViewOnSelectListener<String> menuViewOnSelectListener;

    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener<String> listener) {
        this.menuViewOnSelectListener = listener;
    }

    private void backgroundAlpha(float bgAlpha) {
        // mContext must be an Activity for this cast.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}

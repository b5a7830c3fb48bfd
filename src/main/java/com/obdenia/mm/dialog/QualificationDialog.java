/*
 * Shows a full-screen dropdown list of filter strings below showView and reports the picked string
 * to a listener. setFilterData refills the list the adapter was given, always putting the
 * setNoLimit entry first. Every dismissal restores the host window alpha and unchecks vParent.
 */
package com.obdenia.mm.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdenia.mm.IView.CascadingMenuViewOnSelectListener;
import com.obdenia.mm.R;
import com.obdenia.mm.adapter.FilterTxtAdapter;

import java.util.ArrayList;
import java.util.List;

public class QualificationDialog extends PopupWindow implements View.OnClickListener, View
        .OnTouchListener,
        AdapterView.OnItemClickListener {

    Context mContext;
    View vParent;
    FilterTxtAdapter filterTxtAdapter;
    View showView;
    /**
     * Handed to the adapter in initView and afterwards only changed in place, followed by
     * notifyDataSetChanged.
     */
    List<String> arrFilter;
    private CascadingMenuViewOnSelectListener<String> menuViewOnSelectListener;

    public QualificationDialog(Context context, View vParent, View showView) {
        super(context);
        this.vParent = vParent;
        this.showView = showView;
        this.mContext = context;
        arrFilter = new ArrayList<>();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_qualification, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.color.transparent_bg));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.update();

        ListView lvCommon=(ListView)view.findViewById(R.id.lv_common);
        lvCommon.setOnItemClickListener(this);
        filterTxtAdapter=new FilterTxtAdapter(mContext,arrFilter);
        lvCommon.setAdapter(filterTxtAdapter);
        getContentView().setOnTouchListener(this);
    }

    /**
     * Position 0 always holds the setNoLimit entry, so caller item k lands at position k + 1:
     * ["A", "B"] gives positions 1 and 2, and an empty list leaves only the fixed entry.
     */
    public void setFilterData(List<String> lfilter) {
        arrFilter.clear();
        arrFilter.add(setNoLimit());
        arrFilter.addAll(lfilter);
        filterTxtAdapter.notifyDataSetChanged();
    }


    private String setNoLimit() {
        return "无限";
    }

    public void showOrClose() {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            // A null showView leaves the popup hidden.
            if (showView != null) {
                showAsDropDown(showView);
            }
        }
    }

    /**
     * vParent must be a CheckBox and mContext an Activity, or the casts throw ClassCastException.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1);
        if (vParent != null) {
            ((CheckBox) vParent).setChecked(false);
        }
    }

    public void setMenuViewOnSelectListener(CascadingMenuViewOnSelectListener<String> listener) {
        this.menuViewOnSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, consuming the touch; touches on the list are handled by the ListView
        // itself, so only touches reaching the content root close the popup.
        this.dismiss();

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then marks the row and passes its text; position 0 passes the fixed
        // setNoLimit entry.
        QualificationDialog.this.dismiss();
        filterTxtAdapter.setSelectedPosition(position);
        if (menuViewOnSelectListener != null) {
            this.menuViewOnSelectListener.getValue(arrFilter.get(position));
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}

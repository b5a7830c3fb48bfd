/*
 * A bottom dialog with year, month and day NumberPickers that hands the choice to a subclass
 * through onSelectedResult. The constructor fills the pickers from the initial values. Each change
 * of year or month recomputes the month's last day through updateDays. OK dismisses the dialog and
 * reports true. Cancel reports false with the current values and does not dismiss.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.oblatia.framework.ui.AppResources;

import java.util.Calendar;

/**
 * 底部弹出的年月日选择对话框，确定或取消时回调onSelectedResult
 */
public abstract class DateDialog extends Dialog implements View.OnClickListener {
    private NumberPicker wvYear;
    private NumberPicker wvMonth;
    private NumberPicker wvDay;

    /**
     * @param year     初始年
     * @param month    初始月，1-12
     * @param day      初始日
     * @param showDay  是否可选日，false时只选年月
     * @param titleRes 标题文字id，小于等于0时不显示标题
     */
    public DateDialog(Activity activity, int year, int month, int day, boolean showDay, int titleRes) {
        super(activity, AppResources.Style.Theme_dialog);
        setContentView(AppResources.Layouts.dialog_date);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(AppResources.Style.DialogBottomAnimation_NEW);

        TextView tvTitle = (TextView) findViewById(AppResources.Ids.dialog_title);
        if (titleRes > 0) {
            tvTitle.setText(titleRes);
        }
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        wvYear = (NumberPicker) findViewById(AppResources.Ids.pop_wv_left);
        // The year range always contains the initial year. A year of 1890 lowers the minimum to
        // 1890, and a year after the current one raises the maximum to it.
        wvYear.setMinValue(Math.min(1900, year));
        wvYear.setMaxValue(Math.max(thisYear, year));
        wvYear.setValue(year);
        wvMonth = (NumberPicker) findViewById(AppResources.Ids.pop_wv_center);
        wvMonth.setMinValue(1);
        wvMonth.setMaxValue(12);
        wvMonth.setValue(month);
        wvDay = (NumberPicker) findViewById(AppResources.Ids.pop_wv_right);
        wvDay.setMinValue(1);
        // With showDay false, the day picker is hidden but still holds a value, and that value is
        // passed to onSelectedResult.
        wvDay.setVisibility(showDay ? View.VISIBLE : View.GONE);
        // The day range must match the initial year and month before the initial day is applied.
        updateDays();
        wvDay.setValue(day);
        NumberPicker.OnValueChangeListener onDateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // The day picker gets no listener, because changing the day changes no range.
        wvYear.setOnValueChangedListener(onDateChange);
        wvMonth.setOnValueChangedListener(onDateChange);
        findViewById(AppResources.Ids.dialog_btnOk).setOnClickListener(this);
        findViewById(AppResources.Ids.dialog_btnCancel).setOnClickListener(this);
    }

    /**
     * 日的范围随年月变化
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence month - 1. clear() drops the current time fields
        // so only this date is set. February gives 29 in a leap year and 28 otherwise.
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        // If the current day is above the new maximum, NumberPicker lowers it to that maximum. For
        // example, 31 becomes 30 when the month moves to April.
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Ids.dialog_btnOk) {
            dismiss();
            onSelectedResult(true, wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
        } else {
            onSelectedResult(false, wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
        }
    }

    /**
     * @param isSelect true为确定，false为取消
     * @param month    1-12
     */
    public abstract void onSelectedResult(boolean isSelect, int year, int month, int day);
}

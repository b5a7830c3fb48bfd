/*
 * Vertical A–Z index strip that draws the 26 letters in equal-height rows and reports the letter
 * under the finger. onTouchEvent maps the touch y to a row, stores it in choose, and calls the
 * listener only when the row changes; onDraw paints that row in red. Lifting or cancelling the
 * touch clears the highlight without a callback.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblatia.framework.ui.AppResources;

/**
 * 右侧A-Z字母索引条，触摸到字母时回调
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted row, or -1 while no touch is in progress.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimensionPixelSize(AppResources.Dimens.text_size_xs));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A float row height lets the 26 rows fill the view exactly. For example, 520 px gives 20
        // px rows.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? getResources().getColor(AppResources.Colors.mm_red)
                    : getResources().getColor(AppResources.Colors.mm_black));
            // The baseline sits a quarter row above the row's bottom. With 20 px rows, row 0 draws
            // at y 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 250 in a 520 px view gives 12.5, which truncates to row 12, the letter M.
        // Rows outside 0 to 25 are dropped by the check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // The index != choose test means holding or sliding within one row fires the
                // listener only once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the whole gesture, including moves and the final up, coming
        // to this view.
        return true;
    }
}

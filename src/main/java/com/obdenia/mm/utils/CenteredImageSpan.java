package com.obdenia.mm.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An inline badge (the essence mark, the thread starter's mark) drawn centred in its text line
 * instead of sitting on the baseline. The drawable's bounds must be set before it is drawn.
 */
public class CenteredImageSpan extends ImageSpan {

    /**
     * Extra spacing, in pixels, the TextView adds under each line (its lineSpacingExtra); it is
     * left out of the box the badge is centred in. 0 for text without extra spacing.
     */
    private int lineSpacing;

    public CenteredImageSpan(Drawable drawable, int lineSpacing) {
        super(drawable);
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        int transY = top + (bottom - top - lineSpacing - drawable.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

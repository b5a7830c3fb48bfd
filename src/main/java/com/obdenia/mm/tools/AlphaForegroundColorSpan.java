/*
 * Foreground color span whose alpha can be changed after creation; updateDrawState recomputes the
 * paint color from the base color's RGB and the current alpha.
 */
package com.obdenia.mm.tools;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan {
    /**
     * Defaults to 0, so text draws fully transparent until setAlpha is called; values from 0 to 1
     * map onto the 0–255 alpha channel.
     */
    private float alpha;

    public AlphaForegroundColorSpan(int color) {
        super(color);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // alpha is written after the superclass's parcel data, so any reader must read it in that
        // order.
        dest.writeFloat(alpha);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(getAlphaColor());
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    private int getAlphaColor() {
        int color = getForegroundColor();
        // Example: alpha 0.5 gives (int)127.5 = 127; the base color's own alpha is discarded.
        return Color.argb((int)(255 * alpha), Color.red(color), Color.green(color),
                Color.blue(color));
    }
}

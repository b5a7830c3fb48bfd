/*
 * Shrinks a bitmap's JPEG encoding toward a size limit and decodes the result into a new bitmap.
 */
package com.oblatia.framework.biz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * 压缩图片：逐步降低JPEG质量，直到不超过maxKb或质量已降到10
     *
     * @param maxKb 压缩后最大大小，KB
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90 and so on down to 10, so there are at most ten encodings.
        // If quality 10 is still larger than maxKb, that larger result is kept.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}

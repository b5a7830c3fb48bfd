/*
 * Encodes a Bitmap as a quality-100 JPEG and writes the bytes to a file, returning the written
 * path, or an empty string if anything fails. saveBitmap passes an empty folder to
 * saveBitmapWithName, which compresses with compressToJpeg and hands the bytes to saveBytes. When
 * no folder is given, saveBytes uses a folder under external storage named with today's date and
 * creates it if needed.
 */
package com.oblatia.framework.biz.ui.photo.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片文件保存
 */
public class BitmapFileSaver {

    /**
     * 保存Bitmap到默认文件夹(ROOT+"JiaXT/日期/")
     *
     * @param path    文件名
     * @param bitmap  要保存的图片
     * @return 成功返回图片路径，失败返回""
     */
    public static String saveBitmap(Context context, String path, Bitmap bitmap) {
        // An empty dir makes saveBytes fall back to the dated default folder.
        return saveBitmapWithName(context, "", path, bitmap);
    }

    /**
     * 保存Bitmap
     *
     * @param dir     文件夹(格式为fxfx/fxfx/,(空)值为ROOT+"JiaXT/日期/")
     * @param path    文件名
     * @param bitmap  要保存的图片
     * @return 成功返回图片路径，失败返回""
     */
    public static String saveBitmapWithName(Context context, String dir, String path, Bitmap bitmap) {
        byte[] b = compressToJpeg(bitmap);
        return saveBytes(context, dir, path, b);
    }

    /**
     * 将Bitmap压缩为JPEG字节
     */
    public static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The output is always JPEG at maximum quality, whatever extension the file name carries.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * 保存byte
     *
     * @param dir     文件夹(格式为fxfx/fxfx/,传空值为ROOT+"JiaXT/日期/")
     * @param path    文件名
     * @return 成功返回文件路径，失败返回""
     */
    public static String saveBytes(Context context, String dir, String path,
                                   byte[] byteArr) {
        FileOutputStream out = null;
        String newpath = "";
        // The default folder is named with the date as eight digits in year, month, day order.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String nowDate = f.format(new Date());
        try {
            // A null or whitespace-only dir selects the default. A caller's dir without a trailing
            // separator still works, because File(dir, path) joins the two parts.
            if (dir == null || dir.trim().length() == 0) {
                dir = Environment.getExternalStorageDirectory() + "/JiaXT/"
                        + nowDate + "/";
            }
            // 创建文件夹
            File filedir = new File(dir);
            if (!filedir.exists()) {
                // If the folders cannot be created, opening the stream below throws and the method
                // returns "".
                filedir.mkdirs();
            }
            // With "" + path, a null file name becomes the name "null" rather than throwing.
            newpath = new File(dir, "" + path).getPath();
            out = new FileOutputStream(new File(dir, "" + path));
            out.write(byteArr);
        } catch (Exception e) {
            // Any failure, including a null byteArr, clears the path so callers see "".
            newpath = "";
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                // A failed close also clears the path, so a path is returned only when both the
                // write and the close succeed.
                newpath = "";
            }
        }
        return newpath;
    }

}

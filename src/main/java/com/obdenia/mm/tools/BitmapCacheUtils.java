/*
 * Deletes the contents of a fixed bitmap cache folder on external storage, working depth first.
 */
package com.obdenia.mm.tools;

import android.os.Environment;

import java.io.File;

/**
 * 清理BitmapCache工具类
 */
public class BitmapCacheUtils {

	public static void clearBitmapCache() {
		File file = Environment.getExternalStorageDirectory();
		String sdroot = file.getAbsolutePath();
		String strBitmapCache = sdroot + File.separator + "com.obdenia.mm_bitmapCache/";
		file = new File(strBitmapCache);
		deleteRecursively(file);
	}

	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteRecursively(f);
				// Each child directory is emptied by the recursive call before its own delete,
				// because File.delete fails on a non-empty directory; the top cache folder itself
				// is kept.
				f.delete();
			}
		} else {
			file.delete();
		}
	}
}

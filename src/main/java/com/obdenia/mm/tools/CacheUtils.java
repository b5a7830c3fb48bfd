/*
 * Clears the app's internal and external cache directories and measures and formats folder sizes.
 * deleteFilesIn removes only direct children, so a subdirectory that still has contents stays,
 * because File.delete fails on it.
 */
package com.obdenia.mm.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
	 */
	public static void clearInternalCache(Context context) {
		File filesDir = context.getCacheDir();
		deleteFilesIn(filesDir);
	}

	/**
	 * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
	 */
	public static void clearExternalCache(Context context) {
		// External cache is touched only while external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File parent = context.getExternalCacheDir();
			deleteFilesIn(parent);
		}
	}

	private static void deleteFilesIn(File parent) {
		if (parent != null && parent.exists() && parent.isDirectory()) {
			File[] files = parent.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Recursively sums file lengths; any exception is caught and printed, and the sum gathered so
	 * far is returned.
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static String formatFileSize(double cacheSize) {
		String fileSizeString = "";
		// Example: 1536 bytes gives 1.5 KB and "1.50KB"; 3145728 bytes gives "3.00MB"; 500 bytes
		// gives 0.488 KB, shown as "0.49KB".
		double kiloByte = cacheSize / 1024;
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Going through Double.toString makes HALF_UP round the printed decimal digits rather
			// than the exact binary value.
			fileSizeString = (new BigDecimal(Double.toString(kiloByte))
					.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB");
		} else {
			double gigaByte = megaByte / 1024;
			if (gigaByte < 1) {
				fileSizeString = (new BigDecimal(Double.toString(megaByte))
						.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB");
			} else {
				// Sizes of 1024 GB and more are still shown in GB.
				double teraByte = gigaByte / 1024;
                fileSizeString = (new BigDecimal(Double.toString(gigaByte))
						.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB");
			}
		}
		return fileSizeString;
	}
}

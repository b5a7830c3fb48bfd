package com.obdenia.mm.tools;

/**
 * 日记上传完成后的清理
 */
public class DiaryUploadHelper {

	/**
	 * Runs once the server has confirmed a saved diary. The compressed copies of its pictures are
	 * no longer needed, so the bitmap cache is cleared, as a saved topic does.
	 */
	public static void onDiarySaved() {
		BitmapCacheUtils.clearBitmapCache();
	}
}

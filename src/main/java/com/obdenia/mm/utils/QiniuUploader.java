/*
 * Uploads files and images to Qiniu storage and reports the results through EventBus or an upload
 * listener. uploadFile sends one file with the ConfigMode token and posts the returned key as a
 * TextHolder. uploadImages gives each photo that has a file path a key made from a prefix and a
 * random UUID. It posts the whole list as a QiuNiuPhotoMode, then sends each keyed photo through
 * uploadImage. That method's completion handler reports the server's key or a failure to the
 * listener.
 */
package com.obdenia.mm.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.oblatia.framework.qiniu.QiniuController;
import com.oblatia.framework.qiniu.UploadPicModel;
import com.oblatia.sdk.core.LogUtils;
import com.qiniu.android.storage.UpCompletionHandler;
import com.obdenia.mm.ModelEvent.TextHolder;
import com.obdenia.mm.api.TipsProtocol;
import com.obdenia.mm.model.ConfigMode;
import com.obdenia.mm.model.QiuNiuPhotoMode;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛上传帮助类.
 * 
 */
public class QiniuUploader {
	/**
	 * Lazily created singleton without synchronization; the Context argument is not stored.
	 */
	private static QiniuUploader instance = null;

	public static QiniuUploader getInstance(Context context) {
		if (instance == null) {
			instance = new QiniuUploader(context);
		}
		return instance;
	}

	private QiniuUploader(Context context) {
		configureUploader();
	}

	private void configureUploader() {
		com.qiniu.android.storage.a config = new com.qiniu.android.storage.a.a().a(256 * 1024) // 256K
				.b(512 * 1024) // 512K
				.c(10)
				.d(60)
				.a(com.qiniu.android.a.b.a)
				.a();

		new com.qiniu.android.storage.e(config);

	}

	public void uploadFile(File file) {
		// A file that does not exist is dropped silently, and no event is posted.
		if (!file.exists()) {
			return;
		}
		String key = ConfigMode.getQiniuToken();

		com.qiniu.android.storage.e mUploadMgr = new com.qiniu.android.storage.e();
		mUploadMgr.a(file, null, key, new UpCompletionHandler() {

			@Override
			public void complete(String s, com.qiniu.android.http.i responseInfo, JSONObject jsonObject) {
				// A null JSON body is treated as failure; it is only logged, so EventBus
				// subscribers receive nothing.
				if (jsonObject == null) {
					LogUtils.debug("" + s + "," + responseInfo);
					return;
				}
				try {
					String fileKey = jsonObject.getString("key");
					// Subscribers get the key taken from the server response, wrapped in a
					// TextHolder.
					EventBus.getDefault().post(new TextHolder(fileKey));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LogUtils.debug("" + s + "," + responseInfo + "," + jsonObject);

			}
		}, null);
	}

	/**
	 * The same list instance is returned by every uploadImages call.
	 */
	List<UploadPicModel> uploadResults = new ArrayList<UploadPicModel>();

	public List<UploadPicModel> uploadImages(List<UploadPicModel> photos,
			QiniuController.OnUploadImageListener listener) {
		Integer i = 1;
		// 不启动后台任务，直接在当前线程生成key并上传
		new UploadTask(photos, listener).notifyUploadFinished(i);
		// Returns as soon as the uploads have been started; individual results arrive through the
		// listener.
		return uploadResults;
	}

	public void uploadImage(UploadPicModel uploadPicModel, QiniuController.OnUploadImageListener listener) {
		if (uploadPicModel == null) {
			return;
		}

		final QiniuController.OnUploadImageListener listener2 = listener;
		com.qiniu.android.storage.e mUploadMgr = new com.qiniu.android.storage.e();
		mUploadMgr.a(uploadPicModel.getFile(), uploadPicModel.getKey(), uploadPicModel.getToken(),
				new UpCompletionHandler() {

					@Override
					public void complete(String s, com.qiniu.android.http.i responseInfo, JSONObject jsonObject) {
						String fileKey;
						// A null body reports onFail with the handler's string and the response
						// info as text.
						if (jsonObject == null) {
							listener2.onFail(s, "" + responseInfo);
							return;
						}
						try {
							fileKey = jsonObject.getString("key");
							listener2.onSuccess(fileKey);
						} catch (JSONException e) {
							e.printStackTrace();
							listener2.onFail(s, "" + jsonObject);
						}

						LogUtils.debug("" + s + "," + responseInfo + "," + jsonObject);

					}
				}, null);
	}

	/**
	 * AsyncTask subclass whose notifyUploadFinished holds the key-generation and upload loop; the
	 * background step returns null.
	 */
	private class UploadTask extends AsyncTask<Void, Void, Integer> {

		private List<UploadPicModel> photos;
		private QiniuController.OnUploadImageListener listener;

		public UploadTask(List<UploadPicModel> photos, QiniuController.OnUploadImageListener listener) {
			this.photos = photos;
			this.listener = listener;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return runInBackground(params);
		}

		protected Integer runInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			notifyUploadFinished(result);
		}

		protected void notifyUploadFinished(Integer result) {
			super.onPostExecute(result);
			for (int i = 0; i < photos.size(); i++) {
				if (!TextUtils.isEmpty(photos.get(i).filePath)) {
					// The prefix is read from tokenStore.buildParams() under the literal key and
					// cast to String.
					String kPrefix = (String) tokenStore.buildParams().get("");
					String uuidPrefix = UUID.randomUUID().toString();
					String k = uuidPrefix.replace("-", "");
					// Example: UUID "123e4567-e89b-12d3-a456-426614174000" becomes
					// "123E4567E89B12D3A456426614174000" after the hyphens are removed and it is
					// upper-cased, and it is appended to the prefix after a hyphen.
					photos.get(i).key = kPrefix + "-" + k.toUpperCase();
				}
			}
			// The keyed list is posted before any upload starts, so subscribers see keys whose
			// files may not be uploaded yet.
			EventBus.getDefault().post(new QiuNiuPhotoMode(photos));
			for (int i = 0; i < photos.size(); i++) {

				// Photos with an empty filePath keep their existing key and are not uploaded.
				if (!TextUtils.isEmpty(photos.get(i).filePath)) {
					uploadImage(photos.get(i), listener);
					LogUtils.debug("QiniuController", "" + photos.get(i).key + "" + photos.get(i).name + ""
							+ photos.get(i).filePath + " ->token为：" + photos.get(i).token);
				}
			}
		}
	}

	/**
	 * Created with the singleton and shared by every key generation.
	 */
	TipsProtocol tokenStore = new TipsProtocol(true);

}

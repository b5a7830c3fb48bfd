/*
 * Wraps one SharedPreferences file with a single shared editor. Most values are Base64-encoded on
 * write and decoded on read, while channel is stored as plain text. Puts reach storage only when
 * commit runs: setChannel, setJsWX, setFeedback and clearAll commit themselves, but
 * setVersionCode, setDriveId, setKey, setToken and setJsQQ wait for a later commit() call.
 * getInstance lazily builds one shared instance from AppContext.
 */
package com.obdenia.mm.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.obdenia.mm.AppContext;

/**
 * 配置文件工具类
 */
public class AppPreferences {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static AppPreferences instance;

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences(AppContext.getInstance());
		}
		return instance;
	}
	
	@Deprecated
	public AppPreferences(Context context) {
		// Every key below lives in this one app-private preferences file.
		prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
		// One editor is reused by all setters, so pending puts from several setters accumulate
		// until the next commit.
		editor = prefs.edit();
	}

	public void commit(){
		editor.commit();
	}
	
	public void setVersionCode(String versionCode) {
		// getBytes and the getters' new String both use the platform default charset, so a value
		// round-trips on the same device.
		String temp = Base64.encodeToString(versionCode.getBytes(), Base64.DEFAULT);
		editor.putString("versionCode", temp);
	}

	public void setDriveId(String driveId) {
		String temp = Base64.encodeToString(driveId.getBytes(), Base64.DEFAULT);
		editor.putString("driveid", temp);
	}
	
	public void setChannel(String channel) {
		editor.putString("channel", channel);
		commit();
	}

	public String getChannel() {
		String channel = prefs.getString("channel", "");
		// A missing or empty channel falls back to "0001".
		if(TextUtils.isEmpty(channel))
			channel = "0001";
		return channel;
	}
	
	public void setKey(String k) {
		String temp = Base64.encodeToString(k.getBytes(), Base64.DEFAULT);
		editor.putString("k", temp);
	}

	public void setToken(String token) {
		String temp = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
		editor.putString("token", temp);
	}
	
	public void setJsQQ(String JqQQ){
		String temp = Base64.encodeToString(JqQQ.getBytes(), Base64.DEFAULT);
        editor.putString("JsQQ",temp);
	}
	public void setJsWX(String JsWX){
		String temp = Base64.encodeToString(JsWX.getBytes(), Base64.DEFAULT);
        editor.putString("JsWX",temp);
		// This commit also flushes any puts still pending from setters that do not commit, such as
		// setJsQQ.
		commit();
	}
	public void setFeedback(String jsonString) {
		String temp = Base64.encodeToString(jsonString.getBytes(), Base64.DEFAULT);
		editor.putString("feedback", temp);
		commit();
	}

	public String getVersionCode() {
		String version = prefs.getString("versionCode", "");
		// A missing key reads as "", which decodes to zero bytes, so the getter returns an empty
		// string.
		return new String(Base64.decode(version.getBytes(), Base64.DEFAULT));

	}

	public String getDriveId() {
		String driveId = prefs.getString("driveid", "");
		return new String(Base64.decode(driveId.getBytes(), Base64.DEFAULT));
	}

	public String getKey() {
		String key = prefs.getString("k", "");
		return new String(Base64.decode(key.getBytes(), Base64.DEFAULT));
	}

	public String getToken() {
		String token = prefs.getString("token", "");
		return new String(Base64.decode(token.getBytes(), Base64.DEFAULT));
	}
	public String getFeedback(){
		String feedback = prefs.getString("feedback", "");
		return new String(Base64.decode(feedback.getBytes(), Base64.DEFAULT));
	}
	public void clearAll(){
		// On commit, clear removes every key in this preferences file, including keys written
		// outside this class.
		editor.clear();
		commit();
	}
}

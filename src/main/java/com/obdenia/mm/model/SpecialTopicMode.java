/*
 * Holds one special-topic record whose pic and picsize fields are comma-separated parallel lists,
 * and turns them into PhotoModel entries for a large-image view. getPicList splits both lists and
 * pairs entry i of pic with entry i of picsize. It prefixes remote entries with the "specialpic"
 * config attribute, and getPicSizeWH splits each size at "*" into width and height.
 */
package com.obdenia.mm.model;

import android.text.TextUtils;

import com.oblatia.framework.biz.ui.photo.model.PhotoModel;
import com.oblatia.sdk.core.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicMode {

	private String href;
	private String p_id;
	private String pic;
	private String picsize;
	private String position;
	private String url;
	private int style2 = 0;

	public int getStyle2() {
		return style2;
	}

	public void setStyle2(int style2) {
		this.style2 = style2;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicsize() {
		return picsize;
	}

	public void setPicsize(String picsize) {
		this.picsize = picsize;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return 获取大图列表
	 */
	public List<PhotoModel> getPicList() {
		String[] picArr;
		List<PhotoModel> ret = null;
		// An empty pic or the literal "0" returns an empty list rather than null, so callers can
		// always iterate the result.
		if (TextUtils.isEmpty(getPic()) || getPic().equals("0")) {
			ret = new ArrayList<PhotoModel>();
			return ret;
		} else {
			picArr = pic.split(",");
		}

		String[] picsizeArr = picsize.split(",");

		// Both lists must have the same count: pic "a.jpg,b.jpg" with picsize "100*200" gives
		// lengths 2 and 1, so an empty list is returned.
		if (picArr.length <= 0 || picsizeArr.length != picArr.length) {
			ret = new ArrayList<PhotoModel>();
			return ret;
		}
		String picurl = ConfigMode.getAttribute("specialpic");
		ret = new ArrayList<PhotoModel>();
		for (int i = 0; i < picArr.length; i++) {
			PhotoModel model = new PhotoModel();
			// Entries containing FileUtils.getLocalRootPath() are kept as given; others get the "specialpic"
			// prefix.
			if (!picArr[i].contains(FileUtils.getLocalRootPath()))
				model.Url = picurl + picArr[i];
			else
				model.Url = picArr[i];
			// A size such as "640*480" gives width "640" and height "480"; an empty size or one
			// without "*" gives two empty strings.
			String[] sizeArr = getPicSizeWH(picsizeArr[i]);
			model.Width = sizeArr[0];
			model.Height = sizeArr[1];
			ret.add(model);
		}
		return ret;
	}

	/**
	 * @return [0]是width,[1]为height
	 */
	private String[] getPicSizeWH(String picsize) {
		if (TextUtils.isEmpty(picsize)) {
			return new String[] { "", "" };
		}
		if (!picsize.contains("*")) {
			return new String[] { "", "" };
		}
		// The -1 limit keeps trailing empty parts, so "640*" still yields two elements, "640" and
		// "". Extra "*" parts produce more elements, which getPicList ignores.
		return picsize.split("\\*", -1);
	}
}

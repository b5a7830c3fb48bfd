/*
 * Builds styled text from a list of maps, each holding a text piece under "string" plus optional
 * style keys. Pieces are appended in order, and each style covers only its own piece, found
 * through a running start offset. A bad entry, such as a missing string or a value of the wrong
 * type, throws. That discards the whole result and returns null.
 */
package com.obdenia.mm.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import java.util.HashMap;
import java.util.List;

/**
 * 传入hashmap列表，返回包含属性的SpannableStringBuilder
 * 
 */
public class SpannableBuilder {
	public static SpannableStringBuilder buildSpannable(List<HashMap<String, Object>> params) {
		String str = "";
		SpannableStringBuilder sb = new SpannableStringBuilder(str);
		int start = 0;
		// Exclusive at both ends, so text inserted later at a piece boundary does not take on its
		// style.
		int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
		// Example: pieces "ab" then "cde" get style ranges 0–2 and 2–5.
		for (int i = 0; i < params.size(); i++) {
			HashMap<String, Object> textProperty = params.get(i);
			try {
				String textString = (String) textProperty.get("string");
				sb.append(textString);
				int length = textString.length();
				if (textProperty.containsKey("color")) {
					// The value must be a boxed Integer; a Long or a String throws
					// ClassCastException, and the method returns null.
					int color = (Integer) textProperty.get("color");
					sb.setSpan(new ForegroundColorSpan(color), start, start + length, flags);
				}
				if (textProperty.containsKey("size")) {
					int size = (Integer) textProperty.get("size");
					sb.setSpan(new AbsoluteSizeSpan(size), start, start + length, flags);
				}
				if (textProperty.containsKey("icon")) {
					ImageSpan span = (ImageSpan) textProperty.get("icon");
					sb.setSpan(span, start, start + length, flags);
				}
				if (textProperty.containsKey("relativesize")) {
					// 相对大小（值必须为大于0.0的浮点数，ralative size，以应用之前TextView的默认值为标准）
					float relativesize = (Float) textProperty.get("relativesize");
					sb.setSpan(new RelativeSizeSpan(relativesize), start, start + length, flags);
				}
				// Only the presence of "delete" matters; its value is ignored.
				if (textProperty.containsKey("delete")) {
					sb.setSpan(new StrikethroughSpan(), start, start + length, flags);
				}
				if (textProperty.containsKey("click")) {
					ClickableSpan span = (ClickableSpan) textProperty.get("click");
					sb.setSpan(span, start, start + length, flags);
				}
				start = start + length;
			} catch (Exception e) {
				e.printStackTrace();
				// Returns null instead of partial text, so callers must check for null.
				sb = null;
				break;
			}
		}

		// An empty params list gives an empty builder, not null.
		return sb;
	}
}

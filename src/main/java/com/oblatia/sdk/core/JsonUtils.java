/*
 * Classifies a JSON string by its first character alone, without parsing the rest.
 */
package com.oblatia.sdk.core;

import android.text.TextUtils;

public class JsonUtils {


    /***
     * 判断json字符串的类型
     *
     * @param strJson
     * @return JSON_TYPE_ERROR 数据异常　
     *         JSON_TYPE_OBJECT JSONObject类型
     *         JSON_TYPE_ARRAY  JSONArray类型
     */
    public static JSON_TYPE getJsonType(String strJson) {
        JSON_TYPE result = JSON_TYPE.JSON_TYPE_ERROR;
        if (TextUtils.isEmpty(strJson)) {
            return result;
        }
        // No whitespace is skipped, so " {}" is classified as JSON_TYPE_ERROR while "{oops" still
        // counts as an object.
        String strTemp = strJson.substring(0, 1);
        char[] cTemp = strTemp.toCharArray();
        if (cTemp[0] == '{') {
            return JSON_TYPE.JSON_TYPE_OBJECT;
        } else if (cTemp[0] == '[') {
            return JSON_TYPE.JSON_TYPE_ARRAY;
        }
        return result;
    }


    /***
     * json 字符串类型
     *
     * JSON_TYPE_ERROR JSON类型错误
     * JSON_TYPE_OBJECT JSONObject类型
     * JSON_TYPE_ARRAY　JSONArray类型
     */
    public enum JSON_TYPE {
        JSON_TYPE_OBJECT,
        JSON_TYPE_ARRAY,
        JSON_TYPE_ERROR
    }

}

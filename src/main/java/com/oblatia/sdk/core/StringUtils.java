/*
 * Null-tolerant string predicates, null-safe equality checks and an array joiner.
 */
package com.oblatia.sdk.core;

public class StringUtils {


    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /***
     * 判断String是否null或无效
     *
     * @param obj
     * @return
     */
    public static boolean isNullOrInvalid(String obj) {
        try {
            if (obj != null) {
                // Treats as invalid null, empty, whitespace-only, the word null after trimming,
                // and exactly []. A " [] " with spaces is not caught, since [] is compared
                // untrimmed.
                if (obj.equals("") || obj.equals("null") || obj.equals("[]") || obj.trim().equals("")
                        || obj.trim().equals("null")) {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为空或者长度为0，或者全是空白字符
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            // Whitespace follows Character.isWhitespace, so tabs and newlines count as blank but a
            // non-breaking space does not.
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断字符串是否相等的简单工具类
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean equals2(String str1, String str2) {
        // Two nulls are equal; a null and a non-null string are not.
        return str1 == null ? str2 == null : str1.equals(str2);
    }


    /**
     * 判断字符串是否相等， 忽略大小写
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static String join(Object[] array, String separator) {
        if (array == null) {
            return null;
        }
        return join(array, separator, 0, array.length);
    }

    public static String join(Object[] array, String separator, int startIndex, int endIndex) {
        if (array == null)
            return null;
        if (separator == null) {
            separator = "";
        }
        // Joins the elements in [startIndex, endIndex), and an empty or reversed range returns an
        // empty string. The capacity is only a hint: for [ab, c, d] with a comma separator it
        // reserves 3 * (2 + 1) = 9 chars and returns ab,c,d.
        int bufSize = endIndex - startIndex;
        if (bufSize <= 0) {
            return "";
        }
        bufSize *= ((array[startIndex] == null ? 16 : array[startIndex]
                .toString().length()) + separator.length());

        StringBuffer buf = new StringBuffer(bufSize);

        for (int i = startIndex; i < endIndex; i++) {
            if (i > startIndex) {
                buf.append(separator);
            }
            // A null element adds nothing but keeps its separators, so [a, null, b] joins to a,,b.
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }
}

/*
 * Static string checks: isEmpty is true for null or zero length. Both validators return false for
 * null and must match the whole string.
 */
package com.d3.liwei.util;

/**
 * 字符串校验工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 手机号：大陆手机号，11位数字，1开头，第二位3-9
     */
    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 立位号：1-30位字母数字、点号、下划线和连字符的组合，且必须以小写字母开头，不能以点号结尾，不能有连续的点号
     */
    public static boolean validateLiwei(String liwei) {
        // matches() needs a full match, so "a" passes, while "ab." and "a..b" fail the checks that
        // follow.
        return liwei != null && liwei.matches("[a-z][A-Za-z0-9._-]{0,29}")
                && !liwei.endsWith(".") && !liwei.contains("..");
    }
}

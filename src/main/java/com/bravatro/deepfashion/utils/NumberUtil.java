/*
 * Checks a phone string with matches, which needs the whole text to be "1", a digit 3 to 9, then
 * nine digits, so "13000000000" passes, "12000000000" fails, and null or empty gives false.
 */
package com.bravatro.deepfashion.utils;

import android.text.TextUtils;

public class NumberUtil {

    /**
     * 是否是手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNOs(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}

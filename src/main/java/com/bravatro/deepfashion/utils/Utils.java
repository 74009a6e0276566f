/*
 * Static helpers that show or hide the soft keyboard, join a list's values into one
 * comma-separated string, and read today's day of the month.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class Utils {

    /**
     * 打开键盘
     *
     * @param mEditText
     * @param mContext
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 隐藏键盘
     *
     * @param ctx 上下文
     * @param v   持有窗口token的View
     */
    public static void hideInputMethod(Context ctx, View v) {
        InputMethodManager m = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags of 0 hide the keyboard however it was shown; v must be attached to a window, or it
        // has no window token.
        m.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * Adds each element's text and a comma, then drops the final comma, so [1L, "a", 2.5f] gives
     * "1,a,2.5". Elements of other types come out as empty text, so [1.0d, 2] gives ",2". A null
     * list throws in the loop.
     */
    public static <T> String formatListToString(List<T> paramList) {
        String separator = ",";
        StringBuffer joined = new StringBuffer(100);
        for (T t : paramList) {
            joined.append(getValue(t)).append(separator);
        }

        int length = joined.length();
        // An empty list leaves nothing to trim, and the result is "".
        if (length > 0) {
            joined.deleteCharAt(length - 1);
        }

        return joined.toString();
    }

    /**
     * Only String, Long, Integer and Float are converted; null and every other type give "".
     */
    private static String getValue(Object obj) {
        String value = "";

        if (obj instanceof String) {
            value = obj.toString();
        } else if (obj instanceof Long) {
            value = Long.toString((Long) (obj));
        } else if (obj instanceof Integer) {
            value = Integer.toString((Integer) obj);
        } else if (obj instanceof Float) {
            value = Float.toString((Float) obj);
        }

        return value;
    }

    /**
     * 获取当前系统的日期
     *
     * @return
     */
    public static int getCurrentDay() {
        // Time uses the device's default time zone, so monthDay is the local day, from 1 to 31.
        Time t = new Time();
        t.setToNow();
        return t.monthDay;
    }

}

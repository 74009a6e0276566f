/*
 * Shows the soft keyboard by making the EditText focusable, focusing it, then asking
 * InputMethodManager to show input for it; showSoftInput, openSoftInput and setup only call
 * showKeyboard. Hiding is handed to Utils.hideInputMethod and list joining to
 * Utils.formatListToString, and hideSoftInput, closeSoftInput, hide, joinList and joinToString
 * only pass through to those two paths.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * 软键盘的显示、隐藏；另有把列表用逗号连成一个字符串的方法（搜索历史、埋点的 id 列表）。
 */
public class KeyboardUtils {

    /**
     * 输入框取得焦点并弹出软键盘
     */
    public static void showKeyboard(EditText editText, Context context) {
        // Both focus flags are set first because requestFocus returns false and does nothing on a
        // view that cannot take focus, and touch mode needs the second flag.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user; input is shown for a
        // focused view, which is why requestFocus runs before this call.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void openSoftInput(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    public static void setup(EditText editText, Context context) {
        showKeyboard(editText, context);
    }

    /**
     * 收起软键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        Utils.hideInputMethod(context, editText);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void closeSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void hide(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    /**
     * 用逗号连接，例如 [a, b] -> "a,b"
     */
    public static <T> String listToString(List<T> list) {
        return Utils.formatListToString(list);
    }

    public static String joinList(List<String> list) {
        return listToString(list);
    }

    public static String joinToString(List<String> list) {
        return listToString(list);
    }
}

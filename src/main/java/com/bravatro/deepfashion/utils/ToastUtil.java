/*
 * Shows short or long toasts from anywhere through one shared Toast built from the context stored
 * by setContext, so setContext must run before the first toast.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created on first use and then reused: later calls replace its text and duration and show it
     * again, so calling getLToast and then getSToast resets the duration to short.
     */
    private static Toast toast = null;
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static void getSToast(int hint) {
        if (null == toast) {
            toast = Toast.makeText(mContext, hint, Toast.LENGTH_SHORT);
        } else {
            toast.setText(hint);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void getSString(String hintStr) {
        if (null == toast) {
            toast = Toast.makeText(mContext, hintStr, Toast.LENGTH_SHORT);
        } else {
            toast.setText(hintStr);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    public static void getLToast(int hint) {
        if (null == toast) {
            toast = Toast.makeText(mContext, hint, Toast.LENGTH_LONG);
        } else {
            toast.setText(hint);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void getLString(String hintStr) {
        if (null == toast) {
            toast = Toast.makeText(mContext, hintStr, Toast.LENGTH_LONG);
        } else {
            toast.setText(hintStr);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }


}

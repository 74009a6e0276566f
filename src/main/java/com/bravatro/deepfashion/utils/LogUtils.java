/*
 * Error-level logging under the same fixed tag; a null message is logged as "null".
 */
package com.bravatro.deepfashion.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "DeepFashion";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

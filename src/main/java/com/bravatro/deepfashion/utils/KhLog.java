/*
 * Debug logging under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.bravatro.deepfashion.utils;

import android.util.Log;

public class KhLog {
    private static final String TAG = "DeepFashion";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}

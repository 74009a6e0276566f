/*
 * Two equivalent entry points that both delegate to NetUtil.isNetworkAvailable, so they always
 * return the same result.
 */
package com.bravatro.deepfashion.net;

import android.content.Context;

/**
 * 网络是否连接
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}

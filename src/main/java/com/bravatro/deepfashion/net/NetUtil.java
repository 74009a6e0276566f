/*
 * Builds GET URLs from parameter maps and checks for an active network connection.
 */
package com.bravatro.deepfashion.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具
 */
public class NetUtil {

    /**
     * 把参数拼成查询串接在 url 后面，空值的参数不发送
     */
    public static String getUrl(String url, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Starts with '&' when the url already has a query, as Urls.ARTICLE_LIST does, and
        // switches to '&' after the first pair. getUrl("a?x=1", {b="c d"}) gives "a?x=1&b=c%20d".
        // A null map returns the url unchanged.
        char sep = url.contains("?") ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null || entry.getValue().length() == 0) {
                    continue;
                }
                sb.append(sep).append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when the service is missing, when no network is active, or while it is still
        // connecting.
        return info != null && info.isConnected();
    }
}

/*
 * getBaseUrl reads Urls.HOST on each call. The two path constants name the same follow and
 * unfollow routes that ApiService declares.
 */
package com.bravatro.deepfashion.http;

import com.bravatro.deepfashion.net.Urls;

/**
 * HttpClient 的地址：getBaseUrl() + 路径
 */
public class ApiUrls {

    public static final String followPath = "blogger/follow";
    public static final String cancelFollowPath = "blogger/unfollow";

    public static String getBaseUrl() {
        return Urls.HOST;
    }
}

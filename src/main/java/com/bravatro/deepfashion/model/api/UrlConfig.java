/*
 * Builds the server and image addresses from Urls.HOST by dropping its final character, which is
 * taken to be a trailing slash.
 */
package com.bravatro.deepfashion.model.api;

import com.bravatro.deepfashion.net.Urls;

/**
 * 服务器与图片地址（不以 / 结尾，调用处接以 / 开头的路径）
 */
public class UrlConfig {

    public static String getBaseUrl() {
        // For a HOST written as a prefix plus "/", this returns the prefix; an empty HOST makes
        // substring throw.
        return Urls.HOST.substring(0, Urls.HOST.length() - 1);
    }

    public static String getImageHost() {
        return getBaseUrl() + "/image";
    }

    public static String getImageBaseUrl() {
        return getImageHost();
    }
}

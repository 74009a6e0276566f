/*
 * Both methods open DialogUtils.dialogPicture with the given url and an empty second argument;
 * share turns its CharSequence url into a String, so a null url becomes "null".
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;

/**
 * 点图片看大图（可保存），由 DialogUtils.dialogPicture 显示
 */
public class ShareUtil {

    public static void showBigPicture(Activity activity, String url, String id, String omnibusId,
                                      String bloggerId, String platformId) {
        DialogUtils.dialogPicture(activity, url, "");
    }

    public static void share(Activity activity, CharSequence url, CharSequence title, String id,
                             String bloggerId, String platformId) {
        DialogUtils.dialogPicture(activity, String.valueOf(url), "");
    }
}

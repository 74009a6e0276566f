/*
 * getInstance creates the shared instance on its first call and returns the same object
 * afterwards. It adds no behaviour to LinkMovementMethod.
 */
package com.bravatro.deepfashion.utils;

import android.text.method.LinkMovementMethod;

/**
 * 评论文字里 @用户 等 ClickableSpan 的点击处理，全局共用一个实例。
 */
public class ClickMovementUtils extends LinkMovementMethod {
    private static ClickMovementUtils sInstance;

    public static ClickMovementUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ClickMovementUtils();
        }
        return sInstance;
    }
}

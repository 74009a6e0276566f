/*
 * Checks, before any WeChat action, that WeChat is installed and supports the SDK's API level.
 */
package com.bravatro.deepfashion.wxapi;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.ToastUtil;

/**
 * 检查微信本地
 */
public class WxUtils {

    /**
     * 检查是否安装了微信，并且版本支持
     *
     * @return true/false
     */
    public static boolean wxCheck() {
        boolean check = true;
        // Shows a toast for the first check that fails; returns true only when both pass.
        if (!RhApp.mWxApi.isWXAppInstalled()) {
            ToastUtil.getSToast(R.string.wxNotinstall);
            check = false;
        } else if (RhApp.mWxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            ToastUtil.getSToast(R.string.wxIsLower);
            check = false;
        }
        return check;
    }

}

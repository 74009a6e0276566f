/*
 * Handles the QQ SDK's share callbacks by showing a fixed text through ToastUtil.getSString for
 * success, failure and cancel.
 */
package com.bravatro.deepfashion.wxapi;

import android.content.Context;

import com.bravatro.deepfashion.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享的结果回调：成功、失败、取消各给一个提示
 */
public class BaseUIListener implements IUiListener {
    public BaseUIListener(Context context) {
    }

    @Override
    public void onComplete(Object response) {
        ToastUtil.getSString("分享成功");
    }

    @Override
    public void onError(UiError error) {
        // The SDK's errorMessage is appended after the failure text, so the user sees the cause.
        ToastUtil.getSString("分享失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtil.getSString("取消分享");
    }
}

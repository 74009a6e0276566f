/*
 * Every static method forwards straight to ToastUtil: String overloads go to getSString, int
 * resource ids go to getSToast, and only showLong goes to getLToast. showDialog is an instance
 * method, so callers need a ToastUtils object. It builds an AlertDialog with the picture loaded by
 * Glide under the title and message, and its positive button starts OmnibusDetailActivity.
 */
package com.bravatro.deepfashion.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bumptech.glide.Glide;

/**
 * 各处用到的提示方法，都经 ToastUtil 的同一个 Toast 显示：文字或字符串资源 id，默认短时长。
 */
public class ToastUtils {

    public static void show(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void showToast(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void showToast(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void toast(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void toast(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showMessage(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void showText(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void showToastText(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void toastMessage(String msg) {
        ToastUtil.getSString(msg);
    }

    public static void showRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showToastRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showResToast(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showResErrorToast(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showResource(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showMessageRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showTextRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showTip(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void toastRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void toastErrorRes(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showShort(int resId) {
        ToastUtil.getSToast(resId);
    }

    public static void showLong(int resId) {
        ToastUtil.getLToast(resId);
    }

    /**
     * 加入精选集成功的提示框：图片、标题、说明，"查看"打开该精选集
     */
    public void showDialog(final FragmentActivity activity, String picUrl, String title, String message,
                           final String omnibusId) {
        ImageView imageView = new ImageView(activity);
        // adjustViewBounds with a maximum height of 180 dp keeps the picture's aspect ratio while
        // capping tall images; on a density-3 screen the cap is 540 px.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(ScreenUtils.dp2px(activity, 180));
        // Glide.with(activity) ties the load to the activity's lifecycle, so the load stops if the
        // activity is destroyed first.
        Glide.with(activity).load(picUrl).into(imageView);
        // The negative button "知道了" has a null listener, so it only closes the dialog, since
        // AlertDialog dismisses after any button press.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(imageView)
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, OmnibusDetailActivity.class);
                        // The omnibus id is sent as the "id" extra, so renaming the key here needs
                        // the same change where the extra is read.
                        intent.putExtra("id", omnibusId);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("知道了", null)
                .show();
    }
}

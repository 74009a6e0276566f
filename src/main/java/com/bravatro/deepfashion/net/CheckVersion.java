/*
 * Asks the server for the newest app version and, when its versionCode is above this build's,
 * shows an upgrade dialog whose confirm button starts a system DownloadManager download of the
 * package. The request goes through NetManager, so the success callback runs on the main thread
 * where the dialog can be shown, and request failures are ignored.
 */
package com.bravatro.deepfashion.net;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravatro.deepfashion.BuildConfig;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

/**
 * 检查更新：服务器上的版本号比本机新时弹出升级框，确认后用系统下载管理器下载安装包
 */
public class CheckVersion {

    public static void checkVersion(final Activity activity) {
        NetManager.getAsync(Urls.CHECK_VERSION, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                final JSONObject version = json.getJSONObject("result");
                // Any failed check ends silently: a false or missing success flag, no result
                // object, a versionCode not above the local one, or a finishing activity. fastjson
                // reads a missing versionCode as 0. With server 12 and local 11 the dialog opens;
                // with 11 and 11 it does not.
                if (!json.getBooleanValue("success") || version == null
                        || version.getIntValue("versionCode") <= BuildConfig.VERSION_CODE || activity.isFinishing()) {
                    return;
                }
                DialogUtils.updateApp(activity, new DialogUtils.trueFalseCallback() {
                    @Override
                    public void getTrueFalse() {
                        download(version.getString("url"), version.getString("versionName"));
                    }
                });
            }
        });
    }

    private static void download(String url, String versionName) {
        // Saves into the app's external downloads directory as deepfashion_<versionName>.apk. The
        // absolute path goes to UserSp and the id returned by enqueue goes to RhApp.downloadId.
        File file = new File(RhApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "deepfashion_" + versionName + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("DeepFashion " + versionName);
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        UserSp.setFilePath(file.getAbsolutePath());
        RhApp.downloadId = RhApp.downloadManager.enqueue(request);
    }
}

/*
 * Each URL becomes a system DownloadManager request saved under the public Pictures directory in
 * "DF相册", with a fresh FileNameUtils name and a .jpg extension. enqueue returns at once and the
 * system service does the download, showing a notification that stays after completion. save uses
 * the caller's context; downloadAll uses the application instance from RhApp.
 */
package com.bravatro.deepfashion.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.bravatro.deepfashion.base.RhApp;

import java.util.List;

/**
 * 用系统 DownloadManager 把网络图片下载到相册目录（Pictures/DF相册）
 */
public class ImageDownloader {

    public static void save(Context context, String url) {
        download((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE), url);
    }

    public static void downloadAll(List<String> urls) {
        DownloadManager manager = (DownloadManager) RhApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        // An empty list enqueues nothing.
        for (String url : urls) {
            download(manager, url);
        }
    }

    private static void download(DownloadManager manager, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                "DF相册/" + FileNameUtils.createFileName() + ".jpg");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The download id returned by enqueue is not kept, so this class does not track progress
        // or completion.
        manager.enqueue(request);
    }
}

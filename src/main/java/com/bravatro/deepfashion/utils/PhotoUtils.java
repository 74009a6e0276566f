/*
 * openPic, takePicture and cropImageUri each start a system activity from the fragment, and the
 * result comes back to that fragment's onActivityResult under the given request code. A picked or
 * captured Uri can be passed on to cropImageUri or resolved to a file path by getPath.
 * saveImageToGallery writes a Bitmap to external storage and asks the media scanner to index it,
 * while saveImageToSystem hands a remote url to ImageDownloader.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相册选图、拍照、裁剪，以及把图片存到相册
 */
public class PhotoUtils {

    /**
     * 打开系统相册选一张图片，结果在 onActivityResult(requestCode) 里的 data.getData()
     */
    public static void openPic(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，照片写到 imageUri
     */
    public static void takePicture(Fragment fragment, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The read and write grants let the camera app write the photo into a content Uri that
        // belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：按 aspectX:aspectY 裁 orgUri，输出 width x height 的图到 desUri
     */
    public static void cropImageUri(Fragment fragment, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false the crop result is written to desUri instead of coming back as a
        // bitmap inside the result intent, which keeps large images out of the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的 Uri 对应的文件路径；file:// 直接取路径，content:// 查媒体库
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is projected, so index 0 reads it; the path stays null when the
        // query gives no cursor or no rows.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 把图片存成 DF相册 下的 jpg 并通知媒体库，返回文件路径；失败返回 null
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DF相册");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // On IOException the method returns null before the broadcast, so the scanner is only
            // told about files that were written; the name is the current time in milliseconds.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so gallery
        // apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * 把网络图片下载到相册
     */
    public static void saveImageToSystem(Context context, String url) {
        ImageDownloader.save(context, url);
    }
}

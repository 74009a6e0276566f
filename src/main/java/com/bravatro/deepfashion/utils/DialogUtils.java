/*
 * Builds full-screen PopupWindow dialogs over a given Activity and saves bitmaps to a folder on
 * external storage. Each dialog method inflates its layout, shows it at once and wires its own
 * click listeners, which dismiss the popup or act on it; nothing is kept between calls. The
 * picture dialog's save button downloads through Glide's cache on a worker thread via
 * getImagePath. It then decodes the file and writes it with saveImage back on the UI thread.
 * saveImage names files by timestamp and asks the media scanner to index them.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bravatro.deepfashion.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class DialogUtils {
    /**
     * 大图预览，可下载保存到相册
     *
     * @param url
     */
    public static void dialogPicture(Activity mActivity, String url, String mColor) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_picture, null);
        // Setting it focusable with a background drawable is what lets the back key and outside
        // touches dismiss the popup.
        final PopupWindow sharepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        sharepop.setFocusable(true);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        final PhotoView mPicPv = (PhotoView) view.findViewById(R.id.pv_dialog);
        ImageView mDownPv = (ImageView) view.findViewById(R.id.pv_down);
        final ProgressBar mProgress = (ProgressBar) view.findViewById(R.id.pb_dialog);
        mPicPv.enable();
        // The spinner is hidden only in onResourceReady, so if loading fails it stays visible
        // until the popup is dismissed.
        Glide.with(mActivity).load(url).into(new GlideDrawableImageViewTarget(mPicPv) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                mProgress.setVisibility(View.GONE);
            }
        });
        // Tapping the image itself closes the preview.
        mPicPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharepop.dismiss();
            }
        });
        mDownPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default options decode the file at full resolution, with no sampling.
                final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // getImagePath blocks on Glide's download future, so it runs on a new thread.
                // Decoding, saving and the toast are posted back to the UI thread with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String imagePath = getImagePath(url, mActivity);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null path means the download failed or was interrupted, and
                                // then nothing is saved and no message is shown. The same happens
                                // when decoding yields null or saveImage returns false.
                                if (imagePath != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
                                    if (bitmap != null && saveImage(mActivity, bitmap)) {
                                        ToastUtil.getSString("已保存至" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/DF相册");
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }

        });
    }

    /**
     * 联系客服
     *
     * @param mActivity
     */
    public static void callInfoDialog(Activity mActivity) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_call, null);
        final PopupWindow sharepop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        sharepop.setFocusable(true);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        View mclose = view.findViewById(R.id.pv_close);
        mclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharepop.dismiss();
            }
        });
        View kehu = view.findViewById(R.id.ll_kehu);
        kehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap overwrites the clipboard with a fixed account string and confirms with
                // a toast.
                ClipboardManager copyManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                copyManager.setText("service_account_01");
                ToastUtil.getSString("复制成功");
            }
        });
        View gongzong = view.findViewById(R.id.ll_gongzong);
        gongzong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager copyManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                copyManager.setText("public_account_01");
                ToastUtil.getSString("复制成功");
            }
        });
        // The zxingPv view copies the same string as ll_gongzong.
        View zxingPv = view.findViewById(R.id.zxingPv);
        zxingPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager copyManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                copyManager.setText("public_account_01");
                ToastUtil.getSString("复制成功");
            }
        });

    }

    /**
     * 应用更新
     *
     * @param mActivity
     */
    public static void updateApp(Activity mActivity, final DialogUtils.trueFalseCallback callback) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_update, null);
        final PopupWindow sharepopT = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        sharepopT.setFocusable(true);
        sharepopT.setBackgroundDrawable(new BitmapDrawable());
        sharepopT.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        //确定
        View confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs. The cancel button only
                // dismisses, so the caller is notified only on confirm.
                sharepopT.dismiss();
                callback.getTrueFalse();
            }
        });
        //取消
        View tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharepopT.dismiss();
            }
        });
    }

    /**
     * 保存图片到系统图册
     *
     * @param context
     * @param bmp
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // The success flag from saveImage is dropped here, so callers can't tell whether the file
        // was written.
        saveImage(context, bmp);
    }

    private static boolean saveImage(Context context, Bitmap bmp) {
        // 创建文件夹

        File appDir = new File(Environment.getExternalStorageDirectory(), "DF相册");
        // mkdir creates only this last folder, and its result is not checked. If the folder is
        // missing, the FileOutputStream below throws FileNotFoundException, which is an
        // IOException, and the method returns false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 图片文件名称
        String fileName = System.currentTimeMillis() + ".jpg";
        // Names come from the current millisecond count, so two saves in the same millisecond
        // target the same file.
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so files are large but lose the least
            // detail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 通知相册更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file.getAbsoluteFile())));
        // Reaching here means the JPEG was written and the scan broadcast sent. The true result
        // lets dialogPicture show its saved-to toast.
        return true;
    }

    private static String getImagePath(String imgUrl, Activity mActivity) {
        String path = null;
        // downloadOnly fetches the source into Glide's disk cache and yields that cache file.
        // future.get blocks until the download ends, so callers must not run this on the UI
        // thread.
        FutureTarget<File> future = Glide.with(mActivity).load(imgUrl).downloadOnly(500, 500);
        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Single no-argument callback that updateApp calls once the confirm button is tapped.
     */
    public interface trueFalseCallback {
        void getTrueFalse();
    }

}

/*
 * Long-press menu for saving a picture to the gallery. The constructor keeps the Activity and the
 * full-size url, inflates the two-row layout and pins the window to the bottom at full width. A
 * tap on the save row checks the storage permission before it downloads anything. The dialog
 * closes after a tap on either row.
 */
package com.bravatro.deepfashion.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.ImageDownloader;
import com.bravatro.deepfashion.utils.ToastUtils;

/**
 * 长按图片弹出：“保存图片”把 url 的原图下载到相册（没有存储权限时先申请），“取消”关闭。
 * thumbUrl、title、des、from 是分享用的参数，这里不用
 */
public class BottomSavePictureDialog extends Dialog implements View.OnClickListener {
    /**
     * The Activity serves both as the target of the runtime permission request and as the context
     * for the download.
     */
    private final Activity mActivity;
    private final String mUrl;

    public BottomSavePictureDialog(Activity activity, String thumbUrl, String url, String title, String des, String from) {
        super(activity, R.style.my_dialog);
        mActivity = activity;
        mUrl = url;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_save_picture, null);
        view.findViewById(R.id.tv_save_picture).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save_picture) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Only the request is made on this branch. The answer reaches the Activity's
                // onRequestPermissionsResult with request code 100, and no download starts on this
                // tap.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                ImageDownloader.save(mActivity, mUrl);
                ToastUtils.showToast(R.string.start_download);
            }
        }
        // Runs for both rows and after either branch, so the dialog never stays open after a tap.
        dismiss();
    }
}

/*
 * Full-screen picture viewer built from a single ImageView in the constructor. The image is loaded
 * through the fragment, and any tap on it closes the dialog.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bravatro.deepfashion.utils.ImageLoader;

/**
 * 全屏看一张图片（评论里的图片），点一下关闭
 */
public class PreviewPictureDialog extends Dialog {

    public PreviewPictureDialog(Fragment fragment, CharSequence thumbUrl, CharSequence url, String title, String des, String from) {
        // The fragment must be attached, since its Activity is the context for both the dialog and
        // the ImageView.
        super(fragment.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // String.valueOf turns a null url into the text "null", so the loader never receives a
        // null string.
        ImageLoader.loadImage(fragment, String.valueOf(url), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}

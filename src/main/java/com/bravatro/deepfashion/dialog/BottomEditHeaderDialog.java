/*
 * Builds a bottom sheet from dialog_bottom_edit_header that offers a take-photo action, an album
 * action and cancel. Cancel dismisses the sheet in place. The photo and album taps only call
 * abstract hooks, so the sheet stays open unless the subclass closes it. Placement matches the
 * other bottom sheets: bottom gravity, full width and wrapped height.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;


public abstract class BottomEditHeaderDialog extends Dialog {


    public BottomEditHeaderDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_edit_header,null);
        TextView tv_take_photo=ll.findViewById(R.id.tv_take_photo);
        TextView tv_album = ll.findViewById(R.id.tv_album);
        // tv_cancel is the only control that dismisses here.
        TextView tvCancel = ll.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出dialog
                dismiss();
            }
        });

        // Neither this nor the take-photo listener dismisses the sheet; a hook should call
        // dismiss() if the sheet is meant to close.
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlbumClick();
            }
        });

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhotoClick();
            }
        });

        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside taps cancel the sheet through the Dialog's own handling, not through tvCancel's
        // listener.
        setCanceledOnTouchOutside(true);

    }


    protected abstract void onAlbumClick();

    protected abstract void onTakePhotoClick();
}

/*
 * Builds a three-item bottom menu of delete, share and cancel from dialog_bottom_detail_more. Each
 * item passes this dialog to its abstract hook, and none dismisses the sheet itself, so even the
 * cancel hook must call dismiss() to close it. Outside taps cancel it directly.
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

import com.bravatro.deepfashion.R;


public abstract class BottomDetailMoreDialog extends Dialog {


    public BottomDetailMoreDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_detail_more,null);
        // If the layout stops defining tv_detele, findViewById returns null and setOnClickListener
        // throws here; the same holds for the other two ids.
        ll.findViewById(R.id.tv_detele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeteleClick(BottomDetailMoreDialog.this);
            }
        });
        ll.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(BottomDetailMoreDialog.this);
            }
        });
        ll.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(BottomDetailMoreDialog.this);
            }
        });
        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Because gravity is BOTTOM, the -20 pixel y offset is measured from the bottom edge.
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    protected abstract void onDeteleClick(BottomDetailMoreDialog moreDialog);

    protected abstract void onShareClick(BottomDetailMoreDialog moreDialog);

    protected abstract void onCancelClick(BottomDetailMoreDialog moreDialog);
}

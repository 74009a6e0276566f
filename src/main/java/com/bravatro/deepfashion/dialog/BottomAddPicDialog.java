/*
 * Shows a bottom confirmation sheet whose title and body text come from the constructor arguments.
 * The confirm and cancel buttons pass this dialog to abstract hooks and never dismiss it
 * themselves, so each hook must close it when needed. A tap outside the sheet cancels it without
 * going through either hook.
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


public abstract class BottomAddPicDialog extends Dialog {


    public BottomAddPicDialog(@NonNull Context context,String title,String content) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_add_pic,null);
        TextView tvTitle=ll.findViewById(R.id.tv_dialog_title);
        // The texts are set once here; no field keeps these views, so a subclass that wants to
        // change them later has to find them again through the dialog.
        tvTitle.setText(title);
        TextView tvContent=ll.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);

        ll.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BottomAddPicDialog.this is the outer dialog; a plain this here would be the
                // anonymous listener.
                onConfirmClick(BottomAddPicDialog.this);
            }
        });

        ll.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(BottomAddPicDialog.this);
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
        setCanceledOnTouchOutside(true);

    }

    protected abstract void onConfirmClick(BottomAddPicDialog addPicDialog);

    protected abstract void onCancelClick(BottomAddPicDialog addPicDialog);
}

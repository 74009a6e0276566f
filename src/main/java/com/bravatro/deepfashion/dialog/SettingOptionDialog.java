/*
 * A bottom sheet of setting options. The constructor inflates the edit, share, delete and batch
 * rows and hands them to the subclass through bindView, and wires the cancel button to
 * onCancelClick. It then docks the window full-width at the bottom with the dialogstyle animation.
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

public abstract class SettingOptionDialog extends Dialog {

    public SettingOptionDialog(@NonNull Context context) {
        super(context,R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_setting_option, null);
        LinearLayout llEdit = (LinearLayout) root.findViewById(R.id.ll_edit);
        LinearLayout llShare = (LinearLayout) root.findViewById(R.id.ll_share);
        LinearLayout llDetele = (LinearLayout) root.findViewById(R.id.ll_detele);
        LinearLayout llBatch = (LinearLayout) root.findViewById(R.id.ll_batch);
        // bindView runs inside this superclass constructor, so a subclass's own fields are not yet
        // initialized when it is called. Listeners set there must rely only on the passed views or
        // on outer state.
        bindView(llEdit,llShare,llDetele,llBatch);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed to the subclass and not dismissed here, so the subclass
                // must close it if cancel should hide it.
                onCancelClick(SettingOptionDialog.this);
            }
        });
        this.setContentView(root);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // Full width, with height wrapping the rows, anchored by the BOTTOM gravity set above.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);

    }

    protected abstract void bindView(LinearLayout llEdit, LinearLayout llShare, LinearLayout llDetele, LinearLayout llBatch);

    protected abstract void onCancelClick(SettingOptionDialog settingOptionDialog);

}

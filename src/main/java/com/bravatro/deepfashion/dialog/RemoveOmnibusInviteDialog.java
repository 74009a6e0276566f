/*
 * Centered confirm dialog for removing a collaborator, with both buttons wired by anonymous
 * listeners in the constructor.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.bravatro.deepfashion.R;

/**
 * 确认把协作者移出精选集：点“移除”调用 onConfirm（由调用方关闭），点“取消”关闭
 */
public abstract class RemoveOmnibusInviteDialog extends Dialog {

    public RemoveOmnibusInviteDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_invite, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ConfirmDeleteOmnibusDialog, nothing is dismissed here. The subclass must
                // call dismiss(), or the dialog stays on screen after the tap.
                onConfirm();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    public abstract void onConfirm();
}

/*
 * Centered confirm dialog whose two buttons are wired with anonymous listeners in the constructor.
 * The subclass supplies only onConfirm.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.bravatro.deepfashion.R;

/**
 * 确认把图片从精选集中删除：确定时关闭并调用 onConfirm
 */
public abstract class ConfirmDeleteOmnibusDialog extends Dialog {

    public ConfirmDeleteOmnibusDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_delete, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes before onConfirm, so the callback always runs with this dialog
                // already closed.
                dismiss();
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

/*
 * Bottom sheet offering a collaborator two ways to leave. The listener is attached after
 * construction through setConfirmListener. onClick routes quit and remove to the listener and does
 * not dismiss on those paths, leaving that to the listener.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bravatro.deepfashion.R;

/**
 * 协作者离开精选集：“退出协作”或“移除协作记录”交给 ConfirmListener（由它关闭），“取消”关闭
 */
public class ConfirmExitInviteDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setConfirmListener is called.
     */
    private ConfirmListener mConfirmListener;

    public interface ConfirmListener {
        void onQuitClicked();

        void onRemoveClicked();
    }

    public ConfirmExitInviteDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exit_invite, null);
        view.findViewById(R.id.tv_quit).setOnClickListener(this);
        view.findViewById(R.id.tv_remove).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, quit and remove also just close the dialog. The listener must
        // therefore be set before show() for those rows to act.
        if (v.getId() == R.id.tv_cancel || mConfirmListener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_quit) {
            mConfirmListener.onQuitClicked();
        } else {
            mConfirmListener.onRemoveClicked();
        }
    }
}

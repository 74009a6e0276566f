/*
 * Bottom sheet for picking a sign on a picture, with the current sign shown as selected. A tap on
 * any of the three sign rows goes to onSignClick. By default onSignClick forwards to the empty
 * onSignItemClick, so a subclass may override either one. Cancel only closes the dialog.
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
 * 选标记：不喜欢(1)、中立(2)、喜欢(3)，当前的标记为选中状态；点击交给 onSignClick（或 onSignItemClick）
 */
public abstract class BottomSignDialog extends Dialog implements View.OnClickListener {

    public BottomSignDialog(@NonNull Context context, int currentSign) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null);
        // The array order gives the sign value: index i stands for sign i + 1. With currentSign 2
        // only the middle row is selected, and 0 or any value outside 1 to 3 selects no row.
        int[] ids = {R.id.rl_sign_bad, R.id.rl_sign_general, R.id.rl_sign_good};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).setOnClickListener(this);
            view.findViewById(ids[i]).setSelected(currentSign == i + 1);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            // The dialog stays open after a sign is picked, and the override decides when to
            // dismiss it.
            onSignClick(v);
        }
    }

    protected void onSignClick(View v) {
        onSignItemClick(v);
    }

    protected void onSignItemClick(View v) {
    }
}

/*
 * Bottom sheet of actions for one remark, built entirely in the constructor. The layout is
 * inflated, every row reports to this dialog as its click listener, and the window is pinned to
 * the bottom at full width. onClick closes the dialog for the cancel row and otherwise passes the
 * clicked view and the stored auth level to the subclass.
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
 * 评论的更多操作：回复、举报，authLevel 大于 0（自己的评论或自己的图片）时还可删除；点击交给 onItemClick
 */
public abstract class BottomRemarkMorePicDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so that onItemClick receives the same level that decided whether the delete row is
     * visible.
     */
    private final int mAuthLevel;

    public BottomRemarkMorePicDialog(@NonNull Context context, int authLevel) {
        super(context, R.style.my_dialog);
        mAuthLevel = authLevel;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remark_more, null);
        view.findViewById(R.id.tv_reply).setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        // Zero or any negative level hides the delete row with GONE, so it takes no space: 0 hides
        // it and 1 shows it.
        view.findViewById(R.id.tv_delete).setVisibility(authLevel > 0 ? View.VISIBLE : View.GONE);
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
            // Reply, report and delete all arrive here with the dialog still open, so the subclass
            // calls dismiss() itself when it is done.
            onItemClick(v, mAuthLevel);
        }
    }

    protected abstract void onItemClick(View view, int authLevel);
}

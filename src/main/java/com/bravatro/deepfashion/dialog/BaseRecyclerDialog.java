/*
 * Builds a bottom sheet on a fixed layout. The close control is wired to dismiss, the window is
 * pinned to the bottom at full width and wrap-content height, and a touch outside cancels. The
 * list view is handed over only after all of that has run.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bravatro.deepfashion.R;

/**
 * 底部列表弹窗：关闭按钮和一个列表，列表在第一次 show 时（onCreate）交给子类的 setupRecyclerView
 */
public abstract class BaseRecyclerDialog extends Dialog {

    public BaseRecyclerDialog(@NonNull Context context) {
        super(context, R.style.my_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_add_omnibus);
        findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // getWindow() is called after setContentView, so the window already holds the content when
        // gravity and size are applied; setLayout replaces the size that the theme gives.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Runs last, after the window is sized. The cast needs the layout's recyclerview id to be
        // a RecyclerView, or it throws ClassCastException. Dialog.onCreate runs once per instance,
        // so later shows do not call this again.
        setupRecyclerView((RecyclerView) findViewById(R.id.recyclerview));
    }

    /**
     * Subclasses attach their adapter and layout manager here; onCreate calls it once for each
     * dialog instance.
     */
    protected abstract void setupRecyclerView(RecyclerView recyclerView);
}

/*
 * Offers two bottom-menu layouts in one class, picked by constructor. The one-argument form
 * inflates dialog_blog_more and sends share, report and cancel taps to three separate hooks. The
 * two-argument form inflates dialog_picture_more, sends every tap to onItemClick, and hides the
 * delete and edit rows unless isSelf is true. Both finish with the same setUpWindow call, and
 * every hook has an empty default body, so an unhandled tap does nothing, not even dismiss.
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


public abstract class BottomBlogMorePicDialog extends Dialog {


    public BottomBlogMorePicDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_blog_more,null);
        ll.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(BottomBlogMorePicDialog.this);
            }
        });

        ll.findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportClick(BottomBlogMorePicDialog.this);
            }
        });

        ll.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(BottomBlogMorePicDialog.this);
            }
        });

        setContentView(ll);
        setUpWindow();
    }

    /**
     * 图片详情页的形式：保存图片、举报，自己的图片还有编辑、删除；点击交给 onItemClick
     */
    public BottomBlogMorePicDialog(@NonNull Context context, boolean isSelf) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_more, null);
        for (int id : new int[]{R.id.tv_save_picture, R.id.tv_report, R.id.tv_delete, R.id.tv_edit, R.id.tv_cancel}) {
            // All five ids get the same lambda, so an override must tell them apart by v.getId();
            // the second argument is always false from here.
            view.findViewById(id).setOnClickListener(v -> onItemClick(v, false));
        }
        // Listeners were attached to delete and edit above even when they end up GONE; a GONE view
        // takes no taps, so with isSelf false only save, report and cancel respond.
        view.findViewById(R.id.tv_delete).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_edit).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        setContentView(view);
        setUpWindow();
    }

    /**
     * Each constructor calls this after setContentView; it only touches the window, so both
     * layouts share it.
     */
    private void setUpWindow() {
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

    protected void onShareClick(BottomBlogMorePicDialog morePicDialog) {
    }

    protected void onReportClick(BottomBlogMorePicDialog blogMorePicDialog) {
    }

    protected void onCancelClick(BottomBlogMorePicDialog morePicDialog) {
    }

    /**
     * isBackgroundClicked is never true from the calls in this class.
     */
    protected void onItemClick(View v, boolean isBackgroundClicked) {
    }
}

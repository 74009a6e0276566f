/*
 * Builds a bottom sheet from dialog_bottom_add with a close icon and three text actions. The close
 * icon dismisses the sheet itself. Each text action only forwards to an abstract hook, so a
 * subclass decides both what the action does and whether the sheet closes. After the content is
 * set, the window gets bottom gravity and full width, its height wraps the content, and a tap
 * outside cancels it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;


public abstract class BottomAddDialog extends Dialog {


    public BottomAddDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_dialog);
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // attributes set below decide the sheet's size.
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_add,null);
        ImageView im_close=ll.findViewById(R.id.im_close);
        TextView tv_follow_ins = ll.findViewById(R.id.tv_follow_ins);
        TextView tv_find_blogger = ll.findViewById(R.id.tv_find_blogger);
        TextView tv_recommend = ll.findViewById(R.id.tv_recommend);

        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出dialog
                dismiss();
            }
        });

        // None of the three action listeners dismisses the dialog, so a hook must call dismiss()
        // if the sheet should close.
        tv_follow_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowInsClick();
            }
        });

        tv_find_blogger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindBloggerClick();
            }
        });

        tv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecommendClick();
            }
        });

        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Because gravity is BOTTOM, this y offset of -20 pixels is measured from the bottom edge;
        // x stays 0 since the width is MATCH_PARENT.
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside taps cancel, and so dismiss, the sheet without calling any of the three hooks.
        setCanceledOnTouchOutside(true);

    }

    protected abstract void onFollowInsClick();

    protected abstract void onFindBloggerClick();

    protected abstract void onRecommendClick();

}

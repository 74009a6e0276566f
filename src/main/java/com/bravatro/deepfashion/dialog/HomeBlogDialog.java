/*
 * Shows the dialog_home_blog layout as a full-width, content-height dialog under the
 * my_home_blog_dialog theme, with no click handling of its own.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bravatro.deepfashion.R;


public class HomeBlogDialog extends Dialog {


    public HomeBlogDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_home_blog_dialog);
        RelativeLayout ll= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_home_blog,null);

        setContentView(ll);

        // Unlike the bottom sheets, no gravity or window animation is set here, so placement and
        // animation come from the theme and window defaults, and the -20 y offset applies relative
        // to that gravity.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

}

/*
 * Builds a full-screen bottom sheet with a title, a cover image loaded through GlideUtils, and a
 * RecyclerView that the subclass fills. fl_close dismisses the sheet, and tv_create_omnibus uses
 * this dialog as its click listener. The class declares View.OnClickListener but defines no
 * onClick, so a concrete subclass must supply onClick and receives the create taps there.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.net.GlideUtils;


public abstract class BottomCopyOmnibusDialog extends Dialog implements View.OnClickListener{


    public BottomCopyOmnibusDialog(@NonNull Context context,String title,String picPath) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_copy_omnibus,null);
        ll.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出dialog
                dismiss();
            }
        });
        TextView tvTitle=ll.findViewById(R.id.tv_top);
        tvTitle.setText(title);
        RecyclerView recyclerVie=ll.findViewById(R.id.recyclerview);
        TextView textView=ll.findViewById(R.id.tv_create_omnibus);
        // Here this is the dialog itself, so the tap reaches the subclass's onClick(View).
        textView.setOnClickListener(this);

        // Runs inside this constructor, before the image load and setContentView, so the
        // subclass's own fields are not yet initialized when it executes.
        initRecyclerView(recyclerVie);

        ImageView ivTitlePic=ll.findViewById(R.id.iv_title_pic);
        GlideUtils.loadImageView(context,picPath,ivTitlePic);

        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the sibling sheets, the height is MATCH_PARENT, so the sheet fills the screen
        // height rather than wrapping its content.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    protected abstract void initRecyclerView(RecyclerView recyclerVie);

}

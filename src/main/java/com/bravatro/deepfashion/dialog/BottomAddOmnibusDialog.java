/*
 * Builds a bottom sheet around a RecyclerView from dialog_bottom_add_omnibus and leaves all list
 * setup to the abstract initRecyclerView. The fl_close view dismisses the sheet, and outside taps
 * also cancel it. The sheet's height is fixed rather than wrapped, so the list area keeps the same
 * size whatever it holds.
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
import android.widget.LinearLayout;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.utils.ScreenUtils;


public abstract class BottomAddOmnibusDialog extends Dialog {


    public BottomAddOmnibusDialog(@NonNull Context context) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_add_omnibus,null);
        ll.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出dialog
                dismiss();
            }
        });
        RecyclerView recyclerVie=ll.findViewById(R.id.recyclerview);

        // Called from inside this constructor, before setContentView, so a subclass override runs
        // before the subclass's own field initializers and constructor body.
        initRecyclerView(recyclerVie);

        setContentView(ll);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height comes from ScreenUtils.dp2px(context, 283) instead of WRAP_CONTENT, while the
        // width still spans the screen.
        lp.height = ScreenUtils.dp2px(context,283);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

    }

    protected abstract void initRecyclerView(RecyclerView recyclerVie);
}

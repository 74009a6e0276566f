/*
 * Builds a bottom share sheet with four share rows and, for type 1, an extra create-picture row.
 * The constructor only looks the rows up and, depending on type, hands them to one of two bindView
 * overloads. Both overloads are empty by default, so a subclass must override the one matching the
 * type it passes or the rows stay unwired. Cancel goes to an abstract hook that receives this
 * dialog.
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


public abstract class BottomShareDialog extends Dialog {


    public BottomShareDialog(@NonNull Context context, int type) {
        //重新设置主题
        super(context, R.style.my_dialog);
        LinearLayout ll= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share,null);
        LinearLayout ll_chat=ll.findViewById(R.id.ll_chat);
        LinearLayout ll_moments = ll.findViewById(R.id.ll_moments);
        LinearLayout ll_qq = ll.findViewById(R.id.ll_qq);
        LinearLayout ll_zone = ll.findViewById(R.id.ll_zone);
        LinearLayout llCrrateProduce = ll.findViewById(R.id.ll_parent_content);
        LinearLayout llCreatePicture = ll.findViewById(R.id.ll_create_picture);
        View line = ll.findViewById(R.id.line);

        // Only type 1 keeps the create section visible; any other value, such as 0 or 2, hides
        // ll_parent_content and the divider and calls the four-argument overload.
        if (type == 1) {
            // The fifth argument here is the ll_create_picture row.
            bindView(ll_chat, ll_moments, ll_qq, ll_zone,llCreatePicture);
        } else {
            llCrrateProduce.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // Overriding only the five-argument bindView leaves the share rows without listeners
            // for any type other than 1.
            bindView(ll_chat, ll_moments, ll_qq, ll_zone);
        }

        // The cancel row does not dismiss the sheet by itself; onCancelClick gets the dialog so it
        // can.
        ll.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(BottomShareDialog.this);
            }
        });

        setContentView(ll);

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

    /**
     * Called from this constructor, which for a subclass is its super constructor, so an override
     * runs before the subclass's field initializers and should rely only on the views passed in.
     */
    protected void bindView(LinearLayout ll_chat, LinearLayout ll_moments, LinearLayout ll_qq, LinearLayout ll_zone, LinearLayout llCreatePicture) {
    }

    protected void bindView(LinearLayout ll_chat, LinearLayout ll_moments, LinearLayout ll_qq, LinearLayout ll_zone){

    }

    protected abstract void onCancelClick(BottomShareDialog shareDialog);
}

/*
 * Inflates the guide layout into a focusable PopupWindow sized to its content, shows it at once
 * below the anchor, and returns it so the caller can dismiss it early. A tap on the content, or a
 * touch outside the window, closes it.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 引导气泡：在 anchor 下方偏移 (xOff, yOff) 处弹出引导布局，点一下或点外面关闭。
 */
public class GuidePopManager {

    public static PopupWindow getInstance(Activity activity, int layoutId, View anchor, int xOff, int yOff) {
        // With a null parent, the layout's root layout parameters are not applied; the window size
        // comes from the WRAP_CONTENT values below.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // Setting a background, here fully transparent, is what lets outside touches close the
        // window on older Android versions.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor, xOff, yOff);
        return popup;
    }
}

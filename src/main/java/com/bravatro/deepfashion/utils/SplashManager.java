/*
 * showGuide inflates a layout into a full-window PopupWindow placed at the top-left of the
 * anchor's window, closes it on a tap, and can forward the dismissal to a DismissListener. show
 * and its alias showTimedGuide call it non-focusable with no listener, then post a delayed dismiss
 * on the anchor. getInstance lazily creates one shared instance that keeps no state between
 * guides.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 新手引导遮罩：把引导布局全屏盖在 anchor 所在的窗口上，点一下关闭。
 */
public class SplashManager {
    private static SplashManager sInstance;

    public interface DismissListener {
        void onDismiss();
    }

    public static SplashManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashManager();
        }
        return sInstance;
    }

    /**
     * 显示引导，duration 毫秒后自动关闭
     */
    public void show(Activity activity, int layoutId, View anchor, int duration) {
        final PopupWindow popup = showGuide(activity, layoutId, anchor, false, false, null);
        // The delayed dismiss runs on the anchor's message queue; the isShowing check skips a
        // guide the user has already tapped away.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, duration);
    }

    public void showTimedGuide(Activity activity, int layoutId, View anchor, int duration) {
        show(activity, layoutId, anchor, duration);
    }

    /**
     * 显示引导，点击遮罩关闭；关闭时回调 listener（可为 null）
     */
    public PopupWindow showGuide(Activity activity, int layoutId, View anchor, boolean focusable,
                                 boolean outsideTouchable, final DismissListener listener) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, focusable);
        popup.setOutsideTouchable(outsideTouchable);
        // Colour 0 is fully transparent, so only the inflated layout shows over the page.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        if (listener != null) {
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listener.onDismiss();
                }
            });
        }
        // The anchor only supplies the window token, so it must already be attached to a window;
        // offset 0,0 with NO_GRAVITY plus the MATCH_PARENT size covers the whole window.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        return popup;
    }
}

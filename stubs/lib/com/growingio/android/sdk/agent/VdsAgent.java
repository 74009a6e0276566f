// Stand-in for GrowingIO's VdsAgent: keeps a line for each click, check, focus change and shown window the app reports, and sends nothing.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class VdsAgent {
    /** 已上报的事件，如 "onClick: ..."，按先后顺序 */
    public static final List<String> events = new ArrayList<>();

    private static void report(String kind, Object target) {
        events.add(kind + ": " + target);
    }

    /** className 指的类是否为 targetClass 或其子类（类名用 / 分隔） */
    public static boolean isRightClass(String className, String methodName, String methodDesc, String targetClass) {
        try {
            ClassLoader loader = VdsAgent.class.getClassLoader();
            return Class.forName(targetClass.replace('/', '.'), false, loader)
                    .isAssignableFrom(Class.forName(className.replace('/', '.'), false, loader));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void onClick(Object listener, View view) {
        report("onClick", view);
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
        report("onCheckedChanged", group);
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
        report("onCheckedChanged", button);
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
        report("onFocusChange", view);
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        report("showAtLocation", popupWindow);
    }

    public static void showDialog(Dialog dialog) {
        report("showDialog", dialog);
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
        report("showPopupMenu", popupMenu);
    }

    public static void showToast(Toast toast) {
        report("showToast", toast);
    }
}

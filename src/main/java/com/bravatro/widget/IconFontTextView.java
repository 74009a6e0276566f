/*
 * Text view that renders its text with a font loaded from the app assets; a static field shares
 * that font with every instance and is set when the first one is constructed.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 用图标字体（assets/iconfont.ttf）显示图标的 TextView，图标由字符串资源里的字符指定。
 * 字体只加载一次；没有字体文件时按普通文字显示。
 */
public class IconFontTextView extends AppCompatTextView {
    private static Typeface sIconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sIconFont == null) {
            try {
                sIconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                // createFromAsset throws when the asset can't be loaded; storing DEFAULT means
                // later views don't retry the load.
                sIconFont = Typeface.DEFAULT;
            }
        }
        setTypeface(sIconFont);
    }
}

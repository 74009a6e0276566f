/*
 * Edit text with no behaviour of its own; its three constructors only pass their arguments to
 * AppCompatEditText, so it works from code, from XML, or with a default style attribute.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 项目统一使用的输入框
 */
public class RhEditText extends AppCompatEditText {

    public RhEditText(Context context) {
        super(context);
    }

    public RhEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RhEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

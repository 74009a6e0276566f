// Stand-in for AutoLayout's AutoRelativeLayout: a RelativeLayout whose children carry AutoRelativeLayout.LayoutParams (no size scaling).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            // Unlike AutoLayout, whose LayoutParams also read its auto-size attributes here, this
            // stub reads only RelativeLayout's.
            super(context, attrs);
        }
    }
}

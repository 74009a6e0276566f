/*
 * A RelativeLayout that clips its children to a rounded rectangle with 8 dp corners, rebuilding
 * the path from the current size on every draw.
 */
package com.bravatro.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角 RelativeLayout：子控件按 8dp 圆角裁剪
 */
public class RCRelativeLayout extends RelativeLayout {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, for example 16 at density 2.0.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the children. The layout's own background is drawn
        // before dispatchDraw and stays unclipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

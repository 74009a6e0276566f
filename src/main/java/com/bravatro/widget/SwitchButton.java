/*
 * Toggle switch drawn entirely in onDraw from isChecked: a pill-shaped track whose colour follows
 * the state and a white knob at one end. A click goes through CompoundButton's toggling into
 * setChecked, which here also notifies this class's own listener.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：圆角底条加白色圆钮，打开时底条变绿、圆钮在右。点击切换。
 */
public class SwitchButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Separate from CompoundButton's listener; only setChecked below calls it.
     */
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state, so the listener fires only on a real change and
        // not when the same value is set again.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wrap-content size is 48 x 28 dp; resolveSize lets an exact or smaller limit from the
        // parent override it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track ends, and the knob is 2 dp smaller. Example at density
        // 2 and 96 x 56 px: radius 28, knob radius 24, centred at x 28 when off and 68 when on.
        float radius = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = isChecked() ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}

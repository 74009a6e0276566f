/*
 * Paints the text with a gradient that runs from text colour to white and back. Each draw shifts
 * the gradient to the right and schedules another draw 80 ms later, so the shine keeps sweeping
 * while the view is visible.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 闪光文字（如"加载中"）：一道白色的线性渐变从左到右不断扫过文字
 */
public class LinearGradientTextView extends AppCompatTextView {
    private LinearGradient mGradient;
    private final Matrix mMatrix = new Matrix();
    private int mTranslate;

    public LinearGradientTextView(Context context) {
        super(context);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            int color = getCurrentTextColor();
            // The band spans x from -w to 0, just left of the text; CLAMP paints the text colour
            // beyond both ends, so at translation 0 the text looks plain.
            mGradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                    null, Shader.TileMode.CLAMP);
            getPaint().setShader(mGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradient != null && getVisibility() == VISIBLE) {
            // Steps by a tenth of the width: for w = 200 the shift grows 20, 40 … 400, then 420 >
            // 400 resets it to 0, about 21 frames per sweep.
            mTranslate += getWidth() / 10;
            if (mTranslate > 2 * getWidth()) {
                mTranslate = 0;
            }
            mMatrix.setTranslate(mTranslate, 0);
            mGradient.setLocalMatrix(mMatrix);
            postInvalidateDelayed(80);
        }
    }
}

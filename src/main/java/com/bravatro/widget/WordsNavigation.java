/*
 * Vertical index bar that splits its height evenly among 27 labels, draws them centred, and keeps
 * the touched label in mTouchIndex. Touch handling calls the listener only when the finger enters
 * a different label; lifting or cancelling clears the highlight.
 */
package com.bravatro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条 A-Z、#：手指按下或滑过某个字母时回调 wordsChange，该字母高亮
 */
public class WordsNavigation extends View {
    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is touched, so none is highlighted.
     */
    private int mTouchIndex = -1;
    private onWordsChangeListener mListener;

    public interface onWordsChangeListener {
        void wordsChange(String words);
    }

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#5390F0") : Color.GRAY);
            // ascent() is negative, so (itemHeight - ascent - descent) / 2 puts the middle of the
            // glyphs at the middle of slot i.
            float baseline = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the touch to a slot: with height 540 each slot is 20 px, and y = 105 gives
                // 105 / 540 * 27 = 5.25, index 5, "F".
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                // Clamped because a drag past the top or bottom gives y below 0 or above the
                // height.
                index = Math.max(0, Math.min(WORDS.length - 1, index));
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.wordsChange(WORDS[index]);
                    }
                    invalidate();
                }
                // Consuming DOWN is what makes the view receive the MOVE events that follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

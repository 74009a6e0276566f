// Stand-in for bm PhotoView (com.bm.library): an ImageView that zooms with two fingers once enable() is called.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private boolean mEnabled;
    private float mScale = 1f;
    private ScaleGestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales the view itself, kept within 1 to 3, whereas the library's PhotoView
                // scales its image by matrix inside an unscaled view.
                mScale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    /** 打开缩放手势 */
    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled) {
            mDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}

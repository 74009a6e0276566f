/*
 * Wraps a PtrFrameLayout around a RecyclerViewImage, both inflated from layout_to_refresh, and
 * reports pull-down refreshes through OnRefreshCallback. A pull may start only when the network is
 * up, canPull is true and the content cannot scroll any higher. When isNeedDetectXY is on,
 * dispatchTouchEvent works out canPull again for each gesture, so mostly sideways drags do not
 * refresh. Once an OnPullUpDetector is set, it watches the list's touches and reports the
 * direction of the first vertical move past the touch slop in each gesture.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.net.NetUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullToRefresh extends LinearLayout implements View.OnTouchListener {
    private PtrFrameLayout mPtrFrame;
    private RecyclerViewImage mRecyclerView;
    public boolean isNeedDetectXY = false;
    private OnPullUpDetector mPullDetector;
    /**
     * A value of 0 means no starting Y has been recorded for the current gesture.
     */
    private float mLastY;
    /**
     * Assigned only in setPullUpDetector; until then it is 0, and dispatchTouchEvent uses that
     * value too.
     */
    private float mTouchSlop;
    /**
     * Sideways and vertical travel added up over the current gesture, plus the last touch point.
     */
    private float xDistance, yDistance, xLast, yLast;
    private boolean canPull = true;
    /**
     * Becomes true once a direction has been reported and stays true until the finger lifts or the
     * gesture is cancelled.
     */
    private boolean isFinishDetect;

    private OnUIChangeCallback mUIChangeCallback;
    private OnRefreshCallback mOnRefreshCallback;

    public PullToRefresh(Context context) {
        this(context, null, 0);
    }

    public PullToRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doInitView();
    }

    private void doInitView() {
        // With this view passed as the root, the layout is attached to it, and the returned root
        // is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_to_refresh, this);
        mPtrFrame = (PtrFrameLayout) rootView.findViewById(R.id.basePtr);
        mRecyclerView = (RecyclerViewImage) rootView.findViewById(R.id.mPullRv);

        final PtrClassicDefaultHeader classicHeader = new PtrClassicDefaultHeader(getContext());
        // The classic header is both the header view and a UI handler, so it redraws as the pull
        // goes on.
        mPtrFrame.setHeaderView(classicHeader);
        mPtrFrame.addPtrUIHandler(classicHeader);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returns false unless the network is up and canPull is true; otherwise the
                // library's default check decides whether the content is scrolled to the top.
                return NetUtil.isNetworkAvailable(RhApp.getInstance()) && canPull
                        ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The refresh spinner keeps showing until finishRefresh is called.
                if (mOnRefreshCallback != null)
                    mOnRefreshCallback.onPullDownRefresh();
            }
        });


    }


    public RecyclerViewImage getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 设置第一次自动下拉
     */
    public void setFirstAutoRefresh() {
        // Posted 50 ms later instead of called at once, so autoRefresh runs on a later pass of the
        // UI thread's queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 50);
    }

    public void finishRefresh() {
        if (mPtrFrame!=null)
        mPtrFrame.refreshComplete();
    }

    /**
     * Does the same as finishRefresh, like stopRefresh below.
     */
    public void refreshComplete() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public boolean isNeedDetectXY() {
        return isNeedDetectXY;
    }

    public void setNeedDetectXY(boolean needDetectXY) {
        this.isNeedDetectXY = needDetectXY;
    }

    public void setPullUpDetector(OnPullUpDetector mPullDetector) {
        this.mPullDetector = mPullDetector;
        // The slop is read here, so direction checks compare moves against the device's touch
        // slop.
        mTouchSlop = ViewConfiguration.get(RhApp.getInstance()).getScaledTouchSlop();
        // Touches go to onTouch before the list gets them; returning true there keeps that event
        // from the list.
        mRecyclerView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean shouldCallBack = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mPullDetector != null && !isFinishDetect) {
                    float currentY = event.getRawY();
                    float yDiff = currentY - mLastY;
                    // For example, with a slop of 8, mLastY at 500 and a current Y of 490, yDiff
                    // is -10, which passes the check, and isPullUp(true) reports an upward finger
                    // move. mLastY > 0 skips the check until a starting Y exists.
                    if (Math.abs(yDiff) > mTouchSlop && mLastY > 0) {
                        if (yDiff > 0) {
                            mPullDetector.isPullUp(false);
                            mLastY = 0;
                            isFinishDetect = true;
                            shouldCallBack = true;
                        } else {
                            mPullDetector.isPullUp(true);
                            mLastY = 0;
                            shouldCallBack = true;
                            isFinishDetect = true;
                        }
                    } else if (mLastY == 0) {
                        mLastY = currentY;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the state so the next gesture can report its direction again.
                isFinishDetect = false;
                mLastY = 0;
                break;
        }
        // True only for the move that reported a direction, which keeps that one event from the
        // list.
        return shouldCallBack;
    }


    /**
     * 设置是否允许刷新
     * @param canPull
     */
    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedDetectXY()) {
            // Set to false at the start of every event while detection is on, which overrides
            // setCanPull; a DOWN event leaves it false.
            canPull = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    yDistance = xDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();

                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;

                    if (xDistance == yDistance)
                        canPull = false;
                    if (xDistance > yDistance) {
                        canPull = false;
                    } else if (yDistance > xDistance + mTouchSlop * 2) {
                        canPull = true;
                    }
                    break;
            }
        }
        // Every event is still passed on, so children and the refresh frame see it whatever
        // canPull is.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnPullUpDetector {
        void isPullUp(boolean isUp);
    }

    public interface OnUIChangeCallback {
        void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
    }

    public void setOnUIChangeCallback(OnUIChangeCallback callback) {
        this.mUIChangeCallback = callback;
    }

    public interface OnRefreshCallback {
        void onPullDownRefresh();
    }

    public void setOnRefreshCallback(OnRefreshCallback callback) {
        this.mOnRefreshCallback = callback;
    }
}

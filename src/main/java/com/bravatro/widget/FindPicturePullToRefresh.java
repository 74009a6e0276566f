/*
 * Inflates a layout holding a pull-to-refresh frame, a search bar, a background view, a tag list,
 * a sort list and a scroll view, and hands those children out through getters. A refresh may start
 * only when the network is connected, canPull and needDetectCanPull are both true, and the frame's
 * content is at its top. A started refresh goes to the RefreshCallback and is ended by
 * finishRefresh. With needDetectXY on, dispatchTouchEvent recomputes canPull on every event so
 * that sideways drags do not start a refresh. A separate touch listener on the tag list reports
 * the first vertical swipe direction of each gesture.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.net.NetworkUtils;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.PtrClassicDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FindPicturePullToRefresh extends LinearLayout implements View.OnTouchListener {
    private PtrFrameLayout ptrLayout;
    private RecyclerViewHRv rvhTag;
    private ConstraintLayout mClSearch;
    private NestedScrollView scrollView;
    private RecyclerView rvSort;
    private View mViewBg;

    public ConstraintLayout getClSearch() {
        return mClSearch;
    }

    public View getViewBg() {
        return mViewBg;
    }

    public RecyclerViewHRv getRvhTag() {
        return rvhTag;
    }

    public RecyclerView getRvSort() {
        return rvSort;
    }

    public NestedScrollView getSv() {
        return scrollView;
    }

    public FindPicturePullToRefresh(Context context) {
        this(context, null);
    }

    public FindPicturePullToRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindPicturePullToRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated into this view itself, so the lookups below find its children;
     * ptrLayout and rvhTag are used without null checks, so their ids must exist in that layout.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_find_picture, this);
        ptrLayout = view.findViewById(R.id.basePtr);
        mClSearch = view.findViewById(R.id.cl_search);
        mViewBg = view.findViewById(R.id.view_bg);
        rvhTag = view.findViewById(R.id.rvh_tag);
        rvSort = view.findViewById(R.id.rv_sort);

        scrollView = view.findViewById(R.id.sv);

        // The same header is shown and also registered as a UI handler, so it receives the frame's
        // pull and refresh state changes and updates its own display.
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getContext());
        ptrLayout.setHeaderView(ptrClassicDefaultHeader);
        ptrLayout.addPtrUIHandler(ptrClassicDefaultHeader);

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The checks run in order: no connectivity vetoes first, then either flag being
                // false, and only then the library test that the content cannot scroll further up.
                if (!NetworkUtils.isNetworkConnected(RhApp.getInstance()))
                    return false;
                if (!canPull || !needDetectCanPull)
                    return false;
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no callback set, the frame stays in its refreshing state until
                // finishRefresh calls refreshComplete.
                if (refreshCallback != null)
                    refreshCallback.onRefresh();
            }
        });
    }

    /**
     * Returns the same tag list as getRvhTag.
     */
    public RecyclerView getRecyclerView() {
        return rvhTag;
    }

    public void setFirstAutoRefresh() {
        // The auto refresh is posted with a 50 ms delay through the view's message queue, so it
        // starts after the caller returns rather than inside the call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 50);
    }

    /**
     * Ends the refreshing state that a pull or setFirstAutoRefresh began, letting the header
     * return.
     */
    public void finishRefresh() {
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
    }

    /**
     * When true, dispatchTouchEvent overwrites canPull on every event, replacing whatever
     * setCanPull stored.
     */
    public boolean needDetectXY = false;
    public boolean isNeedDetectXY() {
        return needDetectXY;
    }
    public void setNeedDetectXY(boolean need) {
        this.needDetectXY = need;
    }

    /**
     * A pullStartY of 0 means no start point is recorded yet. touchSlop stays 0 until
     * setPullUpDetector is called.
     */
    private float pullStartY, touchSlop;
    private boolean pullUpFired;
    private PullDirectionListener pullUpListener;

    /**
     * onTouch runs only after this call, because it installs this view as the tag list's touch
     * listener. It also loads the platform touch slop, which both onTouch and dispatchTouchEvent
     * use.
     */
    public void setPullUpDetector(PullDirectionListener pullUpListener) {
        this.pullUpListener = pullUpListener;
        touchSlop = ViewConfiguration.get(RhApp.getInstance()).getScaledTouchSlop();
        rvhTag.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first MOVE records its raw Y. A later MOVE that is more than touchSlop away reports
        // the direction once and consumes that event. For example, with touchSlop 16 and a start
        // at 500, a move to 480 gives -20, so onPullDirection(true) fires. pullUpFired then blocks
        // further reports until UP or CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullUpListener != null) {
                    if (pullUpFired) return false;
                    float currentY = event.getRawY();
                    float detalY = currentY - pullStartY;
                    if (Math.abs(detalY) > touchSlop && pullStartY > 0) {
                        // A positive delta means the finger moved down the screen, and that is
                        // reported as isPullUp false.
                        if (detalY > 0) {
                            pullUpListener.onPullDirection(false);
                            pullStartY = 0;
                            pullUpFired = true;
                            return true;
                        } else {
                            pullUpListener.onPullDirection(true);
                            pullStartY = 0;
                            pullUpFired = true;
                            return true;
                        }
                    } else {
                        if (pullStartY == 0) {
                            pullStartY = currentY;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pullUpFired = false;
                pullStartY = 0;
                break;
        }
        return false;
    }

    /**
     * isPullUp is true when the finger moved toward the top of the screen.
     */
    public interface PullDirectionListener {
        void onPullDirection(boolean isPullUp);
    }

    public interface UiChangeCallback {

    }

    public void setOnUIChangeCallback(UiChangeCallback uiChangeCallback) {
        this.uiChangeCallback = uiChangeCallback;
    }

    private UiChangeCallback uiChangeCallback;

    /**
     * False blocks every pull refresh, whatever canPull holds.
     */
    private boolean needDetectCanPull = true;
    public void setNeedDetectCanPull(boolean detect) {
        this.needDetectCanPull = detect;
    }

    /**
     * Read by checkCanDoRefresh. It is set by setCanPull or, while needDetectXY is on, by
     * dispatchTouchEvent.
     */
    private boolean canPull = true;

    public void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    /**
     * totalDx and totalDy add up absolute steps since DOWN, which is path length rather than net
     * displacement: moving 10 px right and back counts 20.
     */
    private float lastX, lastY, totalDx, totalDy;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedDetectXY()) {
            // Because this is reset on every event, DOWN, UP, CANCEL and any MOVE that passes
            // neither test below leave the pull disabled.
            canPull = false;
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    totalDx = totalDy = 0;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    float currentY = ev.getY();
                    totalDx += Math.abs(currentX - lastX);
                    totalDy += Math.abs(currentY - lastY);
                    lastX = currentX;
                    lastY = currentY;
                    //滑动的totalSlop后才监听
                    if (totalDx == totalDy) canPull = false;
                    // The vertical path must exceed the horizontal one by more than twice the
                    // touch slop. With touchSlop 8 and totalDx 10, a totalDy of 30 beats 26 and
                    // enables the pull, while a totalDy of 20 leaves it false.
                    if (totalDx > totalDy) {
                        //认为是水平滑动
                        canPull = false;
                    } else if (totalDy > totalDx + 2 * touchSlop) {
                        canPull = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        // canPull is updated before the event reaches the children, so checkCanDoRefresh sees the
        // value computed for this same event.
        return super.dispatchTouchEvent(ev);
    }


    public void setOnRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    private RefreshCallback refreshCallback;

    /**
     * Invoked from onRefreshBegin; the receiver ends the refresh by calling finishRefresh.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

}

/*
 * Inflates a layout that combines a pull-to-refresh frame with a coordinator layout, app bar,
 * collapsing toolbar, title and count texts, season, category, area and recent labels with icons,
 * a show list and a picture list, and hands those children out through getters. A refresh may
 * start only when the network is connected, canPull and needDetectCanPull are both true, and the
 * frame's content is at its top. The start goes to the RefreshCallback, and finishRefresh ends it.
 * With needDetectXY on, dispatchTouchEvent recomputes canPull from the drag's path and, while the
 * collapsing toolbar is gone, from whether the picture list is at its top. A touch listener on the
 * coordinator layout reports one vertical swipe direction per gesture.
 */
package com.bravatro.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.net.NetworkUtils;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.utils.PtrClassicDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PullToAppbarRefresh extends LinearLayout implements View.OnTouchListener {
    PtrFrameLayout ptrLayout;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    public CoordinatorLayout getCoordinatorLayout() {
        return mCoordinatorLayout;
    }

    CoordinatorLayout mCoordinatorLayout;
    TextView mTvTitle, mTvCount, mTvRecent, tvStatic;
    RecyclerViewHRv rvShow;
    LinearLayout llHeaderShow;
    RecyclerViewImage rvPicture;


    /**
     * Returns the same picture list as getRvPicture.
     */
    public RecyclerViewImage getRecyclerViewImage() {
        return rvPicture;
    }

    ConstraintLayout clTitle;

    /**
     * Returns the same show list as getRvShow.
     */
    public RecyclerViewHRv getRecyclerViewHRv() {
        return rvShow;
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }


    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvStatic() {
        return tvStatic;
    }

    public TextView getTvCount() {
        return mTvCount;
    }

    public RecyclerViewHRv getRvShow() {
        return rvShow;
    }

    public LinearLayout getLlHeaderShow() {
        return llHeaderShow;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return mCollapsingToolbarLayout;
    }


    public TextView getTvSeason() {
        return tvSeason;
    }

    public ImageView getIvSeason() {
        return ivSeason;
    }

    public TextView getTvCategory() {
        return tvCategory;
    }

    public ImageView getIvCategory() {
        return ivCategory;
    }

    public TextView getTvArea() {
        return tvArea;
    }

    public ImageView getIvArea() {
        return ivArea;
    }

    public TextView getTvRecent() {
        return mTvRecent;
    }

    public ImageView getIvRecent() {
        return ivRecent;
    }

    public RecyclerViewImage getRvPicture() {
        return rvPicture;
    }

    TextView tvSeason;
    ImageView ivSeason;
    TextView tvCategory;
    ImageView ivCategory;
    TextView tvArea;
    ImageView ivArea;
    ImageView ivRecent;

    public ConstraintLayout getClTitle() {
        return clTitle;
    }

    /**
     * Only replaces the reference that getClTitle returns; the view inside the inflated layout is
     * neither changed nor moved.
     */
    public void setClTitle(ConstraintLayout clTitle) {
        this.clTitle = clTitle;
    }

    public PullToAppbarRefresh(Context context) {
        this(context, null);
    }

    public PullToAppbarRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToAppbarRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated into this view itself, so the lookups below find its children.
     * ptrLayout, mCoordinatorLayout, mCollapsingToolbarLayout and rvPicture are later used without
     * null checks, so their ids must exist in that layout.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_app_bar_to_refresh, this);
        mTvTitle = view.findViewById(R.id.tv_title);
        tvStatic = view.findViewById(R.id.tv_static);
        ptrLayout = view.findViewById(R.id.basePtr);
        mCoordinatorLayout = view.findViewById(R.id.coordinator_Layout);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mTvCount = view.findViewById(R.id.tv_count);
        rvShow = view.findViewById(R.id.rv_show);
        llHeaderShow = view.findViewById(R.id.ll_header_show);
        mCollapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);

        tvSeason = view.findViewById(R.id.tv_season);
        tvArea = view.findViewById(R.id.tv_area);
        tvCategory = view.findViewById(R.id.tv_category);
        mTvRecent = view.findViewById(R.id.tv_recent);
        ivSeason = view.findViewById(R.id.iv_season);
        ivArea = view.findViewById(R.id.iv_area);
        ivCategory = view.findViewById(R.id.iv_category);
        ivRecent = view.findViewById(R.id.iv_recent);

        rvPicture = view.findViewById(R.id.rv_picture);

        clTitle = view.findViewById(R.id.cl);

        // The same header is shown and also registered as a UI handler, so it follows the frame's
        // pull and refresh states.
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getContext());
        ptrLayout.setHeaderView(ptrClassicDefaultHeader);
        ptrLayout.addPtrUIHandler(ptrClassicDefaultHeader);

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Connectivity is checked first, then the two flags, and only then the library
                // test that the content cannot scroll further up.
                if (!NetworkUtils.isNetworkConnected(RhApp.getInstance()))
                    return false;
                if (!canPull || !needDetectCanPull)
                    return false;
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no callback set, the frame stays refreshing until finishRefresh calls
                // refreshComplete.
                if (refreshCallback != null)
                    refreshCallback.onRefresh();
            }
        });
    }

    public void setFirstAutoRefresh() {
        // The auto refresh is posted with a 50 ms delay through the view's message queue, so it
        // begins after the caller returns.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 50);
    }

    /**
     * Ends the refreshing state begun by a pull or setFirstAutoRefresh.
     */
    public void finishRefresh() {
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
    }

    /**
     * When true, dispatchTouchEvent overwrites canPull on every event, replacing values from
     * setCanPull.
     */
    public boolean needDetectXY = false;
    public boolean isNeedDetectXY() {
        return needDetectXY;
    }
    public void setNeedDetectXY(boolean need) {
        this.needDetectXY = need;
    }

    /**
     * A pullStartY of 0 means no start point is recorded. touchSlop is 0 until setPullUpDetector
     * runs, which also lowers the threshold in dispatchTouchEvent to a plain totalDy > totalDx.
     */
    private float pullStartY, touchSlop;
    private boolean pullUpFired;
    private PullDirectionListener pullUpListener;

    /**
     * onTouch runs only after this call, which installs this view as the coordinator layout's
     * touch listener and loads the platform touch slop shared with dispatchTouchEvent.
     */
    public void setPullUpDetector(PullDirectionListener pullUpListener) {
        this.pullUpListener = pullUpListener;
        touchSlop = ViewConfiguration.get(RhApp.getInstance()).getScaledTouchSlop();
        mCoordinatorLayout.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN leaves pullStartY alone. It is cleared at UP, at CANCEL and after each report, so a
        // gesture that follows a normally ended one still starts at 0 and records its start on the
        // first MOVE.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                if (pullUpListener != null) {
                    if (pullUpFired) return false;
                    float currentY = event.getRawY();
                    float detalY = currentY - pullStartY;
                    // A report needs a recorded start and a move of more than touchSlop. With
                    // touchSlop 16 and a start at raw Y 300, a move to 320 gives +20, so the
                    // listener gets false (finger moving down) and this event is consumed.
                    if (Math.abs(detalY) > touchSlop && pullStartY > 0) {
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
                // Re-arms reporting for the next gesture.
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
     * The totals add up absolute steps since DOWN, so they measure path length rather than net
     * displacement.
     */
    private float lastX, lastY, totalDx, totalDy;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedDetectXY()) {
            // Because this is reset on every event, DOWN, UP and CANCEL always leave the pull
            // disabled, and so does a MOVE that enables nothing below.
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
                    // The vertical path must exceed the horizontal path by more than twice the
                    // slop. With touchSlop 8 and totalDx 10, a totalDy of 30 (above 26) enables
                    // the pull, and a totalDy of 20 does not.
                    if (totalDx > totalDy) {
                        //认为是水平滑动
                        canPull = false;
                    } else if (totalDy > totalDx + 2 * touchSlop) {
                        canPull = true;
                    }
                    // While the collapsing toolbar is GONE, the picture list decides instead and
                    // overrides the path test above. canScrollVertically(-1) is false when the
                    // list cannot scroll further up, so the pull is allowed at its top even for a
                    // mostly sideways drag.
                    if (mCollapsingToolbarLayout.getVisibility() == GONE) {
                        if (mCollapsingToolbarLayout.getVisibility() == GONE) {
                            if (!rvPicture.canScrollVertically(-1)) {
                                canPull = true;
                            } else {
                                canPull = false;
                            }
                        }
                    } else {
                        mAppBarLayout.getTotalScrollRange();
                    }

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        // canPull is set before the event reaches the children, so checkCanDoRefresh sees the
        // value computed for this same event.
        return super.dispatchTouchEvent(ev);
    }


    public void setOnRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    private RefreshCallback refreshCallback;

    /**
     * Invoked from onRefreshBegin; the receiver ends the refresh with finishRefresh.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

}

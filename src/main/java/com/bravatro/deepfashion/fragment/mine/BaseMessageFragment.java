/*
 * Base for the message list fragments. initViews takes the RecyclerView out of the bound
 * PullToRefresh, zeroes its margins and gives it a vertical linear layout. It then calls
 * initAdapter and loadData(true) in that order; both are empty here for subclasses to override.
 * mStart, mType and pageSize hold the paging state that those overrides share.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 消息与通知的基类
 *
 */
public class BaseMessageFragment extends BaseFragment {

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    protected RecyclerViewImage recyclerView;

    protected int mStart;
    protected String mType;
    protected int pageSize = 20;

    @Override
    public void initViews() {
        mPullToRefresh.setBackgroundResource(R.color.background_color);
        recyclerView = mPullToRefresh.getRecyclerView();
        // The cast assumes the widget nests the RecyclerView directly in a PtrFrameLayout.
        PtrFrameLayout.LayoutParams params = (PtrFrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        initView2();
    }

    private void initView2(){
        // The adapter has to exist before loadData runs, because subclass result handlers write
        // into it.
        initAdapter();
        loadData(true);
    }

    protected void initAdapter() {

    }

    public void autoRefresh() {
        mPullToRefresh.setFirstAutoRefresh();
    }

    protected void loadData(boolean refresh) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pull_to_recycler_view;
    }
}

/*
 * Shows a paged list of pictures in a two-column staggered grid, fetching each page by an offset
 * sent as the start query parameter and parsing the JSON reply with fastjson. doInitView builds
 * the grid, loads the first page, and wires pull-down to reload from 0 and load-more to advance by
 * one page of 24. Every load goes through getNetList. A generation number, bumped for each
 * first-page request, lets only the newest replies touch the list, the offset or the empty-state
 * layout. The add button opens a bottom dialog with three destinations, and EventBus events reload
 * the list or scroll it to the top.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PicDetaFashBean;
import com.bravatro.deepfashion.dialog.BottomAddDialog;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.BlogActivity;
import com.bravatro.deepfashion.ui.FindBloggerActivity;
import com.bravatro.deepfashion.ui.FollowInsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscriFragment extends BaseFragment {
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyLl;
    private PictureAdapter mAdapter;
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");
    // Bumped whenever a first-page request starts, so responses of earlier requests are dropped.
    private int mRequestGeneration = 0;
    private RecyclerView mRecyclerView;
    /**
     * Needs a HomeActivity host, since it casts getActivity() to start the loading indicator that
     * both network callbacks stop.
     */
    @Override
    public void doInitView() {
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        ((HomeActivity) getActivity()).startLoading();
        mRecyclerView = mPullToRefresh.getRecyclerView();
        mAdapter = new PictureAdapter(getActivity(), R.layout.item_picture, "订阅列表");
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        getNetList();
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getNetList();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart = mStart + mPageSize;
                getNetList();
            }
        });
    }

    private void getNetList() {
        if (mStart == 0) {
            mRequestGeneration++;
        }
        final int generation = mRequestGeneration;
        // Only the offset goes into the URL; the page size of 24 is kept locally and used to
        // advance or step back mStart.
        String url = Urls.SUBSCRI_LIST + "?start=" + mStart;
        NetManager.getAsync(url, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Loading stops; a first-page failure finishes the refresh, while a load-more
                // failure steps the offset back, shows the retry row and a short toast.
                ((HomeActivity) getActivity()).stopLoading();
                // The indicator is stopped before this check, so even a stale reply ends the
                // loading state.
                if (generation != mRequestGeneration) {
                    return;
                }
                if(mStart!=0){
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                    ToastUtil.getSToast(R.string.rhNet_err);
                } else {
                    mPullToRefresh.finishRefresh();
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ((HomeActivity) getActivity()).stopLoading();
                if (generation != mRequestGeneration) {
                    return;
                }
                PicDetaFashBean resultBean = JSON.parseObject(result, PicDetaFashBean.class);
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        // A non-empty page hides the empty-state layout and shows the list again,
                        // undoing an earlier empty first page.
                        mEmptyLl.setVisibility(View.GONE);
                        mPullToRefresh.setVisibility(View.VISIBLE);
                        if (mStart == 0) {
                            mPullToRefresh.finishRefresh();
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                        }
                        // Both first and later pages mark load-more complete, so the adapter can
                        // ask for the next page.
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty first page swaps the list for the empty-state layout; an empty
                        // later page keeps the list and only marks the end of data.
                        if(mStart==0){
                            mEmptyLl.setVisibility(View.VISIBLE);
                            mPullToRefresh.setVisibility(View.INVISIBLE);
                        }
                        mAdapter.loadMoreEnd();
                    }
                } else if (mStart == 0) {
                    // An unsuccessful result is undone like a network failure but without a toast.
                    // The first page finishes the refresh, and a later one steps mStart back, e.g.
                    // from 48 to 24, so the next load-more retries 48.
                    mPullToRefresh.finishRefresh();
                } else {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_pullrefresh;
    }

    @OnClick(R.id.tv_new_add)
    public void onAddClick() {
        // Each dialog option dismisses the dialog before starting its activity.
        BottomAddDialog bottomAddDialog = new BottomAddDialog(getActivity()) {
            @Override
            protected void onRecommendClick() {
                dismiss();
                startActivity(new Intent(getActivity(), BlogActivity.class));
            }

            @Override
            protected void onFindBloggerClick() {
                dismiss();
                startActivity(new Intent(getActivity(), FindBloggerActivity.class));
            }

            @Override
            protected void onFollowInsClick() {
                dismiss();
                startActivity(new Intent(getActivity(), FollowInsActivity.class));
            }
        };
        bottomAddDialog.show();
    }

    @Subscribe//订阅事件
    public void onEventMainThread(EventUtils event) {
        // A follow value of 0 reloads from the first page, which also bumps the generation and
        // drops any replies still pending.
        if (event.getFollow() == 0){
            mStart = 0;
            getNetList();
        }
    }
    @Subscribe//订阅事件
    public void onEventMainThread(Integer type) {
        // Integer.equals compares values, so any boxed 7 posted on the bus matches; it scrolls to
        // the top, or refreshes when already at the top.
        if (type.equals(Integer.valueOf(7)) ) {
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mPullToRefresh.setFirstAutoRefresh();
            }
        }
    }

    /**
     * Unregistering here pairs with the isRegistered check in doInitView, so a view rebuilt while
     * the fragment lives does not register it twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

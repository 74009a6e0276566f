/*
 * Shows a paged two-column grid of order-event pictures that can be sorted by time or by view
 * count and filtered by brand and season. Every load goes through getNetList, which reads the
 * shared mStart offset and the sort and filter fields. Refresh, sort changes and filter events
 * reset mStart to 0, and load-more advances it by one page; onListFailed rolls it back when a page
 * fails. A generation counter is bumped on each first-page request, and responses from requests it
 * has superseded are ignored. The share button fetches an invite link and opens a share dialog.
 */
package com.bravatro.deepfashion.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.OrderPictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订货会
 */
public class OrderFragment extends BaseFragment {
    @Bind(R.id.cl_list)
    ConstraintLayout mClList;
    @Bind(R.id.cl_share)
    ConstraintLayout mClShare;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.tv_look)
    TextView tvLook;
    @Bind(R.id.tv_choose)
    TextView tvChoose;
    @Bind(R.id.iv_choose)
    ImageView ivChoose;

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;

    /**
     * Taken from mPullToRefresh in doInitView; onEventMainThread uses it to check the scroll
     * position.
     */
    private RecyclerViewImage mRecyclerView;

    /**
     * Item offset of the next request, where 0 means the first page; after two load-more calls it
     * is 48.
     */
    private int mStart = 0;
    /**
     * Page step of 24; it only moves mStart, since getNetList passes the offset but no size to
     * NetParams.
     */
    private int mPageSize = Integer.parseInt("24");
    private OrderPictureAdapter mAdapter;
    private String order = "time";// time 根据时间 view 根据浏览次数
    /**
     * Both filters stay empty until onEventMessageArrived sets them, and they become null if its
     * map lacks the key.
     */
    private String brand = ""; //品牌
    private String season = "";//季节
    /**
     * Bumped whenever a first-page request starts, so responses of earlier requests are dropped.
     */
    private int mRequestGeneration = 0;
    @Override

    public void doInitView() {
        // EventBus throws when the same subscriber registers twice, so this check lets doInitView
        // run again on a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册EventBus
        }
        mStart = 0;
        mAdapter = new OrderPictureAdapter(getActivity(), R.layout.item_order_picture);
        mRecyclerView = mPullToRefresh.getRecyclerView();
        // Two vertical columns; the staggered layout lets items of different heights pack without
        // gaps.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The first load uses the default "time" order and empty brand and season filters.
        getNetList(season, brand, order);
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 also makes getNetList bump the generation, so a load-more
                // response still in flight is discarded.
                mStart = 0;
                getNetList(season, brand, order);

            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request; if the page fails, onListFailed moves
                // it back, e.g. 24 to 48 and back to 24.
                mStart = mStart + mPageSize;
                getNetList(season, brand, order);
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_order;
    }

    @OnClick({R.id.tv_recent, R.id.tv_look, R.id.tv_choose, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recent://根据时间
                // Changing the sort restarts from the first page and recolours the two tabs,
                // giving the chosen one rhSixOne and the other rhSixNine.
                order = "time";
                ZhugeSDK.getInstance().track(getActivity(), "订货会-最新");
                mStart = 0;
                getNetList(season, brand, order);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixOne));

                break;
            case R.id.tv_look://根据浏览次数
                ZhugeSDK.getInstance().track(getActivity(), "订货会-浏览");
                order = "view";
                mStart = 0;
                getNetList(season, brand, order);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixOne));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixNine));
                break;
            case R.id.tv_choose:
                // Posts the Integer 1 for another EventBus subscriber; this fragment has no
                // handler that takes an Integer.
                EventBus.getDefault().post(1);
                break;
            case R.id.tv_share:
                ZhugeSDK.getInstance().track(getActivity(), "订货会活动-邀请按钮的点击");
                getShareUrl();
                break;
            default:
                break;
        }
    }

    /***
     * 获取分享链接
     */
    private void getShareUrl() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getInviteCode(), new RxSubscriber<BaseResultBean<ShareInviteBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<ShareInviteBean> resultBean) {
                // On failure the server's error description is toasted instead of opening the
                // dialog.
                if (resultBean.isSuccess()) {
                    //shareType 订货会
                    ShareUtils.getInstance().shareInviteDialog(getActivity(), resultBean.getResult().getName(), "", resultBean.getResult().getInviteUrl(), "订货会-立即邀请");
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /***
     * 订货会的数据
     * searchOrder time根据时间,view根据浏览次数
     */
    private void getNetList(String seasonTag, String brandTag, String searchOrder) {
        final HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // Only first-page requests bump the generation, so a load-more response is dropped once a
        // refresh, sort or filter change has started a new first page.
        if (mStart == 0) {
            mRequestGeneration++;
        }
        // The offset and generation are copied into finals because the fields can change before
        // the response arrives, and the callbacks compare against these copies.
        final int start = mStart;
        final int generation = mRequestGeneration;
        RxManager.getInstance().getHttpPageResult(httpService.getOrderPicList(NetParams.getOrderPicList(mStart, seasonTag, brandTag, searchOrder)), new RxSubscriber<BaseResultBean<BaseResultPageBean<OrderPicBean>>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                // A stale failure is ignored so that it cannot roll back mStart or end a newer
                // refresh.
                if (generation == mRequestGeneration) {
                    onListFailed(start);
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OrderPicBean>> resultBean) {
                if (generation != mRequestGeneration) {
                    return;
                }
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        // Offset 0 replaces the list and ends the refresh; any other offset
                        // appends and marks load-more complete so the adapter can ask for the next
                        // page.
                        if (start == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            // unbind nulls the view fields, so this check covers a response
                            // arriving after the fragment's views are gone.
                            if (mPullToRefresh != null) {
                                mPullToRefresh.finishRefresh();
                            }
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // A null or empty page ends load-more; at offset 0 it also replaces the data
                        // and ends pull-to-refresh.
                        if (start == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            if (mPullToRefresh != null) {
                                mPullToRefresh.finishRefresh();
                            }
                        }
                        mAdapter.loadMoreEnd();
                    }

                } else {
                    // A failed result first undoes the offset or refresh, then error code U04
                    // swaps the list panel for the share panel; any other code is toasted.
                    onListFailed(start);
                    if ("U04".equals(resultBean.getErrorCode())) {
                        if (mClList != null && mClShare != null) {
                            mClList.setVisibility(View.GONE);
                            mClShare.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.getLString(resultBean.getErrorDesc());
                    }
                }
            }
        });
    }

    /**
     * For offset 0 this only ends the refresh; otherwise it steps mStart back one page and reports
     * a load-more failure, e.g. a failed page at 48 leaves mStart at 24, so the next load-more
     * asks for 48 again.
     */
    private void onListFailed(int start) {
        if (start == 0) {
            if (mPullToRefresh != null) {
                mPullToRefresh.finishRefresh();
            }
        } else {
            mStart = start - mPageSize;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * EventBus收到消息
     *
     * @param event event
     */
    @Subscribe
    public void onEventMainThread(EventRefreshBean event) {
        // Type 2 scrolls back to the top when the list can still scroll upward, and starts an
        // automatic refresh when it is already at the top.
        if (event.getType() == 2) {
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mPullToRefresh.setFirstAutoRefresh();
            }
        }
    }

    /**
     * 收到品牌、季节筛选条件后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageArrived(HashMap<String, String> hashMap) {
        // A new brand or season filter reloads from the first page and keeps the current sort
        // order.
        mStart = 0;
        brand = hashMap.get("brand");
        season = hashMap.get("season");
        getNetList(season, brand, order);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page view is tracked on every resume, not only on first display.
        ZhugeSDK.getInstance().track(getActivity(), "订货会");
    }
}

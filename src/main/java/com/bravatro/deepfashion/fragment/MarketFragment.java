/*
 * Shows a paged two-column staggered grid of market pictures. The grid reloads on pull-down,
 * appends a page when scrolled to the end, and re-sorts by time or by views. mStart is the offset
 * of the page being requested; each request captures that offset and a sequence number, so only
 * the latest response changes the list and a failed load-more can roll the offset back. A filter
 * map with "brand" and "category" keys arriving on EventBus restarts the list from offset 0. Error
 * code U04 replaces the list area with a share panel, whose button fetches an invite link for a
 * share dialog.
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
import com.bravatro.deepfashion.adapter.MarketAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.MarketBean;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketFragment extends BaseFragment {
    @Bind(R.id.iv_choose)
    ImageView ivChoose;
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
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;

    private MarketAdapter mAdapter;
    private RecyclerViewImage mRecyclerView;
    /**
     * Offset of the page last requested; 0 means the response replaces the grid, and any other
     * value means it is appended.
     */
    private int mStart = 0;
    /**
     * Step for mStart: 24 items per page.
     */
    private int mPageSize = Integer.parseInt("24");
    private String order = "time";
    /**
     * Incremented for each list request. Responses carrying an older number are ignored; for
     * example, if a pull-down (request 1) is still pending when a sort tap sends request 2,
     * request 1's result is dropped.
     */
    private int mRequestSeq = 0;
    /**
     * Filter values start empty and are replaced by the map received in onEventMessageArrived.
     */
    private String brand = "";
    private String category = "";

    @Override
    public void doInitView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mAdapter = new MarketAdapter(getActivity(), R.layout.item_market);
        //从mPullToRefresh中获取RecyclerView
        mRecyclerView = mPullToRefresh.getRecyclerView();
        //设置RecyclerView
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        //设置Adapter
        mRecyclerView.setAdapter(mAdapter);
        // First load, with no filters and newest first.
        getNetList(category, brand, order);

        //设置刷新拉取回调
        mPullToRefresh.setCanPull(true);//设置可以下拉刷新
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting the offset makes the response replace the grid and end the refresh
                // animation.
                mStart = 0;
                getNetList(category, brand, order);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page, 0 to 24 to 48; onListFailed undoes the step if the
                // load fails.
                mStart = mStart + mPageSize;
                getNetList(category, brand, order);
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
            case R.id.tv_recent:
                // Changing the sort order starts over from offset 0; the two labels swap colors to
                // mark the active order.
                order = "time";
                mStart = 0;
                getNetList(category, brand, order);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixOne));
                break;
            case R.id.tv_look:
                order = "view";
                mStart = 0;
                getNetList(category, brand, order);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixOne));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixNine));
                break;
            case R.id.tv_choose:
                EventBus.getDefault().post(3);
                break;
            case R.id.tv_share:
                getShareUrl();
                break;
        }
    }

    /**
     * Requests an invite name and URL, and on success opens a share dialog with them; a network
     * error or an unsuccessful result shows a toast.
     */
    private void getShareUrl() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<ShareInviteBean>> rxSubscriber = new RxSubscriber<BaseResultBean<ShareInviteBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<ShareInviteBean> resultBean) {
                if (resultBean.isSuccess()) {
                    ShareUtils.getInstance().shareInviteDialog(getActivity(), resultBean.getResult().getName(), "", resultBean.getResult().getInviteUrl(), "电商网站-立即邀请");
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        RxManager.getInstance().getHttpResult(httpService.getInviteCode(), rxSubscriber);

    }
    private void getNetList(String category, String brand, String order) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // seq identifies this request; start keeps the offset it used so that a failure rolls back
        // relative to it.
        final int seq = ++mRequestSeq;
        final int start = mStart;
        RxSubscriber<BaseResultBean<BaseResultPageBean<MarketBean>>> rxSubscriber = new RxSubscriber<BaseResultBean<BaseResultPageBean<MarketBean>>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                // The network toast is shown for every failure, but only the latest request resets
                // the loading state.
                if (seq != mRequestSeq) {
                    return;
                }
                onListFailed(start);
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<MarketBean>> resultBean) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (resultBean.isSuccess()) {
                    // An empty or null page marks the end of the list. It replaces the grid only
                    // on a fresh load (offset 0).
                    if (resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().size() <= 0) {
                        // 加载更多时的空页不应清空已显示的数据
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            mPullToRefresh.finishRefresh();
                        }
                        mAdapter.loadMoreEnd();
                    } else {

                        // A non-empty page replaces the grid at offset 0 and is appended
                        // otherwise.
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            mPullToRefresh.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    onListFailed(start);
                    // U04 switches from the list area to the share panel; any other error code
                    // shows its description.
                    if ("U04".equals(resultBean.getErrorCode())) {
                        mClList.setVisibility(View.GONE);
                        mClShare.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.getLString(resultBean.getErrorDesc());
                    }
                }
            }
        };
        RxManager.getInstance().getHttpPageResult(httpService.getMarketPicList(NetParams.getMarketList(mStart, brand, category, order)), rxSubscriber);
    }

    /**
     * A failed fresh load only stops the refresh animation. A failed load-more steps mStart back
     * one page, so a failure at start 48 sets mStart to 24 and the next load-more asks for 48
     * again.
     */
    private void onListFailed(int start) {
        if (start == 0) {
            mPullToRefresh.finishRefresh();
        } else {
            mStart = start - mPageSize;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Receives the filter map posted by the filter panel's reset or confirm. Results restart from
     * offset 0 with the current sort order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageArrived(HashMap<String, String> hashMap) {
        mStart = 0;
        brand = hashMap.get("brand");
        category = hashMap.get("category");
        getNetList(category, brand, order);
    }
}

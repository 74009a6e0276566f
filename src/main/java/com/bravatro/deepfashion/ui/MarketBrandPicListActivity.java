/*
 * Shows a brand's pictures in a two-column staggered grid, loaded page by page with a sort order
 * of "time" or "view". mStart is the offset of the page being requested: pull-down and the sort
 * tabs reset it to 0, load-more adds mPageSize, and a failed request rolls it back through
 * onListFailed. getNetList stores its order in mOrder, so refresh and load-more reuse the last
 * chosen sort. A page fetched at offset 0 replaces the list; later pages are appended.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.MarketDetailAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.MarketDetailBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import org.greenrobot.eventbus.EventBus;

public class MarketBrandPicListActivity extends BaseActivity {

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.tv_look)
    TextView tvLook;
    private Activity mActivity;
    private RecyclerViewImage mRecyclerView;
    private MarketDetailAdapter mAdapter;
    /**
     * Offset of the page being requested; only 0 means a fresh list.
     */
    private int mStart = 0;
    /**
     * Total item count last reported by the server, used to decide when paging ends.
     */
    private int count = 0;
    /**
     * Step added to mStart for each load-more: 24.
     */
    private int mPageSize = Integer.parseInt("24");
    String brandName, categoryName;
    private String mOrder = "time";

    @Override
    protected int getContentView() {
        return R.layout.activity_market_brand_pic_details;
    }

    @Override
    public void initViews() {
        startLoading();
        Intent intent = getIntent();
        if (intent != null) {
            brandName = intent.getStringExtra("brandName");
            categoryName = intent.getStringExtra("categoryName");
        }
        // brandName stays null when the activity was started without an intent.
        tvTitle.setText(brandName);

        mActivity = this;
        startLoading();
        mAdapter = new MarketDetailAdapter(mActivity, R.layout.item_market_detail_pic);
        // The list is owned by the PullToRefresh container, which supplies its recycler view.
        mRecyclerView = mPullToRefresh.getRecyclerView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The first load uses "time", the same as mOrder's initial value.
        getNetList("time");
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting the offset makes the result replace the list and end the refresh
                // spinner.
                mStart = 0;
                getNetList(mOrder);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Offsets advance 0, 24, 48 and so on; onListFailed undoes the step if the request
                // fails.
                mStart = mStart + mPageSize;
                getNetList(mOrder);
            }
        });
    }

    private void getNetList(String order) {
        // Storing the order here keeps refresh and load-more on the sort last requested.
        mOrder = order;
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpPageResult(
                httpService.getMarketBrandPicList(NetParams.getMarketDetailList(mStart, brandName, order)),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<MarketDetailBean>>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        // Errors end the spinners, roll back any load-more offset and show a
                        // network error toast.
                        stopLoading();
                        onListFailed();
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<MarketDetailBean>> resultBean) {
                        if (resultBean.isSuccess()) {
                            stopLoading();
                            if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                                count = resultBean.getResult().getResultCount();
                                // Offset 0 replaces the data and ends the pull-down refresh; any
                                // other offset appends and ends the load-more spinner.
                                if (mStart == 0) {
                                    mAdapter.setNewData(resultBean.getResult().getResultList());
                                    mPullToRefresh.finishRefresh();
                                } else {
                                    mAdapter.addData(resultBean.getResult().getResultList());
                                    mAdapter.loadMoreComplete();
                                }
                                // Example: with count 50, offset 48 gives 72 > 50, so paging ends;
                                // offset 24 gives 48, so more is allowed. With count 48, offset 24
                                // gives 48, which is not greater, so one more request follows and
                                // its empty page ends paging below.
                                if (mStart + mPageSize > count) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                // An empty page ends paging; the offset is not rolled back here.
                                if (mStart == 0) {
                                    mPullToRefresh.finishRefresh();
                                }
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A failed result stops the loading indicator and spinners.
                            stopLoading();
                            onListFailed();
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    private void onListFailed() {
        // Example: a load-more at offset 48 fails, mStart drops back to 24, so the next load-more
        // asks for 48 again.
        if (mStart > 0) {
            mStart -= mPageSize;
            mAdapter.loadMoreFail();
        } else {
            mPullToRefresh.finishRefresh();
        }
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_recent, R.id.tv_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tab starts over at offset 0 with its own order, then highlights itself with
            // rhSixOne and dims the other tab with rhSixNine.
            case R.id.tv_recent:
                mStart = 0;
                getNetList("time");
                tvLook.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixOne));
                break;
            case R.id.tv_look:
                mStart = 0;
                getNetList("view");
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvLook.setTextColor(getResources().getColor(R.color.rhSixOne));
                break;
        }
    }
}

/*
 * Shows a brand's order pictures for one season, both taken from the launching intent, in a
 * two-column staggered grid fed page by page. mStart is the offset of the page being requested and
 * mOrder the sort key ("time" or "view"). Pull-to-refresh and the sort labels reset mStart to 0,
 * while load-more adds mPageSize before requesting. The response handler replaces the list when
 * mStart is 0 and appends otherwise, and onLoadFailed rolls the offset back so a failed page is
 * asked for again.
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
import com.bravatro.deepfashion.adapter.OrderPictureDetailAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OrderPicBean;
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

/**
 * 系列图订单界面
 */

public class OrderBrandPicDetailsActivity extends BaseActivity {
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.tv_recent)
    TextView tvRecent;
    @Bind(R.id.tv_look)
    TextView tvLook;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Offset of the first item requested; 0 means the first page, which replaces rather than
     * appends.
     */
    private int mStart = 0;
    private String mOrder = "time";
    /**
     * Page step of 24: loads go 0, 24, 48, and a failed load at 48 returns mStart to 24.
     */
    private int mPageSize = Integer.parseInt("24");
    private Activity mActivity;
    private OrderPictureDetailAdapter mAdapter;
    private RecyclerViewImage mRecyclerView;
    String seasonName, brandName;


    @Override
    public void initViews() {
        startLoading();
        Intent intent = getIntent();
        if(intent!=null){
            brandName = intent.getStringExtra("brandName");
            seasonName =intent.getStringExtra("seasonName");
        }

        tvTitle.setText(brandName);
        mActivity = this;
        startLoading();
        mAdapter = new OrderPictureDetailAdapter(mActivity, R.layout.item_order_picture_detail,seasonName,brandName);
        // The grid lives inside PullToRefresh, which supplies its RecyclerView.
        mRecyclerView = mPullToRefresh.getRecyclerView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // The first request uses "time", matching mOrder's initial value.
        getNetList("time");
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getNetList(mOrder);

            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart = mStart + mPageSize;
                getNetList(mOrder);

            }
        });
    }

    private void getNetList(String order) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpPageResult(httpService.getOrderBrandPicList(NetParams.getOrderPicList(mStart, seasonName, brandName, order)), new RxSubscriber<BaseResultBean<BaseResultPageBean<OrderPicBean>>>(this) {
            @Override
            protected void _onError(Throwable e) {
                stopLoading();
                onLoadFailed();
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OrderPicBean>> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {
                    // A non-empty page either replaces the list and ends the refresh spinner
                    // (offset 0) or is appended and load-more marked complete.
                    if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            mPullToRefresh.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page at offset 0 clears the list; in every empty case
                        // loadMoreEnd tells the adapter no further pages exist.
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            mPullToRefresh.finishRefresh();
                        }
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A server-side failure is handled like a network error: the offset is rolled
                    // back and the server's message shown.
                    onLoadFailed();
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });

    }


    /**
     * Only a load-more changes the offset, so only that case undoes it. Example: a failed request
     * at mStart 24 sets it back to 0 and marks the load-more as failed.
     */
    private void onLoadFailed() {
        if (mStart == 0) {
            mPullToRefresh.finishRefresh();
        } else {
            mStart = mStart - mPageSize;
            mAdapter.loadMoreFail();
        }
    }


    @OnClick(R.id.fl_back)
        public void actBack() {
            finish();
        }


    @Override
    protected int getContentView() {
        return R.layout.activity_order_brand_pic_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_recent, R.id.tv_look})
    public void onViewClicked(View view) {
        // Both labels restart from offset 0 with the new order so the response replaces the list,
        // then swap the two text colors to mark the active sort.
        switch (view.getId()) {
            case R.id.tv_recent:
                mStart = 0;
                mOrder = "time";
                getNetList(mOrder);
                tvLook.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixOne));

                break;  //按时间排
            case R.id.tv_look:
                mStart = 0;
                mOrder = "view";
                getNetList(mOrder);
                tvRecent.setTextColor(getResources().getColor(R.color.rhSixNine));
                tvLook.setTextColor(getResources().getColor(R.color.rhSixOne));

                break; //按浏览量
        }
    }
}

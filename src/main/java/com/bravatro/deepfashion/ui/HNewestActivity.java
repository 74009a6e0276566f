/*
 * Shows a two-column staggered grid of pictures loaded page by page, with pull-to-refresh,
 * load-more, a retry panel and a bar of removable filter chips. sendHttpRequest picks the plain
 * newest-list request when no region or type is set, and the filtered search otherwise. Both
 * result handlers replace the list when mStart is 0 and append to it otherwise. mStart is the
 * shared paging offset: refresh, filter events and chip removals reset it to 0, load-more advances
 * it by mPageSize, and onListFailed rolls back a failed advance. The EventBus registration made in
 * initViews is released in onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.NewTagEventBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HNewestActivity extends BaseActivity {

    @Bind(R.id.mPullToRefresh)
    PullToRefresh mRefresh;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;
    @Bind(R.id.fl_back)
    FrameLayout mBackFl;
    @Bind(R.id.ll_choosed)
    LinearLayout mConditionLl;
    private PictureAdapter mAdapter;
    RecyclerViewImage mRecyclerView;
    /**
     * Offset of the page being requested; 0 means a fresh first page whose result replaces the
     * adapter data.
     */
    private int mStart = 0;
    /**
     * Step of 24: load-more moves mStart through 0, 24, 48, and a failure subtracts the same step
     * so the page is retried from the same offset.
     */
    private int mPageSize = Integer.parseInt("24");
    /**
     * Null or empty region and type mean no filter, which sends requests through getNetList
     * instead of the filtered search.
     */
    private String mSelectRegion;
    private String mSelectType;

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        setTitle("最新");
        // When offline the error panel is shown, but the request below is still sent; a successful
        // response hides the panel again.
        if (!NetUtil.isNetworkAvailable(this)){
            mNetRefresh.setVisibility(View.VISIBLE);
        }
        mAdapter = new PictureAdapter(this, R.layout.item_picture, "组合筛选");
        mRecyclerView = mRefresh.getRecyclerView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // startLoading must precede each request because every success and failure path calls
        // stopLoading.
        startLoading();
        sendHttpRequest();
        mRefresh.setCanPull(true);
        mRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 makes the response replace the list instead of appending to it.
                mStart = 0;
                sendHttpRequest();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, so onListFailed can undo it, for
                // example 24 back to 0.
                mStart = mStart + mPageSize;
                sendHttpRequest();
            }
        });
    }


    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        startLoading();
        sendHttpRequest();
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @OnClick(R.id.tv_select)
    public void tvSelect() {
        // The current filters are passed along so the next screen starts from them; either value
        // may be null.
        Intent it = new Intent(this, NewTagActivity.class);
        it.putExtra("clothingType", mSelectType);
        it.putExtra("region", mSelectRegion);
        startActivity(it);
    }

    /**
     * Posts to HOME_NEWEST with only the offset; the region and type filters are not sent on this
     * path.
     */
    private void getNetList() {
        NetManager.postAsync(Urls.HOME_NEWEST, NetParams.getPageList(mStart), new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                stopLoading();
                onListFailed();
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                mNetRefresh.setVisibility(View.GONE);
                stopLoading();
                HNewBean oneBean = JSON.parseObject(result, HNewBean.class);
                if (oneBean.isSuccess()) {
                    // With an empty or missing page, load-more is ended and the existing items
                    // stay shown, even at offset 0.
                    if (oneBean.getResult().getPostList() != null && oneBean.getResult().getPostList().size() > 0) {
                        if (mStart == 0) {
                            mAdapter.setNewData(oneBean.getResult().getPostList());
                            mRefresh.finishRefresh();
                        } else {
                            mAdapter.addData(oneBean.getResult().getPostList());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                        mRefresh.finishRefresh();
                    }
                } else {
                    // A response that is not successful is handled like a network failure, so the
                    // offset is rolled back.
                    onListFailed();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_title_refresh_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NewTagEventBean bean) {
        mSelectRegion = bean.getSelectRegion();
        mSelectType = bean.getSelectType();
        setTitleTagView();
        mStart = 0;
        startLoading();
        sendHttpRequest();
    }

    private void setTitleTagView() {
        // Clearing first keeps repeated filter events from stacking duplicate chips.
        mConditionLl.removeAllViews();
        if (!TextUtils.isEmpty(mSelectType)) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_screen_choosed, mConditionLl, false);
            // Shorten only the label; the filter value itself stays intact
            String typeText = mSelectType;
            // Labels over two characters are cut, so a five-character type shows its first two
            // characters followed by "...".
            if (typeText.length() > 2) {
                typeText = typeText.substring(0, 2) + "...";
            }
            textView.setText(typeText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConditionLl.removeView(v);
                    // Clearing the type lets sendHttpRequest fall back to the plain list if the
                    // region is also empty.
                    mSelectType = "";
                    mStart = 0;
                    startLoading();
                    sendHttpRequest();
                }
            });
            mConditionLl.addView(textView);
        }

        if (!TextUtils.isEmpty(mSelectRegion)) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_screen_choosed, mConditionLl, false);
            String regionText = mSelectRegion;
            if (regionText.length() > 2) {
                regionText = regionText.substring(0, 2) + "...";
            }
            textView.setText(regionText);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the type chip: removes itself, clears only the region and reloads from
                    // offset 0.
                    mConditionLl.removeView(v);
                    mStart = 0;
                    mSelectRegion = "";
                    startLoading();
                    sendHttpRequest();
                }
            });
            mConditionLl.addView(textView);
        }
    }

    private void sendHttpRequest() {
        // TextUtils.isEmpty treats null and "" alike, so filters cleared by chips and filters
        // never set both take the plain route.
        if (TextUtils.isEmpty(mSelectRegion) && TextUtils.isEmpty(mSelectType)) {
            getNetList();
        } else {
            getNetListWihtParms();
        }
    }

    private void getNetListWihtParms() {
        // This path uses the model.net NetManager and its HttpService, not the callback-based
        // NetManager used by getNetList.
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        // The offset is sent as a decimal string together with both filters.
        RxManager.getInstance().getHttpResult(httpService.searchHotPicture(NetParams.searchHot(mSelectRegion, mSelectType, "" + mStart))
                , new RxSubscriber<BaseResultBean<HNewBean.ResultBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        stopLoading();
                        onListFailed();
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<HNewBean.ResultBean> resultBean) {
                        stopLoading();
                        mNetRefresh.setVisibility(View.GONE);
                        if (resultBean.isSuccess()) {
                            if (resultBean.getResult().getPostList() != null && resultBean.getResult().getPostList().size() > 0) {
                                if (mStart == 0) {
                                    mAdapter.setNewData(resultBean.getResult().getPostList());
                                    mRefresh.finishRefresh();
                                } else {
                                    mAdapter.addData(resultBean.getResult().getPostList());
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty filtered first page empties the list returned by
                                // getData in place and notifies the adapter, so stale results from
                                // an earlier filter disappear.
                                if (mStart == 0) {
                                    List<PictureBean> mDatas = mAdapter.getData();
                                    mDatas.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mRefresh.finishRefresh();
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // The server's error description is shown before the offset is rolled
                            // back.
                            ToastUtil.getLString(resultBean.getErrorDesc());
                            onListFailed();
                        }
                    }
                });
    }

    /**
     * Only a load-more page (mStart > 0) is undone, for example 48 back to 24, and loadMoreFail
     * lets the user retry it. A failed first page leaves the offset at 0. The refresh indicator is
     * stopped in both cases.
     */
    private void onListFailed() {
        if (mStart > 0) {
            mStart = mStart - mPageSize;
            mAdapter.loadMoreFail();
        }
        mRefresh.finishRefresh();
    }
}

/*
 * Shows a paged two-column staggered grid of results for the keyword passed in the "keyWord"
 * extra. initViews uses that keyword as the title, builds the grid and adapter, and fetches the
 * first page. Each load-more request advances mStart by mPageSize before calling getNetInfo again.
 * The callback replaces the adapter data for the first page and appends it for later pages, and a
 * failed later page moves mStart back so the same offset is asked for on the next attempt.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ShowSeaRunAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.ShowSeasonRunBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.io.IOException;

import okhttp3.Request;

/**
 * @description：秀款跑道页
 * <p>
 */

public class ShowSeasonRunActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToReRefresh;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    private RecyclerView mRecyclerView;
    /**
     * Offset of the page being requested: 0 for the first page, then 24, 48 and so on.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");
    private ShowSeaRunAdapter mAdapter;
    private Activity mActivity;
    private String keyWord;


    @Override
    public void initViews() {
        mActivity = this;
        // The keyword serves both as the title and as part of the request URL.
        keyWord = getIntent().getStringExtra("keyWord");
        mTitleTv.setText(keyWord);


        if (!NetUtil.isNetworkAvailable(this)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }


        mPullToReRefresh.setCanPull(false);
        mRecyclerView = mPullToReRefresh.getRecyclerView();
        mAdapter = new ShowSeaRunAdapter(this, R.layout.item_show_new);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, so after the first page it goes from
                // 0 to 24 and the URL asks for start=24.
                mStart = mStart + mPageSize;
                getNetInfo();
            }
        });
        getNetInfo();
    }

    private void getNetInfo() {
        // The keyword is appended to the base URL without encoding, followed by the offset; with
        // mStart at 48 the URL ends in &start=48.
        String NET_URL = Urls.SHOW_SEASON_RUN + keyWord + "&start=" + mStart;
        NetManager.getAsync(NET_URL, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure on the first page changes nothing on screen. Only later pages step the
                // offset back, mark load-more failed and show the toast.
                if (mStart != 0) {
                    stopLoading();
                    // Rolls the offset back, for example 48 to 24, so the next load-more asks for
                    // 48 again.
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                    ToastUtil.getSToast(R.string.rhNet_err);
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ShowSeasonRunBean showBean = JSON.parseObject(result, ShowSeasonRunBean.class);
                KhLog.d(result);
                if (showBean.isSuccess()) {
                    // A null or empty page ends load-more for any offset, the first included, and
                    // the rows already shown stay.
                    if (showBean.getResult().getResultList() == null || showBean.getResult().getResultList().size() <= 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        if (mStart == 0) {
                            // The first page replaces the adapter's data instead of appending to
                            // it.
                            mAdapter.setNewData(showBean.getResult().getResultList());
                        } else {
                            mAdapter.addData(showBean.getResult().getResultList());
                            // Marks the current load-more as done so the adapter can ask for the
                            // next page.
                            mAdapter.loadMoreComplete();
                        }
                    }
                } else if (mStart != 0) {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }


    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_title_refresh;
    }


}

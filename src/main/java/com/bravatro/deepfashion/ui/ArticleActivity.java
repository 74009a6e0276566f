/*
 * Shows a paged article list in a RecyclerView inside a pull-to-refresh widget, fetching each page
 * from a list URL with an offset appended. initViews builds the list and requests offset 0. The
 * adapter's load-more callback advances the shared offset mStart by the page size before each
 * further request. The request callbacks roll mStart back on failure, so a retry asks for the same
 * page again. The first page replaces the adapter data, later pages are appended, and an empty
 * page ends loading more.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ArticleAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.InsArticleBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.io.IOException;

import okhttp3.Request;

public class ArticleActivity extends BaseActivity {
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private ArticleAdapter mAdapter;
    private int mStart = 0;
    /**
     * Each load-more step adds 24, so the requested offsets run 0, 24, 48 and so on.
     */
    private int mPageSize = Integer.parseInt("24");

    @Override
    protected int getContentView() {
        return R.layout.layout_title_refresh;
    }

    @Override
    public void initViews() {
        setTitle("专栏");
        mActivity = this;
        mRecyclerView = mPullToRefresh.getRecyclerView();
        // With no network the error view is shown, but the list is still built and the first
        // request still goes out below.
        if (!NetUtil.isNetworkAvailable(this)) {
            stopLoading();
            mNetRefresh.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ArticleAdapter(mActivity, R.layout.item_articler);
        mRecyclerView.setAdapter(mAdapter);

        // Pulling is turned off, so after a failed first page the error view is the only way to
        // reload.
        mPullToRefresh.setCanPull(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request, so from offset 24 the next call appends 48 to the
                // URL.
                mStart += mPageSize;
                getNetList();
            }
        });

        getNetList();
    }

    private void getNetList() {
        // The offset is appended as a decimal number to the constant list URL.
        String url = Urls.ARTICLE_LIST + mStart;
        NetManager.getAsync(url, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed first page (offset 0) shows the network-error view. A failed load-more
                // restores the offset, turns the footer into a retry row and shows a toast.
                if (mStart != 0) {
                    mStart -= mPageSize;
                    stopLoading();
                    mAdapter.loadMoreFail();
                    ToastUtil.getSToast(R.string.rhNet_err);
                } else {
                    stopLoading();
                    mNetRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // Any response that arrives hides the error view, even one whose body reports
                // failure.
                mNetRefresh.setVisibility(View.GONE);
                stopLoading();
                InsArticleBean mBean = JSON.parseObject(result, InsArticleBean.class);
                if (mBean.isSuccess()) {
                    if (mBean.getResult().getResultList() != null && mBean.getResult().getResultList().size() > 0) {
                        // Offset 0 means the first page, so its items replace whatever the adapter
                        // holds.
                        if (mStart == 0) {
                            mAdapter.setNewData(mBean.getResult().getResultList());
                        } else {
                            mAdapter.addData(mBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // A null or empty list ends loading more, on the first page as well as on
                        // later ones.
                        mAdapter.loadMoreEnd();
                    }
                } else if (mStart != 0) {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                    ToastUtil.getSToast(R.string.rhNet_err);
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        getNetList();
    }
}

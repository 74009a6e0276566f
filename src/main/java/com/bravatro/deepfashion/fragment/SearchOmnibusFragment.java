/*
 * Shows omnibus search results for the text from the fragment arguments as a paged two-column
 * grid, with a header to sort by default order or by time. initData reads the text, wires the
 * views and starts the first load. The two sort buttons and the adapter's load-more callback
 * change the shared mStart offset or sortType, then call loadOmnibusList again. Each request
 * remembers the offset and sort it was sent with, and its callbacks ignore the reply if either has
 * changed since. Replies for offset 0 replace the list, later pages append, and a failed later
 * page moves mStart back one page.
 */
package com.bravatro.deepfashion.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.AdsOmnibusAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.LinearGradientTextView;

public class SearchOmnibusFragment extends BaseFragment {
    private String searchText;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView mTvSearchLoading;
    @Bind(R.id.ll_header)
    View mHearder;
    @Bind(R.id.tv_defalut)
    TextView mTvDefalut;
    @Bind(R.id.tv_new)
    TextView mTvNew;
    private AdsOmnibusAdapter adapter;
    /**
     * 刷新的开始和接口大小
     */
    private int mStart = 0;
    /**
     * Offset step per page: load-more adds it to mStart and a failed later page takes it off, so
     * offsets run 0, 24, 48 and so on.
     */
    private int pageSize = Integer.parseInt("24");
    private String sortType = "default";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void initData() {
        // Needs fragment arguments holding "text"; with no arguments getArguments() returns null
        // and this line throws.
        searchText = getArguments().getString("text");
        // Must run before the first load, because the reply handlers use the adapter it creates.
        setupViews();
        mTvSearchLoading.setVisibility(View.VISIBLE);
        mHearder.setVisibility(View.VISIBLE);
        loadOmnibusList();
    }

    private void setupViews() {
        mTvDefalut.setSelected(true);
        mTvDefalut.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sortType = "default";
                // Returning to offset 0 makes the reply replace the list instead of appending. A
                // reply still pending for the old offset or sort is then dropped by the check in
                // loadOmnibusList.
                mStart = 0;
                mTvDefalut.setSelected(true);
                mRvList.scrollToPosition(0);
                mTvNew.setSelected(false);
                loadOmnibusList();
            }
        });
        mTvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sortType = "time";
                mStart = 0;
                mRvList.scrollToPosition(0);
                mTvDefalut.setSelected(false);
                mTvNew.setSelected(true);
                loadOmnibusList();
            }
        });
        adapter = new AdsOmnibusAdapter(getActivity(), R.layout.item_search_omnibus);
        mRvList.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances one page before loading, e.g. from 24 to 48; the reply then appends
                // because mStart is no longer 0.
                mStart += pageSize;
                loadOmnibusList();
            }
        }, mRvList);
        adapter.setPageSource("search_album");
    }

    //加载精选集
    private void loadOmnibusList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Snapshot of the offset and sort this request is sent with, compared with the live fields
        // when the reply arrives.
        final int start = mStart;
        final String sort = sortType;
        RequestHelper.with(this.getLifecycleProvider()).subscribe(apiService.getOmnibusSearch(RequestParams.omnibusParams(
                mStart, searchText, sortType)), new ResultSubscriber(getActivity()) {
            @Override
            protected void onNext(Object o) {
                // Drops a stale reply: if the user taps the time sort while the default page at
                // offset 24 is loading, mStart becomes 0 and sortType "time", so that reply is
                // ignored.
                if (start != mStart || !sort.equals(sortType)) {
                    return;
                }
                handleResult((BaseResultBean) o);
            }

            @Override
            protected void onError(Throwable throwable) {
                throwable.printStackTrace();
                if (start != mStart || !sort.equals(sortType)) {
                    return;
                }
                ToastUtils.showToast("网络不佳");
                mTvSearchLoading.setVisibility(View.GONE);
                showEmptyState(true);
                // Undoes the load-more advance so the same page is asked for next time; a failure
                // at offset 48 sets mStart back to 24.
                if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<PublicOmnibusBean>> bean) {
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                if (bean.isSuccess()) {
                    // A null result, a null list and an empty list all count as no results.
                    if (bean.getResult() != null && bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            adapter.setNewData(bean.getResult().getResultList());
                        } else {
                            adapter.addData(bean.getResult().getResultList());
                        }
                        adapter.loadMoreComplete();
                    } else {
                        showEmptyState(false);
                        // On an empty page loadMoreEnd marks the end of paging, and the empty view
                        // appears only if this was the first page.
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A server-reported failure is shown like a network error, with the server's
                    // own description in the toast.
                    showEmptyState(true);
                    ToastUtils.showToast(bean.getErrorDesc());
                    if (mStart != 0) {
                        mStart -= pageSize;
                        adapter.loadMoreFail();
                    }
                }

            }
        });
    }

    /**
     * @param isError 是否网络错误，否则搜索结果为空
     */
    private void showEmptyState(boolean isError) {
        if (adapter == null) {
            return;
        }
        // Only the first page swaps in the empty view; a failure or empty reply on a later page
        // keeps the items already shown.
        if (mStart != 0) {
            return;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.item_omnibus_search_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (isError) {
            emptyText.setText(getString(R.string.rhNet_err_text));
        } else {
            emptyText.setText("未找到相关精选集哟，换个搜索词试试吧");
        }
        // Hides the sort header and clears the data, so the adapter shows only the empty view.
        mHearder.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }
}

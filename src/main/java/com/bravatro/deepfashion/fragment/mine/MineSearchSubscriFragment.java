/*
 * Searches followed bloggers for the text passed in the "text" argument and pages the matches into
 * a FollowAdapter list, stepping the offset by 24. initViews builds the adapter and fires the
 * first request, then attaches a load-more listener that advances mStart and calls requestSearch
 * again. Each response replaces the list at offset 0 or appends at later offsets. Failures at
 * later offsets roll mStart back so the same page is retried.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FollowAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;

import rx.Observable;

/**
 * 搜索关注的博主
 *
 */

public class MineSearchSubscriFragment extends BaseFragment {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private FollowAdapter adapter;
    /**
     * Offset of the page being requested. It gains one pageSize before each load-more and loses it
     * again when that load fails.
     */
    private int mStart = 0;
    /**
     * Parses to 24, the step applied to mStart.
     */
    private int pageSize = Integer.parseInt("24");
    private String searchText;

    @Override
    public void initViews() {

        // The fragment must be created with arguments. The search text is read once here and
        // reused for every page.
        searchText = getArguments().getString("text");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before requestSearch, because its response handlers write into
        // it.
        adapter = new FollowAdapter(R.layout.item_follow,getActivity(), "user_followed_bloggers");
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(7, ScreenUtils.dpToPx(getActivity(), 5.0F));
        mRecyclerView.addItemDecoration(itemDecoration);

        requestSearch();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Successive load-mores request offsets 24, 48, 72, and so on.
                mStart += pageSize;
                requestSearch();
            }
        }, mRecyclerView);
    }

    private void showEmptyView(boolean error){
        // Inflates a new empty layout on each call, picks the tv_empty text by cause, and passes
        // null as new data so no earlier results remain.
        View emptyView = getLayoutInflater().inflate(R.layout.item_bloggler_search_empty,null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (error){
            tv_empty.setText(getString(R.string.rhNet_err_text));
        }else {
            tv_empty.setText("您还没有关注过相关博主");
        }
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }

    // 查找博主
    private void requestSearch() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> observable = apiService.searchBloggers("" + mStart, searchText, "1");
        RequestHelper.with(getRequestContext()).request(observable, new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
                // A network failure on the first page shows the error text. Later, the offset
                // steps back one page, for example from 48 to 24, and load-more is marked failed
                // so it can be retried.
                if (mStart == 0){
                    showEmptyView(true);
                } else {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<FollowBlogBean>> bean) {
                if (bean.isSuccess()) {
                    // At offset 0 the no-match empty view is set first, and then the result list
                    // replaces the data; the text stays visible only when that list has no items.
                    if (mStart == 0) {
                        showEmptyView(false);
                        adapter.setNewData(bean.getResult().getResultList());
                    } else {
                        if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                            adapter.addData((bean.getResult().getResultList()));
                            adapter.loadMoreComplete();
                        } else {
                            // An empty later page ends load-more, and the results already shown
                            // stay.
                            adapter.loadMoreEnd(true);
                        }
                    }
                } else {
                    // On later pages a failure marks load-more as failed and leaves the shown
                    // results as they are.
                    if (mStart == 0){
                        showEmptyView(true);
                    } else {
                        mStart -= pageSize;
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }
}

/*
 * Shows picture search results for the text from the fragment arguments as a paged two-column
 * grid, with a header to sort by default order or by time. initData reads the text, wires the
 * views and starts the first load. The sort buttons and the load-more callback change the shared
 * mStart offset or sortType, then call loadPictureList. Each request keeps a snapshot of its
 * offset and sort, and replies that no longer match it are ignored. Offset 0 replaces the list,
 * later pages append, and a failed later page moves mStart back one page. Tracking events go out
 * along the way: a search-page event for each load at offset 0, a result-page event for each
 * appended page and a result-id list for each non-empty page.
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
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackSearchBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.widget.LinearGradientTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchPictureFragment extends BaseFragment {
    private String searchText;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private PictureAdapter adapter;
    @Bind(R.id.ll_header)
    View mHearder;
    @Bind(R.id.tv_defalut)
    TextView mTvDefalut;
    @Bind(R.id.tv_new)
    TextView mTvNew;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView mTvSearchLoading;
    /**
     * 刷新的开始和接口大小
     */
    private int mStart = 0;
    /**
     * Offset step per page, so successive load-more requests ask for offsets 0, 24, 48; a failed
     * later page subtracts it again.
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
        // Creates the adapter that the reply handlers of the first load use, so it must run first.
        setupViews();
        mTvSearchLoading.setVisibility(View.VISIBLE);
        mHearder.setVisibility(View.VISIBLE);
        loadPictureList();
    }

    private void setupViews() {
        mTvDefalut.setSelected(true);
        mTvDefalut.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sortType = "default";
                // Resetting to offset 0 makes the reply replace the list and makes any reply
                // pending for the old offset or sort stale.
                mStart = 0;
                mTvDefalut.setSelected(true);
                mTvNew.setSelected(false);
                mRvList.scrollToPosition(0);
                loadPictureList();
            }
        });
        mTvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sortType = "time";
                mStart = 0;
                mTvDefalut.setSelected(false);
                mRvList.scrollToPosition(0);
                mTvNew.setSelected(true);
                loadPictureList();
            }
        });
        adapter = new PictureAdapter(getActivity(), R.layout.item_picture_bottom, "图片搜索结果", "pic_search_result","search_result");
        mRvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves one page ahead before loading, e.g. 24 to 48, so the reply is appended.
                mStart += pageSize;
                loadPictureList();
            }
        }, mRvList);
    }

    //加载图片列表
    private void loadPictureList() {
        // Only loads at offset 0 send the search-page event: the first load and each sort switch.
        // It is sent before the request, whatever its outcome.
        if (mStart == 0) {
            trackSearchPage(searchText);
        }
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Offset and sort this request was sent with; the callbacks compare them with the live
        // fields.
        final int start = mStart;
        final String sort = sortType;
        RequestHelper.with(this.getLifecycleProvider()).subscribe(apiService.getPictureSearch(RequestParams.picturesParams(mStart,
                searchText, sortType)), new ResultSubscriber(getActivity()) {
            @Override
            protected void onNext(Object o) {
                // Ignores a stale reply. For example, a page requested at offset 48 with "default"
                // is dropped if the user has since switched to "time", which reset mStart to 0.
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
                // Rolls back the load-more advance so the next attempt asks for the same offset; a
                // failure at 48 leaves mStart at 24.
                if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>> bean) {
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                if (bean.isSuccess()) {
                    // A null result, a null list or an empty list all go to the no-results branch.
                    if (bean.getResult() != null && bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            adapter.setNewData(bean.getResult().getResultList());
                        } else {
                            // The result-page event is sent only for appended pages, not for the
                            // first page.
                            trackResultPage(searchText);
                            adapter.addData(bean.getResult().getResultList());
                        }
                        adapter.loadMoreComplete();
                        // Result ids are tracked for every non-empty page, first or later.
                        trackSearchResults(bean, searchText);
                    } else {
                        // loadMoreEnd marks the end of paging; the empty view itself appears only
                        // when this was the first page.
                        showEmptyState(false);
                        adapter.loadMoreEnd();
                    }
                } else {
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
        // Later pages never replace shown items with the empty view.
        if (mStart != 0) {
            return;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.item_picture_search_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (isError) {
            emptyText.setText(getString(R.string.rhNet_err_text));
        } else {
            emptyText.setText("未找到相关图片哟，换个搜索词试试吧");
        }
        // Hides the sort header and clears the data so only the empty message shows.
        mHearder.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }

    /**
     * Casts the host activity to BaseActivity for TrackUtils, so this fragment must be hosted by
     * one or the cast throws.
     */
    private void trackSearchPage(String searchText) {
        TrackSearchBean trackSearchBean = new TrackSearchBean();
        trackSearchBean.setSearch_type("picture");
        trackSearchBean.setSearch_key_words(searchText);
        trackSearchBean.setSource_page("pic_search");
        TrackUtils.with((BaseActivity) getActivity()).track("3100001", trackSearchBean);
    }

    private void trackResultPage(String searchText) {
        TrackSearchBean trackSearchBean = new TrackSearchBean();
        trackSearchBean.setSearch_type("picture");
        trackSearchBean.setSearch_key_words(searchText);
        trackSearchBean.setSource_page("pic_search_result");
        TrackUtils.with((BaseActivity) getActivity()).track("3100003", trackSearchBean);
    }

    /**
     * Collects the page's ids and sends the list's string form; ids 7 and 9 become "[7, 9]".
     */
    private void trackSearchResults(BaseResultBean<BaseResultPageBean<PictureBean>> bean, String searchText) {
        List<String> ids = new ArrayList<>();
        for (PictureBean info : bean.getResult().getResultList()) {
            // String concatenation turns each id into text.
            ids.add("" + info.getId());
        }
        TrackSearchBean trackSearchBean = new TrackSearchBean();
        trackSearchBean.setSearch_type("picture");
        trackSearchBean.setSearch_key_words(searchText);
        trackSearchBean.setSearch_result(ids.toString());
        trackSearchBean.setSource_page("pic_search_result");
        TrackUtils.with((BaseActivity) getActivity()).track("3100002", trackSearchBean);
    }
}

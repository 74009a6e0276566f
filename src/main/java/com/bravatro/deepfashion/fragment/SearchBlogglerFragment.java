/*
 * Runs one blogger search for the "text" argument and lists the results. initData builds the
 * adapter and list, shows the loading text and fires the request. searchBloggers records a search
 * analytics event and sends the request; its subscriber either fills the adapter and records the
 * result ids, or shows an empty view with an error or no-results message. mStart is never changed
 * here, so showEmptyView acts whenever the adapter exists. Tapping a blogger opens its details
 * only when its fetch status is nonzero.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FindBlogAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackSearchBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.widget.LinearGradientTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchBlogglerFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private FindBlogAdapter bloggerAdapter;
    private String searchText;
    /**
     * Stays 0 throughout the shown code, so the first-page check in showEmptyView always passes.
     */
    private int mStart = 0;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView mTvSearchLoading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user_list;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The fragment must be created with arguments; without them this call fails on null.
        searchText = arguments.getString("text");

        // The adapter is built before the request, so the callbacks and showEmptyView find it in
        // place.
        initAdapter();
        mTvSearchLoading.setVisibility(View.VISIBLE);
        searchBloggers();
    }


    private void initAdapter() {
        bloggerAdapter = new FindBlogAdapter(R.layout.item_search_blog, (BaseActivity) getActivity());
        bloggerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBloggerBean bloggerBean = (FindBloggerBean) adapter.getData().get(position);
                // A fetch status of 0 blocks opening the details and shows a toast instead.
                if (bloggerBean.getFetchStatus() != 0) {
                    Intent intent = new Intent(getActivity(), BlogDetailsActivity.class);
                    intent.putExtra("sourcePage", "blogger_search_result");
                    intent.putExtra("trackSourceType'", "search_result");
                    intent.putExtra("blogId", bloggerBean.getId());
                    startActivity(intent);
                }else{
                    ToastUtils.toast("关注之后才可以查看博主详细信息");
                }
            }
        });

        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item spacing is 10 dp converted to pixels for the screen's density.
        mRvList.addItemDecoration(new GridSpacingDecoration(11, ScreenUtils.dpToPx(getActivity(), 10.0F)));
        mRvList.setAdapter(bloggerAdapter);
    }

    private void searchBloggers() {
        // The search itself is tracked before the request goes out; its results are tracked later
        // under a separate event.
        TrackSearchBean trackSearchBean2 = new TrackSearchBean();
        trackSearchBean2.setSearch_type("blogger");
        trackSearchBean2.setSearch_key_words(searchText);
        trackSearchBean2.setSource_page("search_blogger");
        TrackUtils.with((BaseActivity) getActivity()).track("3100001", trackSearchBean2);


        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        ResultSubscriber subscriber = new ResultSubscriber(getActivity()) {

            @Override
            protected void onResult(Object resultPageBean) {
                // The cast assumes findBloggers delivers this paged result type.
                onSuccess((BaseResultBean<BaseResultPageBean<FindBloggerBean>>) resultPageBean);
            }
            @Override
            protected void onFailure(Throwable e) {
                // The loading text is hidden on both failure and success before anything else is
                // shown.
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                e.printStackTrace();
                ToastUtils.toast("网络不佳");
                showEmptyView(true);

            }

            protected void onSuccess(BaseResultBean<BaseResultPageBean<FindBloggerBean>> resultBean) {
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult() != null && resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0
                            ) {
                        bloggerAdapter.setNewData(resultBean.getResult().getResultList());

                        // The ids are stringified with List.toString, so ids 12 and 34 are
                        // recorded as "[12, 34]".
                        List<String> bloggerIds = new ArrayList<>();
                        for (FindBloggerBean bloggerBean : resultBean.getResult().getResultList()) {
                            bloggerIds.add(bloggerBean.getId() + "");
                        }
                        TrackSearchBean trackSearchBean = new TrackSearchBean();
                        trackSearchBean.setSearch_type("blogger");
                        trackSearchBean.setSearch_key_words(searchText);
                        trackSearchBean.setSearch_result(bloggerIds.toString());
                        trackSearchBean.setSource_page("blogger_search_result");
                        TrackUtils.with((BaseActivity)getActivity()).track("3100002", trackSearchBean);
                    } else {
                        // A successful but empty result shows the no-results message rather than
                        // the network error.
                        showEmptyView(false);
                    }
                } else {
                    // A server-side failure uses the error variant of the empty view and also
                    // toasts the server's description.
                    showEmptyView(true);
                    ToastUtils.toast(resultBean.getErrorDesc());
                }
            }
        };

        // The request carries the search text and the fixed value "20".
        RequestHelper.with(getRequestOwner()).execute(apiService.findBloggers(searchText,
                "20"), subscriber);
    }
    /**
     * Unlike the picture list, this inflates a new empty view on every call, sets either the
     * network-error or the no-results text, then clears the items so that view is shown.
     */
    private void showEmptyView(boolean isError) {

        if (bloggerAdapter == null){
            return;
        }
        if (mStart != 0){
            return;
        }

            View emptyView = getLayoutInflater().inflate(R.layout.item_bloggler_search_empty, null);
            TextView emptyTx = (TextView) emptyView.findViewById(R.id.tv_empty);
            if (isError) {
                emptyTx.setText(getString(R.string.rhNet_err_text));
            } else {
                emptyTx.setText("未找到相关ins博主哟，换个搜索词试试吧");
            }
            bloggerAdapter.setEmptyView(emptyView);

            bloggerAdapter.setNewData(null);

    }

}

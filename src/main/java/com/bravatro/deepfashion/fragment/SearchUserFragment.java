/*
 * Shows users matching the search text from the fragment arguments in a single-column list;
 * tapping a row opens OtherUserActivity with that user's id. initData reads the text, builds the
 * list in setupViews and sends one searchUsers request, with no paging or sort. A reply with users
 * replaces the list. An empty reply, a server-reported failure or a network error hides the
 * loading text and puts up an empty view with the matching message.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.SearchUserAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.LinearGradientTextView;

public class SearchUserFragment extends BaseFragment {
    private String searchText;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    private SearchUserAdapter adapter;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView mTvSearchLoading;
    /**
     * 刷新的开始
     */
    private int mStart = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user_list;
    }

    @Override
    public void initData() {
        // Needs fragment arguments holding "text"; with no arguments getArguments() returns null
        // and this line throws.
        searchText = getArguments().getString("text");
        // Creates the adapter before the request, since the reply handlers write into it.
        setupViews();
        mTvSearchLoading.setVisibility(View.VISIBLE);
        loadUserList();
    }

    private void setupViews() {
        adapter = new SearchUserAdapter(R.layout.item_search_user);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing is 10 dp converted to pixels for the current screen.
        mRvList.addItemDecoration(new GridSpacingDecoration(11, ScreenUtils.dp2px(getActivity(), 10.0F)));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the clicked adapter's data, whose items must be SearchUserBean
                // for the cast.
                Intent i = new Intent(getActivity(), OtherUserActivity.class);
                // The id goes to OtherUserActivity as an int extra.
                i.putExtra("id", ((SearchUserBean)adapter.getData().get(position)).getId());
                startActivity(i);
            }
        });
    }

    //加载用户列表
    private void loadUserList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // A single request with the search text and the fixed "40" argument; every reply is
        // handled, since no offset or sort snapshot is kept.
        RequestHelper.with(this.getLifecycleProvider()).subscribeSilently(apiService.searchUsers(searchText,"40"),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onNext(Object o) {
                        handleResult((BaseResultBean) o);
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast("网络不佳");
                        showEmptyState(true);
                        // Error and reply paths both end with the loading text hidden.
                        if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                            mTvSearchLoading.setVisibility(View.GONE);
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<SearchUserBean>> bean) {
                        if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                            mTvSearchLoading.setVisibility(View.GONE);
                        }
                        if (bean.isSuccess()) {
                            // A null result, a null list or an empty list all count as no users.
                            if (bean.getResult() != null && bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                // The whole list is replaced, as there is only one page.
                                adapter.setNewData(bean.getResult().getResultList());
                            } else {
                                showEmptyState(false);
                            }
                        } else {
                            // A server-reported failure shows the network-error message, with the
                            // server's own description in the toast.
                            showEmptyState(true);
                            ToastUtils.showToast(bean.getErrorDesc());
                        }

                    }
                });
    }

    /**
     * @param isError 是否网络错误，否则搜索结果为空
     */
    private void showEmptyState(boolean isError) {
        // Guards a call made before setupViews has created the adapter.
        if (adapter == null) {
            return;
        }
        if (mStart != 0) {
            return;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.item_user_search_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (isError) {
            emptyText.setText(getString(R.string.rhNet_err_text));
        } else {
            emptyText.setText("未找到相关用户哟，换个搜索词试试吧");
        }
        // The empty view plus cleared data leaves only the message on screen.
        adapter.setEmptyView(emptyView);
        adapter.setNewData(null);
    }
}

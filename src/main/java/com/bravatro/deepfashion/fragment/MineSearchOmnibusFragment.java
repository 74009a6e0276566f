/*
 * Shows the user's own omnibus search results in a two-column grid with three tabs (created,
 * collected, invited), each loaded page by page from its own search endpoint using the query from
 * the fragment arguments. The radio group drives everything: a tab change resets the paging
 * offset, bumps a request serial and starts the matching loader, while load-more and item clicks
 * branch on whichever tab is checked. mStart and mRequestSerial are shared state: each loader
 * sends mStart as the offset, and its callbacks drop any response whose captured serial is stale,
 * then replace, append or show an empty view depending on whether mStart is zero.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.OmnibusAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.LinearGradientTextView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class MineSearchOmnibusFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView mTvSearchLoading;
    @Bind(R.id.rb_create)
    RadioButton mRbCreate;
    @Bind(R.id.rb_collect)
    RadioButton mRbCollect;
    @Bind(R.id.rb_invite)
    RadioButton mRbInvite;
    @Bind(R.id.rg_menu)
    RadioGroup mRgMenu;
    /**
     * Created in initRecyclerView and shared by all three tabs, so item positions index whatever
     * rows the last handled response left.
     */
    private OmnibusAdapter adapter;

    /**
     * Offset of the page being requested: raised by pageSize before each load-more, rolled back by
     * failLoadMore, reset on a tab switch; zero means a response replaces the list instead of
     * appending.
     */
    private int mStart = 0;
    // Bumped on every tab switch, so responses to requests made for an earlier tab are ignored.
    private int mRequestSerial = 0;
    // number of items requested per page
    private int pageSize = Integer.parseInt("24");

    /**
     * Search query sent unchanged with every request of every tab.
     */
    private String searchText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_search_list;
    }

    @Override
    public void initViews() {

        // Arguments must be set before the view is built, since getString is called on them
        // directly.
        searchText = getArguments().getString("text");

        mRgMenu.setOnCheckedChangeListener(this);

        // The create tab is the one loaded first, so only it starts bold; updateTabFakeBold
        // handles later switches.
        mRbCreate.getPaint().setFakeBoldText(true);

        // First page of the create tab (mStart is 0); the loading text made visible below is
        // hidden by the response handler.
        loadCreatedList();

        initRecyclerView();

        mTvSearchLoading.setVisibility(View.VISIBLE);
        mRgMenu.setVisibility(View.VISIBLE);

    }

    private void initRecyclerView() {
        // Two columns, so a full 24-item page fills twelve rows.
        mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new OmnibusAdapter(R.layout.item_omnibus_mine, getActivity());
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRvList);
    }

    /**
     * Builds the placeholder for the current tab, a network-error text when error is true and
     * otherwise a not-found text naming the checked tab, then clears the rows so it shows.
     */
    private void showEmptyView(boolean error) {
        if (adapter == null) return;

        // Only a first page becomes a placeholder; with mStart at, say, 48 the rows already shown
        // stay and failLoadMore handles the failure instead.
        if (mStart != 0) return;

        View view = getLayoutInflater().inflate(R.layout.item_omnibus_search_empty,null);

        String type = "";
        // If no tab id matches, the label stays empty in the message.
        switch (mRgMenu.getCheckedRadioButtonId()) {
            case R.id.rb_create: type = "原创"; break;
            case R.id.rb_collect: type = "收藏"; break;
            case R.id.rb_invite: type = "协作中"; break;
        }

        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);

        if (error) {
            tvEmpty.setText(getString(R.string.rhNet_err_text));
        }else {
            tvEmpty.setText("没有找到相关"+type+"的精选集");
        }

        adapter.setEmptyView(view);

        adapter.setNewData(null);
    }

    private void failLoadMore() {
        // A later page that failed is asked for again on the next load-more.
        if (mStart != 0) {
            // Example: a load-more raised mStart from 24 to 48 and failed, so it drops back to 24
            // and the next load-more requests 48 again; loadMoreFail lets the footer be retried. A
            // failed first page leaves the offset at 0.
            mStart -= pageSize;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Dispatches by the tab checked at click time; only the collect tab passes an extra flag
        // to the detail screen.
        if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_create) {

            openCreateDetail(position);
        } else if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_collect) {

            openCollectDetail(position);
        } else if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_invite) {

            openInviteDetail(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the offset before loading, e.g. 0 to 24 for the second page; failLoadMore
        // undoes this if the request fails.
        mStart+=pageSize;

        if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_create) {
            loadCreatedList();
        } else if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_collect) {
            loadCollectedList();
        } else if (mRgMenu.getCheckedRadioButtonId() == R.id.rb_invite) {
            loadInvitedList();
        }

    }

    private void loadCreatedList() {

        ApiService service = ApiClient.getRetrofit().create(ApiService.class);

        // A tab switch before the response arrives increments mRequestSerial, and both callbacks
        // then return without touching the list, so an old tab's rows never land in the new tab.
        final int serial = mRequestSerial;
        RequestHelper.with(getLifecycleProvider()).execute(service.searchCreatedOmnibus(mStart+"", searchText),new ResultSubscriber(getContext()){

            @Override
            protected void onNext(Object result) {
                if (serial != mRequestSerial) return;
                // The result arrives untyped and is cast to the paged result handled below.
                handleResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) result);
            }

            @Override
            protected void onError(Throwable e) {
                // The trace is printed even for a stale response, because the serial check comes
                // after it.
                e.printStackTrace();
                if (serial != mRequestSerial) return;
                ToastUtils.showTextRes(R.string.rhNet_err);
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                // On the first page this swaps in the network-error placeholder; on a later page
                // showEmptyView does nothing and failLoadMore rolls back the offset.
                showEmptyView(true);
                failLoadMore();
                ((BaseLayoutActivity)getActivity()).stopLoading();
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {

                // Success or not, the loading text and the activity's loading indicator are
                // cleared first.
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
                ((BaseLayoutActivity)getActivity()).stopLoading();

                // A server-side failure is handled like a network error, except the toast shows
                // the server's error description.
                if (!result.isSuccess()) {

                    ToastUtils.showText(result.getErrorDesc());
                    showEmptyView(true);
                    failLoadMore();
                    return;
                }

                List<OmnibusResultBean> list = result.getResult().getResultList();

                boolean isFirstPage = mStart == 0;

                // A null or empty page shows the not-found placeholder only on the first page;
                // either way load-more is ended so no further page is requested.
                if (list == null || list.size() == 0) {
                    if (isFirstPage) {
                        showEmptyView(false);
                        adapter.setNewData(list);
                    }
                    // The true argument hides the load-more footer instead of leaving an
                    // end-of-list footer.
                    adapter.loadMoreEnd(true);

                } else {
                    if (mStart == 0) {
                        // The tab switch disabled load-more; it is turned back on only once a
                        // first page with rows arrives.
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(list);
                    } else {
                        // Later pages append after the rows shown, e.g. items 25 to 48 for mStart
                        // 24, and loadMoreComplete lets the next load-more fire.
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                }

            }
        });
    }

    private void loadCollectedList() {

        ApiService service = ApiClient.getRetrofit().create(ApiService.class);

        // Same serial guard as the created-tab request.
        final int serial = mRequestSerial;
        RequestHelper.with(getLifecycleProvider()).execute(service.searchCollectedOmnibus(mStart+"", searchText),new ResultSubscriber(getContext()){

            @Override
            protected void onNext(Object result) {
                if (serial != mRequestSerial) return;
                handleResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                if (serial != mRequestSerial) return;
                ((BaseLayoutActivity)getActivity()).stopLoading();

                ToastUtils.showTextRes(R.string.rhNet_err);
                showEmptyView(true);
                failLoadMore();
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {

                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }

                ((BaseLayoutActivity)getActivity()).stopLoading();

                if (!result.isSuccess()) {

                    ToastUtils.showText(result.getErrorDesc());
                    showEmptyView(true);
                    failLoadMore();
                    return;
                }

                List<OmnibusResultBean> list = result.getResult().getResultList();

                boolean isFirstPage = mStart == 0;

                if (list == null || list.size() == 0) {
                    if (isFirstPage) {
                        showEmptyView(false);
                        adapter.setNewData(list);
                    }
                    adapter.loadMoreEnd(true);
                } else {
                    if (mStart == 0) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                }

            }
        });
    }

    private void loadInvitedList() {

        ApiService service = ApiClient.getRetrofit().create(ApiService.class);

        final int serial = mRequestSerial;
        RequestHelper.with(getLifecycleProvider()).execute(service.searchInvitedOmnibus(mStart+"", searchText),new ResultSubscriber(getContext()){

            @Override
            protected void onNext(Object result) {
                if (serial != mRequestSerial) return;
                handleResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                if (serial != mRequestSerial) return;
                ((BaseLayoutActivity)getActivity()).stopLoading();

                ToastUtils.showTextRes(R.string.rhNet_err);
                showEmptyView(true);
                failLoadMore();
                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> result) {

                ((BaseLayoutActivity)getActivity()).stopLoading();

                if (mTvSearchLoading.getVisibility() == View.VISIBLE) {
                    mTvSearchLoading.setVisibility(View.GONE);
                }

                if (!result.isSuccess()) {

                    ToastUtils.showText(result.getErrorDesc());
                    showEmptyView(true);
                    failLoadMore();
                    return;
                }

                List<OmnibusResultBean> list = result.getResult().getResultList();

                boolean isFirstPage = mStart == 0;

                if (list == null || list.size() == 0) {
                    if (isFirstPage) {
                        showEmptyView(false);
                        adapter.setNewData(list);
                    }
                    adapter.loadMoreEnd(true);
                } else {
                    if (mStart == 0) {
                        adapter.setEnableLoadMore(true);
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    }
                }

            }
        });
    }

    private void openInviteDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        // The id is sent as a string; position must be a valid index into the adapter's current
        // data.
        intent.putExtra("id", adapter.getData().get(position).getId()+"");

        startActivity(intent);
    }

    private void openCreateDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        intent.putExtra("id", adapter.getData().get(position).getId()+"");

        startActivity(intent);
    }

    private void openCollectDetail(int position) {
        Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
        intent.putExtra("id", adapter.getData().get(position).getId()+"");
        // Only the collect tab marks the detail screen as opened from a collection.
        intent.putExtra("isCollection", true);

        startActivity(intent);
    }
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);

        // A new tab always starts at the first page, so its response replaces the list and may
        // show the placeholder.
        mStart = 0;
        // Invalidates every request still in flight for the previous tab, including pending
        // load-more pages.
        mRequestSerial++;

        switch (checkedId) {

            case R.id.rb_create:

                // Analytics event for this tab's click; the other two cases send their own.
                ZhugeSDK.getInstance().track(getContext(),"我的-创建的点击");

                ((BaseLayoutActivity)getActivity()).startLoading();

                updateTabFakeBold(1);
                // Keeps load-more from firing while the first page loads; handleResult turns it
                // back on when rows arrive.
                adapter.setEnableLoadMore(false);
                loadCreatedList();
                break;
            case R.id.rb_collect:

                ((BaseLayoutActivity)getActivity()).startLoading();
                ZhugeSDK.getInstance().track(getContext(),"我的-收藏的点击");

                updateTabFakeBold(2);
                adapter.setEnableLoadMore(false);
                loadCollectedList();
                break;
            case R.id.rb_invite:

                ((BaseLayoutActivity)getActivity()).startLoading();

                ZhugeSDK.getInstance().track(getContext(),"我的-协作的点击");

                updateTabFakeBold(3);
                adapter.setEnableLoadMore(false);
                loadInvitedList();
                break;
        }
    }

    /**
     * Bolds one tab: 1 is create, 2 collect, 3 invite; any other index clears all three.
     */
    private void updateTabFakeBold(int index) {
        mRbCreate.getPaint().setFakeBoldText(index == 1);
        mRbCollect.getPaint().setFakeBoldText(index == 2);
        mRbInvite.getPaint().setFakeBoldText(index == 3);
    }
}

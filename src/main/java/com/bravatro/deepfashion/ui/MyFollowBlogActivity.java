/*
 * Shows the user's followed bloggers as a paged list that can be sorted by update time or by
 * follow time. initViews sets up the adapter and callbacks, then makes the first request.
 * loadBlogs sends the current offset mStart and sortOrder; handleBlogs replaces the list when
 * mStart is 0 and appends to it otherwise. Pull-down resets mStart, load-more advances it by
 * pageSize, and onListFailed moves it back when a page fails, so a retry asks for the same page
 * again. Tapping a row marks that blogger read and opens the blog details, and a BlogFollowBean
 * posted on EventBus removes the matching row.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.MyFollowBlogAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFollowBlogActivity extends BaseLayoutActivity {


    @Bind(R.id.pl_refresh)
    PullToRefresh mPlRefresh;
    @Bind(R.id.view_back)
    View mViewBack;
    @Bind(R.id.tv_sort)
    TextView mTvSort;
    @Bind(R.id.view_bg_gray)
    View mViewBgGray;
    @Bind(R.id.view_bg)
    View mViewBg;
    @Bind(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @Bind(R.id.tv_follow_time)
    TextView mTvFollowTime;
    @Bind(R.id.group)
    Group mGroup;

    /**
     * Not bound by ButterKnife. It is taken from mPlRefresh in initViews.
     */
    RecyclerViewImage recyclerView;
    MyFollowBlogAdapter adapter;


    /**
     * Always 0 or a multiple of pageSize, because it is only reset to 0 or moved by ±pageSize. For
     * example, two load-mores give 0 → 24 → 48.
     */
    private int mStart = 0;// 偏移量
    private String sortOrder;// 1:关注时间 2:更新时间
    /**
     * Used only as the step for mStart. The request itself carries no page size, so the offset
     * advances by 24 per page.
     */
    private int pageSize = Integer.parseInt("24");// 每页数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow_blog;
    }


    @Override
    public void initViews() {
        // Registration here is paired with unregister in onDestroy. While registered,
        // onMessageArrived receives BlogFollowBean events.
        EventBus.getDefault().register(this);
        // stopLoading is called in both the result branch and the failure branch of loadBlogs, so
        // the loading state ends whichever way the first request finishes.
        startLoading();

        // Update time is the starting sort. onViewClicked reads these selected flags to ignore a
        // tap on the sort that is already active.
        mTvUpdateTime.setSelected(true);
        sortOrder = "2";

        recyclerView = mPlRefresh.getRecyclerView();
        adapter = new MyFollowBlogAdapter(R.layout.item_my_follow_blog);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        // The first request goes out with mStart 0 and sortOrder "2", so its result replaces the
        // empty list.
        loadBlogs();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // view_tip is looked up inside the tapped row, so a successful dismissTip hides
                // only that row's marker.
                View viewTip = view.findViewById(R.id.view_tip);
                // The data comes from the activity's adapter field, because the listener's own
                // adapter parameter shadows that name.
                dismissTip(((BlogFollowBean)MyFollowBlogActivity.this.adapter.getData().get(position)).getId(),viewTip);


                Intent intent = new Intent(MyFollowBlogActivity.this, BlogDetailsActivity.class);
                // The row's id is passed as an int extra under "blogId".
                intent.putExtra("blogId", (int) ((BlogFollowBean)MyFollowBlogActivity.this.adapter.getData().get(position)).getId());
                intent.putExtra("trackSourceType'","recommended_blogger");
                intent.putExtra("sourcePage","my_ins_blogger");
                // The details screen opens at once and does not wait for the dismissTip request.
                startActivity(intent);
            }
        });

        mPlRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 makes handleBlogs replace the list instead of appending to it.
                mStart = 0;
                loadBlogs();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request is sent. If that page fails,
                // onListFailed takes the step back (for example 24 → 48, then back to 24).
                mStart += pageSize;
                loadBlogs();
            }
        });

    }

    private void loadBlogs() {
        // A fresh ApiService is created on every call. The request is tied to the activity's
        // lifecycle provider.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(apiService.getFollowBlogs(RequestParams.followedBloggerParams(mStart, sortOrder)), new ResultSubscriber(this) {
            @Override
            protected void onResult(Object o) {
                // ResultSubscriber delivers an untyped Object, so it is cast to the paged result
                // type here.
                handleBlogs((BaseResultBean<BaseResultPageBean<BlogFollowBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // On a network error the code stops loading, shows a toast and shows the error
                // empty view, which happens only on the first page. It then calls onListFailed to
                // undo the offset or end the refresh.
                MyFollowBlogActivity.this.stopLoading();
                e.printStackTrace();
                ToastUtils.showToastRes(R.string.rhNet_err);
                showEmptyView(true);
                onListFailed();
            }

            protected void handleBlogs(BaseResultBean<BaseResultPageBean<BlogFollowBean>> bean) {
                MyFollowBlogActivity.this.stopLoading();
                if (bean.isSuccess()) {
                    if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                        // mStart is 0 for the first load, after a pull-down, after a sort change
                        // and after the list is emptied by events.
                        if (mStart == 0) {
                            adapter.setNewData(bean.getResult().getResultList());
                            mPlRefresh.finishRefresh();
                        } else {
                            adapter.addData(bean.getResult().getResultList());
                        }
                        // loadMoreComplete lets the adapter ask for the next page when the user
                        // reaches the end of the list.
                        adapter.loadMoreComplete();
                    } else {
                        // An empty page shows the "no bloggers" view only when mStart is 0. On
                        // later pages showEmptyView returns early, and loadMoreEnd(true) marks the
                        // end of the list.
                        showEmptyView(false);
                        adapter.loadMoreEnd(true);
                        mPlRefresh.finishRefresh();
                    }
                } else {
                    // A server-side failure uses the plain empty text rather than the
                    // network-error text, and shows the server's error description.
                    showEmptyView(false);
                    ToastUtils.showToast(bean.getErrorDesc());
                    onListFailed();
                }
            }

        });
    }

    /**
     * Example: the page at 48 fails, so mStart returns to 24 and the adapter shows its
     * load-more-failed state, and a retry requests 48 again. On the first page the refresh
     * indicator is simply stopped.
     */
    private void onListFailed() {
        if (mStart > 0) {
            mStart -= pageSize;
            adapter.loadMoreFail();
        } else {
            mPlRefresh.finishRefresh();
        }
    }

    /**
     * Tells the server that this blogger has been read. The row's tip view is hidden only after
     * the server reports success.
     */
    private void dismissTip(Long authorId,final View tipView) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.markBlogRead(authorId), new ResultSubscriber(this) {
            @Override
            protected void onResult(Object o) {
                handleDismiss((BaseResultBean<String>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToastRes(R.string.rhNet_err);
            }

            protected void handleDismiss(BaseResultBean<String> bean) {

                if (bean.isSuccess()) {
                   // Hiding happens only when the tip is visible, so a second success for the same
                   // row changes nothing.
                   if(tipView.getVisibility()==View.VISIBLE){
                       tipView.setVisibility(View.GONE);
                   }
                } else {
                    ToastUtils.showToast(bean.getErrorDesc());
                }
            }

        });
    }


    @Subscribe
    public void onMessageArrived(BlogFollowBean blogFollowBean) {

        // indexOf compares with equals, so an event removes a row only if the posted bean equals
        // that row's item. It returns -1 otherwise.
        int position = adapter.getData().indexOf(blogFollowBean);
        if (position > -1) {
            // 列表中存在该博主则移除
            adapter.getData().remove(position);
            // The whole list is redrawn after the removal.
            adapter.notifyDataSetChanged();

            // 若博主全部被删除，显示空页面
            if(adapter.getData()==null
                    || adapter.getData().size()==0){
                // Resetting the offset lets showEmptyView pass its first-page check, and a later
                // load-more starts counting from 0.
                mStart = 0;
                showEmptyView(false);
            }
        }
    }

    // 显示空页面
    private void showEmptyView(boolean isError) {
        // Returns early if called before initViews has created the adapter.
        if (adapter == null) {
            return;
        }

        // 只有首页为空时才显示缺省页(翻页时不显示)
        if (mStart != 0) {
            return;
        }

        // An existing TextView empty view is reused with new text. An empty view of any other type
        // is kept as it is, and only the list is cleared.
        View emptyView = adapter.getEmptyView();
        if (emptyView == null) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, recyclerView, false);
            // isError chooses the network-error text; otherwise the "no bloggers" text is used.
            textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关博主");
            adapter.setEmptyView(textView);
        } else if (emptyView instanceof TextView) {
            TextView textView = (TextView) emptyView;
            textView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关博主");
            adapter.setEmptyView(textView);
        }
        // Clearing the data makes the adapter show the empty view instead of the rows.
        adapter.setNewData(null);
    }

    /**
     * Handles all five clickable views, matching the listeners that the ViewBinder attaches.
     */
    @OnClick({R.id.view_back, R.id.tv_sort, R.id.view_bg_gray, R.id.tv_update_time, R.id.tv_follow_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                // 返回
                finish();
                break;
            case R.id.tv_sort:
                // 展示排序
                mGroup.setVisibility(mGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.view_bg_gray:
                // A tap on the grey backdrop closes the sort menu without changing the sort.
                mGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_update_time:
                // 选中更新时间
                mGroup.setVisibility(View.GONE);
                if (mTvUpdateTime.isSelected()) {    // 点击的是当前排序规则，不做操作
                    return;
                }

                // Switching sort resets the offset and scrolls to the top, so the new order loads
                // as a fresh first page.
                sortOrder = "2";
                mStart = 0;
                recyclerView.scrollToPosition(0);
                // This method does not call loadBlogs itself. The reload is left to
                // mPlRefresh.setFirstAutoRefresh().
                mPlRefresh.setFirstAutoRefresh();
                mTvUpdateTime.setSelected(true);
                mTvFollowTime.setSelected(false);
                break;
            case R.id.tv_follow_time:
                // 选中关注时间
                mGroup.setVisibility(View.GONE);
                if (mTvFollowTime.isSelected()) {    // 点击的是当前排序规则，不做操作
                    return;
                }

                sortOrder = "1";
                mStart = 0;
                recyclerView.scrollToPosition(0);
                mPlRefresh.setFirstAutoRefresh();
                mTvUpdateTime.setSelected(false);
                mTvFollowTime.setSelected(true);
                mGroup.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows notifications of type "4" in a pull-to-refresh list, fetched from the server page by page
 * using an offset. initAdapter wires the adapter, item taps, load-more and pull-down refresh. Both
 * paging paths first set the shared offset mStart and then call loadPage, which runs
 * loadData(false). loadData fetches one page, and its handleResult replaces, appends or ends the
 * list, moving mStart back one page when a request fails. A first page loaded with refresh false
 * also calls markAsRead, which on success posts event 56 on the default EventBus.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.NotificationAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.utils.LogUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.TrackParams;
import com.bravatro.widget.PullToRefresh;
import org.greenrobot.eventbus.EventBus;

/**
 * 通知消息界面
 */
public class NotifiMessageFragment extends BaseMessageFragment {


    private NotificationAdapter adapter;
    private BaseActivity activity;

    @Override
    protected void initAdapter() {
        // mType is sent as the query type in getNotifications, but markAsRead is called with its
        // own literal "4", so changing one does not change the other.
        mType = "4";
        // The cast only works if the hosting activity is a BaseActivity; any other host throws
        // here.
        activity = (BaseActivity) getActivity();
        adapter = new NotificationAdapter(R.layout.item_dynamic_notifi_list);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This uses the listener's own adapter parameter, which hides the field, and
                // assumes every item is a NotificationBean with non-null content and click data.
                NotificationBean notificationBean = (NotificationBean) adapter.getItem(position);
                // landType chooses the screen to open: cases 1 and 32 open the same page, 5 and 7
                // both open a URL, and any other value does nothing.
                int landType = notificationBean.getContent().getLandType();
                switch (landType){
                    case 1://博主详情页
                        Intent intent = new Intent(getActivity(), BlogDetailsActivity.class);
                        intent.putExtra("blogId", notificationBean.getContent().getOtherClickJson().getBloggerId());
                        intent.putExtra("sourcePage", "user_message");
                        getActivity().startActivity(intent);
                        break;
                    case 2://收藏集详情页
                        intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                        // The tracking event is sent with the folder id and source page before the
                        // activity starts.
                        TrackUtils.with(activity)
                                .track("2200001", TrackParams.create(notificationBean.getContent().getOtherClickJson().getFolderId(), "user_message"));
                        intent.putExtra("isCollection", true);
                        intent.putExtra("id", notificationBean.getContent().getOtherClickJson().getFolderId());
                        activity.startActivity(intent);
                        break;
                    case 3://欣赏详情页
                        intent = new Intent(activity, PictureDetailsActivity.class);
                        // Appending an empty string turns the image id into a String extra.
                        intent.putExtra("picId", notificationBean.getContent().getOtherClickJson().getImgId() + "");
                        intent.putExtra("platformId", notificationBean.getContent().getOtherClickJson().getImgType());
                        intent.putExtra("sourcePage", "user_message");
                        activity.startActivity(intent);
                        break;
                    case 4://精选秀详情页
                        intent = new Intent(activity, ShowDesignActivity.class);
                        intent.putExtra("sourcePage", "user_message");
                        intent.putExtra("showId", notificationBean.getContent().getOtherClickJson().getShowId());
                        activity.startActivity(intent);
                        break;
                    case 5:
                    case 7://外跳h5页面
                        String url = notificationBean.getContent().getOtherClickJson().getUrl();
                        intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                        break;
                    case 31://我的资料我关注的博主
                        intent = new Intent(activity, MyInsFollowActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 32://博主详情页
                        intent = new Intent(getActivity(), BlogDetailsActivity.class);
                        intent.putExtra("blogId", notificationBean.getContent().getOtherClickJson().getBloggerId());
                        intent.putExtra("sourcePage", "user_message");
                        getActivity().startActivity(intent);
                        break;
                    case 33://设置页
                        intent = new Intent(activity, SettingActivity.class);
                        // FRA_INVITE tells SettingActivity which fragment to show.
                        intent.putExtra("fragmentId", SettingActivity.FRA_INVITE);
                        activity.startActivity(intent);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves the offset forward one page before the request. For example, with a
                // pageSize of 20 it goes from 0 to 20, and a failed load sets it back to 0 so a
                // retry asks for the same page.
                mStart = mStart + pageSize;
                loadPage();
            }
        }, recyclerView);

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 makes handleResult replace the list instead of adding to it.
                mStart = 0;
                loadPage();
            }
        });
    }

    /**
     * Always passes false, so a first page loaded this way, including pull-down refresh, also
     * marks notifications as read.
     */
    protected void loadPage() {
        loadData(false);
    }

    @Override
    protected void loadData(final boolean refresh) {
        // A new Retrofit service is created each time the method runs.
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(this.getLifecycleProvider())
                .subscribe(apiService.getNotifications("" + mStart, mType), new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<BaseResultPageBean<NotificationBean>>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Only a first-page request started the refresh spinner, so only then is
                        // it stopped.
                        if (mStart == 0)
                            mPullToRefresh.finishRefresh();
                        // This is called while mStart still holds the failed offset, so
                        // showEmptyView does nothing for later pages.
                        showEmptyView(true);
                        if (mStart != 0) {
                            // Rolls back the earlier increase so the next load-more asks for the
                            // same offset again.
                            mStart = mStart - pageSize;
                            adapter.loadMoreFail();
                        }
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<NotificationBean>> resultBean) {
                        if (resultBean.isSuccess()) {
                            // A null or empty list goes to the empty branch below.
                            if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {//有新数据
                                if (mStart == 0) {
                                    // Callers that pass refresh true skip marking as read.
                                    // Otherwise the request is made before the list is filled.
                                    if (!refresh) {
                                        markAsRead("4");//首页加载时标记为已读
                                    }
                                    mPullToRefresh.finishRefresh();
                                    adapter.setNewData(resultBean.getResult().getResultList());
                                } else {//不是第一页
                                    adapter.addData(resultBean.getResult().getResultList());
                                    adapter.loadMoreComplete();
                                }
                                // Ends paging once the next offset would pass the total. With
                                // pageSize 20, mStart 20 and resultCount 35, 40 > 35 ends it. With
                                // resultCount 40 it does not end, so one more request comes back
                                // empty and the else branch ends it.
                                if (mStart + pageSize > resultBean.getResult().getResultCount()) {//全部加载完成
                                    adapter.loadMoreEnd();
                                }
                            } else {//数据为空
                                mPullToRefresh.finishRefresh();
                                if (mStart == 0)
                                    adapter.setNewData(null);
                                adapter.loadMoreEnd();
                                // With mStart 0 this shows the "no messages" view. An empty later
                                // page shows nothing extra.
                                showEmptyView(false);
                            }
                        } else {//请求有误
                            // Runs before the rollback below so the empty view is only shown for
                            // the first page.
                            showEmptyView(true);
                            if (mStart == 0)
                                mPullToRefresh.finishRefresh();
                            else {
                                mStart = mStart - pageSize;
                                adapter.loadMoreFail();
                            }
                            // Shows the server's error text.
                            ToastUtils.showToast(resultBean.getErrorDesc());

                        }
                    }
                });
    }

    /**
     * isNetworkError picks the message: true gives the network-error text, false gives the
     * no-messages text.
     */
    private void showEmptyView(boolean isNetworkError) {
        // Returns early for later pages so an existing list is not swapped for an empty view.
        if (mStart != 0)
            return;
        // A new view is inflated on each call with no parent and then given to the adapter.
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.layout_notifi_empty, null);
        if (isNetworkError) {
            emptyView.setText("网络异常，请稍后重试");
        } else {
            emptyView.setText("暂无相关消息");
        }
        adapter.setEmptyView(emptyView);
    }


    /**
     * Marks the given type as read on the server. A failure is only printed and does not retry.
     */
    public void markAsRead(String type) {
        LogUtils.e("设置已读的类型是：" + type);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Unlike loadData, this uses request rather than subscribe on the RequestHelper.
        RequestHelper.with(this.getLifecycleProvider())
                .request(apiService.markRead(type), new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void handleResult(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            // Posts a BaseEventBus with code 56 only after the server confirms, so
                            // subscribers elsewhere can update.
                            EventBus.getDefault().post(new BaseEventBus(56));
                        }
                    }
                });
    }
}

/*
 * Pages notifications of type "8" from the server into a DynamicAdapter list, one offset at a
 * time. The base class calls initAdapter and then loadData(true). initAdapter wires pull-down
 * refresh to reset mStart to 0 and load-more to advance it by pageSize, and both paths go through
 * loadData(false). Each response replaces the list at offset 0 or appends to it at later offsets.
 * A failed later page steps mStart back so the next load-more retries it. A non-empty offset-0
 * result from a pull-down refresh also triggers markAsRead.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DynamicAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.NotificationBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.LogUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.PullToRefresh;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 动态消息Fragment
 *
 */

public class DynamicMessageFragment extends BaseMessageFragment {

    /**
     * Created in initAdapter. The response handlers and showEmptyView all use it, so loadData must
     * not run before initAdapter.
     */
    private DynamicAdapter adapter;

    @Override
    protected void initAdapter() {

        // Set before the base class's first loadData call, because every request sends it.
        mType = "8";
        adapter = new DynamicAdapter((BaseActivity) getActivity(), R.layout.item_dynamic_notifi_list);
        recyclerView.setAdapter(adapter);

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // A pull-down always reloads from the first page.
                mStart = 0;
                requestPage();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the offset before requesting: with pageSize 20, successive load-mores
                // ask for 20, 40, 60, and the failure paths subtract the step back.
                mStart += pageSize;
                requestPage();
            }
        }, recyclerView);
    }

    protected void requestPage() {

        loadData(false);
    }

    @Override
    protected void loadData(final boolean refresh) {

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The offset goes out as a decimal string, so mStart 40 is sent as "40".
        Observable<BaseResultBean<BaseResultPageBean<NotificationBean>>> observable = apiService.getNotifications("" + mStart, mType);
        RequestHelper.with(getRequestContext()).request(observable, new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onError(Throwable e) {
                // showEmptyView only acts at offset 0 and runs before the rollback, so a failing
                // later page keeps its items. That page's offset steps back, for example from 40
                // to 20, so the next load-more retries it.
                if (mStart == 0){
                    mPullToRefresh.finishRefresh();
                }
                showEmptyView(true);
                if (mStart != 0) {
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<NotificationBean>> bean) {
                if (bean.isSuccess()) {
                    if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            // refresh is true only for the first load from initViews, so read
                            // status is sent on later offset-0 loads (pull-down refreshes), and
                            // only when they return items.
                            if (!refresh) {
                                markAsRead("8");
                            }
                            mPullToRefresh.finishRefresh();
                            adapter.setNewData(bean.getResult().getResultList());
                        } else {
                            adapter.addData((bean.getResult().getResultList()));
                            adapter.loadMoreComplete();
                        }
                        // Ends load-more once one more page would pass the server's total. For
                        // example, start 20 with pageSize 20 and count 35 gives 40 > 35. A count
                        // of exactly 40 does not end it, and the following request then returns an
                        // empty page.
                        if (mStart + pageSize > bean.getResult().getResultCount()) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // On an empty page, offset 0 clears the list and shows the no-messages
                        // text. At any offset, load-more is ended.
                        if (mStart == 0){
                            mPullToRefresh.finishRefresh();
                            adapter.setNewData(null);
                        }
                        showEmptyView(false);
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A server-reported failure is handled like a network error, but the toast
                    // shows the server's own error description.
                    if (mStart == 0){
                        mPullToRefresh.finishRefresh();
                    }
                    showEmptyView(true);
                    if (mStart != 0) {
                        mStart -= pageSize;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showToast(bean.getErrorDesc());
                }
            }
        });
    }

    /**
     * 设置消息已读
     *
     * @param type 消息类型
     */
    public void markAsRead(String type) {
        LogUtils.e("设置已读的类型是：" + type);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        Observable<BaseResultBean<String>> observable = apiService.setRead(type);
        RequestHelper.with(getRequestContext()).send(observable, new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    // Posts code 56 to the default EventBus only when the server accepted the read
                    // mark; failures are only printed.
                    EventBus.getDefault().post(new BaseEventBus<>(56));
                }
            }
        });
    }

    private void showEmptyView(boolean netError){

        // Only the first page shows an empty view, so an empty or failed later page leaves the
        // loaded items in place. Each call inflates a new view.
        if (mStart != 0){
            return;
        }
        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.layout_notifi_empty,null);
        if (netError){
            emptyView.setText("网络异常，请稍后重试");
        }else {
            emptyView.setText("暂无相关消息");
        }
        adapter.setEmptyView(emptyView);
    }
}

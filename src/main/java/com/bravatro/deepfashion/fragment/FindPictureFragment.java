/*
 * Shows a two-column staggered grid of pictures, filtered by two tags read from the fragment
 * arguments and sorted by the order picked in a header radio group. initViews builds the adapter
 * and header, reads the tags and sends the first request. loadPictures fetches one page at offset
 * mStart, and its callbacks either replace the list (offset 0) or append to it. mStart and
 * orderType are shared by load-more, order changes and the callbacks, which drop any reply whose
 * captured offset or order no longer matches. An EventBus subscription updates the favorite lists
 * of loaded pictures in place.
 */
package com.bravatro.deepfashion.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindPictureFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private BaseLayoutActivity activity;
    private PictureAdapter pictureAdapter;
    /**
     * Offset of the page last requested; it moves forward by pageSize before a load-more request
     * and moves back one page when that request fails.
     */
    private int mStart = 0;// 分页起始位置
    /**
     * Parses to 24, the step between page offsets.
     */
    private int pageSize = Integer.parseInt("24");
    // 一级标签
    private String selectedFirstTag;
    // 二级标签
    private String selectedSecondTag;
    // 排序方式
    private String orderType;
    /**
     * Lives in the header view, not in the fragment layout, so it is found on the inflated header
     * rather than bound.
     */
    private RadioGroup orderRadioGroup;
    private TextView mTvCount;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview_with_padding;
    }

    @Override
    public void initViews() {
        // The isRegistered check keeps a second initViews call from registering this fragment
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle args = getArguments();
        activity = (BaseLayoutActivity) getActivity();
        pictureAdapter = new PictureAdapter(getActivity(), R.layout.item_picture_bottom, "组合筛选", "pic_classify_result", "");
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        // The header is inflated against the recycler view for its layout params but not attached;
        // the adapter places it above the items, and it carries the order buttons and the result
        // count.
        View headerView = getLayoutInflater().inflate(R.layout.header_find_picture, mRecyclerview, false);
        orderRadioGroup = (RadioGroup) headerView.findViewById(R.id.rg_order);
        orderRadioGroup.setOnCheckedChangeListener(this);
        mTvCount = (TextView) headerView.findViewById(R.id.tv_count);
        pictureAdapter.setHeaderView(headerView);
        mRecyclerview.setAdapter(pictureAdapter);
        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves first so that loadPictures sends the next page: from 24 it asks
                // for 48, and a failure puts it back to 24.
                mStart += pageSize;
                loadPictures();
            }
        }, mRecyclerview);
        // Without arguments nothing is requested, and the list stays empty until the user changes
        // the order.
        if (args != null) {
            selectedFirstTag = args.getString("selectedFirstTag");
            selectedSecondTag = args.getString("selectedSecondTag");
            // A second tag of "全部" is sent as an empty string.
            if ("全部".equals(selectedSecondTag)) {
                selectedSecondTag = "";
            }
            // The first order comes from whichever button the header layout leaves checked: hot
            // gives "1", new gives "0" and like gives "2". If none of these is checked, orderType
            // stays null.
            switch (orderRadioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_hot:// 最热
                    orderType = "1";
                    break;
                case R.id.rb_new:// 最新
                    orderType = "0";

                    break;
                case R.id.rb_like:// 点赞
                    orderType = "2";
                    break;
            }
            loadPictures();
        }
    }

    private void loadPictures() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Offset and order are captured at request time so that the callbacks can tell whether a
        // newer request has replaced this one.
        final int start = mStart;
        final String order = orderType;
        RequestHelper.with(((BaseActivity) getActivity()).getLifecycleProvider())
                .request(apiService.getPictureList(RequestParams.buildPictureParams(mStart + "", selectedFirstTag, selectedSecondTag, orderType)),
                        new ResultSubscriber(getActivity()) {
                            @Override
                            protected void onSuccess(Object o) {
                                handleResult((BaseResultBean<BaseResultPageBean<PictureBean>>) o);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                // A stale failure is dropped silently, so it cannot roll back the
                                // offset or show a toast for a request nobody waits for.
                                if (isStale()) {
                                    return;
                                }
                                e.printStackTrace();
                                ToastUtils.showToast(R.string.rhNet_err);
                                showEmptyView(true);
                                activity.stopLoading();
                                // Only a load-more page rolls back: a failed page at 48 resets
                                // mStart to 24, so the next load-more asks for 48 again. A failed
                                // first page keeps offset 0 and shows the network-error empty
                                // view.
                                if (start != 0) {
                                    mStart = start - pageSize;
                                    pictureAdapter.loadMoreFail();
                                }
                            }

                            private boolean isStale() {
                                // Stale when the offset has moved (a later load-more, or an order
                                // change resetting it to 0) or when the order text differs.
                                return start != mStart || !TextUtils.equals(order, orderType);
                            }

                            protected void handleResult(BaseResultBean<BaseResultPageBean<PictureBean>>
                                                                t) {
                                if (isStale()) {
                                    return;
                                }
                                activity.stopLoading();
                                if (t.isSuccess()) {
                                    // A missing or empty list ends paging; on the first page,
                                    // showEmptyView also swaps in the "no pictures" text.
                                    if (t.getResult() != null && t.getResult().getResultList() != null && t.getResult().getResultList().size() > 0) {
                                        // The first page replaces the data, writes the total count
                                        // into the header and scrolls to the top; later pages are
                                        // appended.
                                        if (start == 0) {
                                            int resultCount = t.getResult().getResultCount();
                                            mTvCount.setText(resultCount + "");
                                            pictureAdapter.setNewData(t.getResult().getResultList());
                                            mRecyclerview.scrollToPosition(0);
                                        } else {
                                            pictureAdapter.addData(t.getResult().getResultList());
                                        }
                                        pictureAdapter.loadMoreComplete();
                                    } else {
                                        // 展示自定义空数据属性
                                        showEmptyView(false);
                                        pictureAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // 展示自定义空数据属性
                                    showEmptyView(false);
                                    ToastUtils.showToast(R.string.rhServerError);
                                    if (start != 0) {
                                        mStart = start - pageSize;
                                        pictureAdapter.loadMoreFail();
                                    }
                                }
                            }
                        });
    }

    /**
     * Acts only while mStart is 0, so an empty or failed load-more leaves the loaded items in
     * place. Each call inflates a new text view, and netFailed picks the network-error text.
     * setHeaderAndEmpty keeps the header and its order buttons visible above it, and
     * setNewData(null) clears the items so that the empty view shows.
     */
    private void showEmptyView(boolean netFailed) {
        if (pictureAdapter == null) {
            return;
        }
        if (mStart != 0) {
            return;
        }
        TextView mTv = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRecyclerview, false);
        mTv.setText(netFailed ? getString(R.string.rhNet_err_text) : "暂无相关图片");
        pictureAdapter.setEmptyView(mTv);
        pictureAdapter.setHeaderAndEmpty(true);
        pictureAdapter.setNewData(null);
    }


    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Resetting mStart to 0 makes any reply still in flight stale, so the new first page
        // replaces the list. The callbacks of this new request call stopLoading, because stale
        // callbacks return early.
        activity.startLoading();
        switch (checkedId) {
            case R.id.rb_hot:// 最热
                orderType = "1";
                break;
            case R.id.rb_new:// 最新
                orderType = "0";
                break;
            case R.id.rb_like:// 点赞
                orderType = "2";
                break;
        }
        mStart = 0;
        loadPictures();
    }

    /**
     * 更新图片的收藏列表
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean eventBean) {
        // Every loaded picture matching the event's blog id gets the event's favorite list. The
        // whole list is then redrawn, since positions are not tracked.
        int blogId = eventBean.getBlogId();
        for (PictureBean bean : pictureAdapter.getData()) {
            if (bean.getId() == blogId) {
                bean.setFavoriteList(eventBean.getOmnibusList());
            }
        }
        pictureAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }
}

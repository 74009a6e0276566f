/*
 * Shows a paged list of followed bloggers: the current user's own list when the id argument is
 * absent or 0, otherwise another user's. Requests carry an offset, mStart, that grows by mPageSize
 * when the adapter asks for more. The offset is rolled back when a later page fails, so the next
 * attempt retries that offset. An EventBus event whose follow value is 0 resets the offset and
 * reloads the list.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FollowAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.ui.BlogActivity;
import com.bravatro.deepfashion.ui.FollowInsActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class MineSubscriFragment extends BaseFragment {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private FollowAdapter mAdapter;

    /**
     * This is the offset of the page being requested, not a page number: with mPageSize at 24, the
     * third page is requested at offset 48.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");

    /**
     * A value of 0 picks the user's own list and its empty view with links; any other value is
     * sent as another user's id.
     */
    private int mId;

    @Override
    public void doInitView() {
        EventBus.getDefault().register(this);
        mId = 0;
        Bundle bundle = getArguments();
        if (bundle != null)
            mId = bundle.getInt("id");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FollowAdapter(R.layout.item_follow);

        getFollowList();

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request so the new value is sent, e.g. from 0 to
                // 24; the error paths subtract it back.
                mStart = mStart + mPageSize;
                getFollowList();
            }
        });
    }

    private void setEmptyView() {
        View emptyView;
        // Only the own-list empty view has buttons, and each one logs an analytics event before
        // opening its screen.
        if (mId == 0) {
            emptyView = getLayoutInflater().inflate(R.layout.item_subscri_empty, mRecyclerView, false);
            emptyView.findViewById(R.id.tv_to_ins).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZhugeSDK.getInstance().track(getActivity(), "我的-我的INS关注按钮点击");
                    startActivity(new Intent(getActivity(), FollowInsActivity.class));
                }
            });
            emptyView.findViewById(R.id.tv_to_blogger).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZhugeSDK.getInstance().track(getActivity(), "我的-发现更多博主按钮点击");
                    startActivity(new Intent(getActivity(), BlogActivity.class));
                }
            });
        } else {
            emptyView = getLayoutInflater().inflate(R.layout.item_other_empty, mRecyclerView, false);
        }
        mAdapter.setEmptyView(emptyView);
    }

    private void getFollowList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        Observable<BaseResultBean<BaseResultPageBean<FollowBlogBean>>> observable;
        if (mId == 0)
            observable = httpService.getFollowBloggerList(mStart + "");
        else
            observable = httpService.getOtherFollowList(mStart + "", mId + "");
        RxManager.getInstance().getHttpPageResult(observable,
                new RxSubscriber<BaseResultBean<BaseResultPageBean<FollowBlogBean>>>(getActivity()) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                        // An error on the first page only shows the toast. On a later page, e.g.
                        // offset 24, the offset goes back to 0 and the adapter shows its load-more
                        // failure.
                        if (mStart != 0) {
                            mStart = mStart - mPageSize;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<FollowBlogBean>> resultBean) {
                        if (resultBean.isSuccess()) {
                            // Offset 0 means a fresh load, so the list is replaced and the empty
                            // view is set again. A later page with items is appended, and an empty
                            // or null page marks the end of loading.
                            if (mStart == 0) {
                                setEmptyView();
                                mAdapter.setNewData(resultBean.getResult().getResultList());
                            } else if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                                mAdapter.addData(resultBean.getResult().getResultList());
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else if (mStart != 0) {
                            mStart = mStart - mPageSize;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(EventUtils event) {
        // Events posted with follow set to 1, as the profile-edit screens do, do not trigger a
        // reload here.
        if (event.getFollow() == 0) {
            mStart = 0;
            getFollowList();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doInitView so the bus stops delivering events to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

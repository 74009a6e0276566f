/*
 * Shows the user's invite code and a paged list of invited users, and lets the user share an
 * invite link. doInitView sets up the list and loads the first page; later pages come from the
 * adapter's load-more callback, which advances the mStart offset that getListData sends. A failed
 * later page moves the offset back so the next load-more asks for the same page again. The share
 * button fetches an invite name and URL before opening the share dialog.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.InviteListAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.InviteListBean;
import com.bravatro.deepfashion.bean.ShareInviteBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class InviteFragment extends BaseFragment {
    @Bind(R.id.tv_invite_code)
    TextView tvInviteCode;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.rv_invite)
    RecyclerView rvInvite;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    private InviteListAdapter mAdapter;
    /**
     * Offset of the page being requested: 0 for the first page, then 24, 48 and so on; it moves
     * forward before each load-more request and back when that request fails.
     */
    private int mStart = 0;
    /**
     * Parsed from the string 24, so each page step is 24 items.
     */
    private int mPageSize = Integer.parseInt("24");


    @Override
    public void doInitView() {
        initRecyclerView();
        getListData();
    }

    /**
     * One response handler serves every page: an mStart of 0 replaces the list, a higher value
     * appends to it.
     */
    private void getListData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getInviteList(mStart + ""), new RxSubscriber<BaseResultBean<InviteListBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                // Only later pages roll back; a failure while fetching offset 48 sets mStart back
                // to 24, so the next load-more asks for 48 again, while a failed first page just
                // shows the toast.
                if (mStart > 0) {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<InviteListBean> resultBean) {
                if (resultBean.isSuccess()) {
                    InviteListBean result = resultBean.getResult();
                    String inviteCode = result.getInviteCode();
                    // The invite code arrives with every successful page and is set again each
                    // time.
                    tvInviteCode.setText(inviteCode);
                    // The rows sit in a list nested inside the result's own resultList object.
                    List<InviteListBean.ResultListBeanX.ResultListBean> resultList = result.getResultList().getResultList();
                    if (resultList != null && resultList.size() > 0) {
                        if (mStart == 0) {
                            mAdapter.setNewData(resultList);
                        } else {
                            mAdapter.addData(resultList);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty first page swaps the list for the empty-state container; on a
                        // later page an empty reply just ends paging, and loadMoreEnd runs in both
                        // cases so the adapter stops asking for more.
                        if (mStart == 0) {
                            rlContent.setVisibility(View.VISIBLE);
                            rvInvite.setVisibility(View.GONE);
                        }
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                    if (mStart > 0) {
                        mStart = mStart - mPageSize;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        // The adapter is created here before getListData runs, since both response callbacks use
        // mAdapter.
        mAdapter = new InviteListAdapter(getActivity(), R.layout.item_invite);
        rvInvite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvInvite.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves the offset forward before the request; the failure branches in getListData
                // undo this step.
                mStart = mStart + mPageSize;
                getListData();
            }
        });
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_invite;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields set by the view binder when the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        // The analytics event is recorded before the network call, so the tap is counted even when
        // the request fails.
        ZhugeSDK.getInstance().track(getActivity(), "“邀请“页面-“邀请”按钮的点击");
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getInviteCode(), new RxSubscriber<BaseResultBean<ShareInviteBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<ShareInviteBean> resultBean) {
                if (resultBean.isSuccess()) {
                    // Opens the share dialog with the returned name and invite URL, an empty third
                    // argument and a fixed label string as the last argument.
                    ShareUtils.getInstance().shareInviteDialog(getActivity(), resultBean.getResult().getName(), "", resultBean.getResult().getInviteUrl(), "我的-立即邀请");
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }
}

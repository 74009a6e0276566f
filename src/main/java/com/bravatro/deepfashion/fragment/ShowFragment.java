/*
 * Shows a paged grid of show images under a header with two image buttons, in a two-column grid
 * inside a pull-to-refresh container. doInitView builds the header and adapter, loads the first
 * page, and wires pull-down to reload from offset 0 and load-more to advance the offset by one
 * page. Both paths load through getNetList. Each request captures its offset and a generation
 * number, and only replies of the newest generation change the list or the offset. An
 * EventRefreshBean of type 1 scrolls the grid to the top, or starts an auto refresh when it is
 * already there.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ShowNewAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.ui.ShowDesignerActivity;
import com.bravatro.deepfashion.ui.ShowSeasonActivity;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.pl_refresh)
    PullToRefresh plRefresh;
    /**
     * Offset of the last requested page: 0 for the first page, then 24, 48 and so on as load-more
     * advances it.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");
    /**
     * Bumped whenever a first-page request starts, so responses of earlier requests are dropped.
     */
    private int mRequestGeneration = 0;
    private ImageView mSeaonPv,mDesignerPv;
    ShowNewAdapter mAdapter;
    private RecyclerViewImage mRecyclerView;
    @Override
    public void doInitView() {
        // Registration is checked first so a repeated doInitView call does not register twice;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
            EventBus.getDefault().register(this);
        View headVeiw= LayoutInflater.from(getActivity()).inflate(R.layout.header_show,null);
        mSeaonPv= (ImageView) headVeiw.findViewById(R.id.pv_season);
        mDesignerPv= (ImageView) headVeiw.findViewById(R.id.pv_designer);
        mSeaonPv.setOnClickListener(this);
        mDesignerPv.setOnClickListener(this);
        mAdapter=new ShowNewAdapter(getActivity(),R.layout.item_show_new);
        // The header goes into the adapter, so it scrolls with the grid instead of staying fixed
        // above it.
        mAdapter.addHeaderView(headVeiw);
        mRecyclerView=plRefresh.getRecyclerView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
        getNetList();
        plRefresh.setCanPull(true);
        plRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart=0;
                getNetList();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart=mStart+mPageSize;
                getNetList();
            }
        });
    }
    /**
     * 获取list
     */
    private void getNetList() {
        HttpService mNetApi= NetManager.getInstance().create(HttpService.class);
        // The offset is copied because mStart may move before the reply arrives, and the reply
        // must be handled for the page it asked for.
        final int start = mStart;
        // Only first-page requests bump the generation, so a pull-down makes every reply still in
        // flight stale, load-more replies included. Example: generation is 3 and a load-more for
        // offset 24 is pending; a pull-down moves the generation to 4, and the late reply sees 3
        // != 4 and is dropped.
        if (start == 0) {
            mRequestGeneration++;
        }
        final int generation = mRequestGeneration;
        RxManager.getInstance().getHttpPageResult(mNetApi.getShowLastestImg(NetParams.getPageList(mStart)), new RxSubscriber<BaseResultBean<BaseResultPageBean<ShowNewBean>>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                // The error toast appears for any failed reply, but only a current one rolls the
                // state back.
                if (generation == mRequestGeneration) {
                    onListFailed(start);
                }
            }
            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<ShowNewBean>> resultBean) {
                if (generation != mRequestGeneration) {
                    return;
                }
                if (resultBean.isSuccess()){
                    if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        // The offset this request was sent with decides between replacing the list and appending to it.
                        if (start == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            plRefresh.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                            mAdapter.loadMoreComplete();
                        }
                    }else {
                        // An empty or missing list ends load-more; on the first page it also
                        // finishes the refresh and keeps the items already shown.
                        if (start == 0) {
                            plRefresh.finishRefresh();
                        }
                        mAdapter.loadMoreEnd();
                    }
                }else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                    onListFailed(start);
                }
            }
        });
    }

    /**
     * Undoes a failed request: a first-page failure just finishes the refresh, while a load-more
     * failure steps mStart back one page and puts the adapter in its load-more-failed state.
     * Example: a load-more for 48 fails, mStart becomes 24, and the next load-more asks for 48
     * again.
     */
    private void onListFailed(int start) {
        if (start == 0) {
            plRefresh.finishRefresh();
        } else {
            mStart = start - mPageSize;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_pulltorefresh;
    }

    @Override
    public void onClick(View view) {
        // Each header image opens its own activity; clicks on any other id do nothing.
        switch (view.getId()){
            case R.id.pv_designer:

                startActivity(new Intent(getActivity(), ShowDesignerActivity.class));
                break;
            case R.id.pv_season://季节
                startActivity(new Intent(getActivity(), ShowSeasonActivity.class));
                break;
        }
    }

    @Subscribe//订阅事件
    public void onEventMainThread(EventRefreshBean event) {
        // Type 1 acts in two steps: if the grid can still scroll up it jumps to the top, and only
        // when it is already at the top does it start an auto refresh.
        if (event.getType() == 1) {
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                plRefresh.setFirstAutoRefresh();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//注销eventbus
    }
}

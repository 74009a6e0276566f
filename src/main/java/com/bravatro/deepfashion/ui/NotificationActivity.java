/*
 * Shows the notification list with offset paging. mStart is the offset sent to getNotifiList: a
 * pull-down resets it to 0, and load-more moves it forward by mPageSize before calling getNetList.
 * The callback either replaces or appends the list, and onListFailed moves the offset back. The
 * top tabs swap the list for a message fragment. Tapping an item opens the page named by the
 * eventId in its link map.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.NotifiAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.EventTipShowBean;
import com.bravatro.deepfashion.bean.NotifiBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.fragment.mine.DynamicMessageFragment;
import com.bravatro.deepfashion.fragment.mine.NotifiMessageFragment;
import com.bravatro.deepfashion.fragment.mine.RemarkMessageFragment;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心：系统消息列表，点击带链接的消息打开对应页面
 */
public class NotificationActivity extends BaseActivity {
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToRefresh;
    private NotifiAdapter mAdapter;
    /**
     * Offset of the page being requested. 0 means the first page or a refresh; later values step
     * by mPageSize (0, 20, 40, and so on).
     */
    private int mStart = 0;
    private int mPageSize = 20;

    @Override
    protected int getContentView() {
        return R.layout.activity_notification;
    }

    @Override
    public void initViews() {
        setTitle("消息");
        // 打开消息中心后"我的"页不再显示红点
        EventBus.getDefault().postSticky(new EventTipShowBean(0));
        mAdapter = new NotifiAdapter(R.layout.item_notifi);
        mPullToRefresh.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefresh.getRecyclerView().setAdapter(mAdapter);
        mPullToRefresh.setCanPull(true);
        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getNetList();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves forward before the request; if the request fails, onListFailed
                // subtracts mPageSize again so the next attempt asks for the same page.
                mStart = mStart + mPageSize;
                getNetList();
            }
        });
        mAdapter.addOnItemClickListener(new NotifiAdapter.OnItemClickListener() {
            @Override
            public void OnClick(BaseViewHolder helper, NotifiBean item, HashMap<String, String> urlMap) {
                openLink(item, urlMap);
            }
        });
        // Both callbacks of getNetList call stopLoading, so the indicator ends on success and on
        // failure.
        startLoading();
        getNetList();
        for (int id : new int[]{R.id.tv_tab_all, R.id.tv_tab_notifi, R.id.tv_tab_remark, R.id.tv_tab_dynamic}) {
            // Each of the four category labels routes its clicks to showTab.
            findViewById(id).setOnClickListener(this::showTab);
        }
    }

    /**
     * 顶部分类："消息"是本页列表，通知、评论、动态各是一个消息 Fragment
     */
    private void showTab(View tab) {
        boolean all = tab.getId() == R.id.tv_tab_all;
        mPullToRefresh.setVisibility(all ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_message).setVisibility(all ? View.GONE : View.VISIBLE);
        if (!all) {
            // Any id other than the notifi and remark tabs gets DynamicMessageFragment. A new
            // fragment replaces the old one on each click, so its state is not kept across
            // switches.
            Fragment page = tab.getId() == R.id.tv_tab_notifi ? new NotifiMessageFragment()
                    : tab.getId() == R.id.tv_tab_remark ? new RemarkMessageFragment() : new DynamicMessageFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_message, page).commit();
        }
    }

    /**
     * 按消息链接的eventId打开页面；没有链接的消息不响应
     */
    private void openLink(NotifiBean item, HashMap<String, String> urlMap) {
        // A missing eventId yields null, which matches no branch and reaches the return below.
        String eventId = urlMap.get("eventId");
        Intent intent;
        if (NotifiAdapter.INSIMPORTED.equals(eventId)) {
            intent = new Intent(this, FollowInsActivity.class);
        } else if (NotifiAdapter.FAVORITESSHARE.equals(eventId)) {
            intent = new Intent(this, NotifiShareActivity.class);
            intent.putExtra("inviter", urlMap.get("inviter"));
            intent.putExtra("inviteId", urlMap.get("inviteId"));
            // sendTime is passed as a String, not a number.
            intent.putExtra("sendTime", String.valueOf(item.getSendTime()));
        } else if (NotifiAdapter.FAVORITESCOLLECTED.equals(eventId)) {
            intent = new Intent(this, OmnibusDetailActivity.class);
            intent.putExtra("id", urlMap.get("folderId"));
        } else if (NotifiAdapter.IMAGEFAVORITED.equals(eventId)) {
            intent = new Intent(this, PicDetailsActivity.class);
            // The Integer picId extra is set only when imgId is present.
            if (urlMap.get("imgId") != null) {
                intent.putExtra("picId", Integer.valueOf(urlMap.get("imgId")));
            }
        } else if ("html".equals(eventId)) {
            intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", urlMap.get("html"));
        } else {
            return;
        }
        startActivity(intent);
    }

    private void getNetList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The offset goes to the server as a decimal string.
        RxManager.getInstance().getHttpPageResult(httpService.getNotifiList(mStart + ""), new RxSubscriber<BaseResultBean<BaseResultPageBean<NotifiBean>>>(this) {
            @Override
            protected void _onError(Throwable e) {
                stopLoading();
                e.printStackTrace();
                onListFailed();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<NotifiBean>> resultBean) {
                stopLoading();
                if (resultBean.isSuccess()) {
                    // mStart is read when the response arrives. Offset 0 replaces the whole list
                    // and ends the refresh. A later page with items is appended; an empty or null
                    // later page calls loadMoreEnd, which stops further load-more requests.
                    if (mStart == 0) {
                        mAdapter.setNewData(resultBean.getResult().getResultList());
                        mPullToRefresh.finishRefresh();
                    } else if (resultBean.getResult().getResultList() != null && resultBean.getResult().getResultList().size() > 0) {
                        mAdapter.addData(resultBean.getResult().getResultList());
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A server-side failure rolls back like a network error, but shows the
                    // server's errorDesc.
                    onListFailed();
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void onListFailed() {
        // A failed first page only stops the refresh spinner. A failed later page moves the offset
        // back, so a failure at 40 returns mStart to 20 and the next load-more requests 40 again.
        if (mStart == 0) {
            mPullToRefresh.finishRefresh();
        } else {
            mStart = mStart - mPageSize;
            mAdapter.loadMoreFail();
        }
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}

/*
 * Runs a home feed screen: a pull-to-refresh, two-column staggered picture list whose header holds
 * a banner, a horizontal grid of omnibus entries, shortcut cards and a search bar. doInitView
 * wires all views and listeners, then starts four independent requests: the first feed page, the
 * omnibus list, an auth check that shows or hides the search bar, and the banner images. Paging
 * state lives in mStart, which is shared by pull-down refresh, load-more, the EventBus handlers
 * and the feed callback, which rolls it back when a later page fails. The fragment registers with
 * EventBus in doInitView and unregisters in onDestroy. Card taps open activities or post an event,
 * and bus events either reload the feed or scroll it to the top.
 */
package com.bravatro.deepfashion.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.HomeOmnibusAdapter;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HomeAdsOmnibusBean;
import com.bravatro.deepfashion.bean.InsBannerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideImageLoader;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.ui.ArticleActivity;
import com.bravatro.deepfashion.ui.BlogActivity;
import com.bravatro.deepfashion.ui.FindPictureActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.WebViewActivity;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页ins
 */

public class InsFragment extends BaseFragment implements View.OnClickListener, OnBannerListener {

    /**
     * Filled in by the view binder before doInitView runs, and set back to null on unbind.
     */
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mRefresh;
    /**
     * Offset of the first item requested by the next feed call; 0 means the first page, whose
     * result replaces the list instead of being appended.
     */
    private int mStart = 0;
    /**
     * Page size of 24, so successive load-more requests use offsets 0, 24, 48 and so on.
     */
    private int mPageSize = Integer.parseInt("24");
    private PictureAdapter mAdapter;
    private RecyclerViewImage mRecyclerView;
    private HomeOmnibusAdapter mOmnibusAdapter;
    private RecyclerView mRvOmnibus;
    private Banner mBanner;
    /**
     * Last banner response; OnBannerClick indexes its result list, which has the same order as the
     * images handed to the banner.
     */
    private InsBannerBean bannerBean;
    private CardView mNewLl;
    private CardView mBlog;
    private CardView mArticle;
    private TextView tvSearch;
    private ImageView ivSearch;
    private LinearLayout llSearch;

    @Override
    public int getFragmentContentView() {
        // The layout must contain the mPullToRefresh view that the binder looks up.
        return R.layout.layout_pull_to_recycler_view;
    }

    @Override
    public void doInitView() {
        // The guard keeps a second doInitView call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefresh.isNeedDetectXY = true;
        mAdapter = new PictureAdapter(getActivity(), R.layout.item_picture_home, "最新推荐");
        mRecyclerView = mRefresh.getRecyclerView();
        // The cast assumes the recycler view's parent is a PtrFrameLayout; its margins are then
        // cleared.
        PtrFrameLayout.LayoutParams params = (PtrFrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mRecyclerView.setLayoutParams(params);
        mRefresh.setFocusableInTouchMode(true);
        mRefresh.requestFocus();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dp2px(getActivity(), 10)));
        mRecyclerView.setAdapter(mAdapter);
        // The first request runs with mStart still 0, so its result fills the list.
        getNetList();
        mRefresh.setCanPull(true);
        mRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 makes the callback replace the list instead of appending to it.
                mStart = 0;
                getNetList();

            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset advances before the request; requestFailure moves it back if this
                // page fails.
                mStart = mStart + mPageSize;
                getNetList();
            }
        });
        // The header is inflated without a parent and added to mAdapter only at the end of this
        // method, after all its views are wired.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_ins, null);
        headView.findViewById(R.id.tv_omnibus_more).setOnClickListener(this);
        mRvOmnibus = (RecyclerView) headView.findViewById(R.id.rv_omnibus);
        // With HORIZONTAL orientation, a span count of 2 gives two rows that scroll sideways.
        mRvOmnibus.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
        mOmnibusAdapter = new HomeOmnibusAdapter(R.layout.item_home_omnibus);
        mRvOmnibus.setAdapter(mOmnibusAdapter);
        mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The tracked position is 1-based, so the first item is reported as 1.
                    jsonObject.put("点击的位置", position + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(getActivity(), "首页-必看精选集列表的点击", jsonObject);
                List<HomeAdsOmnibusBean> datas = adapter.getData();
                HomeAdsOmnibusBean bean = datas.get(position);
                int id = bean.getId();
                Intent intent = new Intent(getActivity(), OmnibusDetailActivity.class);
                // The id travels as a string, for example 12 becomes "12".
                intent.putExtra("id", id + "");
                intent.putExtra("isCollection", true);
                startActivity(intent);
            }
        });
        getOmnibusData();
        mBanner = (Banner) headView.findViewById(R.id.banner);
        mNewLl = (CardView) headView.findViewById(R.id.cv_ins_new);
        mBlog = (CardView) headView.findViewById(R.id.cv_blog);
        mArticle = (CardView) headView.findViewById(R.id.cv_article);
        tvSearch = (TextView) headView.findViewById(R.id.tv_search);
        ivSearch = (ImageView) headView.findViewById(R.id.iv_search);
        llSearch = (LinearLayout) headView.findViewById(R.id.ll_search);
        mBlog.setOnClickListener(this);
        mArticle.setOnClickListener(this);
        mNewLl.setOnClickListener(this);
        // If this check fails, llSearch keeps whatever visibility the header layout gives it.
        authCheck();

        llSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Press feedback is handled by hand: DOWN shows the selected look, UP opens the
                // search screen and restores the normal look, and CANCEL only restores it.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivSearch.setImageResource(R.mipmap.search_little_selected);
                        tvSearch.setTextColor(Color.parseColor("#bcbcbc"));
                        break;
                    case MotionEvent.ACTION_UP:
                        startActivity(new Intent(getActivity(), FindPictureActivity.class));
                        tvSearch.setTextColor(Color.parseColor("#cccccc"));
                        ivSearch.setImageResource(R.mipmap.search_little_normal);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tvSearch.setTextColor(Color.parseColor("#cccccc"));
                        ivSearch.setImageResource(R.mipmap.search_little_normal);
                        break;
                }
                // Returning false leaves each event to the view's own handling.
                return false;
            }
        });

        mBanner.setOnBannerListener(this);
        // Added last so that the header goes in with its banner, cards and listeners already set
        // up.
        mAdapter.addHeaderView(headView);
        getBanner();
    }


    private void getOmnibusData() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // On success the omnibus list replaces the adapter's data; a network error shows a long
        // toast.
        RxManager.getInstance().getHttpListResult(httpService.getHomeAdsOmnibus(), new RxSubscriber<BaseResultListBean<HomeAdsOmnibusBean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultListBean<HomeAdsOmnibusBean> resultListBean) {
                if (resultListBean.isSuccess()) {
                    List<HomeAdsOmnibusBean> bean = resultListBean.getResult();
                    mOmnibusAdapter.setNewData(bean);
                } else {
                    // A failure reported by the server passes its error description to ToastUtil.
                    ToastUtil.getLString(resultListBean.getErrorDesc());
                }
            }
        });
    }

    private void authCheck() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);

        RxManager.getInstance().getHttpResult(httpService.authCheck(), new RxSubscriber<BaseResultBean<Boolean>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<Boolean> booleanBaseResultBean) {
                if (booleanBaseResultBean.isSuccess()) {
                    // Only an explicit false hides the search bar; true shows it, and a
                    // non-success response leaves it as it was.
                    if (booleanBaseResultBean.getResult().equals(false)) {
                        llSearch.setVisibility(View.GONE);
                    }
                    else {
                        llSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void getNetList() {
        // The offset is captured so the callback knows which page this request was for, even if
        // mStart changes before it returns.
        final int start = mStart;
        com.bravatro.deepfashion.net.NetManager.postAsync(Urls.HOME_NEWEST, NetParams.getPageList(mStart), new com.bravatro.deepfashion.net.NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed later page moves the offset back, for example from 48 to 24, so the
                // next load-more asks for 48 again; if a refresh has already reset mStart, the two
                // differ and nothing is rolled back.
                if (start > 0 && mStart == start) {
                    mStart = start - mPageSize;
                }
                // The rollback runs before this check, so paging stays right even when the
                // fragment has left its activity and the views can no longer be touched.
                if (getActivity() == null) {
                    return;
                }
                ((HomeActivity) getActivity()).stopLoading();
                // A first-page failure ends the refresh spinner and the load-more state, while a
                // later page marks the load-more footer as failed.
                if (start == 0) {
                    mRefresh.finishRefresh();
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreFail();
                }
                ToastUtil.getSToast(R.string.rhNet_err);
            }

            @Override
            public void requestSuccess(String json) throws Exception {
                if (getActivity() == null) {
                    return;
                }
                ((HomeActivity) getActivity()).stopLoading();
                KhLog.d(json);
                // Parsed with fastjson into HNewBean, whose result carries the post list.
                HNewBean resultBean = JSON.parseObject(json, HNewBean.class);
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult().getPostList() != null && resultBean.getResult().getPostList().size() > 0) {
                        // With the offset at 0 the page replaces the list and ends the refresh;
                        // otherwise it is appended and load-more is marked complete.
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getPostList());
                            mRefresh.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getPostList());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty or null page means there is no more data: loadMoreEnd stops
                        // further load-more requests, and on the first page the spinner is also
                        // ended.
                        if (mStart == 0) {
                            mRefresh.finishRefresh();
                        }
                        mAdapter.loadMoreEnd();
                    }
                } else if (mStart == 0) {
                    mRefresh.finishRefresh();
                }
            }
        });

    }

    private void getBanner() {
        String url = Urls.INS_BANNER + 4;
        // A failed banner request is ignored, so the banner keeps its current state.
        com.bravatro.deepfashion.net.NetManager.getAsync(url, new com.bravatro.deepfashion.net.NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                bannerBean = JSON.parseObject(result, InsBannerBean.class);
                // The banner is configured only when at least one item arrives; the cover URLs
                // keep the order of the result list.
                if (bannerBean.isSuccess() && bannerBean.getResult() != null && bannerBean.getResult().size() > 0) {
                    ArrayList<String> pic = new ArrayList<>();

                    for (int i = 0; i < bannerBean.getResult().size(); i++) {
                        pic.add(bannerBean.getResult().get(i).getCover());
                    }
                    mBanner.setImageLoader(new GlideImageLoader());
                    mBanner.setImages(pic);
                    // Slides change every 3000 ms.
                    mBanner.setDelayTime(3000);
                    mBanner.start();

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cv_blog:
                startActivity(new Intent(getActivity(), BlogActivity.class));
                break;
            case R.id.cv_article:
                startActivity(new Intent(getActivity(), ArticleActivity.class));
                break;
            // The new-entry card and the more button both post the integer 5 on EventBus after
            // tracking their own analytics event; this fragment does not subscribe to Integer
            // events itself.
            case R.id.cv_ins_new:
                ZhugeSDK.getInstance().track(getContext(), "首页-精选集的入口点击");
                EventBus.getDefault().post(5);
                break;
            case R.id.tv_omnibus_more:
                ZhugeSDK.getInstance().track(getContext(), "首页-必看精选集查看更多按钮点击");
                EventBus.getDefault().post(5);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes bannerBean's result in the same order as the images set in
        // getBanner, so the tapped slide opens its own link.
        String url = bannerBean.getResult().get(position).getContent();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("banner链接", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(getContext(), "点击banner", jsonObject);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the visible lifecycle: started in onStart and stopped in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Subscribe
    public void onEventMainThread(EventUtils eventUtils) {
        // An omnibusType of 1 reloads the first page and replaces the list.
        if (eventUtils.getOmnibusType() == 1) {
            mStart = 0;
            getNetList();
        }
    }

    @Subscribe
    public void onEventMainThread(EventRefreshBean refreshBean) {
        // A type-0 event first scrolls a scrolled list back to the top; only when the list is
        // already at the top does it start an automatic refresh, so two events in a row scroll and
        // then refresh.
        if (refreshBean.getType() == 0) {
            if (mRecyclerView.canScrollVertically(-1)) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRefresh.setFirstAutoRefresh();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doInitView so that the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

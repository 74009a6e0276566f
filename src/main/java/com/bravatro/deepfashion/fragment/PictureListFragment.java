/*
 * Shows a paged two-column staggered grid of pictures, loading either one tag's pictures or the
 * latest pictures as chosen by the "type" argument. initData reads the arguments, wires pull-down
 * refresh to reset the offset and load-more to advance it, then fires the first request. Both
 * loaders share the offset mStart, the request generation counter and the adapter; a first-page
 * request bumps the generation so callbacks of older requests are ignored, and a failed load-more
 * steps the offset back. EventBus events update favorites on matching pictures or scroll up and
 * refresh; registration happens in initData and is undone in onDestroy.
 */
package com.bravatro.deepfashion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.HomePictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.EventRefreshBean;
import com.bravatro.deepfashion.bean.HNewBean;
import com.bravatro.deepfashion.bean.HomePictureTagBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackRecommendBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PictureListFragment extends BaseFragment{
    // 图片信息流
    @Bind(R.id.hptr_view)
    PullToRefresh mRefresh;

    private RecyclerViewImage recyclerView;
    private HomePictureAdapter pictureAdapter;

    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;

    private String selectedType;
    private HomePictureTagBean tagBean;
    /**
     * Offset of the page being requested: 0 is the first page, and showEmptyView and
     * onLoadMoreFailed act only on the first or only on later pages. After two load-mores it is
     * 48.
     */
    private int mStart;
    /**
     * Step added to mStart per load-more, so pages start at 0, 24, 48 and so on; only the offset
     * is sent in the requests, never this value.
     */
    private int pageSize = Integer.parseInt("24");
    /**
     * Bumped whenever a first-page request starts, so responses of earlier requests are dropped.
     */
    private int mRequestGeneration = 0;

    // true: load the pictures of the given tag, false: load the latest pictures
    private boolean useRecommendList;

    /**
     * Sent as filters by loadLatestPictures, and used with selectedType to pick the tag name shown
     * on the first page.
     */
    private String regionType;
    /**
     * Compared with the type of an EventRefreshBean to decide whether that event is meant for this
     * fragment.
     */
    private int mPosition;


    @Override
    public void initData() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mLoadingRl is null-checked inside startLoading, so this is harmless if the views are not
        // bound yet.
        startLoading();

        // The fragment must be created with arguments; without them the getInt call below fails on
        // null.
        Bundle arguments = getArguments();
        mPosition = arguments.getInt("index");
        tagBean = arguments.getParcelable("dataBean");
        regionType = arguments.getString("regionType");
        selectedType= arguments.getString("selectedType");

        useRecommendList = arguments.getBoolean("type");

        recyclerView=mRefresh.getRecyclerView();
        mRefresh.setNeedDetectXY(true);
        mRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 0 makes the loader start a new generation and replace the list
                // rather than append.
                mStart = 0;
                if (useRecommendList) {
                    loadTagPictures();
                } else {
                    loadLatestPictures();
                }
            }
        });
        mRefresh.setFocusableInTouchMode(true);
        mRefresh.requestFocus();
        mRefresh.setEnabled(true);

        pictureAdapter = new HomePictureAdapter(getActivity(), R.layout.item_picture_top, "最新推荐",
                "index","recommended");
        // Two columns laid out vertically; items of different heights fill whichever column is
        // shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureAdapter);
        recyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        recyclerView.setHasFixedSize(true);

        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; if it fails, onLoadMoreFailed subtracts the step
                // again, so 24 becomes 48 and falls back to 24.
                mStart = mStart + pageSize;
                if (useRecommendList) {
                    loadTagPictures();
                } else {
                    loadLatestPictures();
                }
            }
        }, recyclerView);

        // mStart is still 0 here, so this first request replaces the list and starts a new
        // generation.
        if (useRecommendList) {
            loadTagPictures();
        } else {
            loadLatestPictures();
        }
    }

    private void loadLatestPictures() {
        // Only first-page requests start a new generation, while load-more requests reuse the
        // current one. If a load-more captured generation 1 and a pull-down then raises it to 2,
        // the load-more's response is dropped.
        if (mStart == 0) {
            mRequestGeneration++;
        }
        final int generation = mRequestGeneration;
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The offset travels as a string together with the region and selected-type filters.
        RequestHelper.with(getRequestOwner()).execute(apiService.getLatestPictures(RequestParams.latestPictureParams(regionType,
                selectedType, mStart + "")), new ResultSubscriber(getActivity()) {

            @Override
            protected void onResult(Object o) {
                // A response from a request older than the latest first-page request is discarded.
                if (generation != mRequestGeneration) {
                    return;
                }
                // The cast assumes the latest-pictures call delivers this result type.
                onSuccess((BaseResultBean<HNewBean.ResultBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                // The stack trace is printed even for stale requests; only the UI updates below
                // are skipped.
                if (generation != mRequestGeneration) {
                    return;
                }
                // Of showEmptyView and onLoadMoreFailed, only one does anything: the first acts
                // when mStart is 0, the second otherwise.
                ToastUtils.toastErrorRes(R.string.rhNet_err);
                mRefresh.refreshComplete();
                showEmptyView(true);
                onLoadMoreFailed();
                stopLoading();
            }

            protected void onSuccess(BaseResultBean<HNewBean.ResultBean> resultBean) {
                mRefresh.refreshComplete();
                stopLoading();
                if (resultBean.isSuccess()) {
                    // A null or empty post list falls through to the end-of-data branch below.
                    if (resultBean.getResult().getPostList()!=null && resultBean.getResult().getPostList().size() >0){
                         if (mStart==0){
                             pictureAdapter.setNewData(resultBean.getResult().getPostList());
                             // Tag name priority is regionType, then selectedType, then the fixed
                             // default label.
                             if (!TextUtils.isEmpty(regionType)){
                                 pictureAdapter.setTagName(regionType);
                             }else if (!TextUtils.isEmpty(selectedType)){
                                 pictureAdapter.setTagName(selectedType);
                             }else {
                                 pictureAdapter.setTagName("最新");
                             }
                             trackPictureList(resultBean.getResult().getPostList());
                             mRefresh.refreshComplete();
                         }else {

                             // Later pages are appended, tracked as a list and as a load-more,
                             // then the adapter is told this page has finished loading.
                             pictureAdapter.addData(resultBean.getResult().getPostList());
                             trackPictureList(resultBean.getResult().getPostList());
                             trackLoadMore();
                             pictureAdapter.loadMoreComplete();
                         }
                    }
                    else {
                        // No posts: the first page shows the "no pictures" empty view, and on any
                        // page loadMoreEnd stops further load-more requests.
                        if (mStart == 0) {
                            showEmptyView(false);
                        }
                        pictureAdapter.loadMoreEnd();
                    }
                } else {
                    // The server reported failure; its error description is shown as a toast.
                    showEmptyView(false);
                    onLoadMoreFailed();
                    ToastUtils.toast(resultBean.getErrorDesc());
                }
            }
        });
    }


    private void showEmptyView(boolean isError) {
        // Returns early if the adapter does not exist yet, which is before initData has built it.
        if (pictureAdapter == null) {
            return;
        }
        // On later pages the already loaded items stay visible, and only the load-more state shows
        // the problem.
        if (mStart != 0) {
            return;
        }

        // An existing TextView empty view is reused with new text instead of inflating another; an
        // empty view of any other type is left as it is.
        View emptyView = pictureAdapter.getEmptyView();
        if (emptyView == null) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty,
                    recyclerView, false);
            // isError picks the network-error text; otherwise the "no related pictures" text is
            // used.
            text.setText(isError ?getString( R.string.rhNet_err_text): "暂无相关图片");

            pictureAdapter.setEmptyView(text);
        } else if (emptyView instanceof TextView) {
            TextView errorView = (TextView) emptyView;
            errorView.setText(isError ? getString(R.string.rhNet_err_text) : "暂无相关图片");
            pictureAdapter.setEmptyView(errorView);
        }

        // Clears the current items so that the empty view is what the list shows.
        pictureAdapter.setNewData(null);
    }


    private void loadTagPictures() {
        if (mStart == 0) {
            mRequestGeneration++;
        }
        final int generation = mRequestGeneration;
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);

      // Requests by the offset plus the tag's key type and id, so tagBean must be present whenever
      // the "type" argument is true.
      RequestHelper.with(getRequestOwner()).execute(service.getTagPictures(RequestParams.tagPictureParams(mStart,
              tagBean.getKeyType(), tagBean.getId() + "")), new ResultSubscriber(getActivity()) {

            @Override
            protected void onResult(Object o) {
                if (generation != mRequestGeneration) {
                    return;
                }
                onSuccess((BaseResultBean<BaseResultPageBean<PictureBean>>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                if (generation != mRequestGeneration) {
                    return;
                }
                ToastUtils.toastRes(R.string.rhNet_err);
                showEmptyView(true);
                onLoadMoreFailed();
                mRefresh.refreshComplete();
                stopLoading();
            }

            protected void onSuccess(BaseResultBean<BaseResultPageBean<PictureBean>> baseResultBean) {
                stopLoading();
                mRefresh.refreshComplete();
                if (baseResultBean.isSuccess()) {
                    // Unlike the latest-pictures path, this one also guards against a null result
                    // wrapper.
                    if (baseResultBean.getResult() != null && baseResultBean.getResult().getResultList() != null && baseResultBean.getResult().getResultList().size() > 0) {
                        // For the first page the tag name is the tag's key type, or the default
                        // label when that is empty.
                        if (mStart == 0) {
                            trackPictureList(baseResultBean.getResult().getResultList());
                            pictureAdapter.setNewData(baseResultBean.getResult().getResultList());
                            String keyType = tagBean.getKeyType();
                            if (!TextUtils.isEmpty(keyType)) {
                                pictureAdapter.setTagName(keyType);
                            } else {
                                pictureAdapter.setTagName("最新");
                            }
                        } else {
                            trackPictureList(baseResultBean.getResult().getResultList());
                            trackLoadMore();
                            pictureAdapter.addData(baseResultBean.getResult().getResultList());
                        }
                        // Reached for first and later pages alike, ending the adapter's loading
                        // state after any non-empty page.
                        pictureAdapter.loadMoreComplete();
                    } else {
                        if (mStart == 0) {
                            showEmptyView(false);
                        }
                        pictureAdapter.loadMoreEnd();
                    }

                } else {
                    showEmptyView(false);
                    onLoadMoreFailed();
                    // Server-side failure shows a fixed error string rather than the server's
                    // description.
                    ToastUtils.toastRes(R.string.rhServerError);
                }
            }
        });
    }

    /**
     * Undoes the step taken in onLoadMoreRequested, so the retry that loadMoreFail offers asks for
     * the same offset again; for example, 48 goes back to 24, and a retry advances it to 48 once
     * more. On the first page there is nothing to undo.
     */
    private void onLoadMoreFailed() {
        if (mStart != 0) {
            mStart = mStart - pageSize;
            pictureAdapter.loadMoreFail();
        }
    }

    /**
     * Records a load-more analytics event for pictures; the host activity must be a BaseActivity
     * or the cast fails.
     */
    private void trackLoadMore() {
        TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
        trackRecommendBean.setRecommend_type("picture");
        trackRecommendBean.setSource_page("index");
        TrackUtils.with((BaseActivity) getActivity()).track("3200002", trackRecommendBean);
    }

    /**
     * Records the ids of one loaded page, joined into one string by KeyboardUtils.listToString, as
     * a recommendation-result event.
     */
    private void trackPictureList(List<PictureBean> pictureBeanList) {

        List<String> picIds = new ArrayList<>();
        for (PictureBean pictureBean : pictureBeanList) {
            picIds.add(pictureBean.getId() + "");
        }
        TrackRecommendBean trackRecommendBean = new TrackRecommendBean();
        trackRecommendBean.setRecommend_type("picture");
        trackRecommendBean.setRecommend_result((KeyboardUtils.listToString(picIds)));
        trackRecommendBean.setSource_page("index");
        TrackUtils.with((BaseActivity) getActivity()).track("3200001", trackRecommendBean);
    }


    @Subscribe
    public void onEventMainThread(EventPicListBean blog) {
        int blogId = blog.getBlogId();
        for (PictureBean pictureBean : pictureAdapter.getData()) {
            if (pictureBean.getId() == blogId) {
                pictureBean.setFavoriteList(blog.getOmnibusList());
            }
        }
        pictureAdapter.notifyDataSetChanged();
    }


    /**
     * When the list is not at the top, the first matching event scrolls it up; once at the top, a
     * further event starts an automatic refresh.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshBean eventRefreshBean) {
        if (eventRefreshBean.getType() == mPosition) {
            if (recyclerView.canScrollVertically(-1)) {
                recyclerView.scrollToPosition(0);
            } else {
                mRefresh.setFirstAutoRefresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_picture_list;
    }

    /**
     * Both loading helpers null-check the overlay, so they can be called before the views are
     * bound or after they are unbound.
     */
    public void startLoading(){
        if (mLoadingRl!=null){
            mLoadingRl.setVisibility(View.VISIBLE);
        }

    }

    public void stopLoading(){
        if (mLoadingRl!=null){
            mLoadingRl.setVisibility(View.GONE);
        }


    }

    /**
     * Pairs with the registration in initData, so the bus drops its reference to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

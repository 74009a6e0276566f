/*
 * Brand page: a header with the brand name, the follow state and the tab counts, above one
 * two-column list that the radio group switches between shows and pictures. Each list keeps its
 * own offset. The offset grows by pageSize on load-more and goes back one page when a load-more
 * request fails. Both loaders send the shared sortType and tagType, and every tab change sets
 * both. Follow and unfollow swap which follow view is visible and post a RefreshEvent of type 0 on
 * the default EventBus.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ShowBottomAdapter;
import com.bravatro.deepfashion.adapter.ShowListAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.bean.ShowBottomBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;

public class BrandDetailActivity extends BaseLayoutActivity implements
        RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_unfollow)
    TextView mTvUnfollow;
    @Bind(R.id.tv_follow)
    TextView mTvFollow;
    @Bind(R.id.bottom_view)
    View mBottomView;
    @Bind(R.id.rg_tag)
    RadioGroup mRadioGroup;
    @Bind(R.id.tv_tag_picture)
    RadioButton mTvTagPicture;
    @Bind(R.id.tv_tag_show)
    RadioButton mTvTagShow;
    @Bind(R.id.rv_picture)
    RecyclerView mRvPicture;

    /**
     * Adapter for the picture tab; its load-more listener advances pictureOffset.
     */
    private ShowBottomAdapter pictureAdapter;
    private ShowListAdapter showAdapter;
    /**
     * Start index of the picture page being requested; 0 means the first page, which replaces the
     * data instead of appending to it.
     */
    private int pictureOffset = 0;
    /**
     * Parses to 24, the step for both offsets; for example, the second load-more requests offset
     * 48.
     */
    private int pageSize = Integer.parseInt("24");
    private int showOffset = 0;
    /**
     * Brand id taken from the intent extra "id"; it is used for the header request, both list
     * requests and follow.
     */
    private String mId;
    /**
     * Greater than 0 means followed, as read in loadBrandInfo; follow stores the id the server
     * returns, and unfollow sends it.
     */
    private int followId;
    // 每次更改标签的时候会设置这个类型，加载更多用这个类型
    private String sortType;
    /**
     * "1" for shows and "2" for pictures, as set in initViews and onCheckedChanged.
     */
    private String tagType;

    @Override
    public void initViews() {
        // mId must be read before initAdapters because ShowListAdapter receives it when it is
        // built.
        mId = getIntent().getStringExtra("id");
        initAdapters();
        loadBrandInfo();
        //设置adapter
        mRvPicture.setAdapter(showAdapter);
        showOffset = 0;
        tagType = "1";
        sortType = "0";
        loadShows();
        // Registered after the first loadShows, so only later tab changes trigger loads.
        mRadioGroup.setOnCheckedChangeListener(this);
        ZhugeSDK.getInstance().track(this,"品牌页-页面访问");
    }

    private void initAdapters() {
        // One two-column grid is shared by both adapters; only the adapter is swapped.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 2));
        pictureAdapter = new ShowBottomAdapter(this, R.layout.item_brand_show, "brand_detail");
        pictureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page before requesting it, for example 0 to 24; on failure the
                // loader subtracts the step again.
                pictureOffset = pictureOffset + pageSize;
                loadPictures();
            }
        });
        showAdapter = new ShowListAdapter(this, R.layout.item_show_brand,mId);
        showAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                showOffset = showOffset + pageSize;
                loadShows();
            }
        });
    }

    /**
     * Fills the header from the brand details; an unsuccessful result leaves the header as it is.
     */
    private void loadBrandInfo() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .request(apiService.getBlogDetails(mId + ""), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean)o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<BlogDetailsBean> resultBean) {
                        if (resultBean.isSuccess()) {
                            String nickname = resultBean.getResult().getNickname();
                            // The nickname goes both to the show adapter and to the title.
                            showAdapter.setName(nickname);
                            mTvTitle.setText(nickname);
                            followId = resultBean.getResult().getFollowId();
                            // A positive followId shows tv_follow, the followed state whose click
                            // unfollows, and hides tv_unfollow.
                            if (followId > 0) {
                                mTvFollow.setVisibility(View.VISIBLE);
                                mTvUnfollow.setVisibility(View.GONE);
                            } else {
                                mTvFollow.setVisibility(View.GONE);
                                mTvUnfollow.setVisibility(View.VISIBLE);
                            }
                            int showCount = resultBean.getResult().getShowCount();
                            // A zero count shows the bare label; otherwise the count follows a
                            // space, for example "秀场 12".
                            if (showCount == 0) {
                                mTvTagShow.setText("秀场");
                            } else {
                                mTvTagShow.setText("秀场 " + showCount);
                            }
                            int postNum = resultBean.getResult().getPostNum();
                            if (postNum == 0) {
                                mTvTagPicture.setText("图片");
                            } else {
                                mTvTagPicture.setText("图片 " + postNum);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.fl_back, R.id.tv_unfollow, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // 返回由onBack处理
                break;
            case R.id.tv_unfollow:
                follow();
                break;
            case R.id.tv_follow:
                unfollow();
                break;
            default:
                break;
        }
    }
    @OnClick(R.id.fl_back)
    public void onBack() {
        finish();
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tv_tag_picture:
                mRvPicture.setAdapter(pictureAdapter);
                pictureOffset = 0;
                // Both values are sent by loadPictures and by any later load-more on this tab.
                tagType = "2";
                sortType = "0";
                loadPictures();
                ZhugeSDK.getInstance().track(this,"品牌页-图片标签-点击");
                break;
            case R.id.tv_tag_show:
                mRvPicture.setAdapter(showAdapter);
                showOffset = 0;
                tagType = "1";
                sortType = "0";
                loadShows();
                ZhugeSDK.getInstance().track(this,"品牌页-秀场标签-点击");
                break;
            default:
                break;
        }
    }

    /**
     * 获取品牌图片列表
     */
    private void loadPictures() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .request(apiService.getBrandPictures(RequestParams.brandListParams
                        (pictureOffset, mId, sortType, tagType)), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean)o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toast(R.string.rhNet_err);
                        // Only a load-more (offset above 0) is rolled back, for example from 48 to
                        // 24, so a retry asks for the same page; a failed first page has no step
                        // to undo.
                        if (pictureOffset > 0) {
                            pictureOffset = pictureOffset - pageSize;
                            pictureAdapter.loadMoreFail();
                        }
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<ShowBottomBean.ResultBean.ResultListBean>> resultBean) {
                        // A fresh empty view is inflated with each response and handed to the
                        // adapter; attachToRoot false keeps it out of the RecyclerView itself.
                        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRvPicture, false);
                        emptyView.setText("暂无图片");
                        pictureAdapter.setEmptyView(emptyView);
                        if (resultBean.isSuccess()) {
                            if (resultBean.getResult() != null && resultBean.getResult().getResultList() != null &&
                                    resultBean.getResult().getResultList().size() > 0) {
                                // Offset 0 replaces the items, so returning to the tab drops the
                                // old pages; a later page is appended.
                                if (pictureOffset == 0) {
                                    pictureAdapter.setNewData(resultBean.getResult().getResultList());
                                } else {
                                    pictureAdapter.addData(resultBean.getResult().getResultList());
                                }
                                pictureAdapter.loadMoreComplete();
                            } else {
                                // An empty or missing list marks the end of paging and changes no
                                // data.
                                pictureAdapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.toast(R.string.rhServerError);
                            // Same rollback as onError, for a response the server marks as
                            // unsuccessful.
                            if (pictureOffset > 0) {
                                pictureOffset = pictureOffset - pageSize;
                                pictureAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    /**
     * 获取秀场列表
     */
    private void loadShows() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .request(apiService.getBrandShows(RequestParams.brandListParams(showOffset, mId, sortType, tagType)),
                        new ResultSubscriber(this) {
                            @Override
                            protected void onSuccess(Object o) {
                                handleResult((BaseResultBean)o);
                            }

                            @Override
                            protected void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.toast(R.string.rhNet_err);
                                // Undoes the load-more step so that the next load-more asks for
                                // the same page again.
                                if (showOffset > 0) {
                                    showOffset = showOffset - pageSize;
                                    showAdapter.loadMoreFail();
                                }
                            }

                            protected void handleResult(BaseResultBean<BaseResultPageBean<ShowListBean>> resultBean) {
                                TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.item_invite_empty, mRvPicture, false);
                                emptyView.setText("暂无秀场");
                                showAdapter.setEmptyView(emptyView);
                                if (resultBean.isSuccess()) {
                                    if (resultBean.getResult() != null && resultBean.getResult().getResultList() != null &&
                                            resultBean.getResult().getResultList().size() > 0) {
                                        // The first page replaces the items; later pages are
                                        // appended.
                                        if (showOffset == 0) {
                                            showAdapter.setNewData(resultBean.getResult().getResultList());
                                        } else {
                                            showAdapter.addData(resultBean.getResult().getResultList());
                                        }
                                        showAdapter.loadMoreComplete();
                                    } else {
                                        // No items means the end of paging.
                                        showAdapter.loadMoreEnd();
                                    }
                                } else {
                                    ToastUtils.toast(R.string.rhServerError);
                                    if (showOffset > 0) {
                                        showOffset = showOffset - pageSize;
                                        showAdapter.loadMoreFail();
                                    }
                                }
                            }
                        });
    }

    /**
     * Sends mId; on success it switches to the followed state and keeps the returned id for
     * unfollow.
     */
    private void follow() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .request(apiService.followBlogger(mId), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean)o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toastMessage("网络不佳");
                    }

                    protected void handleResult(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            mTvUnfollow.setVisibility(View.GONE);
                            mTvFollow.setVisibility(View.VISIBLE);
                            // The server result is parsed as the follow record id; unfollow later
                            // sends this value.
                            followId = Integer.valueOf(resultBean.getResult());
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(0);
                            // Posts a RefreshEvent of type 0 so that subscribers elsewhere can
                            // reload.
                            EventBus.getDefault().post(refreshEvent);
                        } else {
                            ToastUtils.toastMessage(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Sends the stored followId as a string; on success it shows tv_unfollow again and posts the
     * same refresh event, leaving followId unchanged.
     */
    private void unfollow() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getRequestContext())
                .request(apiService.unfollowBlogger(followId + ""), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleResult((BaseResultBean)o);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toastMessage("网络不佳");
                    }

                    protected void handleResult(BaseResultBean<Integer> resultBean) {
                        if (resultBean.isSuccess()) {
                            mTvUnfollow.setVisibility(View.VISIBLE);
                            mTvFollow.setVisibility(View.GONE);
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(0);
                            EventBus.getDefault().post(refreshEvent);
                        } else {
                            ToastUtils.toastMessage(resultBean.getErrorDesc());
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records "brand_detail" as the last page each time the screen comes to the front.
        RhApp.setLastPage("brand_detail");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_brand;
    }
}

/*
 * Shows one collection of pictures: a header with its name, tags, description, owner and counts
 * above a two-column picture grid that loads in pages, plus collect, share, collaborator, delete
 * and upload actions. initViews fires the detail, collect-count and collector requests. A
 * successful detail response fills the header through bindViewData and then loads a picture page
 * at mStart. Ownership (mIsSelf) decides which buttons show and what they do. Uploads send files
 * to OSS one at a time with a token fetched first, bind the resulting URLs to the collection, then
 * post an EventBus event that makes this screen reload.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.AssistAdapter;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.AssistBean;
import com.bravatro.deepfashion.bean.CollectCountBean;
import com.bravatro.deepfashion.bean.CollectListBean;
import com.bravatro.deepfashion.bean.EventOmnibusBean;
import com.bravatro.deepfashion.bean.OmnibusDetailBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserIdBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomDetailMoreDialog;
import com.bravatro.deepfashion.dialog.OmnibusDetailDialog;
import com.bravatro.deepfashion.dialog.PhotoErrorDialog;
import com.bravatro.deepfashion.dialog.ShareOmnibusDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.GuidePopManager;
import com.bravatro.deepfashion.utils.IDUtils;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.bravatro.widget.photo.PhotoPicker;
import com.tencent.tauth.Tencent;
import com.zhuge.analysis.stat.ZhugeSDK;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header views report to onClick, which initViews registers. The toolbar views report to
 * onViewClicked, which the generated binder wires.
 */
public class OmnibusDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_omnibus)
    PullToRefresh mPullTorefresh;
    @Bind(R.id.fl_share)
    FrameLayout mFlShare;
    @Bind(R.id.fl_more)
    FrameLayout mFlMore;
    /**
     * Collectors footer. It stays null unless getFansList reports at least one collector, and
     * getDetailPicList attaches it only when it is non-null.
     */
    private View mFooterView;
    private PictureAdapter mAdapter;
    private String mId;
    /**
     * Offset of the next picture page; 0 means first page or refresh. Load-more adds mPageSize,
     * and a failed load-more subtracts it again. For example, 24 becomes 48 on scroll and goes
     * back to 24 on error.
     */
    private int mStart = 0;
    /**
     * Page step used for mStart arithmetic; parses to 24.
     */
    private int mPageSize = Integer.parseInt("24");
    private RecyclerViewImage mRecyclerView;
    private ImageView ivAdd;
    private TextView tvOmnibusName, tvOmnibusCount, tvCollection, tvNotCollection, tvViewCount, tvCollectCount,
            tvStatus, tvMoveSelect, tvUserName;
    private TextView tvAddPhoto;
    private TextView tagOne, tagTwo, tagThree;
    private RelativeLayout rlShare;
    private RelativeLayout rlAddPhoto;
    private LinearLayout llTag;
    /**
     * Latest detail response, set in bindViewData. Share, batch select, edit, the popup and the
     * assist dialog all read it, so those paths need the detail to have loaded.
     */
    private OmnibusDetailBean mResult;
    /**
     * Comma-separated list of guide markers read from UserSp; a marker present means that guide
     * was already shown.
     */
    private String slpashState;
    private ImageView imUserPhoto;
    /**
     * True from uploadPhoto until bindUser ends. It stops the add-photo row from starting a second
     * batch while one is running.
     */
    private boolean isUploading;
    /**
     * Upload token from getCanUploadCount. It carries the remaining upload count and the STS sign
     * that initOss needs.
     */
    private UploadPhotoTokenBean mTokenBean;
    private String bucketName = "zhiyi-image";
    private OSSClient oss;
    /**
     * Local file paths of the current upload round. On retry they are replaced by the failed
     * paths.
     */
    private ArrayList<String> mPhotos;
    /**
     * Files finished in the current round, whether they succeeded or failed. It is also the index
     * of the next file to send.
     */
    private int mCount;
    /**
     * Public URLs of the uploaded files, later joined and bound to the collection.
     */
    private ArrayList<String> mKeys;
    private BaseResultListBean<AssistBean> mAssistResultBean;
    private AssistAdapter mAssistAdapter;
    /**
     * True when the detail reports owned == 1.
     */
    private boolean mIsSelf;
    private boolean mIsCollection;
    /**
     * Creator profile for a collection the user does not own. It stays null until requestUserInfo
     * succeeds, and the share and popup paths then fall back to empty strings.
     */
    private BaseResultBean<UserIdBean> mUserInfo;
    /**
     * Paths that failed in the current round. They are offered for retry when the round ends.
     */
    private ArrayList<String> mErrorFiles;
    private BottomDetailMoreDialog mSettingOptionDialog;
    private RelativeLayout mRlText;
    private TextView etv;
    private TextView mTvMore;
    private boolean isDefOmnibus;


    @Override
    protected int getContentView() {
        return R.layout.activity_omnibus_detail;
    }


    @Override
    public void initViews() {
        // With isCollection set, the more button is hidden and the three-argument PictureAdapter
        // constructor is used.
        mId = getIntent().getStringExtra("id");
        mIsCollection = getIntent().getBooleanExtra("isCollection", false);
        if (mIsCollection) {
            mFlMore.setVisibility(View.GONE);
        }
        // Analytics properties keyed by the collection id. put can only throw JSONException, which
        // is logged.
        JSONObject object = new JSONObject();
        try {
            object.put("精选集ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, "精选集详情页-页面的访问次数及访问人数", object);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mRecyclerView = mPullTorefresh.getRecyclerView();
        // The detail request's success path also loads the first picture page, so no separate page
        // request is made here.
        getDetailData();
        getCollectCount();
        getFansList();
        // Inflated without a parent because the adapter hosts it as a header view.
        View headVeiw = LayoutInflater.from(this).inflate(R.layout.header_omnibus_detail, null);
        rlShare = headVeiw.findViewById(R.id.rl_share);
        tvOmnibusName = headVeiw.findViewById(R.id.tv_omnibus_name);
        tagOne = headVeiw.findViewById(R.id.tag_one);
        tagTwo = headVeiw.findViewById(R.id.tag_two);
        tagThree = headVeiw.findViewById(R.id.tag_three);
        mRlText = headVeiw.findViewById(R.id.rl_text);
        etv = headVeiw.findViewById(R.id.etv);
        mTvMore = headVeiw.findViewById(R.id.tv_more);
        tvOmnibusCount = headVeiw.findViewById(R.id.tv_omnibus_count);
        tvCollection = headVeiw.findViewById(R.id.tv_nor_collect);
        tvNotCollection = headVeiw.findViewById(R.id.tv_collect);
        imUserPhoto = headVeiw.findViewById(R.id.im_user_photo);
        tvViewCount = headVeiw.findViewById(R.id.tv_view_count);
        tvCollectCount = headVeiw.findViewById(R.id.tv_collect_count);
        tvStatus = headVeiw.findViewById(R.id.tv_omnibus_status);
        tvMoveSelect = headVeiw.findViewById(R.id.tv_more_select);
        tvUserName = headVeiw.findViewById(R.id.tv_user_name);
        rlAddPhoto = headVeiw.findViewById(R.id.rl_add_photo);
        tvAddPhoto = headVeiw.findViewById(R.id.add_photo);
        ivAdd = headVeiw.findViewById(R.id.iv_add);
        tvCollection.setOnClickListener(this);
        mRlText.setOnClickListener(this);
        tvNotCollection.setOnClickListener(this);
        imUserPhoto.setOnClickListener(this);
        tvMoveSelect.setOnClickListener(this);
        llTag = headVeiw.findViewById(R.id.ll_tag);
        rlAddPhoto.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        if (mIsCollection) {
            mAdapter = new PictureAdapter(this, mId, R.layout.item_picture_home);
        } else {
            mAdapter = new PictureAdapter(this, R.layout.item_picture_home, mId, "精选集详情页");
        }
        // The cast assumes the RecyclerView sits inside a PtrFrameLayout. Any other parent's
        // params would throw ClassCastException.
        PtrFrameLayout.LayoutParams params = (PtrFrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
        mRecyclerView.setLayoutParams(params);
        // Two vertical staggered columns with 10dp spacing between items.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dp2px(this, 10)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headVeiw);
        mPullTorefresh.setCanPull(true);
        // Pull-down resets the offset and reloads the detail. That refreshes the header and,
        // through getDetailData, the first page.
        mPullTorefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getDetailData();
            }
        });
        // Advances before requesting, so getDetailPicList reads the new offset. The error path
        // rolls it back.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += mPageSize;
                getDetailPicList();
            }
        });
        slpashState = UserSp.getSplashState();
        // Shows the guide only when the marker is missing, so it appears once per stored splash
        // state.
        if (TextUtils.isEmpty(slpashState) || !slpashState.contains("obmibusDetail")) {
            // Posted so that tvMoveSelect is laid out before the popup anchors to it with a 0, -20
            // offset.
            tvMoveSelect.post(new Runnable() {
                @Override
                public void run() {
                    GuidePopManager.getInstance(OmnibusDetailActivity.this,
                            R.layout.splash_like,
                            tvMoveSelect, 0, -20);
                    UserSp.setGoOmnibusDetail(true);
                    // Appending the marker with its trailing comma makes the contains check skip
                    // the guide on the next visit.
                    slpashState = slpashState + "obmibusDetail,";
                    UserSp.setSplashState(slpashState);
                }
            });
        }
    }


    /**
     * Fills the header's collect count. Errors are only logged, so the field keeps its layout
     * text.
     */
    private void getCollectCount() {
        HttpService collectCount = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(collectCount.getDetailCollectCount(mId), new RxSubscriber<BaseResultBean<CollectCountBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<CollectCountBean> resultBean) {
                if (resultBean.isSuccess()) {
                    tvCollectCount.setText(resultBean.getResult().getCollectNum() + "");
                }
            }
        });
    }

    /**
     * Builds the collectors footer only when at least one user has collected the collection.
     */
    private void getFansList() {
        HttpService collectList = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(collectList.getCollectList(mId), new RxSubscriber<BaseResultBean<CollectListBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<CollectListBean> collectListBeanBaseResultListBean) {
                if (collectListBeanBaseResultListBean.isSuccess()) {
                    if (collectListBeanBaseResultListBean.getResult().getUserCount() > 0) {
                        initFootView(collectListBeanBaseResultListBean);
                    }
                }
            }
        });
    }

    /**
     * Fills the footer's count and avatar slots inside rlHeads.
     */
    private void initFootView(BaseResultBean<CollectListBean> collectListBeanBaseResultListBean) {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.foot_collect_view, null);
        TextView tvCount = mFooterView.findViewById(R.id.tv_collect_count);
        RelativeLayout rlHeads = mFooterView.findViewById(R.id.rl_heads);
        tvCount.setText(collectListBeanBaseResultListBean.getResult().getUserCount() + "人收藏");
        // Avatar i goes to child 4 - i. With three avatars, i = 2, 1, 0 fill children 2, 3, 4, so
        // the first avatar lands in the last slot.
        for (int i = collectListBeanBaseResultListBean.getResult().getUserAvatarList().size() - 1; i >= 0; i--) {
            CircleImageView imageView = (CircleImageView) rlHeads.getChildAt(4 - i);
            String url = collectListBeanBaseResultListBean.getResult().getUserAvatarList().get(i);
            // OSS image-processing query that resizes the avatar to width 60 before Glide loads
            // it.
            String headimage = url + "?x-oss-process=image/resize,m_mfit,w_60";
            GlideUtils.loadImageView(this, headimage, imageView);
        }
    }

    /**
     * Loads the page at mStart. Offset 0 replaces the adapter data and later offsets append to it.
     * An empty page ends load-more.
     */
    private void getDetailPicList() {
        HttpService detailPicList = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(detailPicList.getOmnibusDetailPicList(NetParams.getOmnibusPicList(mStart, mId)), new RxSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                mPullTorefresh.finishRefresh();
                // Only a load-more failure rolls back the offset and marks the adapter's load-more
                // as failed. A first-page failure only stops the refresh indicator.
                if (mStart > 0) {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<PictureBean>> baseResultListBean) {
                if (baseResultListBean.isSuccess()) {
                    if (baseResultListBean.getResult() != null && baseResultListBean.getResult().getResultList() != null
                            && baseResultListBean.getResult().getResultList().size() > 0) {
                        mPullTorefresh.setVisibility(View.VISIBLE);
                        // Offset 0 comes from the first load, a pull-down or an upload event, so
                        // the list is replaced rather than extended.
                        if (mStart == 0) {
                            mAdapter.setNewData(baseResultListBean.getResult().getResultList());
                            mPullTorefresh.finishRefresh();
                        } else {
                            mAdapter.addData(baseResultListBean.getResult().getResultList());
                        }
                        // Re-arms the adapter so scrolling to the end can request the next page.
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty first page clears any pictures from before the refresh.
                        if (mStart == 0) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mPullTorefresh.finishRefresh();
                        // mFooterView is non-null only after getFansList found collectors. In that
                        // case the footer is attached under the grid when paging ends.
                        if (mFooterView != null) {
                            mAdapter.loadMoreEnd(true);
                            mAdapter.setFooterView(mFooterView);
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }
                    }
                } else {
                    ToastUtil.getSToast(R.string.rhServerError);
                }
            }
        });
    }


    //获取精选集信息
    private void getDetailData() {
        // Loads the collection detail. On success it binds the header and then requests the
        // picture page at the current mStart.
        HttpService detailData = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(detailData.getOmnibusDetail(mId), new RxSubscriber<BaseResultBean<OmnibusDetailBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                mPullTorefresh.finishRefresh();
            }

            @Override
            protected void _onNext(BaseResultBean<OmnibusDetailBean> resultBean) {
                if (resultBean.isSuccess()) {
                    bindViewData(resultBean);
                    getDetailPicList();
                } else {
                    // On a server failure the description is shown and no picture page is
                    // requested.
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    //绑定精选集详情信息
    private void bindViewData(BaseResultBean<OmnibusDetailBean> resultBean) {
        // Stores the detail in mResult and configures the whole header from it. It runs again on
        // every refresh.
        mResult = resultBean.getResult();
        tvOmnibusName.setText(mResult.getName());

        // Owned collections show the current user's avatar and name from UserSp and the add-photo
        // row. Others fetch the creator's profile.
        mIsSelf = mResult.getOwned() == 1;
        if (mIsSelf) {
            GlideUtils.loadCircleImageView(this, UserSp.getUserAvatar(), imUserPhoto,
                    R.mipmap.blog_avager);
            tvUserName.setText(UserSp.getUserName());
            rlAddPhoto.setVisibility(View.VISIBLE);
        } else {
            //非自己精选集
            requestUserInfo(mResult.getCreatorId());
        }

        // tvCollection (tv_nor_collect) shows while not collected and tvNotCollection (tv_collect)
        // shows while collected. The collect calls later swap them.
        if (!mIsSelf) {
            if (mResult.isIsCollect()) {
                tvCollection.setVisibility(View.GONE);
                tvNotCollection.setVisibility(View.VISIBLE);
            } else {
                tvCollection.setVisibility(View.VISIBLE);
                tvNotCollection.setVisibility(View.GONE);
            }
        } else {
            // For the owner, tvCollection is reused as the edit button. onClick checks mIsSelf for
            // tv_nor_collect to decide between edit and collect.
            tvCollection.setText("编辑");
            tvCollection.setVisibility(View.VISIBLE);
        }

        // A collection with this name hides the more menu and the collect/edit button.
        if ("默认精选集".equals(mResult.getName())) {
            mFlMore.setVisibility(View.GONE);
            tvCollection.setVisibility(View.GONE);
        }
        tvViewCount.setText(mResult.getViewCount() + "");
        // Private status takes precedence. The collaboration label shows only when the collection
        // is not private and shared is 2 or 3.
        if (mResult.getIsPrivate() == 1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("私密");
        } else if (mResult.getShared() == 2 || mResult.getShared() == 3) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("协作中");
        }
        mFlShare.setVisibility(mResult.getIsPrivate() == 1 ? View.GONE : View.VISIBLE);
        int omnibusCount = mResult.getFolderCount();
        setOmnibusCount(omnibusCount);

        // Drops empty tags in place. The i-- re-checks the element that shifted into slot i, so
        // ["a","","","b"] becomes ["a","b"].
        if (mResult.getTagArray() != null) {
            for (int i = 0; i < mResult.getTagArray().size(); i++) {
                if (TextUtils.isEmpty(mResult.getTagArray().get(i))) {
                    mResult.getTagArray().remove(i);
                    i--;
                }
            }
        }
        // Only the first three tags are shown; any further ones are skipped.
        if (mResult.getTagArray() != null && mResult.getTagArray().size() > 0) {
            llTag.setVisibility(View.VISIBLE);
            tagOne.setVisibility(View.GONE);
            tagTwo.setVisibility(View.GONE);
            tagThree.setVisibility(View.GONE);
            for (int i = 0; i < mResult.getTagArray().size(); i++) {
                if (i == 0) {
                    String tagName = mResult.getTagArray().get(0);
                    tagOne.setText("# " + tagName);
                    tagOne.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    String tagName = mResult.getTagArray().get(1);
                    tagTwo.setText("# " + tagName);
                    tagTwo.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    String tagName = mResult.getTagArray().get(2);
                    tagThree.setText("# " + tagName);
                    tagThree.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mResult.getComment())) {
            mRlText.setVisibility(View.VISIBLE);
            etv.setText(mResult.getComment());
            // Checks ellipsis after the text is set, so the more indicator reflects the new
            // description.
            isShowMore();
            etv.setVisibility(View.VISIBLE);
        } else {
            etv.setVisibility(View.GONE);
            mRlText.setVisibility(View.GONE);
        }

    }

    private void isShowMore() {
        // Posted because getLayout is null until the TextView has measured its new text.
        etv.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = etv.getLayout();
                if (layout != null) {
                    int lineCount = layout.getLineCount();
                    if (lineCount > 0) {
                        // Ellipsis on the last visible line means the text was cut. The more
                        // indicator then shows, and tapping rl_text opens the full popup.
                        if (layout.getEllipsisCount(lineCount - 1) > 0) {
                            mTvMore.setVisibility(View.VISIBLE);
                        } else {
                            mTvMore.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private void setOmnibusCount(int omnibusCount) {
        // Also called from the EventOmnibusBean handler, so the header count can change without a
        // full reload.
        tvOmnibusCount.setText("全部图片 " + omnibusCount);
    }

    //获取用户信息
    private void requestUserInfo(int id) {
        HttpService userInfo = NetManager.getInstance().create(HttpService.class);
        // Keeps the response in mUserInfo for the share name and the description popup.
        RxManager.getInstance().getHttpResult(userInfo.getUserInfo(id + ""), new RxSubscriber<BaseResultBean<UserIdBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            protected void _onNext(BaseResultBean<UserIdBean> resultBean) {
                if (resultBean.isSuccess()) {
                    mUserInfo = resultBean;
                    String path = resultBean.getResult().getAvatar();
                    // Resizes the avatar to width 92 through the OSS image-processing query.
                    String headimage = path + "?x-oss-process=image/resize,m_mfit,w_92";
                    GlideUtils.loadCircleImageView(OmnibusDetailActivity.this, headimage, imUserPhoto, R.mipmap.blog_avager);
                    tvUserName.setText(resultBean.getResult().getName());
                }
            }
        });
    }

    @OnClick({R.id.fl_share, R.id.fl_more, R.id.fl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                OmnibusDetailActivity.this.finish();
                break;
            case R.id.fl_share:
                // The first loaded picture becomes the share image; with no pictures it stays
                // empty.
                String shareImage = "";
                if (mAdapter.getData().size() > 0) {
                    PictureBean pictureBean = mAdapter.getData().get(0);
                    shareImage = pictureBean.getMediaUrl();
                }
                // Owners share under their own name. Others use the creator name, or an empty
                // string if the profile has not loaded.
                String shareUserName = mIsSelf ? UserSp.getUserName() : (mUserInfo == null ? "" : mUserInfo.getResult().getName());
                // Page path handed to the share dialog, carrying the name, the id, the sharer's
                // name and fromApp=true.
                String path = "pages/favoriteDetail/favoriteDetail?content=" + mResult.getName()
                        + "&id=" + mResult.getId() + "&name=" + shareUserName + "&fromApp=true";
                ShareUtils.getInstance().shareOmnibusDialog(this, mResult.getName(), shareImage, mId, path);
                break;
            case R.id.fl_more:
                // Owners get the settings sheet first. Others go straight to the collaborator
                // list.
                if (mIsSelf) {
                    mineMoreDialog();
                } else {
                    getAssistData();
                }
                break;
        }
    }


    private void mineMoreDialog() {
        // In the settings sheet, share opens the collaborator list and delete opens a
        // confirmation. Each dismisses the sheet after starting its action.
        mSettingOptionDialog = new BottomDetailMoreDialog(OmnibusDetailActivity.this) {
            @Override
            protected void onShareClick(BottomDetailMoreDialog BottomDetailMoreDialog) {
                getAssistData();
                dismiss();
            }

            @Override
            protected void onDeteleClick(BottomDetailMoreDialog bottomAddPicDialog) {
                showDeleteDialog();
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomDetailMoreDialog bottomAddPicDialog) {
                dismiss();
            }
        };
        mSettingOptionDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_collect is the view shown while the collection is collected, so tapping it
            // removes the collect.
            case R.id.tv_collect:
                //移除收藏
                removeCollect();
                break;
            case R.id.im_user_photo:
            case R.id.tv_user_name:
                // Only other people's collections link to the creator's profile page.
                if (!mIsSelf) {
                    ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, "精选集详情页-创建者信息点击");
                    Intent intent = new Intent(OmnibusDetailActivity.this, OtherUserActivity.class);
                    intent.putExtra("id", mResult.getCreatorId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_add_photo:
                // Ignored while a batch is uploading. Otherwise the token and remaining count are
                // fetched before the picker opens.
                if (!isUploading) {
                    getCanUploadCount();
                }
                break;
            case R.id.rl_text:
                // Opens the full description only when isShowMore found the text ellipsized.
                if (mTvMore.getVisibility() != View.GONE && mTvMore.getVisibility() != View.INVISIBLE)
                    showPopDetail();
                break;
            case R.id.tv_more_select:

                JSONObject object2 = new JSONObject();
                try {
                    object2.put("精选集ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, "精选集详情页-批量选择的点击", object2);
                Intent intent1 = new Intent(OmnibusDetailActivity.this, OmnibusBatchActivity.class);
                // Copies only the pages loaded so far into a parcelable list for the batch screen.
                ArrayList<PictureBean> bean = new ArrayList<>();
                bean.addAll(mAdapter.getData());
                intent1.putExtra("title", mResult.getName());
                intent1.putExtra("id", mId);
                intent1.putExtra("isMine", mResult.getOwned());
                intent1.putParcelableArrayListExtra("picBean", bean);
                startActivity(intent1);
                // Zero animations make the batch screen appear without a transition.
                OmnibusDetailActivity.this.overridePendingTransition(0, 0);
                break;
            case R.id.tv_nor_collect:
                // Owners edit the collection in a pop-style screen. Others collect it.
                if (mIsSelf) {
                    Intent intent = new Intent(this, OmnibusPopActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("dataBean", mResult);
                    startActivity(intent);
                    OmnibusDetailActivity.this.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                } else {
                    addCollect();
                }
                break;
        }
    }

    private void showDeleteDialog() {
        // Deletion runs only after the user confirms.
        BottomAddPicDialog bottomAddPicDialog = new BottomAddPicDialog(this, "确定删除所选精选",
                "一旦删除该精选集和其中精选的时尚，你将无法恢复操作") {
            @Override
            protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
                deleteOmnibus();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
            }
        };
        bottomAddPicDialog.show();
    }

    /**
     * Falls back to empty name and photo when the creator profile has not loaded yet. The avatar
     * is resized to width 100.
     */
    private void showPopDetail() {
        String name = "";
        String photo = "";
        if (mIsSelf) {
            name = UserSp.getUserName();
            photo = UserSp.getUserAvatar() + "?x-oss-process=image/resize,m_mfit,w_100";
        } else {
            if (mUserInfo != null) {
                name = mUserInfo.getResult().getName();
                photo = mUserInfo.getResult().getAvatar() + "?x-oss-process=image/resize,m_mfit,w_100"
                ;
            }
        }
        OmnibusDetailDialog dialog = new OmnibusDetailDialog(this, mResult, name, photo);
        dialog.show();

    }

    /**
     * The token response is stored in mTokenBean before the picker opens, so initOss can use it
     * once photos come back.
     */
    private void getCanUploadCount() {
        HttpService errerData = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(errerData.getPictureToken(), new RxSubscriber<BaseResultBean<UploadPhotoTokenBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<UploadPhotoTokenBean> resultBean) {
                if (resultBean.isSuccess()) {
                    mTokenBean = resultBean.getResult();
                    initPhotoView(mTokenBean);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void initPhotoView(UploadPhotoTokenBean result) {
        // No picker opens at zero remaining uploads. Otherwise the picker limits selection to the
        // remaining count and shows 4 columns, no camera and no preview.
        if (result.getLeftUploadCount() == 0) {
            ToastUtil.getLString("图片上传已达上限，暂无法上传");
        } else {
            PhotoPicker.builder()
                    .setPhotoCount(result.getLeftUploadCount())
                    .setShowCamera(false)
                    .setGridColumnCount(4)
                    .setPreviewEnabled(false)
                    .start(this);
        }
    }

    private void removeCollect() {
        HttpService removeCollect = NetManager.getInstance().create(HttpService.class);
        // On success the toggle flips to not-collected and sendEvent notifies other subscribers.
        RxManager.getInstance().getHttpResult(removeCollect.removeCollect(mId + ""), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    tvNotCollection.setVisibility(View.GONE);
                    tvCollection.setVisibility(View.VISIBLE);
                    sendEvent();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void sendEvent() {
        EventUtils eventUtils = new EventUtils();
        // Posts an event with omnibusType 3 after either collect change.
        eventUtils.setOmnibusType(3);
        EventBus.getDefault().post(eventUtils);
    }

    //添加收藏
    private void addCollect() {
        JSONObject object = new JSONObject();
        try {
            object.put("精选集ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tracks the collect tap before the request, so it is counted even if the request fails.
        ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, " 单个精选集页面-收藏", object);
        HttpService addCollect = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(addCollect.addCollect(mId + ""), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    tvNotCollection.setVisibility(View.VISIBLE);
                    tvCollection.setVisibility(View.GONE);
                    sendEvent();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Loads the collaborator list into mAssistResultBean before opening the dialog.
     * showAssistDialog and exitOmnibus both read it.
     */
    private void getAssistData() {
        HttpService assistList = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(assistList.getAssistList(mId + ""), new RxSubscriber<BaseResultListBean<AssistBean>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultListBean<AssistBean> resultBean) {
                if (resultBean.isSuccess()) {
                    mAssistResultBean = resultBean;
                    showAssistDialog();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    private void showAssistDialog() {
        // The dialog is told whether the current user owns the collection.
        ShareOmnibusDialog bottomAddPicDialog = new ShareOmnibusDialog(this, mResult.getOwned() == 1) {
            @Override
            protected void onExitClick() {
                dismiss();
                showConfirmDialog();
            }

            @Override
            protected void onRemoveClick() {
                // Gathers the invite ids of checked collaborators, joins them with
                // Utils.formatListToString, and posts one removal request.
                ArrayList<Integer> removeArray = new ArrayList<>();
                List<AssistBean> dataList = mAssistAdapter.getData();
                for (AssistBean data : dataList) {
                    if (data.isChecked())
                        removeArray.add(data.getInviteId());
                }
                String ids = Utils.formatListToString(removeArray);
                HttpService removeAssistList = NetManager.getInstance().create(HttpService.class);
                RxManager.getInstance().getHttpResult(removeAssistList.removeAssistList(NetParams.removeAssist(ids, mId)), new RxSubscriber<BaseResultBean<String>>(OmnibusDetailActivity.this) {
                    @Override
                    protected void _onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.getLToast(R.string.rhNet_err);
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> resultBean) {
                        if (resultBean.isSuccess()) {
                            dismiss();
                            ToastUtil.getLString("成功移除");
                        } else {
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
            }

            @Override
            protected void initRecyclerView(RecyclerView rvAssist) {
                // Five-column grid filled from mAssistResultBean.
                mAssistAdapter = new AssistAdapter(R.layout.item_assist);
                rvAssist.setLayoutManager(new GridLayoutManager(OmnibusDetailActivity.this, 5));
                rvAssist.setAdapter(mAssistAdapter);
                mAssistAdapter.setNewData(mAssistResultBean.getResult());
                mAssistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        int selectNum = 0;
                        // Taps do nothing when the collection is not owned or on position 0. Only
                        // owners can toggle the other entries.
                        if (mResult.getOwned() == 0 || position == 0) {

                        } else {
                            List<AssistBean> data = adapter.getData();
                            AssistBean assistBean = data.get(position);
                            // Flips the checked flag and then recounts all entries. For example,
                            // two checked entries give selectNum 2 and showRequest(false);
                            // unchecking both gives showRequest(true).
                            assistBean.setChecked(assistBean.isChecked() ? false : true);
                            for (AssistBean bean : data) {
                                if (bean.isChecked())
                                    selectNum++;
                            }
                            view.setSelected(!view.isSelected());
                            if (selectNum > 0) {
                                showRequest(false);
                            } else {
                                showRequest(true);
                            }

                        }
                    }
                });
            }

            @Override
            protected void onRequestClick() {
                dismiss();
                // Opens the user search screen with the collection id.
                Intent intent = new Intent(OmnibusDetailActivity.this, FindUserActivity.class);
                intent.putExtra("id", mId);
                OmnibusDetailActivity.this.startActivity(intent);
            }

            @Override
            protected void onCancelClick(ShareOmnibusDialog bottomAddPicDialog) {
                dismiss();
            }
        };
        bottomAddPicDialog.show();
    }

    private void showConfirmDialog() {
        BottomAddPicDialog bottomAddPicDialog = new BottomAddPicDialog(this, "确认离开这个精选集？",
                "一旦离开该精选集，你将不能进入该精选集内") {
            @Override
            protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
                exitOmnibus();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
            }
        };
        bottomAddPicDialog.show();
    }

    private void exitOmnibus() {
        // Uses the invite id of the entry marked as the current user. If several are marked, the
        // last one wins; if none is marked, the id stays 0.
        int id = 0;
        HttpService exitOmnibus = NetManager.getInstance().create(HttpService.class);
        List<AssistBean> beans = mAssistResultBean.getResult();
        for (AssistBean bean : beans) {
            if (bean.isSelf()) {
                id = bean.getInviteId();
            }
        }
        RxManager.getInstance().getHttpResult(exitOmnibus.exitOmnibus(id + ""), new RxSubscriber<BaseResultBean<String>>(OmnibusDetailActivity.this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    ToastUtil.getLString("退出成功");
                    // Posts follow 2 after finishing so other screens can update.
                    finish();
                    EventUtils utils = new EventUtils();
                    utils.setFollow(2);
                    EventBus.getDefault().post(utils);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }


    private void deleteOmnibus() {
        HttpService deleteBatch = NetManager.getInstance().create(HttpService.class);
        // On success it tracks the delete, finishes, and posts follow 3.
        RxManager.getInstance().getHttpResult(deleteBatch.deleteOmnibus(mId), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    ZhugeSDK.getInstance().track(OmnibusDetailActivity.this, "精选集-删除精选集");
                    finish();
                    EventUtils event = new EventUtils();
                    event.setFollow(3);
                    EventBus.getDefault().post(event);
                } else {
                    ToastUtil.getLString(baseResultBean.getErrorDesc());
                }
            }
        });
    }


    /**
     * No threadMode is set, so EventBus calls this on the posting thread. follow 4, which bindUser
     * posts, reloads from offset 0. Otherwise omnibusType 4 closes the screen.
     */
    @Subscribe
    public void onEventMainThread(EventUtils eventBean) {
        if (eventBean.getFollow() == 4) {
            mStart = 0;
            getDetailData();
        } else if (eventBean.getOmnibusType() == 4) {
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(EventOmnibusBean bean) {
        setOmnibusCount(bean.getCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed activity and keeps delivering to
        // it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result with RESULT_OK and data starts an upload of the chosen paths.
        if (resultCode == RESULT_OK &&
                requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                startUpload(photos);
            }
        } else {
            // Every other result is handed to the QQ SDK so its share listener can report. This
            // includes photo picker results that were not OK.
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            if (tencent != null)
                Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(OmnibusDetailActivity.this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startUpload(ArrayList<String> photos) {
        // initOss runs before the empty check and needs mTokenBean, which getCanUploadCount sets
        // before the picker can open.
        initOss();
        if (photos == null || photos.size() == 0) {

        } else {
            mPhotos = photos;
            // A new batch starts with an empty URL list. Retries go through uploadPhoto and keep
            // it.
            mKeys = new ArrayList<>();
            uploadPhoto();
        }
    }

    /**
     * Starts a round over mPhotos. mKeys is made anew per new batch, not here, so URLs uploaded in
     * an earlier round survive a retry and are bound together with the retried ones. mErrorFiles
     * starts empty each round.
     */
    private void uploadPhoto() {
        // The add icon hides while a batch runs; each end path in bindUser shows it again.
        ivAdd.setVisibility(View.GONE);
        mCount = 0;
        if (mKeys == null)
            mKeys = new ArrayList<>();
        mErrorFiles = new ArrayList<>();
        isUploading = true;
        startUpload();
    }

    /**
     * Sends the file at index mCount. Its completion callback calls updateUi, which starts the
     * next file, so only one upload is in flight at a time.
     */
    private void startUpload() {
        //准备上下文数据
        String filePath = mPhotos.get(mCount);

        // The label counts from 1: with mCount 0 and three photos it reads 1/3.
        OmnibusDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int now = mCount + 1;
                tvAddPhoto.setText("图片正在上传..." + now + "/" + mPhotos.size());
            }
        });
        // Each file gets a new generated key under the self-selected prefix, so repeated uploads
        // of the same path do not overwrite each other.
        String objectKey = "self-selected/" + IDUtils.createID();
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);

        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // OSS callbacks can arrive off the main thread, which is why the UI changes around them go
        // through runOnUiThread.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Keeps the public URL for the key. The URLs are what bindUser sends to the
                // server.
                String signedUrl = oss.presignPublicObjectURL(bucketName, request.getObjectKey());
                mKeys.add(signedUrl);
                updateUi();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                String uploadFilePath = request.getUploadFilePath();
                // A failure still advances the round through updateUi, so one bad file does not
                // stop the others.
                mErrorFiles.add(uploadFilePath);
                updateUi();
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    private void updateUi() {
        // Counts the file just finished. With three photos, the third callback makes mCount 3 and
        // ends the round; earlier callbacks start the next file.
        mCount++;
        if (mCount == mPhotos.size()) {
            if (mErrorFiles.size() > 0) {
                OmnibusDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhotoErrorDialog dialog = new PhotoErrorDialog(OmnibusDetailActivity.this) {
                            @Override
                            public void onRetryClick() {
                                // mPhotos must be refilled before uploadPhoto replaces mErrorFiles
                                // with a new empty list, or the failed paths would be lost.
                                mPhotos.clear();
                                mPhotos.addAll(mErrorFiles);
                                uploadPhoto();
                                dismiss();
                            }

                            @Override
                            public void onCancelClick() {
                                // Cancelling still binds the files that did upload in this and
                                // earlier rounds.
                                bindUser();
                                dismiss();
                            }
                        };
                        dialog.setTvResult(mErrorFiles.size());
                        dialog.show();
                    }
                });

            } else {
                bindUser();
            }
        } else {
            //继续上传
            startUpload();
        }
    }

    private void bindUser() {
        // With no URLs the UI is simply reset; nothing is bound.
        if (mKeys.size() == 0) {
            ivAdd.setVisibility(View.VISIBLE);
            tvAddPhoto.setText("添加精选");
            isUploading = false;
        } else {
            //绑定
            String urls = Utils.formatListToString(mKeys);
            HttpService bindUser = NetManager.getInstance().create(HttpService.class);
            RxManager.getInstance().getHttpListResult(bindUser.bindPictureToFolder(NetParams.bindPictureToFolder(urls, mId)), new RxSubscriber<BaseResultListBean<String>>(this) {
                @Override
                protected void _onError(Throwable t) {
                    t.printStackTrace();
                    ToastUtil.getLToast(R.string.rhNet_err);
                    ivAdd.setVisibility(View.VISIBLE);
                    tvAddPhoto.setText("添加精选");
                    isUploading = false;
                }

                @Override
                protected void _onNext(BaseResultListBean<String> resultBean) {
                    if (resultBean.isSuccess()) {
                        ToastUtil.getLString("上传成功");
                        ivAdd.setVisibility(View.VISIBLE);
                        tvAddPhoto.setText("添加精选");
                        isUploading = false;
                        EventUtils eventUtils = new EventUtils();
                        // follow 4 reaches this activity's own handler, which reloads the detail
                        // and the first page so the new pictures appear.
                        eventUtils.setFollow(4);
                        EventBus.getDefault().post(eventUtils);
                    } else {
                        ToastUtil.getLString(resultBean.getErrorDesc());
                        ivAdd.setVisibility(View.VISIBLE);
                        tvAddPhoto.setText("添加精选");
                        isUploading = false;
                    }
                }
            });
        }
    }

    private void initOss() {
        // Builds the OSS client from the STS credentials in the fetched token. Each call replaces
        // the previous client.
        String endpoint = com.bravatro.deepfashion.net.Urls.OSS_ENDPOINT;
        UploadPhotoTokenBean.SignBean sign = mTokenBean.getSign();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(sign.getAccessKeyId(), sign.getAccessKeySecret(), sign.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        // Up to 8 concurrent requests are allowed, but startUpload issues one at a time.
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha, from 0 for transparent to 1 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}

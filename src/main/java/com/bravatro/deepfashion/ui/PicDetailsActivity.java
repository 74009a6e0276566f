/*
 * Shows one picture's details in a header above a two-column staggered grid of recommended
 * pictures. `initViews` registers for events, logs analytics, builds the grid and header, then
 * starts the recommendation and detail requests. A successful detail response fills the header and
 * chains the blogger recommendation request, because that request needs the blogger id it stores.
 * `mFavoriteList` holds the collections the picture is saved in and decides which of two labels
 * shows. Adding, removing and incoming events change that list and the labels together. Both paged
 * lists advance an offset by the page size on load-more and step it back when a later page fails.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.adapter.PicBlogAdapter;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PicBlogBean;
import com.bravatro.deepfashion.bean.PicDetailsBean;
import com.bravatro.deepfashion.bean.PicPushFashionBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddOmnibusDialog;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomReportDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.utils.ViewUtils;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.widget.RhVRecyclerView;
import com.tencent.tauth.Tencent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*
    图片流详情
 */
public class PicDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both bound fields are written by the generated binder, so they cannot be private.
     */
    @Bind(R.id.rv_fashRecom)
    RhVRecyclerView mFashRecy;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    /**
     * Paging offset for the recommendation list. It grows by mPageSize and steps back on a failed page.
     */
    private int mStart = 0;
    /**
     * Each load-more adds this page size to `mStart`, so successive requests use offsets 0, 24, 48
     * and so on.
     */
    private int mPageSize = Integer.parseInt("24");

    /**
     * The recommendation adapter also carries the header view, so the detail section scrolls
     * together with the grid.
     */
    private PictureAdapter mAdapter;
    private PicBlogAdapter mBlogAdapter;
    /**
     * Taken from the "picId" intent extra, with 0 when it is absent; every request URL and posted
     * event for this picture uses it.
     */
    private int mPicId;
    private ImageView mDetailsPv, mHeadRv;
    private FrameLayout mFlShare;
    private Activity mActivity;
    private TextView mBlogTv, mBlogTimeTv, mFashRecoTv, mBlogRecomTv;
    private RecyclerView mBlogRecy;
    /**
     * `mPicPath` and `mPicColor` come from the detail response; the big-image dialog opens only
     * when both are non-empty.
     */
    private String mPicPath, mPicColor, mMediaUrl;
    /**
     * `mBlogId` is the post's blogger id, used for the blogger request and the blogger page. `mId`
     * is the post id from the detail response, kept apart from `mPicId` taken from the intent.
     */
    private int mBlogId, mId;
    /**
     * Holds the post from the last successful detail response and is handed to the share dialog.
     */
    private PicDetailsBean.ResultBean.PostBean mPostBean;
    private DetailOmnibusAdapter mOmnibusAdapter;
    /**
     * Offset into the user's collection list shown in the dialog; `addOmnibus` resets it to 0 each
     * time the dialog opens.
     */
    private int mOmnibusStart = 0;
    private int mOmnibusPageSize = Integer.parseInt("24");
    private TextView mTvOmnibus, mTvUnOmnibus;
    private RelativeLayout mPblogRl;
    /**
     * Collections this picture is saved in. A non-empty list shows the remove label
     * (`mTvOmnibus`), and null or empty shows the add label (`mTvUnOmnibus`). The detail response
     * replaces it, adding or an event appends to it, and removal sets it to null.
     */
    private List<PictureBean.FavoriteBean> mFavoriteList;
    private String mNickname;

    @Override
    public void initViews() {
        mActivity = this;
        // Registration must stay paired with the unregister in `onDestroy`; it lets
        // `onEventMainThread` receive collection events.
        EventBus.getDefault().register(this);
        mPicId = getIntent().getIntExtra("picId", 0);
        String from = getIntent().getStringExtra("from");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源页面", from);
            jsonObject.put("图片ID", mPicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(this, "进入图片详情页", jsonObject);
        mFashRecy.setNestedScrollingEnabled(false);
        mFashRecy.setHasFixedSize(true);
        // The indicator started here is stopped by the detail and blogger callbacks, never by the
        // recommendation request.
        startLoading();
        // When offline the error view is shown, and tapping it calls `reLoading`; the requests
        // below are still issued.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }
        // The adapter and layout manager are set before `getFashRecomm`, so its callback has a
        // grid to fill.
        mAdapter = new PictureAdapter(PicDetailsActivity.this, R.layout.item_picture, "图片详情-推荐");
        mFashRecy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mFashRecy.setAdapter(mAdapter);
        getFashRecomm();

        // The header is inflated without a parent and then attached as the adapter's header.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.header_pic_detail, null);
        mDetailsPv = (ImageView) headView.findViewById(R.id.pv_p_new);
        mHeadRv = (ImageView) headView.findViewById(R.id.pv_d_head);
        mBlogTv = (TextView) headView.findViewById(R.id.tv_blog);
        mBlogTimeTv = (TextView) headView.findViewById(R.id.tv_blog_time);
        mFashRecoTv = (TextView) headView.findViewById(R.id.tv_fashrecom);
        mBlogRecy = (RecyclerView) headView.findViewById(R.id.rv_blogger);
        mBlogRecomTv = (TextView) headView.findViewById(R.id.tv_blogrecomm);
        mPblogRl = (RelativeLayout) headView.findViewById(R.id.rl_p_blog);
        mTvOmnibus = (TextView) headView.findViewById(R.id.tv_omnibus);
        mTvUnOmnibus = (TextView) headView.findViewById(R.id.tv_unomnibus);
        mFlShare = (FrameLayout) headView.findViewById(R.id.fl_share);
        mPblogRl.setOnClickListener(this);
        mDetailsPv.setOnClickListener(this);
        mFlShare.setOnClickListener(this);
        mTvUnOmnibus.setOnClickListener(this);
        mTvOmnibus.setOnClickListener(this);
        mAdapter.addHeaderView(headView);

        //图片详情
        getPicDetails();
        //博主推荐
        mBlogAdapter = new PicBlogAdapter(mActivity, R.layout.item_pic_blog);
        mBlogRecy.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mBlogRecy.setAdapter(mBlogAdapter);
        //款式推荐
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += mPageSize;
                getFashRecomm();
            }
        });
    }

    /**
     * 图片详情
     */
    private void getPicDetails() {
        // The URL is the detail base plus the picture id. A failure only stops the loading
        // indicator and leaves the error view as it was.
        String purl = Urls.PIC_DETAILS + mPicId;
        NetManager.getAsync(purl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The error view is hidden on any parsed response; the unsuccessful branch below
                // shows it again.
                mNetRefresh.setVisibility(View.GONE);
                PicDetailsBean mDetailsBean = JSON.parseObject(result, PicDetailsBean.class);
                if (mDetailsBean.isSuccess()) {
                    mFlShare.setVisibility(View.VISIBLE);
                    // The image width is the screen width minus 20 times the `ScreenUtils` factor.
                    // With a factor of 3 on a 1080-pixel screen, `width` is 1080 - 60 = 1020.
                    Float sMargin = 20 * ScreenUtils.getDisplayMetrics(mActivity);
                    int width = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) - (sMargin));
                    mPostBean = mDetailsBean.getResult().getPost();

                    mPicPath = mPostBean.getMediaUrl();
                    mBlogId = mPostBean.getBloggerId();
                    mPicColor = mPostBean.getAverageHue();
                    mId = mDetailsBean.getResult().getPost().getId();
                    mMediaUrl = mDetailsBean.getResult().getPost().getMediaUrl();
                    mNickname = mDetailsBean.getResult().getPost().getBlogger().getNickname();

                    ViewUtils.setPvLayParams(mActivity, mDetailsPv, mPostBean.getMediaUrl(),
                            mPostBean.getAverageHue(), mPostBean.getWidth(), mPostBean.getHeight(), width);
                    // The avatar URL gets an image-processing query asking for a version resized
                    // to 72 pixels wide, with a placeholder shown if loading fails.
                    String pUrl = mPostBean.getBlogger().getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_72";
                    GlideUtils.loadCircleImageView(mActivity, pUrl, mHeadRv, R.mipmap.blog_avager);
                    mBlogTv.setText(mPostBean.getBlogger().getNickname());
                    // The count is turned into a string and parsed back, so it is never empty and
                    // only the zero check matters. For example, a count of 5 gives the post time
                    // followed by "  该时尚已被精选 5 次".
                    String favCount = mPostBean.getFavoriteCount() + "";
                    if (!TextUtils.isEmpty(favCount) && Integer.parseInt(favCount) != 0) {
                        String postTime = mPostBean.getPostTime() + "  该时尚已被精选 " + favCount + " 次";
                        mBlogTimeTv.setText(postTime);
                    } else {
                        mBlogTimeTv.setText(mPostBean.getPostTime());
                    }

                    // Which label shows depends only on whether the response lists any collections
                    // for this picture.
                    mFavoriteList = mDetailsBean.getResult().getFavoriteList();
                    if (mFavoriteList != null && mFavoriteList.size() > 0) {
                        mTvOmnibus.setVisibility(View.VISIBLE);
                        mTvUnOmnibus.setVisibility(View.GONE);
                    } else {
                        mTvUnOmnibus.setVisibility(View.VISIBLE);
                        mTvOmnibus.setVisibility(View.GONE);
                    }
                    //博主推荐
                    getBlogRecomm();

                } else {
                    // On an unsuccessful response the loading stops and the error view is shown,
                    // so the user can retry through `reLoading`.
                    stopLoading();
                    mNetRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 博主推荐
     */
    private void getBlogRecomm() {
        // The URL is the blogger base plus `mBlogId`. Loading stops on both success and failure,
        // which ends the indicator started in `initViews`.
        String burl = Urls.PIC_DETA_BLOG + mBlogId;
        NetManager.getAsync(burl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                stopLoading();
                PicBlogBean mBlogBean = JSON.parseObject(result, PicBlogBean.class);
                if (mBlogBean.isSuccess()) {
                    // A null or empty result hides the horizontal blogger list, while its title
                    // keeps its layout visibility.
                    if (mBlogBean.getResult() != null && mBlogBean.getResult().size() > 0) {
                        mBlogRecomTv.setVisibility(View.VISIBLE);
                        mBlogAdapter.setNewData(mBlogBean.getResult());
                    } else {
                        mBlogRecy.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 款式推荐
     */
    private void getFashRecomm() {
        // The URL carries both the picture id and the current offset. For example, the third page
        // requests start=48.
        String fUrl = Urls.PIC_DETA_FASH + mPicId + "&start=" + mStart;
        NetManager.getAsync(fUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // Only later pages roll back. With `mStart` at 24, a failure returns it to 0 and
                // marks load-more failed, so a retry requests offset 24 again. A failed first page
                // leaves the grid empty.
                if (mStart > 0) {
                    mStart -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                KhLog.d(result);
                PicPushFashionBean oneBean = JSON.parseObject(result, PicPushFashionBean.class);
                if (oneBean.isSuccess()) {
                    if (oneBean.getResult().getResultList() != null && oneBean.getResult().getResultList().size() > 0) {
                        mFashRecoTv.setVisibility(View.VISIBLE);
                        // Offset 0 replaces the grid's data, and every other offset appends.
                        if (mStart == 0) {
                            mAdapter.setNewData(oneBean.getResult().getResultList());
                        } else {
                            mAdapter.addData(oneBean.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                    } else {
                        // A null or empty page ends paging. An unsuccessful response changes
                        // neither the data nor the load-more state.
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });

    }

    /**
     * Requests the details and recommendations again. The recommendations use the current
     * `mStart`, so they replace the grid only when it is 0.
     */
    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        getPicDetails();
        getFashRecomm();
    }

    /**
     * Dispatches clicks on the header views registered in `initViews`.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_share:
                // Sharing passes the blogger nickname, media URL, post id as a string, and the
                // post bean, all taken from the detail response.
                ShareUtils.getInstance().sharePictureWebDialog(this, mNickname, mMediaUrl,
                        mId + "", mPostBean);
                break;
            case R.id.pv_p_new:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("图片ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "打开大图", jsonObject);

                // Both values are set only by a successful detail response, so the big image
                // cannot open before one arrives.
                if (!TextUtils.isEmpty(mPicColor) && !TextUtils.isEmpty(mPicPath)) {
                    DialogUtils.dialogPicture(mActivity, mPicPath, mPicColor);
                }


                break;
            case R.id.rl_p_blog:
                Intent intent = new Intent(mActivity, BlogDetailsActivity.class);
                intent.putExtra("blogId", mBlogId);
                startActivity(intent);
                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("来源页面", "图片详情");
                    jsonObjectDetail.put("博主ID", mBlogId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "进入博主主页", jsonObjectDetail);

                break;
            // The add label is visible only when the picture is in no collection, and the remove
            // label only when it is in at least one.
            case R.id.tv_unomnibus:
                addOmnibus();
                break;
            case R.id.tv_omnibus:
                removeOmnibus();
                break;
        }
    }

    //添加到精选集
    private void addOmnibus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", mId);
            jsonObject.put("来源页面", "图片详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(this, "开始精选", jsonObject);

        // The offset is reset so the dialog's list starts from the first page; the dialog's
        // `initRecyclerView` makes that request.
        mOmnibusStart = 0;
        OmnibusListDialog omnibusListDialog = new OmnibusListDialog(this);
        omnibusListDialog.show();
    }

    //从精选集中移除图片
    private void removeOmnibus() {
        // An extra line appears only for more than one collection. For example, 3 collections give
        // "该图片将从你的3个精选集中删除", while with one the content stays empty.
        String content = "";
        if (mFavoriteList.size() > 1) {
            content = "该图片将从你的" + mFavoriteList.size() + "个精选集中删除";
        }
        new BottomAddPicDialog(this, "从精选集中移除该图片？", content) {
            @Override
            protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                // Confirming sends the removal and closes the dialog; cancelling only closes it.
                removeOmnibusListRequest();
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
            }
        }.show();
    }

    private void removeOmnibusListRequest() {
        startLoading();
        // The ids of every collection the picture is in are joined by `Utils.formatListToString`
        // into one parameter, so a single request removes it from all of them.
        ArrayList<Integer> favoriteIdList = new ArrayList<>();
        for (PictureBean.FavoriteBean favoriteBean : mFavoriteList) {
            int folderId = favoriteBean.getId();
            favoriteIdList.add(folderId);
        }
        String favoriteIdListString = Utils.formatListToString(favoriteIdList);
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteFromList(
                NetParams.removeFavoriteFromList(favoriteIdListString)),
                new RxSubscriber<BaseResultBean<String>>(this) {

                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        PicDetailsActivity.this.stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                        PicDetailsActivity.this.stopLoading();
                        if (stringBaseResultBean.isSuccess()) {
                            // On success the list is cleared and the labels flip to the add state
                            // before the events are posted.
                            mFavoriteList = null;
                            mTvUnOmnibus.setVisibility(View.VISIBLE);
                            mTvOmnibus.setVisibility(View.GONE);
                            EventUtils eventUtils = new EventUtils();
                            // Posts the same follow and omnibus-type values as `addToOmnibusHttp`
                            // does after an add.
                            eventUtils.setFollow(4);
                            eventUtils.setOmnibusType(1);
                            EventBus.getDefault().post(eventUtils);
                            // This event is built after `mFavoriteList` was set to null, so it
                            // carries null for the picture's collections.
                            EventBus.getDefault().post(new EventPicListBean(mPicId, mFavoriteList));
                        } else {
                            // On an unsuccessful response the server's error text is shown and the
                            // labels stay as they were.
                            ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * A bottom dialog listing the user's collections in a three-column grid. Position 0 is the
     * type-1 entry that `getOmnibusList` inserts on the first page, and it opens the
     * create-collection screen. Every other position adds the picture to that collection.
     */
    private class OmnibusListDialog extends BottomAddOmnibusDialog {
        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerVie) {
            // The list request is started before the adapter is created, and its callback writes
            // into `mOmnibusAdapter`, which is assigned on the next line.
            PicDetailsActivity.this.getOmnibusList();
            mOmnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(PicDetailsActivity.this, 0));
            // Bottom spacing is a raw 17 pixels, while the top and side values are converted from
            // dp.
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(PicDetailsActivity.this, 5));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(PicDetailsActivity.this, 5));
            //添加列间间隙
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            recyclerVie.setLayoutManager(new GridLayoutManager(PicDetailsActivity.this, 3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The first entry closes the dialog and opens `OmnibusPopActivity` with the
                    // picture id as a string, using the pop animations.
                    if (position == 0) {
                        OmnibusListDialog.this.dismiss();
                        Intent intent = new Intent(PicDetailsActivity.this, OmnibusPopActivity.class);
                        intent.putExtra("id", mPicId + "");
                        PicDetailsActivity.this.startActivity(intent);
                        PicDetailsActivity.this.overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {
                        OmnibusListDialog.this.dismiss();
                        List<OmnibusResultBean> data = adapter.getData();
                        // The position indexes the adapter data directly, and that data includes
                        // the inserted first entry.
                        OmnibusResultBean dataBean = data.get(position);
                        addToOmnibusHttp(dataBean);
                    }
                }
            });
            // Load-more advances the collection offset by 24 before requesting the next page.
            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mOmnibusStart += mOmnibusPageSize;
                    PicDetailsActivity.this.getOmnibusList();
                }
            });
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_pic_details;
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    /**
     * Opens a report dialog of the picture report type, with the picture id passed as a string.
     */
    @OnClick(R.id.fl_report)
    public void clickReport() {
        /*举报*/
        BottomReportDialog bottomReportDialog = new BottomReportDialog(this, BottomReportDialog.REPORT_PICTURE, mPicId + "");
        bottomReportDialog.show();
    }


    /**
     * 添加到某个精选集
     */
    private void addToOmnibusHttp(final OmnibusResultBean dataBean) {
        // Sends the chosen collection's id and the picture id, both as strings, and shows loading
        // until the response or error arrives.
        startLoading();
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.addPicToOmnibus(
                NetParams.addPicToOmnibus(dataBean.getId() + "", mPicId + "")), new RxSubscriber<BaseResultBean<String>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                // On a network error a short message is shown and loading stops, leaving the list
                // and labels unchanged.
                ToastUtil.getLString("网络不佳");
                PicDetailsActivity.this.stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                PicDetailsActivity.this.stopLoading();
                if (resultBean.isSuccess()) {
                    PictureBean.FavoriteBean favoriteBean = new PictureBean.FavoriteBean();
                    // The server result string is parsed as an integer and becomes the new entry's
                    // id; a non-numeric result throws `NumberFormatException` from
                    // `Integer.valueOf`.
                    favoriteBean.setId(Integer.valueOf(resultBean.getResult()));
                    // The list is created when null, which happens after a removal or when the
                    // picture had no collections, so the labels can flip to the remove state.
                    if (mFavoriteList == null) {
                        mFavoriteList = new ArrayList<>();
                        mFavoriteList.add(favoriteBean);
                    } else {
                        mFavoriteList.add(favoriteBean);
                    }
                    mTvUnOmnibus.setVisibility(View.GONE);
                    mTvOmnibus.setVisibility(View.VISIBLE);

                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(4);
                    eventUtils.setOmnibusType(1);
                    EventBus.getDefault().post(eventUtils);
                    EventBus.getDefault().post(new EventPicListBean(mPicId, mFavoriteList));

                    // Logs a successful add with the collection name and post id.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("精选方式", "创建精选集");
                        jsonObject.put("保存精选集名称", dataBean.getName());
                        jsonObject.put("图片ID", mId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getContext(), "成功精选", jsonObject);

                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    //获取精选集列表
    private void getOmnibusList() {
        // Requests the page of the user's collections at `mOmnibusStart`.
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusList(
                mOmnibusStart + ""), new
                RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {

                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getSToast(R.string.rhNet_err);
                        // As with the recommendations, only later pages roll back the offset and
                        // mark load-more failed; a first-page error leaves the dialog list empty.
                        if (mOmnibusStart > 0) {
                            mOmnibusStart -= mOmnibusPageSize;
                            mOmnibusAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> omnibusResultBeanBase) {
                        if (omnibusResultBeanBase.isSuccess()) {
                            List<OmnibusResultBean> omnibusResultBeanList = omnibusResultBeanBase.getResult().getResultList();
                            // On the first page a type-1 entry is put at index 0 even when the
                            // list is null or empty, so the dialog always offers the create entry.
                            // For example, 5 collections give the adapter 6 items.
                            boolean isFrist = mOmnibusStart == 0;
                            if (omnibusResultBeanList == null || omnibusResultBeanList.size() == 0) {
                                if (isFrist) {
                                    if (omnibusResultBeanList == null) {
                                        omnibusResultBeanList = new ArrayList<>();
                                    }
                                    OmnibusResultBean omnibusResultBean1 = new OmnibusResultBean();
                                    omnibusResultBean1.setType(1);
                                    omnibusResultBeanList.add(0, omnibusResultBean1);
                                    mOmnibusAdapter.setNewData(omnibusResultBeanList);
                                }
                                // An empty page ends paging; on the first page this happens after
                                // the create entry has been shown.
                                mOmnibusAdapter.loadMoreEnd();
                            } else {
                                if (isFrist) {
                                    OmnibusResultBean omnibusResultBean1 = new OmnibusResultBean();
                                    omnibusResultBean1.setType(1);
                                    omnibusResultBeanList.add(0, omnibusResultBean1);
                                    mOmnibusAdapter.setNewData(omnibusResultBeanList);
                                } else {
                                    // Later non-empty pages are appended after the existing items,
                                    // and load-more is marked complete.
                                    mOmnibusAdapter.addData(omnibusResultBeanList);
                                    mOmnibusAdapter.loadMoreComplete();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * 监听精选集
     */
    @Subscribe
    public void onEventMainThread(PictureBean.FavoriteBean event) {
        // Each received collection entry is appended, with the list created if it is null, and the
        // remove label is shown.
        if (mFavoriteList == null) {
            mFavoriteList = new ArrayList<>();
        }
        mFavoriteList.add(event);
        mTvUnOmnibus.setVisibility(View.GONE);
        mTvOmnibus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in `initViews` so this activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Tencent SDK with a `BaseUIListener` when an instance is
        // available, then continues with the normal result handling.
        if (null != Tencent.createInstance("YOUR_QQ_APP_ID", this)) {
            /**设置回调监听**/
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

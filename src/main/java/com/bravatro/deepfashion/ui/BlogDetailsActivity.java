/*
 * Shows one blogger's profile header above a paged two-column grid of their pictures, and lets the
 * user follow, unfollow, share or report them. initViews reads the blogger id, builds the list
 * with a manually inflated header, and then fires the details request and the first picture
 * request. Paging works through the mStart offset, which load-more advances and a failed page
 * rolls back. The first non-empty page installs scroll and touch handlers that fade in the top bar
 * and stretch the header. Follow changes are posted to EventBus for other screens, and picture
 * favorite updates arrive the same way until onDestroy unregisters.
 */
package com.bravatro.deepfashion.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureInsAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.BlogDetailsBean;
import com.bravatro.deepfashion.bean.BlogPictureBean;
import com.bravatro.deepfashion.bean.EventBlogListBean;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.SuccessSimBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.BottomBlogMorePicDialog;
import com.bravatro.deepfashion.dialog.BottomReportDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ShareUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.widget.CircleImageView;
import com.bravatro.widget.RhVRecyclerView;
import com.tencent.tauth.Tencent;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the header's follow, unfollow and more views, which are inflated
 * by hand and not bound by ButterKnife.
 */
public class BlogDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Activity mActivity;

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    private TextView mBlogNameTv;
    private CircleImageView mHeadRv;
    private ImageView mBgPv;
    private TextView mFollowTv,mUnFollowTv;
    /**
     * Follow record id from the server: a value above 0 means the blogger is followed, and it is
     * the parameter unFollowFlog sends.
     */
    private int followId;

    @Bind(R.id.rv_picture)
    RhVRecyclerView mPictureRv;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    private FrameLayout mFlMore,mBackFl;
    @Bind(R.id.topView)
    View mTopView;

    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    private LinearLayout mLlTag;

    private PictureInsAdapter mAdapter;

    /**
     * mStart is the offset of the next picture page and advances by mPageSize (24) per load-more,
     * so the third page requests start 48.
     */
    private int mStart=0,mBloggerId,mPageSize=Integer.parseInt("24");

    @Override
    public void initViews() {
        mActivity = this;

        // Paired with the unregister in onDestroy; needed for onEventMainThread to receive picture
        // updates.
        EventBus.getDefault().register(this);

        // An intent without "blogId" leaves the id at 0.
        mBloggerId = getIntent().getIntExtra("blogId",0);

        // The top bar starts fully transparent; the scroll listener from setTouchEvent raises its
        // alpha as the header scrolls away.
        mTopView.setAlpha(0);

        startLoading();

        // When offline the error panel is shown, but both requests are still sent below, and a
        // details response hides the panel again.
        if(!NetUtil.isNetworkAvailable(mActivity)){
            mNetRefresh.setVisibility(View.VISIBLE);
        }

        mAdapter = new PictureInsAdapter(this, R.layout.item_picture_ins);
        // The cast requires the grid's parent to be an AutoRelativeLayout; all margins are zeroed.
        AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) mPictureRv.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mPictureRv.setLayoutParams(layoutParams);

        // Two staggered vertical columns, with 10 dp spacing from the item decoration.
        mPictureRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mPictureRv.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dp2px(this, 10)));
        mPictureRv.setAdapter(mAdapter);


        // Inflated with no parent and searched by hand, which is why these header views are absent
        // from the view binder.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.header_blog_details, null);

        mBgPv           = (ImageView) headView.findViewById(R.id.pv_background);
        mBlogNameTv     = (TextView)headView.findViewById(R.id.tv_blog_name);
        mHeadRv         = (CircleImageView)headView.findViewById(R.id.rv_b_head);
        mBackFl         = (FrameLayout) headView.findViewById(R.id.fl_whiteBack);
        mFlMore         = (FrameLayout) headView.findViewById(R.id.fl_more);
        mLlTag          = (LinearLayout)headView.findViewById(R.id.ll_tag);
        mFollowTv       = (TextView)headView.findViewById(R.id.tv_follow);
        mUnFollowTv     = (TextView)headView.findViewById(R.id.tv_unfollow);

        mUnFollowTv.setOnClickListener(this);

        mFollowTv.setOnClickListener(this);

        mFlMore.setOnClickListener(this);
        // The header's white back button and the top bar's fl_back both just finish the activity.
        mBackFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter.addHeaderView(headView);


        // Both requests run at once, and each calls stopLoading when it completes, so whichever
        // returns first ends the loading state.
        getBlogPicture();

        getBlogDetails();

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request; getBlogPicture subtracts it again on
                // failure so a retry asks for the same page.
                mStart = mStart + mPageSize;
                getBlogPicture();
            }
        });
    }

    /**
     * Fetches the blogger profile and fills the header, title, follow buttons and tags. On a
     * network error it only stops loading, leaving the error panel as it was.
     */
    private void getBlogDetails() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                httpService.getBlogDetail(mBloggerId + ""),
                new RxSubscriber<BaseResultBean<BlogDetailsBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();

                        stopLoading();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BlogDetailsBean> result) {
                        // Any response, even an unsuccessful one, hides the error panel.
                        mNetRefresh.setVisibility(View.GONE);

                        stopLoading();

                        if(result.isSuccess()){
                            // Kept for the share and report dialogs; it stays null until a details
                            // request succeeds.
                            mResult = result.getResult();
                            // The head image is loaded twice: once blurred as the header
                            // background, once as the round avatar with a fallback drawable.
                            Glide.with(mActivity)
                                    .load(result.getResult().getHeadImg())
                                    .dontAnimate()
                                    .bitmapTransform(new BlurTransformation(mActivity, 23, 3))
                                    .into(mBgPv);

                            Glide.with(mActivity).load(result.getResult().getHeadImg())
                                    .error(R.mipmap.blog_avager)
                                    .into(mHeadRv);

                            mBlogNameTv.setText(result.getResult().getNickname());
                            mTitleTv.setText(result.getResult().getNickname());

                            followId = result.getResult().getFollowId();

                            // A followed blogger shows tv_follow, and tapping it unfollows;
                            // otherwise tv_unfollow shows and tapping it follows.
                            if(followId > 0) {
                                mFollowTv.setVisibility(View.VISIBLE);
                                mUnFollowTv.setVisibility(View.GONE);
                            }
                            else {
                                mFollowTv.setVisibility(View.GONE);
                                mUnFollowTv.setVisibility(View.VISIBLE);
                            }

                            List<String> list = result.getResult().getTagArray();
                            if(list != null && list.size() > 0){
                                // At most three tags are shown, since the loop stops at i == 3;
                                // five tags give the first three, each as "# tag".
                                for(int i = 0; i < list.size() && i != 3; i++){
                                    TextView textView = (TextView) LayoutInflater.from(BlogDetailsActivity.this).inflate(R.layout.item_blog_detail_tag, mLlTag, false);
                                    textView.setText("# " + list.get(i));
                                    mLlTag.addView(textView);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Loads the picture page at mStart. A first page replaces the list, later pages are appended,
     * and a failed later page restores mStart so load-more can retry it.
     */
    private void getBlogPicture() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(
                httpService.getBlogPictureData(mBloggerId + "", mStart + ""),
                new RxSubscriber<BaseResultBean<BlogPictureBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();

                        stopLoading();

                        // Only later pages are rolled back; a failed first page leaves mStart at 0
                        // and the list unchanged.
                        if(mStart > 0){
                            mStart = mStart - mPageSize;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BlogPictureBean> resultBean) {
                        stopLoading();

                        if(resultBean.isSuccess()){

                            if(resultBean.getResult().getPostList() != null && resultBean.getResult().getPostList().size() > 0){
                                // The first non-empty page installs the scroll and touch handlers,
                                // then replaces the adapter data rather than appending.
                                if(mStart == 0){
                                    setTouchEvent();

                                    mAdapter.setNewData(resultBean.getResult().getPostList());
                                }else{
                                    mAdapter.addData(resultBean.getResult().getPostList());
                                    mAdapter.loadMoreComplete();
                                }
                            }else{
                                // An empty first page shows the empty text. Any empty page calls
                                // loadMoreEnd so the adapter stops asking for more.
                                if(mStart ==0){
                                    mTvEmpty.setVisibility(View.VISIBLE);
                                }

                                mAdapter.loadMoreEnd();

                            }
                        }else if(mStart > 0){
                            mStart = mStart - mPageSize;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Reissues both requests with mStart unchanged, so the picture request repeats the current
     * offset.
     */
    @OnClick(R.id.ll_net_error)
    public void reLoading(){
        getBlogDetails();
        getBlogPicture();

    }

    @OnClick(R.id.fl_back)
    public void blackBack(){finish();}

    @OnClick(R.id.fl_more_black)
    public void blackMore(){
        showMoreDialog();
    }

    /**
     * Bottom sheet offering share, report and cancel; each choice dismisses the sheet.
     */
    private void showMoreDialog() {
        BottomBlogMorePicDialog bottomBlogMorePicDialog = new BottomBlogMorePicDialog(this){

            @Override
            protected void onShareClick(BottomBlogMorePicDialog bottomBlogMorePicDialog) {
                dismiss();
                showShareDialog();

            }

            @Override
            protected void onReportClick(BottomBlogMorePicDialog bottomAddPicDialog) {
                // Reports the id from loaded details when present, else the intent's blogger id.
                BottomReportDialog bottomReportDialog = new BottomReportDialog(BlogDetailsActivity.this, BottomReportDialog.REPORT_BLOGGER, (mResult != null ? mResult.getId() : mBloggerId) + "");
                bottomReportDialog.show();

                dismiss();
            }

            @Override
            protected void onCancelClick(BottomBlogMorePicDialog bottomAddPicDialog) {
                dismiss();
            }
        };
        bottomBlogMorePicDialog.show();
    }

    private void showShareDialog() {
        // Sharing needs the loaded profile, so before details arrive the tap does nothing.
        if (mResult == null) {
            return;
        }
        // For blogger id 42 the path is "pages/blogger/blogger?bloggerId=42&fromApp=true".
        String path = "pages/blogger/blogger?bloggerId=" + mResult.getId() + "&fromApp=true";
        ShareUtils.getInstance().shareBlogWebDialog(this, mResult.getNickname(), mResult.getHeadImg(),
                "" + mResult.getId(), path);
    }

    private BlogDetailsBean mResult;

    /**
     * Pull-to-stretch state: beforeY is the finger's baseline y, flag re-arms the baseline on the
     * next move, and height and width are the header's resting size.
     */
    private float beforeY = 0;
    private boolean flag = true;
    private RelativeLayout rLayout;
    private int height;
    private int width;
    private RelativeLayout.LayoutParams layoutParams;
    private void setTouchEvent() {
            rLayout = (RelativeLayout) findViewById(R.id.rl_profile_top);
            // The resting height is read from layout params once, when the first page arrives, and
            // every stretch springs back to it.
            height = rLayout.getLayoutParams().height;
            width =  ScreenUtils.getScreenWidthInPixels(mActivity);
            mPictureRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if(mTopView != null) {
                        //需要高度
                        if (mTopView.getHeight() > 0) {
                            // The fade runs over three times the top bar's height. With a 100 px
                            // bar that is 300 px: a header top at -150 gives alpha 0.5, and
                            // anything past 300 stays at 1.
                            int totalOffset = mTopView.getHeight() * 3;
                            float alpha = 1f;

                            int offsetY = Math.abs(mAdapter.getHeaderLayout().getTop());
                            if (offsetY < totalOffset) {
                                alpha = offsetY * 1.0f / totalOffset;
                            }

                            // Below 0.1 alpha the bar is set GONE, so it takes no layout space or
                            // touches while nearly invisible.
                            if (alpha > 0.1f) {
                                mTopView.setVisibility(View.VISIBLE);
                            } else {
                                mTopView.setVisibility(View.GONE);
                            }

                            mTopView.setAlpha(alpha);

                        }
                    }

                }
            });

            mPictureRv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    // Fresh params sized to the resting header on every event; only the move
                    // branch applies them.
                    layoutParams = new RelativeLayout.LayoutParams(width, height);
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            beforeY = ev.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // After a release the first move resets the baseline to the current y,
                            // so the stretch is measured from where this drag began moving.
                            if (flag) {
                                beforeY = ev.getY();
                                flag = false;
                            }
                            float y = ev.getY() - beforeY;

                            // Only downward drags stretch, by half the drag distance, and only
                            // while the resting height is below the screen width; a 600 px header
                            // dragged 200 px becomes 700 px.
                            if (y > 0 && rLayout != null) {
                                if (height < width) {
                                    int destH = (int) (y / 2 + height);
                                    layoutParams.height = destH;
                                    layoutParams.width = width;
                                    rLayout.setLayoutParams(layoutParams);
                                }
                            }
                            break;
                        // On release the header animates from its current height back to the
                        // resting height, and the baseline flag is re-armed.
                        case MotionEvent.ACTION_UP:
                            if (rLayout != null) {
                                animateLayout(rLayout, rLayout.getLayoutParams().height, height);
                                flag = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the RecyclerView still scroll on the same events.
                    return false;
                }
            });
    }

    /**
     * Runs a linear 200 ms animation from one height to another, writing each value into the
     * view's own layout params and requesting layout. The cast needs MarginLayoutParams, and a
     * null view does nothing.
     */
    private void animateLayout(final View view, int from, int to) {
        if (null != view) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(200);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int now = (int) animation.getAnimatedValue();

                    lp.height = now;
                    view.requestLayout();
                }
            });
            anim.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three header ids act; any other id is ignored.
        switch (view.getId()){
            case R.id.fl_more:
                showMoreDialog();
                break;
            case R.id.tv_follow:
                unFollowFlog();
                break;
            case R.id.tv_unfollow:
                followFlog();
                break;
        }
    }

    /**
     * Records an analytics event with the blogger id, then posts the follow request. On success it
     * swaps the buttons, stores the returned follow id and broadcasts two EventBus events so other
     * screens update.
     */
    private void followFlog() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源页面", "博主主页");
            jsonObject.put("博主ID", mBloggerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The analytics event is sent before the request, whatever its outcome.
        ZhugeSDK.getInstance().track(this, "订阅", jsonObject);
        com.bravatro.deepfashion.net.NetManager.postAsync(Urls.BLOG_FOLLOW, NetParams.followBlog(mBloggerId), new com.bravatro.deepfashion.net.NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The follow response's result is the new follow id that unFollowFlog will later
                // send.
                SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);

                if(bean.isSuccess()){
                    mUnFollowTv.setVisibility(View.GONE);
                    mFollowTv.setVisibility(View.VISIBLE);

                    followId = bean.getResult();

                    EventUtils bus = new EventUtils();
                    bus.setFollow(0);
                    EventBus.getDefault().post(bus);

                    //修改博主列表状态
                    EventBus.getDefault().post(new EventBlogListBean(mBloggerId, followId));

                }

            }
        });
    }

    /**
     * Posts an unfollow for the current followId. On success it shows the follow button again and
     * broadcasts the blogger with a follow id of 0. followId itself keeps its old value until the
     * next follow overwrites it.
     */
    private void unFollowFlog() {
        com.bravatro.deepfashion.net.NetManager.postAsync(Urls.BLOG_UNFOLLOW, NetParams.unFollowBlog(followId), new com.bravatro.deepfashion.net.NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhServerError);
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                SuccessSimBean.NumberBool bean = JSON.parseObject(result, SuccessSimBean.NumberBool.class);

                // An unsuccessful response changes nothing on screen and shows no message.
                if(bean.isSuccess()){
                    mUnFollowTv.setVisibility(View.VISIBLE);
                    mFollowTv.setVisibility(View.GONE);

                    EventUtils bus = new EventUtils();
                    bus.setFollow(0);
                    EventBus.getDefault().post(bus);
                    //修改博主列表状态
                    EventBus.getDefault().post(new EventBlogListBean(mBloggerId, 0));

                }

            }
        });
    }

    /**
     * Copies the event's favorite list onto every loaded picture whose id equals the event's
     * blogId, then refreshes the whole list.
     */
    @Subscribe
    public void onEventMainThread(EventPicListBean event){
        int blogId = event.getBlogId();

        List<PictureBean> data = mAdapter.getData();

        for(PictureBean datum : data){
            if(datum.getId() == blogId){
                datum.setFavoriteList(event.getOmnibusList());

            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blog_details;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy, matching the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /*
    QQ分享事件回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Tencent instance is created on each result and gets the result data with a
        // BaseUIListener before the superclass sees it.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new BaseUIListener(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** BlogDetailAdapter's selection hook; this page has no selection mode. */
    public void onSelectionChanged() {
    }
}

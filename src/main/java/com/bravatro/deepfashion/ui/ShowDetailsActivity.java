/*
 * Shows one picture's details and lets the user add it to, or remove it from, their collections.
 * initViews reads the picture id and fetches the details, which fill the image, blogger avatar,
 * name and featured count, and pick which of two toggle views shows. mFavoriteList is shared by
 * the details response, the add and remove requests and EventBus events: its emptiness decides the
 * toggle, and its ids are what removal sends. Adding opens a bottom dialog with a paged grid of
 * collections, driven by mOmnibusStart, with a made-up first cell for creating a new one. EventBus
 * registration in initViews is paired with unregistering in onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.ShowDetailsBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddOmnibusDialog;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomReportDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.DialogUtils;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.deepfashion.utils.ViewUtils;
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

public class ShowDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.pv_details)
    ImageView mDetailsPv;
    @Bind(R.id.tv_s_head)
    TextView mHeadTv;
    @Bind(R.id.tv_blog)
    TextView mBlogTv;
    @Bind(R.id.tv_blog_time)
    TextView mBlogTimeTv;
    @Bind(R.id.rl_s_blog)
    RelativeLayout mBlogRl;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;
    @Bind(R.id.tv_unomnibus)
    TextView tvUnomnibus;
    @Bind(R.id.tv_omnibus)
    TextView tvOmnibus;

    /**
     * Picture id from the "detailsId" extra, 0 when the extra is missing; it goes into every
     * request and tracking payload here.
     */
    private int mId;
    private Activity mActivity;
    private String mPicPath;
    /**
     * Set only when the details load succeeds, so until then a tap on the blog row opens the
     * blogger page with 0.
     */
    private int mBlogId;
    /**
     * mPicColor and mPicPath stay null until details load; the picture click checks both before
     * opening the large view.
     */
    private String mPicColor;
    /**
     * Entries for the collections holding this picture; non-empty shows tvOmnibus (remove), while
     * null or empty shows tvUnomnibus (add).
     */
    private List<ShowDetailsBean.ResultBean.FavoriteListBean> mFavoriteList;
    /**
     * Offset into the collection list; 0 marks the first page, which gets the extra create-new
     * cell.
     */
    private int mOmnibusStart = 0;
    /**
     * Page step of 24: each load-more adds it (0, 24, 48) and a failed later page subtracts it
     * back.
     */
    private int mOmnibusPageSize = Integer.parseInt("24");
    private DetailOmnibusAdapter mOmnibusAdapter;

    @Override
    public void initViews() {
        // Registration lets onEventMainThread receive favorite events posted elsewhere while this
        // screen is open.
        EventBus.getDefault().register(this);
        mActivity = this;//当前活动
        stopLoading();
        Intent intent = getIntent();
        mId = intent.getIntExtra("detailsId", 0);

        // A JSONException is only printed, so the tracking event is still sent with whatever keys
        // went in.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("来源页面", "秀场详情");
            jsonObject.put("图片ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(this, "进入图片详情页", jsonObject);

        // Offline shows the retry panel but still makes the request; only a successful response
        // hides the panel again.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }

        // Only these two views route through onClick; the other clickable views are wired by the
        // binder's @OnClick methods.
        mBlogRl.setOnClickListener(this);
        mDetailsPv.setOnClickListener(this);

        getDetailsInfo();
    }

    /**
     * Asynchronous GET of SHOW_DETAILS plus the id, also rerun by reLoading; the callback writes
     * straight into the views.
     */
    private void getDetailsInfo() {
        //请求数据
        NetManager.getAsync(Urls.SHOW_DETAILS + mId, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure the retry panel keeps whatever visibility it had.
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The panel is hidden for any response that arrives, even one whose isSuccess is
                // false.
                mNetRefresh.setVisibility(View.GONE);
                stopLoading();
                KhLog.d("result:" + result);
                ShowDetailsBean mBean = JSON.parseObject(result, ShowDetailsBean.class);
                if (mBean.isSuccess()) {
                    // Width is screen pixels minus 20 times the getDisplayMetrics value; e.g. 1080
                    // − 20×3 = 1020 when that value is 3.
                    Float sMargin = 20 * ScreenUtils.getDisplayMetrics(mActivity);
                    int width = (int) (ScreenUtils.getScreenWidthInPixels(mActivity) - sMargin);
                    ShowDetailsBean.ResultBean mResult = mBean.getResult();
                    mPicPath = mResult.getMediaUrl();
                    mBlogId = mResult.getBlogger().getId();
                    mPicColor = mResult.getAverageHue();
                    ViewUtils.setPvLayParams(mActivity, mDetailsPv, mPicPath, mPicColor, mResult.getWidth(), mResult.getHeight(), width);
                    //设置蓝博主头像颜色及姓名
                    //头像底色
                    String pColor = mResult.getAverageHue();
                    // The hue string goes through getStringReplace before Color.parseColor, which
                    // throws IllegalArgumentException on text it cannot read as a color.
                    String color = ScreenUtils.getStringReplace(pColor);
                    // The cast requires the avatar's background to be a GradientDrawable; setColor
                    // changes its fill to the picture's hue.
                    GradientDrawable background = (GradientDrawable) mHeadTv.getBackground();
                    background.setColor(Color.parseColor(color));
                    //头像文字
                    String blogName = mResult.getBlogger().getDesignerName();
                    // The avatar shows at most two characters: a name of six characters shows its
                    // first two, and a name of two or fewer shows in full.
                    if (blogName.length() > 2) {
                        mHeadTv.setText(blogName.substring(0, 2));
                    } else {
                        mHeadTv.setText(blogName);
                    }

                    //判断图片是否被该用户收藏
                    mFavoriteList = mResult.getFavoriteList();
                    // This first read of the list sets the toggle; later add, remove and event
                    // handlers keep the two views in step with it.
                    if (mFavoriteList != null && mFavoriteList.size() > 0) {
                        tvUnomnibus.setVisibility(View.GONE);
                        tvOmnibus.setVisibility(View.VISIBLE);
                    } else {
                        tvUnomnibus.setVisibility(View.VISIBLE);
                        tvOmnibus.setVisibility(View.GONE);
                    }
                    //博主名
                    mBlogTv.setText(blogName);
                    //精选次数
                    String favCount = mResult.getFavoriteCount() + "";
                    // favCount comes from a number, so it is never empty; a count of 0 leaves the
                    // layout's text, and 5 gives the phrase with 5 in it.
                    if (!TextUtils.isEmpty(favCount) && Integer.parseInt(favCount) != 0) {
                        String postTime = "该时尚已被精选 " + favCount + " 次";
                        mBlogTimeTv.setText(postTime);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // rl_s_blog opens the blogger page with mBlogId; pv_details always tracks the tap but
        // opens the picture dialog only once path and color exist.
        switch (view.getId()) {
            case R.id.rl_s_blog:
                Intent intent = new Intent(mActivity, BlogDetailsActivity.class);
                intent.putExtra("blogId", mBlogId);
                startActivity(intent);
                break;
            case R.id.pv_details:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("图片ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "打开大图", jsonObject);
                if (!TextUtils.isEmpty(mPicColor) && !TextUtils.isEmpty(mPicPath)) {
                    DialogUtils.dialogPicture(mActivity, mPicPath, mPicColor);
                }
                break;
        }
    }

    /**
     * A tap on the retry panel repeats the same details request.
     */
    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        getDetailsInfo();
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    //举报
    @OnClick(R.id.fl_report)
    public void clickReport() {
        // The report dialog gets the picture type constant and the id as a string.
        BottomReportDialog bottomReportDialog = new BottomReportDialog(this, BottomReportDialog.REPORT_PICTURE, mId + "");
        bottomReportDialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_show_details;
    }

    /**
     * Only one of the two views is visible at a time, so the tapped id tells whether to add or
     * remove.
     */
    @OnClick({R.id.tv_omnibus, R.id.tv_unomnibus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_unomnibus://添加到精选集
                addOmnibus();
                break;
            case R.id.tv_omnibus://从精选集移除
                removeOmnibus();
                break;
        }
    }

    //添加到精选集弹框
    private void addOmnibus() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("图片ID", mId);
            jsonObject.put("来源页面", "图片详情");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(this, "开始精选", jsonObject);

        // Resetting the offset makes each new dialog start from the first page, not where the last
        // dialog's load-more stopped.
        mOmnibusStart = 0;
        OmnibusListDialog omnibusListDialog = new OmnibusListDialog(this);
        omnibusListDialog.show();
    }

    /**
     * Inner dialog that fills its grid through the activity's mOmnibusAdapter and offset fields.
     */
    private class OmnibusListDialog extends BottomAddOmnibusDialog {

        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerVie) {
            getOmnibusList();
            mOmnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(ShowDetailsActivity.this, 0f));
            // Bottom spacing is a raw 17 px, while the top, left and right values go through
            // dp2px.
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(ShowDetailsActivity.this, 5f));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(ShowDetailsActivity.this, 5f));
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            recyclerVie.setLayoutManager(new GridLayoutManager(ShowDetailsActivity.this, 3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 is the made-up cell from the first page; it closes the dialog and
                    // opens OmnibusPopActivity with the picture id as a string.
                    if (position == 0) {//新建精选键
                        dismiss();
                        Intent intent = new Intent(ShowDetailsActivity.this, OmnibusPopActivity.class);
                        intent.putExtra("id", mId + "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                    } else {//加入精选集
                        dismiss();
                        // Adapter data includes the made-up cell at 0, so the position indexes
                        // straight into the same list.
                        List data = adapter.getData();
                        OmnibusResultBean dataBean = (OmnibusResultBean) data.get(position);
                        addToOmnibusHttp(dataBean);
                    }
                }
            });
            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advance one page before fetching, e.g. 24 to 48; the error handler rolls
                    // this back.
                    mOmnibusStart = mOmnibusStart + mOmnibusPageSize;
                    getOmnibusList();
                }
            });
        }
    }

    //从精选集中移除
    private void removeOmnibus() {
        // Text appears only when the picture sits in more than one collection, e.g. 3 gives a
        // message naming 3; for one it stays empty.
        String content = "";
        if (mFavoriteList.size() > 1) {
            content = "该图片将从你的" + mFavoriteList.size() + "个精选集中删除";
        }
        new BottomAddPicDialog(this, "从精选集中移除该图片？", content) {
            @Override
            protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                // The dialog closes right after the request starts, whatever its outcome.
                removeOmnibusListRequest();
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                dismiss();
            }
        }.show();
    }

    /*
    * 从用户的收藏集中删除图片请求接口
     */
    private void removeOmnibusListRequest() {
        startLoading();
        //遍历精选集拼接id
        ArrayList<Integer> favoriteIdList = new ArrayList<>();
        // Every entry's id is gathered, so one request removes the picture from all its
        // collections at once.
        for (ShowDetailsBean.ResultBean.FavoriteListBean favoriteBean : mFavoriteList) {
            int folderId = favoriteBean.getId();
            favoriteIdList.add(folderId);
        }
        // formatListToString turns the id list into the single string parameter the request takes.
        String favoriteIdListString = Utils.formatListToString(favoriteIdList);
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteFromList(NetParams.removeFavoriteFromList(favoriteIdListString)), new RxSubscriber<BaseResultBean<String>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ShowDetailsActivity.this.stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                ShowDetailsActivity.this.stopLoading();
                // On success the list is dropped and the toggle flips to add; the EventUtils post
                // with follow 2 tells other subscribers a favorite changed.
                if (stringBaseResultBean.isSuccess()) {
                    mFavoriteList = null;
                    tvUnomnibus.setVisibility(View.VISIBLE);
                    tvOmnibus.setVisibility(View.GONE);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    // On a server-side failure its description is shown and the list and toggle
                    // stay as they were.
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });
    }

    private void addToOmnibusHttp(OmnibusResultBean dataBean) {
        startLoading();
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        // Sends the chosen collection's id and this picture's id, both as strings.
        RxManager.getInstance().getHttpResult(httpService.addPicToOmnibus(NetParams.addPicToOmnibus(dataBean.getId() + "", mId + "")), new RxSubscriber<BaseResultBean<String>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
                ShowDetailsActivity.this.stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                ShowDetailsActivity.this.stopLoading();
                if (resultBean.isSuccess()) {
                    ShowDetailsBean.ResultBean.FavoriteListBean favoriteBean = new ShowDetailsBean.ResultBean.FavoriteListBean();
                    // The result string is taken as the new entry's id, which a later removal
                    // sends back.
                    favoriteBean.setId(Integer.valueOf(resultBean.getResult()));
                    // The list is created on demand, since removal or an empty details list leaves
                    // it null.
                    if (mFavoriteList == null) {
                        mFavoriteList = new ArrayList<>();
                        mFavoriteList.add(favoriteBean);
                    } else {
                        mFavoriteList.add(favoriteBean);
                    }
                    tvUnomnibus.setVisibility(View.GONE);
                    tvOmnibus.setVisibility(View.VISIBLE);
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(2);
                    EventBus.getDefault().post(eventUtils);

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

    /**
     * 获取精选集的列表
     */
    private void getOmnibusList() {
        HttpService httpService = com.bravatro.deepfashion.model.net.NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.getOmnibusList(mOmnibusStart + ""), new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                // A first-page failure only toasts; for later pages the offset steps back, e.g. 48
                // to 24, so the next load-more asks for 48 again.
                if (mOmnibusStart > 0) {
                    mOmnibusStart = mOmnibusStart - mOmnibusPageSize;
                    mOmnibusAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                    // Offset 0 marks the first page, the only one that replaces adapter data.
                    boolean isFrist = mOmnibusStart == 0 ? true : false;
                    // Even an empty first page gets the made-up cell, so the grid holds one item
                    // and the user can still create a collection; any empty page then ends
                    // load-more.
                    if (resultList == null || resultList.size() == 0) {
                        if (isFrist) {
                            if (resultList == null) {
                                resultList = new ArrayList<>();
                            }
                            OmnibusResultBean firstBean = new OmnibusResultBean();
                            firstBean.setType(1);
                            resultList.add(0, firstBean);
                            mOmnibusAdapter.setNewData(resultList);

                        }
                        mOmnibusAdapter.loadMoreEnd();
                        return;
                    }
                    // A non-empty first page gets the cell at index 0 before replacing the data;
                    // later pages are appended and load-more is marked complete.
                    if (isFrist) {
                        OmnibusResultBean firstBean = new OmnibusResultBean();
                        firstBean.setType(1);
                        resultList.add(0, firstBean);
                        mOmnibusAdapter.setNewData(resultList);
                    } else {
                        mOmnibusAdapter.addData(resultList);
                        mOmnibusAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each event appends one entry with its id and folder id and switches the toggle to remove.
     * Duplicates are not checked, so the same event twice adds two entries and raises the count in
     * the removal message.
     */
    @Subscribe
    public void onEventMainThread(PictureBean.FavoriteBean event) {
        PictureBean.FavoriteBean picDetailData = event;
        if (mFavoriteList == null) {
            mFavoriteList = new ArrayList<>();
        }
        ShowDetailsBean.ResultBean.FavoriteListBean favoriteListBean = new ShowDetailsBean.ResultBean.FavoriteListBean();
        favoriteListBean.setId(picDetailData.getId());
        favoriteListBean.setFolderId(picDetailData.getFolderId());
        mFavoriteList.add(favoriteListBean);
        tvUnomnibus.setVisibility(View.GONE);
        tvOmnibus.setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the user's Instagram follow list, or a prompt panel when the list can't be shown.
 * initViews registers for EventBus and calls getBingState, which fetches a spider status. A status
 * of -1 shows the bind prompt, 0 shows the reading-in-progress message, and any other value loads
 * the first page through getMyInsFollowList. Paging moves the mStart offset forward by mPageSize
 * on load-more and moves it back on failure. mViewType, set by changeText, decides what the bottom
 * button does, and mResult from the state call supplies the account data that bindInsBlogger
 * sends.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.MyInsBlogAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.FollowInsStateBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowInsActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.tv_add_follow)
    TextView tvAddFollow;
    @Bind(R.id.ll_add_follow)
    LinearLayout llAddFollow;
    @Bind(R.id.rv_ins_list)
    RecyclerView rvInsList;

    private MyInsBlogAdapter mAdapter;
    /**
     * changeText stores one of these three values in mViewType. The initial 0 matches none of
     * them, so the bottom button does nothing until a state has been shown.
     */
    private static final int BIND_VIEW = 1;
    private static final int RESULT_VIEW = 2;
    private static final int REQUEST_VIEW = 3;
    private int mViewType;

    /**
     * Set on a successful state call; REQUEST_VIEW can only be reached after that, so
     * bindInsBlogger can read it.
     */
    private FollowInsStateBean mResult;


    /**
     * Offset of the page being requested. A value of 0 means the first page, which replaces the
     * adapter data and switches the panels instead of appending.
     */
    private int mStart = 0;
    /**
     * Example: after two successful load-mores with 24 per page, mStart is 48.
     */
    private int mPageSize = Integer.parseInt("24");

    @Override
    protected int getContentView() {
        return R.layout.activity_follow_ins;
    }

    @Override
    public void initViews() {
        tvTitle.setText("我的Instagram关注列表");
        // Needed for onEventMainThread to receive state-change events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        getBingState();
        initRecyclerView();

    }

    private void initRecyclerView(){

        mAdapter = new MyInsBlogAdapter(R.layout.item_find_blog);
        rvInsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvInsList.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves forward before the request is sent, and both failure paths in
                // getMyInsFollowList subtract it back. Example: 24 fails back to 0.
                mStart = mStart + mPageSize;
                getMyInsFollowList();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyInsFollowListBean bean = (MyInsFollowListBean) adapter.getData().get(position);
                // An item with fetchStatus 0 isn't opened: it is only flagged as clicked and its
                // label is tinted red.
                if(bean.getFetchStatus() == 0) {
                    TextView tv_not_follow = (TextView) view.findViewById(R.id.tv_not_follow);
                    bean.setClicked(true);
                    tv_not_follow.setTextColor(0xFFF37171);
                }else {
                    // Any other status records an analytics event with the blogger id and opens
                    // BlogDetailsActivity with that id as "blogId".
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("来源页面", "我的ins关注列表");
                        jsonObject1.put("博主ID", bean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(FollowInsActivity.this, "进入博主主页", jsonObject1);
                    Intent intent = new Intent(FollowInsActivity.this, BlogDetailsActivity.class);
                    intent.putExtra("blogId", bean.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getBingState() {
        // Each branch below stops the loader, except the list branch; there getMyInsFollowList
        // stops it in its own callbacks.
        startLoading();
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(service.getInsFollowState(), new RxSubscriber<BaseResultBean<FollowInsStateBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            protected void _onNext(BaseResultBean<FollowInsStateBean> resultBean) {
                if(resultBean.isSuccess()) {
                    mResult = resultBean.getResult();
                    int state = mResult.getSpiderStatus();
                    if (state == -1) {
                        showRecyclerView(false);
                        changeText(BIND_VIEW);
                        stopLoading();
                    } else if (state == 0) {
                        showRecyclerView(false);
                        changeText(RESULT_VIEW);
                        stopLoading();
                    } else {
                        // Any status other than -1 and 0 means the list is readable, and mStart is
                        // still 0 here, so this loads the first page.
                        getMyInsFollowList();
                    }
                }else {
                    stopLoading();
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }


    /**
     * Starts no loader of its own. On the first page it relies on the one started in getBingState,
     * and load-more shows the adapter's footer instead.
     */
    private void getMyInsFollowList(){
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(service.getMyInsFollowList(mStart + ""), new RxSubscriber<BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>>(this) {

            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
                stopLoading();
                // Only a failed load-more is rolled back, since a first page at offset 0 has
                // nothing to undo; loadMoreFail marks the adapter's load-more as failed.
                if (mStart > 0) {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<MyInsFollowListBean>> resultBean) {
                stopLoading();
                if(resultBean.isSuccess()) {
                    // A null or empty page on offset 0 means the user follows no one, so the retry
                    // panel is shown. On a later page it means the end of the list has been
                    // reached.
                    if(resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().isEmpty()) {
                        if (mStart == 0) {
                            showRecyclerView(false);
                            changeText(REQUEST_VIEW);
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        // The first page replaces the data and reveals the list; later pages are
                        // appended.
                        if(mStart == 0) {
                            showRecyclerView(true);
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                        }else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                    }
                }else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                    if (mStart > 0) {
                        mStart = mStart - mPageSize;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Keeps mViewType in step with the texts shown, so a button click acts on what the user sees.
     * RESULT_VIEW also disables the button while reading is in progress.
     */
    private void changeText(int viewType){
        switch (viewType){
            case BIND_VIEW:
                mViewType = BIND_VIEW;
                tvResult.setText("将您的Instagram关注列表读取到Deepfashion中");
                tvAddFollow.setText("读取Ins列表");
                break;

            case RESULT_VIEW:
                mViewType = RESULT_VIEW;
                tvResult.setText("约一天内读取完毕");
                tvAddFollow.setText("读取中");
                tvAddFollow.setEnabled(false);
                break;

            case REQUEST_VIEW:
                mViewType = REQUEST_VIEW;
                tvResult.setText("你的Instagram关注数为0，请关注博主后重试");
                tvAddFollow.setText("重试");
                break;
            default:
                break;

        }
    }

    /**
     * Shows exactly one of the list and the prompt panel.
     */
    private void showRecyclerView(boolean showListView){
        if(showListView){
            rvInsList.setVisibility(View.VISIBLE);
            llAddFollow.setVisibility(View.GONE);
        }else {
            llAddFollow.setVisibility(View.VISIBLE);
            rvInsList.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.fl_back})
    public void onBackClicked(){
        finish();
    }

    @OnClick(R.id.tv_add_follow)
    public void onBottonClicked(){
        // mViewType holds the BIND_VIEW, RESULT_VIEW or REQUEST_VIEW values. RESULT_VIEW falls
        // to default, so a click then does nothing.
        switch (mViewType){
            // Opens the import screen, records the event, then sets the transition;
            // overridePendingTransition takes effect only right after startActivity.
            case BIND_VIEW:
                startActivity(new Intent(FollowInsActivity.this, ReadInsBloggerActivity.class));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "关注");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "开始导入ins关系", jsonObject);
                overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);
                break;

            // REQUEST_VIEW is shown when the list came back empty, so the click re-submits the
            // binding with the stored account.
            case REQUEST_VIEW:
                bindInsBlogger();
                break;
            default:
                break;

        }
    }

    /**
     * Uses the account name and blogger id from mResult, which was filled by the state call that
     * led to REQUEST_VIEW. On success it switches to the reading-in-progress panel; it shows no
     * loader.
     */
    private void bindInsBlogger(){
        String nickname = mResult.getInsAccount();
        int insBloggerId = mResult.getInsBloggerId();
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(service.bindInsBlogger(NetParams.bindInsBlogger(insBloggerId + "", nickname)), new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if(stringBaseResultBean.isSuccess()) {
                    showRecyclerView(false);
                    changeText(RESULT_VIEW);
                }else {
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }

            }
        });
    }

    /**
     * A true event re-runs the whole state check from getBingState; false is ignored.
     */
    @Subscribe
    public void onEventMainThread(Boolean isBind){
        if(isBind){
            getBingState();
        }
    }

    /**
     * Unregisters so EventBus no longer holds this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}

/*
 * Shows one of three panels based on the user's linked INS account status: an account-entry form,
 * a waiting panel, or a paged follow list topped by a header card. initViews registers with
 * EventBus, wires up the input and the list, then calls loadFollowStatus. That call stores the
 * server status in mFollowInsStatus, which the header, the scrolled title and the detail actions
 * all read afterwards. Typing an account and pressing find runs searchBlogger, which either shows
 * an error popup or opens ReadInsBloggerActivity for a result. A RESULT_OK return reopens the
 * keyboard. The list pages through mStart offsets in steps of mPageSize, and EventBus codes adjust
 * the follow count shown in the header.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.MyInsBlogAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.FollowInsStatusBean;
import com.bravatro.deepfashion.bean.InsBloggerBean;
import com.bravatro.deepfashion.bean.MyInsFollowCountBean;
import com.bravatro.deepfashion.bean.MyInsFollowListBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.UrlConfig;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInsFollowActivity extends BaseLayoutActivity implements View.OnClickListener {
    private int mViewType;
    @Bind(R.id.et_account)
    EditText mEtAccount;
    @Bind(R.id.tv_find)
    TextView mTvFind;
    @Bind(R.id.cl_find)
    ConstraintLayout mClFind;
    @Bind(R.id.cl_not_introduced)
    ConstraintLayout mClNotIntroduced;
    @Bind(R.id.rv_follow_list)
    RecyclerView mRvFollowList;
    private MyInsBlogAdapter mBlogAdapter;
    /**
     * These header views are looked up in setupRecyclerView and stay null until it runs, so the
     * header binding and count updates depend on initViews having completed.
     */
    private ImageView mIvIntroducedHead;
    private TextView mTvIntroducedName, mTvInsIntroducedId, mTvFollowCount;
    @Bind(R.id.iv_head)
    ImageView mIvHead;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_right_my_ins)
    TextView mTvRightMyIns;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_ins_id)
    TextView mTvInsId;
    @Bind(R.id.iv_introducing)
    ImageView mIvIntroducing;
    @Bind(R.id.cl_introducing)
    ConstraintLayout mClIntroducing;

    /**
     * Offset of the page last requested. 0 means the first page, which replaces the list.
     * Load-more adds mPageSize, and a failed page subtracts it again.
     */
    private int mStart = 0;
    /**
     * Evaluates to 24, the step between page offsets: 0, 24, 48 and so on.
     */
    private int mPageSize = Integer.parseInt("24");
    /**
     * Null until a successful status response arrives, and replaced on each later successful one.
     * The bind methods, the click handlers and the scroll listener all read it.
     */
    private FollowInsStatusBean mFollowInsStatus;
    /**
     * Starts false, so the first scroll with the header in view sets the default title.
     */
    private boolean mShowDefaultTitle;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled by loadFollowCount, then adjusted one at a time by EventBus events. The header text
     * is rebuilt from both values.
     */
    private int mInsFollowCount, mInsTotalBloggerCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ins_follow;
    }

    /**
     * tv_right_my_ins is included here, but the view binder shown only attaches this handler to
     * tv_find, fl_back, tv_help and tv_back.
     */
    @OnClick({R.id.fl_back, R.id.tv_find, R.id.tv_help, R.id.tv_back, R.id.tv_right_my_ins})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                // fl_back hides the soft keyboard before finishing, while tv_back finishes
                // directly.
                KeyboardUtils.hideSoftInput(this, mEtAccount);
                finish();
                break;
            case R.id.tv_find:
                searchBlogger();
                break;
            case R.id.tv_help:
                showHelpPopup();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right_my_ins:
                // 我的ins-博主详情
                Intent intent = new Intent(this, BlogDetailsActivity.class);
                // Uses the blogger id from the status loaded earlier, since this button only
                // becomes visible after the list panel has shown that status.
                intent.putExtra("blogId", mFollowInsStatus.getBloggerId());
                intent.putExtra("sourcePage", "my_ins_blogger");
                intent.putExtra("trackSourceType'", "main_pic_blogger");
                startActivity(intent);
                break;
        }
    }

    // 帮助弹框
    private void showHelpPopup() {
        KeyboardUtils.hideSoftInput(this, mEtAccount);
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_my_ins_help, null);
        // Full-screen popup. It is built as not focusable, then made focusable and
        // outside-touchable below so the back key and outside taps reach it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable, together with setOutsideTouchable, lets an outside touch dismiss
        // the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // mClNotIntroduced only provides the window to attach to. With BOTTOM gravity and zero
        // offsets, the full-screen popup covers the screen.
        popupWindow.showAtLocation(mClNotIntroduced, Gravity.BOTTOM, 0, 0);
        // 埋点统计
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            // When VdsAgent's class check passes, the shown popup is also reported to it for
            // tracking.
            VdsAgent.showAtLocation(popupWindow, mClNotIntroduced, Gravity.BOTTOM, 0, 0);
        }
    }

    // 根据关联状态切换界面
    private void showViewState(int state) {
        // 1 shows the entry form, 2 the follow list and 3 the waiting panel; any other value
        // changes nothing. Each case hides the other two panels so only one is visible at a time.
        switch (state) {
            case 1:
                // 未关联ins账号
                mViewType = 1;
                mClNotIntroduced.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(mEtAccount, this);
                mRvFollowList.setVisibility(View.GONE);
                mClIntroducing.setVisibility(View.GONE);
                break;
            case 2:
                // 关注列表
                mViewType = 3;
                mRvFollowList.setVisibility(View.VISIBLE);
                mClNotIntroduced.setVisibility(View.GONE);
                mClIntroducing.setVisibility(View.GONE);
                bindIntroducedHeader();
                // Resets the offset before loading, so the result takes the first-page path and
                // replaces any rows left from an earlier visit to this panel.
                mStart = 0;
                loadFollowList();
                loadFollowCount();
                break;
            case 3:
                // 博主引入中页
                mViewType = 3;
                mClNotIntroduced.setVisibility(View.GONE);
                mRvFollowList.setVisibility(View.GONE);
                mClIntroducing.setVisibility(View.VISIBLE);
                // Fills the waiting panel from mFollowInsStatus, so callers set that field first.
                bindIntroducingView();
                break;
        }
    }

    // 引入中页
    private void bindIntroducingView() {
        String name = mFollowInsStatus.getDisplayName();
        String insId = mFollowInsStatus.getNickname();
        // A non-empty headImg gets a resize query appended, for example "h" becomes
        // "h?x-oss-process=image/resize,m_mfit,w_140". Otherwise the image comes through the base
        // URL's "/android/owner/image?url=" path with insHeadImg appended. blog_avager is the
        // placeholder.
        String headIco = !TextUtils.isEmpty(mFollowInsStatus.getHeadImg()) ? mFollowInsStatus.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_140" : UrlConfig.getBaseUrl() + "/android/owner/image?url=" + mFollowInsStatus.getInsHeadImg();
        mTvName.setText(name);
        mTvInsId.setText("INS账号  " + insId);
        ImageLoader.load(this, headIco, mIvHead, R.mipmap.blog_avager);
    }

    // 关注头部
    private void bindIntroducedHeader() {
        String name = mFollowInsStatus.getDisplayName();
        String insId = mFollowInsStatus.getNickname();
        // Same name, id and avatar rules as bindIntroducingView, but written into the list header
        // views created in setupRecyclerView.
        String headIco = !TextUtils.isEmpty(mFollowInsStatus.getHeadImg()) ? mFollowInsStatus.getHeadImg() + "?x-oss-process=image/resize,m_mfit,w_140" : UrlConfig.getBaseUrl() + "/android/owner/image?url=" + mFollowInsStatus.getInsHeadImg();
        mTvIntroducedName.setText(name);
        mTvInsIntroducedId.setText("INS账号  " + insId);
        ImageLoader.load(this, headIco, mIvIntroducedHead, R.mipmap.blog_avager);
    }

    // 加载关注列表总数
    private void loadFollowCount() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Fetches the followed and total blogger counts for the header. A network error only shows
        // a toast and leaves the old text.
        RequestHelper.with(bindLifecycle()).execute(apiService.getMyInsFollowCount(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<MyInsFollowCountBean>) o);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<MyInsFollowCountBean> bean) {
                // A response that is not successful is ignored without a message, so the header
                // keeps its previous counts.
                if (bean.isSuccess()) {
                    mInsFollowCount = bean.getResult().getInsFollowCount();
                    mInsTotalBloggerCount = bean.getResult().getInsToltalBloggerCount();
                    // The follow format string takes the followed count first, then the total.
                    mTvFollowCount.setText(String.format(getString(R.string.follow), mInsFollowCount, mInsTotalBloggerCount));
                }
            }
        });
    }

    // 加载关注列表
    private void loadFollowList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Requests the page starting at mStart, sent as a string.
        RequestHelper.with(bindLifecycle()).execute(apiService.getMyInsFollowList("" + mStart), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean<BaseResultPageBean<MyInsFollowListBean>>) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
                // Runs before the offset is rolled back, so for any page after the first
                // setEmptyState returns early and the rows already shown stay.
                setEmptyState(true);
                // Undoes the increment made by load-more. If the page at 48 fails, mStart returns
                // to 24, and loadMoreFail lets the adapter offer a retry that adds 24 again.
                if (mStart != 0) { mStart -= mPageSize; mBlogAdapter.loadMoreFail(); }
                stopLoading();
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<MyInsFollowListBean>> bean) {
                // Stops the loading indicator before branching. This is also where the indicator
                // left running by loadFollowStatus for a linked account is stopped.
                stopLoading();
                if (bean.isSuccess()) {
                    // Rows on the first page replace the adapter data, and later pages append.
                    // loadMoreComplete allows the next load-more request.
                    if (bean.getResult().getResultList() != null && !bean.getResult().getResultList().isEmpty()) {
                        if (mStart == 0) {
                            mBlogAdapter.setNewData(bean.getResult().getResultList());
                        } else {
                            mBlogAdapter.addData(bean.getResult().getResultList());
                        }
                        mBlogAdapter.loadMoreComplete();
                    } else {
                        // An empty first page shows the empty-list layout, while an empty later
                        // page tells the adapter there is nothing more to load.
                        if (mStart == 0) {
                            setEmptyState(false);
                        } else {
                            mBlogAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    setEmptyState(true);
                    // Same rollback as the network-error path, followed by the server's error
                    // text.
                    if (mStart != 0) { mStart -= mPageSize; mBlogAdapter.loadMoreFail(); }
                    ToastUtils.show(bean.getErrorDesc());
                }
            }
        });
    }

    // 博主搜索是否私密或者有错
    private void showIntroducedErrorPopup() {
        KeyboardUtils.hideSoftInput(this, mEtAccount);
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_my_ins_introduced_error, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(mClNotIntroduced, Gravity.BOTTOM, 0, 0);
        // 埋点统计
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popupWindow, mClNotIntroduced, Gravity.BOTTOM, 0, 0);
        }
    }

    // 引入博主时验证博主是否有效
    private void searchBlogger() {
        // The find button is only enabled while the field has text, so a tap sends a non-empty
        // account, passed as typed.
        startLoading();
        String account = mEtAccount.getText().toString();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(bindLifecycle()).execute(apiService.searchInsBlogger(account), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<InsBloggerBean>) o);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
                stopLoading();
            }

            protected void handleResult(BaseResultBean<InsBloggerBean> bean) {
                stopLoading();
                if (bean.isSuccess()) {
                    InsBloggerBean result = bean.getResult();
                    // Both a private account and an unsuccessful search end at the same error
                    // popup. Only a public result moves on.
                    if (result.isIsPrivate()) {
                        showIntroducedErrorPopup();
                    } else {
                        Intent intent = new Intent(MyInsFollowActivity.this, ReadInsBloggerActivity.class);
                        intent.putExtra("dataBean", result);
                        // Request code 10 is the one onActivityResult checks.
                        startActivityForResult(intent, 10);
                    }
                } else {
                    showIntroducedErrorPopup();
                }
            }
        });
    }

    // 加载失败和无数据
    private void setEmptyState(boolean isLoadFail) {
        // A failure only replaces the content with the error layout on the first page. A failed
        // later page keeps the rows already loaded. When the failure flag is false, the empty-list
        // layout is used.
        if (isLoadFail) {
            if (mStart != 0) {
                return;
            } else {
                mBlogAdapter.setEmptyView(R.layout.layout_my_ins_error_empty);
            }
        } else {
            mBlogAdapter.setEmptyView(R.layout.layout_my_ins_empty_list);
        }
    }

    // 加载当前ins账号信息
    private void loadFollowStatus() {
        // The loading indicator started here is stopped in each branch below, except for a linked
        // account, where loadFollowList stops it.
        startLoading();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(bindLifecycle()).execute(apiService.getFollowInsStatus(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object result) {
                handleResult((BaseResultBean<FollowInsStatusBean>) result);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
                stopLoading();
            }

            protected void handleResult(BaseResultBean<FollowInsStatusBean> bean) {
                if (bean.isSuccess()) {
                    // Stores the status before showViewState, because every panel reads it.
                    mFollowInsStatus = bean.getResult();
                    // status = -1 | 0 | 1 | 2 | 8
                    int spiderStatus = mFollowInsStatus.getSpiderStatus();
                    if (spiderStatus == -1 || spiderStatus == 1) {//未关联ins
                        showViewState(1);
                        stopLoading();
                    } else if (spiderStatus == 0) {//关联中
                        showViewState(3);
                        stopLoading();
                    } else if (spiderStatus == 8 || spiderStatus == 2) {//关联成功
                        showViewState(2);
                    }
                } else {
                    stopLoading();
                    ToastUtils.show(bean.getErrorDesc());
                    // Only error code "D15" also switches to the entry form. Other errors leave
                    // the current panel with just the toast.
                    if ("D15".equals(bean.getErrorCode())) {
                        showViewState(1);
                    }
                }
            }
        });
    }

    // 处理博主页返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Only RESULT_OK from the search flow reopens the keyboard on the account field.
                // Other results leave it closed.
                if (resultCode == RESULT_OK) {
                    KeyboardUtils.showSoftInput(mEtAccount, this);
                }
                break;
        }
    }

    @Override
    public void initViews() {
        // Registration is paired with the unregister in onDestroy. setupRecyclerView must run
        // before loadFollowStatus, because a linked-status response uses the adapter and the
        // header views it creates.
        EventBus.getDefault().register(this);
        setupAccountInput();
        setupRecyclerView();
        loadFollowStatus();
    }

    // 关注列表
    private void setupRecyclerView() {
        mBlogAdapter = new MyInsBlogAdapter(R.layout.item_find_blog, this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvFollowList.setLayoutManager(mLayoutManager);
        // The adapter is attached to the RecyclerView before the header and listeners are added,
        // which the adapter's load-more and empty views rely on.
        mBlogAdapter.bindToRecyclerView(mRvFollowList);
        View headView = getLayoutInflater().inflate(R.layout.header_my_ins_follow, mRvFollowList, false);
        mIvIntroducedHead = headView.findViewById(R.id.iv_introduced_head);
        mTvIntroducedName = headView.findViewById(R.id.tv_introduced_name);
        mTvInsIntroducedId = headView.findViewById(R.id.tv_ins_introduced_id);
        mTvFollowCount = headView.findViewById(R.id.tv_follow_count);
        // These four header views report to this activity's onClick, which ignores them until a
        // status has loaded.
        headView.findViewById(R.id.tv_introducted_my_ins_detail).setOnClickListener(this);
        headView.findViewById(R.id.iv_introduced_head).setOnClickListener(this);
        headView.findViewById(R.id.tv_introduced_name).setOnClickListener(this);
        headView.findViewById(R.id.tv_introducted_refresh).setOnClickListener(this);
        mBlogAdapter.setHeaderView(headView);
        // Keeps the header card visible above the empty or error layout when the list has no rows.
        mBlogAdapter.setHeaderAndEmpty(true);
        mBlogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page before loading it. A failure in loadFollowList
                // subtracts mPageSize again.
                mStart += mPageSize;
                loadFollowList();
            }
        });
        mBlogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyInsFollowListBean item = (MyInsFollowListBean) adapter.getData().get(position);
                // A fetchStatus of 0 only shows a toast. Any other value logs a tracking event
                // with the source page and blogger id, then opens the blogger's details.
                if ((item.getFetchStatus()) == 0) {
                    ToastUtils.show("关注之后才可以查看博主详细信息");
                } else {
                    // 我的ins关注列表-点击关注的某博主
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", "我的ins关注列表");
                        jsonObject.put("博主ID", item.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(MyInsFollowActivity.this, "进入博主主页", jsonObject);
                    Intent intent = new Intent(MyInsFollowActivity.this, BlogDetailsActivity.class);
                    intent.putExtra("blogId", item.getId());
                    intent.putExtra("sourcePage", "my_ins_blogger");
                    intent.putExtra("trackSourceType'", "main_pic_blogger");
                    startActivity(intent);
                }
            }
        });
        mRvFollowList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header card. Exactly position 1 switches the title to the
                // blogger name and shows the right-hand button, and position 0 restores the
                // default title. The flag stops the text being rewritten on every scroll frame.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // Requires a loaded status, since the name comes from it.
                if (firstVisibleItemPosition == 1 && mShowDefaultTitle && mFollowInsStatus != null) {
                    mTvTitle.setText(mFollowInsStatus.getDisplayName());
                    mTvRightMyIns.setVisibility(View.VISIBLE);
                    mShowDefaultTitle = false;
                } else if (firstVisibleItemPosition < 1 && !mShowDefaultTitle) {
                    mTvTitle.setText("关联INS账号");
                    mTvRightMyIns.setVisibility(View.GONE);
                    mShowDefaultTitle = true;
                }
            }
        });
    }

    // 更新关注数
    @Subscribe
    public void onEventMainThread(BaseEventBus eventBus) {
        // Code 34 adds one to the followed count and code 35 subtracts one, with no bound at zero.
        // Any other code just rewrites the label with unchanged values.
        if (eventBus.getCode() == 34) {
            mInsFollowCount = mInsFollowCount + 1;
        } else if (eventBus.getCode() == 35) {
            mInsFollowCount = mInsFollowCount - 1;
        }
        mTvFollowCount.setText(String.format(getString(R.string.follow), mInsFollowCount, mInsTotalBloggerCount));
    }

    private void setupAccountInput() {
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The find button is enabled only while the text is non-empty. The isEnabled
                // checks skip redundant state changes.
                if (s.toString().length() == 0) {
                    if (mTvFind.isEnabled()) {
                        mTvFind.setEnabled(false);
                    }
                } else if (!mTvFind.isEnabled()) {
                    mTvFind.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Header taps are ignored until a status has loaded, because every branch reads it.
        if (mFollowInsStatus == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_introducted_my_ins_detail:
                // 我的ins-顶部博主详情
                if (!mFollowInsStatus.isEditInsAccountFlag()) {
                    showRecordTimePopup();
                } else {
                    showViewState(1);
                    String nickname = mFollowInsStatus.getNickname();
                    if (!TextUtils.isEmpty(nickname)) {
                        mEtAccount.setText(nickname);
                        mEtAccount.setSelection(mFollowInsStatus.getNickname().length());
                    }
                }
                break;
            case R.id.iv_introduced_head:
            case R.id.tv_introduced_name:
                // 我的ins-顶部博主详情
                Intent detailsIntent = new Intent(this, BlogDetailsActivity.class);
                detailsIntent.putExtra("blogId", mFollowInsStatus.getBloggerId());
                detailsIntent.putExtra("sourcePage", "my_ins_blogger");
                detailsIntent.putExtra("trackSourceType'", "main_pic_blogger");
                startActivity(detailsIntent);
                break;
            case R.id.tv_introducted_refresh:
                // 我的ins-更新
                refreshBlogger();
                break;
        }
    }

    // 更新博主
    private void refreshBlogger() {
        startLoading();
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(bindLifecycle()).execute(apiService.refreshInsBlogger(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object o) {
                handleResult((BaseResultBean<Boolean>) o);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
                stopLoading();
            }

            protected void handleResult(BaseResultBean<Boolean> bean) {
                if (bean.isSuccess()) {
                    if (bean.getResult() != null && bean.getResult()) {
                        // True means there is new data, so the status is reloaded, which restarts
                        // the loading indicator and rebuilds the panel. A null or false result
                        // stops the indicator and shows a toast.
                        loadFollowStatus();
                    } else {
                        stopLoading();
                        ToastUtils.show("该博主无更新");
                    }
                } else {
                    stopLoading();
                    ToastUtils.show(bean.getErrorDesc());
                }
            }
        });
    }

    // 不可编辑账号时提示关注记录时间
    private void showRecordTimePopup() {
        String recordTime = mFollowInsStatus.getFollowRecordTime();
        // An empty or null record time shows nothing.
        if (TextUtils.isEmpty(recordTime)) {
            return;
        }
        View view = LayoutInflater.from(MyInsFollowActivity.this).inflate(R.layout.pop_blog_detail_error, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        TextView tvRecordTime = view.findViewById(R.id.tv_record_time);
        // Only a trailing ".0" is cut, from the last dot onward. For example "10:05:30.0" becomes
        // "10:05:30", and other values pass unchanged.
        recordTime = recordTime.endsWith(".0") ? recordTime.substring(0, recordTime.lastIndexOf(".")) : recordTime;
        tvRecordTime.setText(String.format(getString(R.string.record_time), recordTime));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored on the list, which is the visible panel when this header action runs. The
        // VdsAgent report below mirrors the other popups.
        popupWindow.showAtLocation(mRvFollowList, Gravity.BOTTOM, 0, 0);
        // 埋点统计
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation", "(Landroid/view/View;III)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAtLocation(popupWindow, mRvFollowList, Gravity.BOTTOM, 0, 0);
        }
    }
}

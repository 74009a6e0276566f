/*
 * Runs a screen for finding users by name and inviting them into the item identified by the
 * intent's "id" extra. A single viewState integer decides which of the background, loading, empty
 * or result views updateViewVisibility shows, while focus on the search box swaps in a history
 * panel instead. Submitting a keyword moves it to the front of a history list of up to six, saves
 * it in preferences and starts a search request whose response sets viewState. Tapping a result
 * whose status is neither 1 nor 2 sends an add request; on success the screen posts two bus events
 * and finishes.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FindUserHistoryAdapter;
import com.bravatro.deepfashion.adapter.InviteUserAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.InviteUserBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteUserActivity extends BaseLayoutActivity implements View.OnClickListener {


    /**
     * These fields are filled by the generated view binder before initViews runs, so they must not
     * be reassigned elsewhere.
     */
    @Bind(R.id.tv_bg)
    TextView tvBg;
    @Bind(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @Bind(R.id.rl_search_history)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView tvSearchLoading;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    /**
     * historyAdapter's data list is the live search history; the editor and item listeners edit it
     * in place and then notify the adapter.
     */
    private FindUserHistoryAdapter historyAdapter;
    private InviteUserAdapter inviteAdapter;
    /**
     * Item id from the launching intent, sent with every search and every add request;
     * getStringExtra gives null when the extra is absent.
     */
    private String mId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_user;
    }

    @Override
    public void initViews() {

        mId = getIntent().getStringExtra("id");

        etSearch.setHint("输入用户名");

        // 设置对应的状态:
        updateViewVisibility();

        // At this point viewState is still the default, so only the background view is visible.
        initSearchInput();
        // initHistoryList must come before loadSearchHistory, which calls setNewData on the
        // adapter created there.
        initHistoryList();
        // 加载搜索历史数据:
        loadSearchHistory();
        // The result adapter is created last; searches start only from later user input, so it
        // exists before any response arrives.
        initResultList();
    }

    private void initResultList() {
        inviteAdapter = new InviteUserAdapter(R.layout.item_invite_user, mId, this);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 1 and 2 only show a message; every other status starts an add request for
                // that user's id.
                InviteUserBean item = (InviteUserBean) adapter.getData().get(position);
                int status = item.getStatus();

                if (status == 1) {//已加入了协作精选集
                    ToastUtils.showToast("该用户已加入了协作");
                } else if (status == 2) {
                    ToastUtils.showToast("该用户已拒绝了你的邀请");
                } else {
                    joinCollection(item.getId());
                }


            }
        });
    }

    /**
     * The parameter receives the clicked user's id from the result list, not a flag.
     */
    private void joinCollection(int isCooperator) {
        ApiService mApiService = ApiClient.getRetrofit().create(ApiService.class);
        // The request is tied to the activity's lifecycle provider, so its callbacks are bound to
        // this screen's lifetime.
        RequestHelper.with(getLifecycleProvider())
                .request(mApiService.addCooperator(RequestParams.addCooperatorBody(isCooperator, mId)), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleJoinResult((BaseResultBean<String>) result);
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToastRes(R.string.rhNet_err);
                    }

                    protected void handleJoinResult(BaseResultBean<String> result) {

                        // A success shows a message, records an analytics event with the item id,
                        // posts a RefreshEvent of type 4 and a BaseEventBus of 65 on the default
                        // bus, then closes the screen; a failure shows the server's error text and
                        // stays open.
                        if (result.isSuccess()) {
                            ToastUtils.showToast("该用户已经加入协作");
                            JSONObject object = new JSONObject();
                            try {
                                object.put("精选集ID", mId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ZhugeSDK.getInstance().track(getContext(), "精选集-共享精选集", object);
                            RefreshEvent event = new RefreshEvent();
                            event.setType(4);
                            EventBus.getDefault().post(event);
                            EventBus.getDefault().post(new BaseEventBus(65));
                            finish();
                        } else {
                            ToastUtils.showToast(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * 初始化搜索关键词输入框
     */
    private void initSearchInput() {
        // Gaining focus shows the history panel; losing focus redraws the views for the current
        // viewState, which hides the panel again.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (hasFocus) {
                    showSearchPanel();
                } else {
                    updateViewVisibility();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down submit the keyword; any other action returns
                // false so the editor handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    String inputKeyword = etSearch.getText().toString().trim();
                    // An empty or blank keyword resets to the default state; the focus loss caused
                    // by hideSearchInput then redraws, showing the background view.
                    if (TextUtils.isEmpty(inputKeyword)) {
                        viewState = VIEW_STATE_DEFAULT;
                        lastSearchKeyword = null;
                        hideSearchInput();
                        return true;
                    }
                    List<String> keywordList = historyAdapter.getData();
                    // Repeating the keyword of the last successful search only hides the input,
                    // with no new request and no history change.
                    if (inputKeyword.equals(lastSearchKeyword)) {
                        hideSearchInput();
                        return true;
                    }
                    // hideSearchInput first redraws with the old state via the focus listener;
                    // searchUser then switches to the loading view.
                    hideSearchInput();
                    searchUser(inputKeyword);
                    // The history is capped by dropping index 5 before inserting. Example: with
                    // [a,b,c,d,e,f], submitting g removes f and gives [g,a,b,c,d,e]; submitting c
                    // instead removes c and gives [c,a,b,d,e,f].
                    if (!keywordList.contains(inputKeyword)) {
                        if (keywordList.size() >= 6) {
                            keywordList.remove(5);
                        }
                    } else {
                        keywordList.remove(inputKeyword);
                    }
                    keywordList.add(0, inputKeyword);
                    historyAdapter.notifyDataSetChanged();

                    // The joined list is read back by loadSearchHistory, which splits on commas.
                    UserPrefs.setFindUserHistory(KeyboardUtils.joinToString(keywordList));

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Each state shows exactly one view in updateViewVisibility; the history panel is not a state
     * and is handled by showSearchPanel.
     */
    private static final int VIEW_STATE_DEFAULT = 0;
    private static final int VIEW_STATE_SEARCHING = 1;
    private static final int VIEW_STATE_FIND = 2;
    private static final int VIEW_STATE_NO_DATA = 3;

    /**
     * Null while a request is running or after a failed one; set only when a search succeeds, so a
     * failed keyword can be submitted again.
     */
    private String lastSearchKeyword;
    private int viewState = VIEW_STATE_DEFAULT;

    /**
     * 搜索用户
     */
    private void searchUser(final String userName) {

        // Clearing the keyword first means a resubmit during this request, or after it fails,
        // sends a new request instead of being ignored.
        lastSearchKeyword = null;
        viewState = VIEW_STATE_SEARCHING;
        updateViewVisibility();

        ApiService mApiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .requestList(mApiService.searchInviteUsers(RequestParams.searchUserBody(userName, mId)), new ResultSubscriber(this) {
                    @Override
                    protected void onSuccess(Object result) {
                        handleSearchResult((BaseResultListBean<InviteUserBean>) result);
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showToast("网络不佳");
                        // Network errors show a message and the empty view rather than staying on
                        // the loading view.
                        viewState = VIEW_STATE_NO_DATA;
                        updateViewVisibility();
                    }

                    protected void handleSearchResult(BaseResultListBean<InviteUserBean> result) {

                        if (result.isSuccess()) {

                            lastSearchKeyword = userName;

                            if (result.getResult() == null || result.getResult().isEmpty()) {
                                viewState = VIEW_STATE_NO_DATA;
                            } else {
                                List<InviteUserBean> resList = result.getResult();
                                // Entries with status 8 are removed; i-- rechecks the index that
                                // the next entry has shifted into. Example: with statuses [8,8,1],
                                // both 8s are removed and only the 1 remains.
                                for (int i = 0; i < resList.size(); i++) {
                                    InviteUserBean bean = resList.get(i);
                                    if (bean.getStatus() == 8) {
                                        resList.remove(bean);
                                        i--;
                                    }
                                }

                                if (resList.size() == 0) {
                                    viewState = VIEW_STATE_NO_DATA;
                                } else {
                                    viewState = VIEW_STATE_FIND;
                                    inviteAdapter.setNewData(resList);
                                }


                            }
                            // The adapter keeps its previous data in the no-data case, but
                            // updateViewVisibility hides the result list, so the old rows are not
                            // shown.
                            updateViewVisibility();
                        } else {
                            viewState = VIEW_STATE_NO_DATA;
                            updateViewVisibility();
                        }

                        // The analytics event records the keyword and result count for both
                        // successful and failed responses, using 0 when the result list is null.
                        JSONObject object = new JSONObject();

                        try {
                            object.put("搜索字符", userName);
                            object.put("结果数量",
                                    result.getResult() != null ? result.getResult().size() : 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(InviteUserActivity.this, "搜索博主", object);
                    }
                });
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {

        // Saved history is comma-split and empty pieces are dropped; an empty saved string splits
        // to a single empty piece, which is removed, leaving an empty list.
        String historyStr = UserPrefs.getFindUserHistory();
        String[] historyArray = historyStr.split(",");
        // Copying into an ArrayList matters because Arrays.asList has a fixed size, and the
        // listeners later add and remove entries.
        List<String> keywordList = new ArrayList(Arrays.asList(historyArray));
        for (int i = 0; i < keywordList.size(); i++) {
            if (TextUtils.isEmpty(keywordList.get(i))) {
                keywordList.remove(keywordList.get(i));
                i--;
            }
        }
        historyAdapter.setNewData(keywordList);
    }

    private void initHistoryList() {
        historyAdapter = new FindUserHistoryAdapter(R.layout.item_find_user_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry fills the box, moves that entry to the front and
                // searches it; this reorder is not written to preferences here.
                String clickKeyword = (String) adapter.getData().get(position);
                etSearch.setText(clickKeyword);

                adapter.getData().remove(clickKeyword);
                adapter.getData().add(0, clickKeyword);

                hideSearchInput();

                adapter.notifyDataSetChanged();

                searchUser(clickKeyword);
            }
        });
    }

    /**
     * While the history panel is visible, any touch the views do not consume closes the input
     * instead of reaching the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //若在搜索面板中，则点击任何地方都应该关闭该面板:
        if (mRelativeLayout.getVisibility() == View.VISIBLE) {
            hideSearchInput();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.et_search, R.id.iv_clear, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                KeyboardUtils.hideKeyboard(this, etSearch);
                finish();
                break;
            case R.id.et_search:
                showSearchInput();
                break;
            case R.id.iv_clear:
                // Clearing history empties both the saved string and the in-memory list, so a
                // later loadSearchHistory also finds nothing.
                UserPrefs.setFindUserHistory("");
                historyAdapter.getData().clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 显示输入框
     */
    private void showSearchInput() {
        // Focusability is restored here because hideSearchInput turns it off; requestFocus then
        // fires the focus listener, which shows the history panel.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch, this);
    }

    /**
     * 隐藏输入框
     */
    private void hideSearchInput() {
        // Turning focusability off keeps the box from taking focus again until showSearchInput is
        // called from a click.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        KeyboardUtils.hideKeyboard(this, etSearch);
    }

    /**
     * Any view that has this activity as its click listener only hides the search input.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        hideSearchInput();
    }

    /**
     * 根据状态更新视图显示
     */
    private void updateViewVisibility() {
        // Every view is hidden first and then one is shown for viewState, so the history panel
        // always closes on a redraw.
        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        switch (viewState) {
            case VIEW_STATE_DEFAULT:
                tvBg.setVisibility(View.VISIBLE);
                break;
            case VIEW_STATE_FIND:
                rvSearchResult.setVisibility(View.VISIBLE);
                break;
            case VIEW_STATE_NO_DATA:
                tvSearchEmpty.setVisibility(View.VISIBLE);
                break;
            case VIEW_STATE_SEARCHING:
                tvSearchLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示搜索面板视图
     */
    private void showSearchPanel() {
        // The panel replaces the state views without changing viewState, so losing focus restores
        // the previous state's view.
        mRelativeLayout.setVisibility(View.VISIBLE);

        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }

}

/*
 * Searches users by name and switches one content area among a placeholder, a loading label, an
 * empty label, a result list and a search-history panel. mCurrentShow holds which of the first
 * four is meant to show, and changeLayout renders it; focusing the search field shows the history
 * panel instead, and losing focus renders mCurrentShow again. Submitting from the keyboard or
 * tapping a history entry runs startSearchUser, whose network callback fills the result adapter,
 * updates mCurrentShow and records an analytics event. History is kept newest first in the history
 * adapter and saved to user preferences as a joined string, which bindHistoryData reads back at
 * start.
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
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FindUserAdapter;
import com.bravatro.deepfashion.adapter.FindUserHistoryAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of mCurrentShow; each selects the single view that changeLayout makes visible.
     */
    private static final int SEARCH_RECOMMEND = 0;
    private static final int SEARCH_LOADING = 1;
    private static final int SEARCH_SUCCESS = 2;
    private static final int SEARCH_EMPTY = 3;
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
    @Bind(R.id.tv_bg)
    TextView tvBg;
    private FindUserHistoryAdapter mFindHistoryAdapter;
    /**
     * Only changeLayout reads this, so assigning it alone changes nothing on screen until a redraw
     * or a focus loss.
     */
    private int mCurrentShow = SEARCH_RECOMMEND;
    /**
     * Read from the launching intent and handed to the result adapter; it is null when the extra
     * is absent.
     */
    private String mId;
    private FindUserAdapter mUserAdapter;
    /**
     * The query whose successful response is now in mUserAdapter; submitting the same text again
     * reuses that response instead of refetching.
     */
    private String mSearchString;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_user;
    }

    @Override
    public void initViews() {
        mId = getIntent().getStringExtra("id");
        // Draws the placeholder directly, because no focus change has happened yet to trigger a
        // redraw.
        changeLayout();
        initEditText();
        // The history adapter must exist before bindHistoryData fills it.
        initHistoryRecycler();
        bindHistoryData();
        initFindRecycler();
    }

    private void initFindRecycler() {
        mUserAdapter = new FindUserAdapter(R.layout.item_find_user, mId,this);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(mUserAdapter);
    }

    private void initEditText() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows only the history panel; losing focus, including through
                // hideEditView, redraws whatever mCurrentShow holds.
                if (hasFocus) {//搜索模式
                    changeLayoutShowSearch();
                } else {
                    changeLayout();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done IME actions, or a hardware Enter on its down event;
                // other actions return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String searchString = etSearch.getText().toString().trim();
                    // A blank query reverts to the placeholder, which the focus loss from
                    // hideEditView then draws.
                    if (TextUtils.isEmpty(searchString)) {//输入为空的情况
                        mCurrentShow = SEARCH_RECOMMEND;
                        hideEditView();
                        return true;
                    }

                    List<String> searchList = mFindHistoryAdapter.getData();
                    // The cached result is still in the adapter, so the view is restored from it
                    // before hiding the field.
                    if (searchString.equals(mSearchString)) {//搜索结果已经缓存
                        mCurrentShow = mUserAdapter.getData().isEmpty() ? SEARCH_EMPTY : SEARCH_SUCCESS;
                        hideEditView();
                        return true;
                    }

                    // The blank and cached branches above return early, so only a new query
                    // reaches the history update below.
                    hideEditView();
                    startSearchUser(searchString);
                    // A new query drops the sixth entry when the list already holds six or more,
                    // and a query already present is removed so re-adding it moves it to the
                    // front; e.g. [a,b,c,d,e,f] plus g becomes [g,a,b,c,d,e].
                    if (!searchList.contains(searchString)) {
                        if (searchList.size() >= 6) {
                            searchList.remove(5);
                        }
                    } else {
                        searchList.remove(searchString);
                    }
                    searchList.add(0, searchString);
                    mFindHistoryAdapter.notifyDataSetChanged();
                    // The adapter's list is edited in place, then saved so bindHistoryData
                    // restores the same order next time.
                    UserSp.setFindUserHistory(Utils.formatListToString(searchList));
                    return true;
                }

                return false;
            }
        });
    }

    //搜索
    private void startSearchUser(String searchString) {
        // Shows the loading label at once; the callback below replaces it with the result or the
        // empty state.
        mCurrentShow = SEARCH_LOADING;
        changeLayout();

        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(httpService.getUserInfoByName(searchString), new RxSubscriber<BaseResultListBean<UserNameBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
                // A network failure shows the empty label and leaves mSearchString unchanged, so
                // submitting the same text again fetches anew.
                mCurrentShow = SEARCH_EMPTY;
                changeLayout();
            }

            @Override
            protected void _onNext(BaseResultListBean<UserNameBean> result) {
                if (result.isSuccess()) {
                    // Cached only when the server reports success, including zero results.
                    mSearchString = searchString;
                    if (result.getResult() == null || result.getResult().isEmpty()) {
                        mCurrentShow = SEARCH_EMPTY;
                        // Clears old results so that a cached repeat of this query finds the
                        // adapter empty and shows the empty label.
                        mUserAdapter.setNewData(new ArrayList<UserNameBean>());
                    } else {
                        mCurrentShow = SEARCH_SUCCESS;
                        mUserAdapter.setNewData(result.getResult());
                    }
                    changeLayout();
                } else {
                    // A non-success response shows the empty label but keeps the previous adapter
                    // contents and mSearchString.
                    mCurrentShow = SEARCH_EMPTY;
                    changeLayout();
                }

                // Tracked for every response, successful or not; the count falls back to 0 when no
                // list came back.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("搜索字符", searchString);
                    jsonObject.put("结果数量",result.getResult() == null ? 0: result.getResult().size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(FindUserActivity.this,"搜索博主", jsonObject);
            }
        });
    }

    //搜索历史
    private void bindHistoryData() {
        String str = UserSp.getFindUserHistory();
        String[] strs = str.split(",");
        // Arrays.asList is fixed-size, so it is copied into an ArrayList that the history code can
        // later remove from and insert into.
        List<String> list = Arrays.asList(strs);
        ArrayList<String> tempList = new ArrayList<>(list);
        // Removing shifts later items left, so i steps back to recheck the same index; e.g. [a,
        // "", b] becomes [a, b].
        for (int i = 0; i < tempList.size(); i++) {
            if (TextUtils.isEmpty(tempList.get(i))) {
                tempList.remove(tempList.get(i));
                i--;
            }
        }
        mFindHistoryAdapter.setNewData(tempList);
    }

    private void initHistoryRecycler() {
        mFindHistoryAdapter = new FindUserHistoryAdapter(R.layout.item_find_user_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(mFindHistoryAdapter);
        mFindHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped entry to the front without saving; the stored history is
                // rewritten only on keyboard submits and when cleared.
                String selectString = (String) adapter.getData().get(position);
                etSearch.setText(selectString);
                adapter.getData().remove(selectString);
                adapter.getData().add(0, selectString);
                hideEditView();
                adapter.notifyDataSetChanged();

                // Always searches, even when the text equals mSearchString, unlike a keyboard
                // submit, which would reuse the cached result.
                startSearchUser(selectString);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity while the history panel is up collapse the search field
        // and are consumed.
        if (mRelativeLayout.getVisibility() == View.VISIBLE) {
            hideEditView();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @OnClick({R.id.iv_close, R.id.iv_clear, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Utils.hideInputMethod(this, etSearch);
                finish();
                break;
            case R.id.iv_clear:
                // Clears both the stored and the in-memory history; the adapter's list is emptied
                // in place and then redrawn.
                UserSp.setFindUserHistory("");
                mFindHistoryAdapter.getData().clear();
                mFindHistoryAdapter.notifyDataSetChanged();
                break;
            case R.id.et_search:
                showEditView();
                break;
        }
    }

    //展开搜索
    private void showEditView() {
        // Restores the focusability that hideEditView removed; gaining focus fires the listener
        // that shows the history panel.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        Utils.openKeybord(etSearch, this);
    }
    //收起软键盘
    private void hideEditView() {
        // With the field unfocusable, a tap reaches onViewClicked as a click instead of only
        // placing the cursor; clearFocus then triggers the focus listener's redraw.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        Utils.hideInputMethod(this, etSearch);
    }

    @Override
    public void onClick(View v) {
        // Collapses the search field on any click routed to this listener.
        hideEditView();
    }

    private void changeLayout() {
        // Hides all five areas first, so at most the one that mCurrentShow selects is visible; the
        // history panel is always hidden here.
        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);

        switch (mCurrentShow) {
            case SEARCH_RECOMMEND:
                tvBg.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EMPTY:
                tvSearchEmpty.setVisibility(View.VISIBLE);
                break;
            case SEARCH_LOADING:
                tvSearchLoading.setVisibility(View.VISIBLE);
                break;
            case SEARCH_SUCCESS:
                rvSearchResult.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Search-mode counterpart of changeLayout: only the history panel shows, and mCurrentShow is
     * kept for when focus is lost.
     */
    private void changeLayoutShowSearch() {
        mRelativeLayout.setVisibility(View.VISIBLE);
        tvBg.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }
}

/*
 * Screen for finding bloggers: it shows a recommended list fetched from the server, a search box
 * with a history of up to six entries saved through UserSp, and a result list from a search
 * request. mCurrentShow holds one of four state constants, and changeLayout uses it to pick the
 * visible panel. Focus on the search box switches to the history panel through
 * changeLayoutShowSearch. Submitting text or tapping a history entry calls startSearchBlogger,
 * which shows the loading panel and later sets the state from the response. The reset control
 * restarts the recommendation fetch and its spinning icon, and tapping a blogger opens
 * BlogDetailsActivity with a "blogId" extra.
 */
package com.bravatro.deepfashion.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FindBlogAdapter;
import com.bravatro.deepfashion.adapter.FindHistoryAdapter;
import com.bravatro.deepfashion.adapter.RecommendBlogAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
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

public class FindBloggerActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_reset)
    ImageView ivReset;
    @Bind(R.id.rv_find_blogger)
    RecyclerView rvRecommendBlogger;
    @Bind(R.id.ll_blogger_list)
    LinearLayout llBloggerList;
    @Bind(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView tvSearchLoading;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    /**
     * Values of mCurrentShow; changeLayout shows exactly one of four panels for each of them.
     */
    private static final int SEARCH_RECOMMEND = 0;
    private static final int SEARCH_LOADING = 1;
    private static final int SEARCH_SUCCESS = 2;
    private static final int SEARCH_EMPTY = 3;
    private RecommendBlogAdapter mRecommendBlogAdapter;
    private FindHistoryAdapter mFindHistoryAdapter;
    private FindBlogAdapter mFindBlogAdapter;
    private int mCurrentShow = SEARCH_RECOMMEND;
    /**
     * Query of the last search that got a successful response, even one with no results. It is
     * null before any search, while a request is pending, after a failed request, or after an
     * empty submit.
     */
    private String mSearchString;
    /**
     * Footer of the recommended list, kept so the first successful load can make it visible.
     */
    private View mBottomView;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_blogger;
    }

    /**
     * Order matters: initHistoryRecycler creates mFindHistoryAdapter before bindHistoryData fills
     * it. The first changeLayout shows the recommended panel because mCurrentShow starts at
     * SEARCH_RECOMMEND. The recommendation callback uses mRecommendBlogAdapter and mBottomView,
     * which initRecommendRecycler creates.
     */
    @Override
    public void initViews() {
        changeLayout();
        startLoading();
        initEditText();
        initHistoryRecycler();
        bindHistoryData();
        getRecommendBloggerList();
        initRecommendRecycler();
        initFindRecycler();
    }

    /**
     * 初始化查找结果适配器
     */
    private void initFindRecycler() {
        mFindBlogAdapter = new FindBlogAdapter(R.layout.item_find_blog);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(mFindBlogAdapter);
        mFindBlogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBloggerBean item = (FindBloggerBean) adapter.getData().get(position);
                // A fetchStatus of 0 only marks the item clicked and sets its tv_not_follow text
                // color to 0xFFF37171, and that flag stays on the bean in the adapter's data. Any
                // other status logs an analytics event with the item id and opens
                // BlogDetailsActivity.
                if (item.getFetchStatus() == 0) {
                    TextView tvNotFollow = (TextView) view.findViewById(R.id.tv_not_follow);
                    item.setClicked(true);
                    tvNotFollow.setTextColor(0xFFF37171);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("来源页面", "搜索博主");
                        jsonObject.put("博主ID", item.getId());
                    } catch (JSONException e) {
                        // A failed put is only printed; the event is still tracked with whatever
                        // properties were already added.
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(FindBloggerActivity.this, "进入博主主页", jsonObject);
                    Intent intent = new Intent(FindBloggerActivity.this, BlogDetailsActivity.class);
                    intent.putExtra("blogId", item.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void initEditText() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the history panel. Losing focus, including the clearFocus
                // call in hideEditView, restores the panel chosen by mCurrentShow.
                if (hasFocus) {
                    changeLayoutShowSearch();
                } else {
                    changeLayout();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles Send, Done, or an Enter key-down from a hardware keyboard. Returning
                // true consumes the action, while false lets other editor actions through.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String searchString = etSearch.getText().toString().trim();
                    // A blank query returns the state to the recommended panel. hideEditView
                    // clears focus, and the focus listener then redraws with this new state.
                    if (TextUtils.isEmpty(searchString)) {
                        mCurrentShow = SEARCH_RECOMMEND;
                        mSearchString = null;
                        hideEditView();
                        return true;
                    }
                    List<String> searchList = mFindHistoryAdapter.getData();
                    // Resubmitting the query of the last successful search only closes the
                    // keyboard. The current results stay and no new request is sent.
                    if (searchString.equals(mSearchString)) {
                        hideEditView();
                        return true;
                    }
                    // hideEditView runs first, so its focus-loss redraw happens before
                    // startSearchBlogger switches to the loading panel.
                    hideEditView();
                    startSearchBlogger(searchString);
                    // The history keeps at most six entries, newest first. A new query drops index
                    // 5 when the list is full, and a repeated query is moved from its old spot to
                    // the front. For example, six entries plus a new term still gives six entries,
                    // with the oldest one gone.
                    if (!searchList.contains(searchString)) {
                        if (searchList.size() >= 6) {
                            searchList.remove(5);
                        }
                    } else {
                        searchList.remove(searchString);
                    }
                    searchList.add(0, searchString);
                    mFindHistoryAdapter.notifyDataSetChanged();
                    // Persisted so bindHistoryData can rebuild the list on the next start by
                    // splitting the stored string on commas.
                    UserSp.setFindHistory(Utils.formatListToString(searchList));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Clears mSearchString, so the duplicate check cannot skip the same text while this request is
     * unresolved. Then it switches to the loading panel, and later sets mCurrentShow from the
     * response and redraws.
     */
    private void startSearchBlogger(final String searchString) {
        mSearchString = null;
        mCurrentShow = SEARCH_LOADING;
        changeLayout();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.searchBlogger(searchString, "20"), new RxSubscriber<BaseResultBean<BaseResultPageBean<FindBloggerBean>>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLString("网络不佳");
                        // mSearchString stays cleared, so the same text can be submitted again
                        // after a network error.
                        mCurrentShow = SEARCH_EMPTY;
                        changeLayout();
                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<FindBloggerBean>> result) {
                        // A successful response records the query even when the list is empty, so
                        // resubmitting that query is skipped. Only a non-empty list replaces the
                        // adapter data, so an empty result leaves the older rows in the hidden
                        // result list.
                        if (result.isSuccess()) {
                            mSearchString = searchString;
                            if (result.getResult().getResultList() != null && !result.getResult().getResultList().isEmpty()) {
                                mCurrentShow = SEARCH_SUCCESS;
                                mFindBlogAdapter.setNewData(result.getResult().getResultList());
                            } else {
                                mCurrentShow = SEARCH_EMPTY;
                            }
                            changeLayout();
                        } else {
                            mCurrentShow = SEARCH_EMPTY;
                            changeLayout();
                        }
                    }
                });
    }

    /**
     * 初始化推荐博主RecyclerView
     */
    private void initRecommendRecycler() {
        mRecommendBlogAdapter = new RecommendBlogAdapter(R.layout.item_recommend_blog);
        rvRecommendBlogger.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRecommendBlogger.setAdapter(mRecommendBlogAdapter);
        // Inflated with no parent and added as a footer that opens BlogActivity and closes this
        // screen. It starts INVISIBLE, which keeps its space but hides it, until a successful
        // recommendation load shows it.
        mBottomView = LayoutInflater.from(this).inflate(R.layout.bottom_find_blogger, null);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FindBloggerActivity.this, BlogActivity.class));
                finish();
            }
        });
        mBottomView.setVisibility(View.INVISIBLE);
        mRecommendBlogAdapter.addFooterView(mBottomView);
        mRecommendBlogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the blogger's page with bloggerId passed as "blogId", then logs the
                // analytics event. Unlike search results, there is no fetchStatus check here.
                Intent intent = new Intent(FindBloggerActivity.this, BlogDetailsActivity.class);
                RecommendBloggerBean item = (RecommendBloggerBean) adapter.getData().get(position);
                intent.putExtra("blogId", item.getBloggerId());
                startActivity(intent);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("来源页面", "搜索推荐");
                    jsonObject.put("博主ID", item.getBloggerId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(FindBloggerActivity.this, "进入博主主页", jsonObject);
            }
        });
    }

    /**
     * 绑定搜索历史数据
     */
    private void bindHistoryData() {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before blanks
        // are removed. After each removal i steps back, so the element that shifted into slot i is
        // checked too. For example, "a,,,b" splits to [a, "", "", b], both blanks go, and [a, b]
        // remains.
        String[] split = UserSp.getFindHistory().split(",");
        List<String> searchList = Arrays.asList(split);
        ArrayList<String> newString = new ArrayList<>(searchList);
        for (int i = 0; i < newString.size(); i++) {
            if (TextUtils.isEmpty(newString.get(i))) {
                newString.remove(newString.get(i));
                i--;
            }
        }
        mFindHistoryAdapter.setNewData(newString);
    }

    /**
     * 搜索历史的RecyclerView
     */
    private void initHistoryRecycler() {
        mFindHistoryAdapter = new FindHistoryAdapter(R.layout.item_find_history);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(mFindHistoryAdapter);
        mFindHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the box, moves the tapped entry to the front of the in-memory list, closes
                // the keyboard and starts a search. Unlike an editor submit, this path does not
                // compare against mSearchString.
                String selectString = (String) adapter.getData().get(position);
                etSearch.setText(selectString);
                adapter.getData().remove(selectString);
                adapter.getData().add(0, selectString);
                hideEditView();
                adapter.notifyDataSetChanged();
                startSearchBlogger(selectString);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (rvSearchHistory.getVisibility() == View.VISIBLE) {
            hideEditView();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * 获取推荐博主列表
     */
    private void getRecommendBloggerList() {
        HttpService service = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpListResult(service.getRecommendBloggerList("10"),
                new RxSubscriber<BaseResultListBean<RecommendBloggerBean>>(this) {
                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        stopLoading();
                        ToastUtil.getLString("网络不佳");
                    }

                    @Override
                    protected void _onNext(BaseResultListBean<RecommendBloggerBean> resultBean) {
                        // The spinner stops on every response, successful or not, and also in
                        // _onError.
                        stopLoading();
                        if (resultBean.isSuccess()) {
                            List<RecommendBloggerBean> result = resultBean.getResult();
                            mRecommendBlogAdapter.setNewData(result);
                            // The footer is revealed on the first successful load; later reloads
                            // find it already visible.
                            if (mBottomView.getVisibility() == View.INVISIBLE)
                                mBottomView.setVisibility(View.VISIBLE);
                        } else {
                            // A failure flagged by the server shows its error description and
                            // keeps any recommendations already displayed.
                            ToastUtil.getLString(resultBean.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick({R.id.re_reset, R.id.et_search, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset restarts the spinner and reloads recommendations; the request callbacks stop
            // the spinner.
            case R.id.re_reset:
                startLoading();
                getRecommendBloggerList();
                break;
            // hideEditView leaves the box non-focusable, so a tap arrives here as a click.
            // showEditView then restores focus, and the focus listener turns that into the history
            // panel.
            case R.id.et_search:
                showEditView();
                break;
            case R.id.iv_close:
                // The keyboard bound to etSearch is hidden before the activity closes.
                Utils.hideInputMethod(this, etSearch);
                finish();
                break;
        }
    }

    /**
     * 显示搜索的编辑框
     */
    private void showEditView() {
        // Focusability must be restored before requestFocus, because a non-focusable view cannot
        // take focus.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        Utils.openKeybord(etSearch, this);
    }

    /**
     * 隐藏搜索的编辑框
     */
    private void hideEditView() {
        // With focusability off, later taps on the box go to the click handler instead of giving
        // it focus. clearFocus fires the focus listener, which redraws from mCurrentShow.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        Utils.hideInputMethod(this, etSearch);
    }

    @Override
    public void startLoading() {
        // The linear interpolator keeps the rotation of ivReset at an even speed; stopLoading
        // clears the animation.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivReset.startAnimation(operatingAnim);
    }

    @Override
    public void stopLoading() {
        ivReset.clearAnimation();
    }

    @Override
    public void onClick(View v) {

        hideEditView();

    }

    /**
     * Hides all five panels, including history, and then shows the one for mCurrentShow. Because
     * every panel is reset first, a state change never leaves two panels visible.
     */
    private void changeLayout() {
        llBloggerList.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchHistory.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        switch (mCurrentShow) {
            case SEARCH_RECOMMEND:
                llBloggerList.setVisibility(View.VISIBLE);
                break;
            case SEARCH_LOADING:
                tvSearchLoading.setVisibility(View.VISIBLE);
                break;
            case SEARCH_SUCCESS:
                rvSearchResult.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EMPTY:
                tvSearchEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows only the history panel without touching mCurrentShow, so losing focus returns to the
     * earlier state through changeLayout.
     */
    private void changeLayoutShowSearch() {
        rvSearchHistory.setVisibility(View.VISIBLE);
        llBloggerList.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }
}

/*
 * Runs a paged picture search: the typed query is sent to the server, results fill a two-column
 * staggered grid, and up to six recent queries are stored as one comma-joined string in UserSp and
 * shown as tappable tags. mCurrentShow holds one of four display states; changeLayout hides every
 * panel and then shows the one for that state, while focusing the editor hides them all. mStart is
 * the offset of the next page: 0 marks a new search, load-more adds mPageSize, and a failed
 * load-more subtracts it again. mSearchString keeps the query whose first page loaded, so
 * submitting it again only shows the list again.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.FindPictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.LinearGradientTextView;
import com.bravatro.widget.RhEditText;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻找图片的搜索页
 */
public class FindPictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The display states, read by the switch in changeLayout.
     */
    private static final int SEARCH_RECOMMEND = 0;
    private static final int SEARCH_LOADING = 1;
    private static final int SEARCH_SUCCESS = 2;
    private static final int SEARCH_EMPTY = 3;

    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @Bind(R.id.et_search)             //搜索界面
            RhEditText etSearch;
    @Bind(R.id.tv_search_loading)
    LinearGradientTextView tvSearchLoading;
    @Bind(R.id.tv_search_empty)
    TextView tvSearchEmpty;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.fl_tag)
    FlowLayout flTag;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    /**
     * Starts at the history state, so the first changeLayout in initViews shows the recent-query
     * tags.
     */
    private int mCurrentShow = SEARCH_RECOMMEND;
    /**
     * Offset and page size of the next request: with 24 per page, the second page is requested at
     * 24 and the third at 48.
     */
    private int mStart = 0, mPageSize = Integer.parseInt("24");

    private FindPictureAdapter mUserAdapter;
    /**
     * Cleared at the start of each first-page search and set only when that first page returns
     * items.
     */
    private String mSearchString;//记录search字符串。
    private String mId;

    @Override
    protected int getContentView() {
        return R.layout.activity_find_picture;
    }

    @Override
    public void initViews() {
        // Passed to the adapter; it stays null if the intent carries no "id" extra.
        mId = getIntent().getStringExtra("id");
        showEditView();
        changeLayout();
        initHistoryFlowLayout();
        initEditText();
        initFindRecycler();
        closeDefaultAnimator(rvSearchResult);
        // The adapter exists only after initFindRecycler, so this listener has to be registered
        // after it.
        mUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves forward before the request, and the query is read from the
                // editor text at that moment.
                mStart += mPageSize;
                startSearchUser(etSearch.getText().toString().trim());

            }
        });
    }


    /**
     * 历史搜索记录
     */

    private void initHistoryFlowLayout() {
        // A null or empty value hides the history title, clear button and tags in the else branch.
        String searchList = UserSp.getFindPictureHistory();

        if (!TextUtils.isEmpty(searchList)) {
            // "red,blue" splits into two entries; a string made only of commas splits into none,
            // which skips the branch below with the tags already removed.
            String[] split = searchList.split(",");
            List<String> historyList = java.util.Arrays.asList(split);
            // Clearing first lets this method run again after each submission without duplicating
            // tags.
            flTag.removeAllViews();
            if (historyList != null && historyList.size() > 0) {
                tvHistoryTitle.setVisibility(View.VISIBLE);
                tvClear.setVisibility(View.VISIBLE);
                flTag.setVisibility(View.VISIBLE);
                tvClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing null makes the next read come back empty, so the history stays
                        // hidden.
                        UserSp.setFindPictureHistory(null);
                        flTag.removeAllViews();
                        tvHistoryTitle.setVisibility(View.GONE);
                        tvClear.setVisibility(View.GONE);
                        flTag.setVisibility(View.GONE);
                    }
                });

                for (int i = 0; i < historyList.size(); i++) {
                    // Inflated without attaching, so a view whose entry is empty is never added.
                    TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_history, flTag, false);
                    if (!TextUtils.isEmpty(historyList.get(i))) {
                        textView.setText(historyList.get(i));
                        flTag.addView(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tag tap runs a fresh first-page search but, unlike a keyboard
                                // submit, neither reorders the history nor compares with
                                // mSearchString.
                                etSearch.setText(textView.getText());
                                mStart = 0;
                                startSearchUser(textView.getText().toString());
                                hideEditView();
                            }
                        });
                    }
                }
            }
        } else {
            // 隐藏清除按钮、标题和流式布局
            tvHistoryTitle.setVisibility(View.GONE);
            tvClear.setVisibility(View.GONE);
            flTag.setVisibility(View.GONE);
        }
        // The tag panel is made visible on both branches, overriding the GONE set above.
        flTag.setVisibility(View.VISIBLE);


    }

    /**
     * 初始化找图片的Recycler
     */
    private void initFindRecycler() {
        mUserAdapter = new FindPictureAdapter(this, R.layout.item_picture, mId);
        // Two vertical columns with staggered item heights.
        rvSearchResult.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvSearchResult.setAdapter(mUserAdapter);
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides every panel while the user types; losing it redraws the
                // panel for the current mCurrentShow.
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
                // Handles the send or done action, or an Enter key press; for editor actions the
                // event can be null, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    String searchString = etSearch.getText().toString().trim();
                    // An empty submit returns to the history state; hideEditView drops focus, and
                    // the focus listener then redraws the layout for it.
                    if (TextUtils.isEmpty(searchString)) {
                        mCurrentShow = SEARCH_RECOMMEND;
                        hideEditView();
                        return true;
                    }

                    // The stored list is copied into an ArrayList because the list from
                    // Arrays.asList cannot grow or shrink.
                    String searchList = UserSp.getFindPictureHistory();
                    List<String> newSearchList;
                    if (TextUtils.isEmpty(searchList)) {
                        newSearchList = new ArrayList<>();
                    } else {
                        newSearchList = new ArrayList<>(Arrays.asList(searchList.split(",")));
                    }

                    // If the text matches the last query that loaded results, its results are
                    // still in the adapter: show them again and close the editor.
                    if (searchString.equals(mSearchString)) {//search返回的同一个字符串如果已经加载成功，将不再加载。
                        mCurrentShow = SEARCH_SUCCESS;
                        hideEditView();
                        return true;
                    }
                    // A new query hides the editor, resets to the first page and scrolls to the
                    // top before the request starts.
                    hideEditView();
                    mStart = 0;
                    rvSearchResult.scrollToPosition(0);
                    startSearchUser(searchString);

                    // With [a,b,c,d,e,f] and a new query g, f at index 5 is removed and g is
                    // inserted first, giving [g,a,b,c,d,e]; an existing query c is removed and
                    // moved to the front instead.
                    if (!newSearchList.contains(searchString)) {
                        //如果不包含这个文本，而且集合小于6，添加。否则移除第6个，再添加。
                        if (newSearchList.size() >= 6) {
                            newSearchList.remove(5);
                        }
                    } else {
                        //包含，先移除它，再添加
                        newSearchList.remove(searchString);
                    }

                    newSearchList.add(0, searchString);
                    // The stored string is read back by initHistoryFlowLayout, which splits it on
                    // commas.
                    UserSp.setFindPictureHistory(Utils.formatListToString(newSearchList));
                    initHistoryFlowLayout();
                    // initHistoryFlowLayout sets the history views' visibility directly, so the
                    // layout is redrawn afterwards to show the loading state again.
                    changeLayout();

                    return true;


                }

                // Returning false leaves any other key or action to default handling.
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    private void startSearchUser(final String searchString) {
        // Only a first-page search clears mSearchString and switches to loading, so resubmitting
        // the same text while a search is loading starts a new search, and load-more keeps the
        // list on screen.
        if (mStart == 0) {
            mSearchString = null;
            mCurrentShow = SEARCH_LOADING;
            changeLayout();
        }
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The request carries the current offset and the query captured when the call was made.
        RxManager.getInstance().getHttpPageResult(httpService.searchPictureInfo(NetParams.getSearchResultList(mStart, searchString)),
                new RxSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(FindPictureActivity.this) {


                    @Override
                    protected void _onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.getLString("网络不佳");
                        // A failed load-more restores the offset and keeps the list with a retry
                        // row. A failed first page shows the empty view.
                        if (mStart > 0) {
                            mStart -= mPageSize;
                            mUserAdapter.loadMoreFail();
                            return;
                        }
                        mCurrentShow = SEARCH_EMPTY;
                        changeLayout();

                    }

                    @Override
                    protected void _onNext(BaseResultBean<BaseResultPageBean<PictureBean>> data) {
                        if (data.isSuccess()) {
                            // A missing result or an empty list shows the empty view on the first
                            // page; in both cases the adapter is told there is nothing more to
                            // load.
                            if (data.getResult() == null || data.getResult().getResultList() == null || data.getResult().getResultList().size() <= 0) {
                                //第一次搜索没数据
                                //加载更多没数据。
                                if (mStart == 0) {
                                    mCurrentShow = SEARCH_EMPTY;
                                    changeLayout();
                                }
                                mUserAdapter.loadMoreEnd();
                            } else {
                                //加载数据成功
                                if (mStart == 0) {
                                    mSearchString = searchString;
                                    if (data.getResult() == null || data.getResult().getResultList().isEmpty()) {
                                        mCurrentShow = SEARCH_EMPTY;
                                    } else {
                                        mCurrentShow = SEARCH_SUCCESS;
                                        mUserAdapter.setNewData(data.getResult().getResultList());
                                    }
                                    changeLayout();
                                } else {
                                    // A later page is appended, and loadMoreComplete lets the
                                    // adapter ask for the next one.
                                    mCurrentShow = SEARCH_SUCCESS;
                                    changeLayout();
                                    mUserAdapter.addData(data.getResult().getResultList());
                                    mUserAdapter.loadMoreComplete();
                                }
                            }
                        } else if (mStart > 0) {
                            mStart -= mPageSize;
                            mUserAdapter.loadMoreFail();
                        } else {
                            mCurrentShow = SEARCH_EMPTY;
                            changeLayout();
                        }

                        // The search event is tracked for every response, with a count of 0 when
                        // the result or its list is null.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("搜索字符", searchString);
                            jsonObject.put("结果数量", data.getResult() == null || data.getResult().getResultList() == null ? 0 : data.getResult().getResultList().size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(FindPictureActivity.this, "搜索博主", jsonObject);
                    }
                });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.tv_close, R.id.et_search})
    public void onViewClicked(View view) {
        // Close hides the keyboard before finishing; a tap on the editor makes it editable again,
        // since hideEditView left it unfocusable.
        switch (view.getId()) {
            case R.id.tv_close:
                Utils.hideInputMethod(this, etSearch);
                finish();
                break;
            case R.id.et_search:
                showEditView();
                break;
            default:
                break;
        }
    }

    /**
     * 显示编辑页面
     */
    private void showEditView() {
        // The focusable flags must be restored first, because requestFocus does nothing on a view
        // that cannot take focus.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        Utils.openKeybord(etSearch, this);
    }

    /**
     * 隐藏编辑界面
     */
    private void hideEditView() {
        // While the editor is unfocusable, a tap on it does not focus it; it reaches
        // onViewClicked, which calls showEditView.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        etSearch.clearFocus();
        Utils.hideInputMethod(this, etSearch);
    }

    @Override
    public void onClick(View v) {
        hideEditView();
    }

    /**
     * 修改Layout状态
     * 根据当前的的Layout状态
     */
    private void changeLayout() {
        // Every panel is hidden first, so only the views for the current state end up visible.
        tvHistoryTitle.setVisibility(View.GONE);
        tvClear.setVisibility(View.GONE);
        flTag.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
        switch (mCurrentShow) {
            case SEARCH_RECOMMEND:
                // The title and clear button appear only when there are tags; the tag panel itself
                // is shown even when empty.
                if (flTag.getChildCount() > 0) {
                    tvHistoryTitle.setVisibility(View.VISIBLE);
                    tvClear.setVisibility(View.VISIBLE);
                }
                flTag.setVisibility(View.VISIBLE);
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
     * 编辑LAYOUT
     */
    private void changeLayoutShowSearch() {
        // While editing, all six panels stay hidden, leaving only the editor and close view.
        tvHistoryTitle.setVisibility(View.GONE);
        tvClear.setVisibility(View.GONE);
        flTag.setVisibility(View.GONE);
        tvSearchEmpty.setVisibility(View.GONE);
        tvSearchLoading.setVisibility(View.GONE);
        rvSearchResult.setVisibility(View.GONE);
    }


    /**
     * 关闭RecyclerView的默认动画
     */
    public void closeDefaultAnimator(RecyclerView view) {
        // Zero durations make item changes appear at once, and turning off change animations stops
        // updated items from cross-fading; the cast holds for RecyclerView's default animator,
        // which extends SimpleItemAnimator.
        view.getItemAnimator().setAddDuration(0);
        view.getItemAnimator().setChangeDuration(0);
        view.getItemAnimator().setMoveDuration(0);
        view.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) view.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}

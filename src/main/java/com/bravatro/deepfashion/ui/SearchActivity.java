/*
 * Search screen that offers the user's past searches and the server's hot searches as tappable
 * tags, plus live suggestions while typing. initViews reads the launch extras, loads both tag
 * lists from the server and wires the input. A history tag, a hot tag, a suggestion row and the
 * keyboard's submit key all lead to search, which saves the term and hands it, with mType, to
 * SearchResultActivity before closing this screen. Suggestion requests share the subscription
 * field, so a newer keystroke cancels an older request, and onDestroy cancels whatever is still
 * running.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.SearchAutoAdapter;
import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.SearchHistoryBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseLayoutActivity {
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.cl_search)
    ConstraintLayout mClSearch;
    @Bind(R.id.fl_hot_tag)
    TagFlowLayout mFlHotTag;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.sl_search)
    ScrollView mSlSearch;
    @Bind(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @Bind(R.id.fl_tag)
    TagFlowLayout mFlHistoryTag;
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @Bind(R.id.tv_hot_title)
    TextView tvHotTitle;
    /**
     * Both tag adapters start empty and are filled by showHistory and showHot; the tag click
     * listeners read items back from them by position.
     */
    private TagAdapter<SearchHistoryBean> historyAdapter;
    private TagAdapter<SearchHistoryBean> hotAdapter;
    private SearchAutoAdapter autoAdapter;
    /**
     * Holds the latest suggestion request only; requestSuggest cancels it before starting another
     * and onDestroy cancels it on exit.
     */
    private Subscription subscription;
    /**
     * Widest a tag may be, in pixels, computed once in initViews.
     */
    private int mScreenWidth;
    /**
     * Term from the "text" extra, as sent when the result screen reopens this one; null when
     * absent, and then the input starts empty.
     */
    private String initialText;
    /**
     * Tab index carried in from and forwarded to SearchResultActivity; 0 when the intent has no
     * "type" extra. It is only read when forwarding it in search.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_picture;
    }

    @Override
    public void initViews() {
        // Order matters here: the extras and mScreenWidth are set before any tag can be rendered,
        // and the adapters are attached before the server calls that fill them are started.
        Intent intent = getIntent();
        initialText = intent.getStringExtra("text");
        mType = intent.getIntExtra("type", 0);
        RhApp.setLastPage("pic_search");
        etSearch.setHint("搜图片、精选集、ins博主");
        // Screen width less 30 dp of margin. Worked example: a 1080 px wide screen at density 3
        // gives 1080 - 90 = 990 px as each tag's maximum width.
        mScreenWidth = ScreenUtils.getScreenWidth(SearchActivity.this) - ScreenUtils.dp2px(SearchActivity.this, 30.0F);
        KeyboardUtils.openSoftInput(etSearch, SearchActivity.this);
        initAdapters();
        loadHistory();
        loadHotSearch();
        initSearchInput();
        initAutoComplete();
    }

    private void initAdapters() {
        // Each tag is a new TextView inflated from item_history with the flow layout as parent for
        // its layout params but returned unattached, so the caller can place it.
        historyAdapter = new TagAdapter<SearchHistoryBean>(new ArrayList<>()) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_history,
                        mFlHistoryTag, false);
                tv.setText(s.getContent());
                tv.setMaxWidth(mScreenWidth);
                return tv;
            }
        };
        mFlHistoryTag.setAdapter(historyAdapter);
        // The tapped bean is looked up by position in historyAdapter, so the adapter's data must
        // match the tags on screen; its content is the term searched.
        mFlHistoryTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = historyAdapter.getItem(position).getContent();
                search(s);
                return true;
            }
        });

        // Same as the history adapter but inflated from item_search_hot, so the two tag sets can
        // be styled apart.
        hotAdapter = new TagAdapter<SearchHistoryBean>(new ArrayList<>()) {

            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryBean s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_hot,
                        mFlHotTag, false);
                tv.setText(s.getContent());
                tv.setMaxWidth(mScreenWidth);
                return tv;
            }
        };
        mFlHotTag.setAdapter(hotAdapter);
        mFlHotTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = hotAdapter.getItem(position).getContent();
                search(s);
                return true;
            }
        });
        // Any touch on the tag area or the suggestion list closes the keyboard; returning false
        // leaves the touch unconsumed, so scrolling and taps still reach the view.
        mSlSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.closeSoftInput(SearchActivity.this, etSearch);
                return false;
            }
        });
        rvSearchResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.closeSoftInput(SearchActivity.this, etSearch);
                return false;
            }
        });
    }

    /**
     * Common end point for every query: null or empty text is ignored; otherwise the keyboard is
     * closed, the term is saved, and this screen is replaced by SearchResultActivity, so Back from
     * the results does not return here.
     */
    private void search(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        KeyboardUtils.closeSoftInput(SearchActivity.this, etSearch);
        saveHistory(s);
        startActivity(new Intent(SearchActivity.this, SearchResultActivity.class)
                .putExtra("text", s).putExtra("type", mType));
        finish();
    }

    /**
     * Fetches the user's history. A network failure shows the generic error toast, while a
     * response the server marks unsuccessful shows the server's own error text; on success the
     * list goes to showHistory.
     */
    private void loadHistory() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).requestList(apiService.getSearchHistory(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object data) {
                handleResult((BaseResultListBean<SearchHistoryBean>) data);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                if (baseResultListBean.isSuccess()) {
                    showHistory(baseResultListBean.getResult());
                } else {
                    ToastUtils.show(baseResultListBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Same flow as loadHistory against the hot-search endpoint; results go to showHot.
     */
    private void loadHotSearch() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).requestList(apiService.getHotSearch(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object data) {
                handleResult((BaseResultListBean<SearchHistoryBean>) data);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                if (baseResultListBean.isSuccess()) {
                    showHot(baseResultListBean.getResult());
                } else {
                    ToastUtils.show(baseResultListBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * A null or empty list hides the whole history section (tags, title and clear button) instead
     * of leaving an empty block; otherwise the adapter takes the list as its new data.
     */
    private void showHistory(List<SearchHistoryBean> history) {
        if (history != null && history.size() > 0) {
            setHistoryVisible(true);
            historyAdapter.setNewData(history);
        } else {
            setHistoryVisible(false);
        }
    }

    /**
     * Same rule as showHistory, applied to the hot section, which has a title but no clear button.
     */
    private void showHot(List<SearchHistoryBean> history) {
        if (history != null && history.size() > 0) {
            setHotVisible(true);
            hotAdapter.setNewData(history);
        } else {
            setHotVisible(false);
        }
    }

    /**
     * Suggestions are plain strings, so a tapped row's text is read straight from the adapter's
     * data by position and passed to search.
     */
    private void initAutoComplete() {
        autoAdapter = new SearchAutoAdapter(R.layout.item_search_auto);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setAdapter(autoAdapter);
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> list = adapter.getData();
                String s = list.get(position);
                search(s);
            }
        });
    }

    private void initSearchInput() {
        // Send, search and done actions, and a hardware Enter key, all count as a submit; Enter is
        // matched only on ACTION_DOWN, so its key-up is not taken as a second submit. Other
        // actions return false and keep their default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Surrounding spaces are trimmed, so "  coat " is searched as "coat" and
                    // whitespace-only input does nothing while still reporting the action handled.
                    String s = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        return true;
                    }
                    search(s);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Whitespace-only text clears and hides the suggestion list; anything else requests
            // suggestions for the untrimmed text and shows the list, whose rows arrive when the
            // request returns.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    autoAdapter.setNewData(null);
                    rvSearchResult.setVisibility(View.GONE);
                } else {
                    requestSuggest(s.toString());
                    rvSearchResult.setVisibility(View.VISIBLE);
                }
            }
        });
        // Applied after the watcher is attached, so a prefilled term at once starts a suggestion
        // request; the cursor is placed at its end for editing.
        if (!TextUtils.isEmpty(initialText)) {
            etSearch.setText(initialText);
            etSearch.setSelection(initialText.length());
        }
    }

    /**
     * Cancelling the previous request first means only the latest text's results can reach
     * autoAdapter. The chain drops empty text, calls the suggest endpoint on an io thread and
     * delivers on the main thread. Failures are only logged, and a response marked unsuccessful is
     * ignored, so the last suggestions stay on screen in both cases.
     */
    private void requestSuggest(String s) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = RequestHelper.with(this).execute(Observable.just(s)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .filter(new Func1<String, Boolean>() {

                    @Override
                    public Boolean call(String s) {
                        return !s.isEmpty();
                    }
                })
                .flatMap(new Func1<String, Observable<BaseResultListBean<String>>>() {
                    @Override
                    public Observable<BaseResultListBean<String>> call(String s) {
                        return fetchSuggest(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new ResultSubscriber(SearchActivity.this) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((BaseResultListBean<String>) data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void handleResult(BaseResultListBean<String> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {
                            autoAdapter.setNewData(baseResultListBean.getResult());
                        }
                    }
                });
    }

    /**
     * Builds the service from ApiClient's Retrofit instance and returns the request without
     * running it; it runs when the chain in requestSuggest subscribes.
     */
    private Observable<BaseResultListBean<String>> fetchSuggest(String s) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        return service.getSearchSuggest(s);
    }

    /**
     * Adds the term to the server's history and, only if the server reports success, fetches the
     * full history and shows it. A failed add ends the chain without a reload, and no failure is
     * shown to the user. Both calls run on an io thread and the result is handled on the main
     * thread.
     */
    private void saveHistory(String content) {
        final ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(this).execute(service.addSearchHistory(content)
                .filter(new Func1<BaseResultBean<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseResultBean<String> stringBaseResultBean) {
                        return stringBaseResultBean.isSuccess();
                    }
                })
                .flatMap(new Func1<BaseResultBean<String>, Observable<BaseResultListBean<SearchHistoryBean>>>() {
                    @Override
                    public Observable<BaseResultListBean<SearchHistoryBean>> call(
                            BaseResultBean<String> stringBaseResultBean) {
                        return service.getSearchHistory();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new ResultSubscriber(SearchActivity.this) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((BaseResultListBean<SearchHistoryBean>) data);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    protected void handleResult(BaseResultListBean<SearchHistoryBean> baseResultListBean) {
                        if (baseResultListBean.isSuccess()) {
                            showHistory(baseResultListBean.getResult());
                        }
                    }
                });
    }

    /**
     * Handles the three clickable ids. Close hides the keyboard before finishing so it does not
     * stay up over the previous screen; clear asks the server to wipe the history. A tap on the
     * input itself triggers no action here.
     */
    @OnClick({R.id.tv_close, R.id.et_search, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                KeyboardUtils.closeSoftInput(SearchActivity.this, etSearch);
                finish();
                break;
            case R.id.et_search:
                break;
            case R.id.tv_clear:
                clearHistory();
                break;
        }
    }

    /**
     * The local list and section are cleared only after the server confirms; an unsuccessful
     * response leaves the history shown without a message, while a network failure shows the error
     * toast.
     */
    private void clearHistory() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(apiService.clearSearchHistory(), new ResultSubscriber(this) {
            @Override
            protected void onSuccess(Object data) {
                handleResult((BaseResultBean<String>) data);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    historyAdapter.setNewData(null);
                    setHistoryVisible(false);
                }
            }
        });
    }

    /**
     * Title, tags and clear button share one visibility, so the section appears or disappears as a
     * unit.
     */
    private void setHistoryVisible(boolean visible) {
        mFlHistoryTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvClear.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvHistoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The hot title and tags likewise share one visibility.
     */
    private void setHotVisible(boolean visible) {
        mFlHotTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvHotTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives touches that no view consumed; each press down tries to close the keyboard, and the
     * event still goes on to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Nothing is done when no view has focus or the focused view is an AppCompatEditText, so
        // the keyboard stays up while such a field holds focus.
        if ((view == null) || ((view instanceof EditText) && (view instanceof AppCompatEditText))) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Any suggestion request still running is cancelled so its result is not delivered to a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

/*
 * Search entry screen that shows past search terms as tappable tags and takes a new term from the
 * text field. Either kind of term is handed to MineSearchResultActivity, and then this screen
 * closes itself. History lives in UserPrefs as one comma-joined string: loadHistory splits it into
 * the tag adapter, and saveHistory rewrites it from the adapter's list, newest first and capped at
 * twelve. initViews runs in a fixed order because the tags need their adapter before stored
 * history is pushed into it. A term passed in under the "text" extra pre-fills the field.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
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

import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.TagAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.widget.FlowLayout;
import com.bravatro.widget.RhEditText;
import com.bravatro.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class MineSearchActivity extends BaseLayoutActivity {
    @Bind(R.id.tv_history_title)
    TextView tvHistoryTitle;
    @Bind(R.id.et_search)
    RhEditText etSearch;
    @Bind(R.id.cl_search)
    ConstraintLayout mClSearch;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.sl_search)
    ScrollView mSlSearch;
    @Bind(R.id.fl_tag)
    TagFlowLayout mFlHistoryTag;
    @Bind(R.id.tv_clear)
    TextView tvClear;

    private TagAdapter<String> tagAdapter;

    /**
     * Largest width a history tag may take: screen width less 30dp, set in initViews before any
     * tag view is created.
     */
    private int mScreenWidth;
    private Subscription subscription;
    /**
     * Term passed in under the "text" extra, possibly null; it is only used to pre-fill the search
     * field.
     */
    private String initialText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_search;
    }

    @Override
    public void initViews() {
        initialText = getIntent().getStringExtra("text");
        etSearch.setHint("搜精选集、ins博主");
        // getView reads mScreenWidth for every tag, so it is set before the adapter is created and
        // filled.
        mScreenWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 30.0F);
        KeyboardUtils.setup(etSearch,this);
        // initHistoryTags must run before loadHistory, since showHistory calls
        // tagAdapter.setNewData and tagAdapter would otherwise still be null.
        initHistoryTags();
        loadHistory();
        setupSearchInput();
    }

    private void initHistoryTags() {
        tagAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Each tag is a new TextView from item_history, inflated with the flow layout as
                // parent for its layout params but not attached, so the flow layout can add it
                // itself.
                TextView tv = (TextView) LayoutInflater.from(MineSearchActivity.this).inflate(R.layout.item_history,
                        mFlHistoryTag, false);
                tv.setText(tag);
                tv.setMaxWidth(mScreenWidth);
                return tv;
            }
        };
        mFlHistoryTag.setAdapter(tagAdapter);
        mFlHistoryTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag searches its exact stored text, which also moves that term to the
                // front of the history.
                String item = tagAdapter.getItem(position);
                doSearch(item);
                return true;
            }
        });
        mSlSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hide(MineSearchActivity.this, etSearch);
                return false;
            }
        });
    }

    /**
     * Null or empty terms are ignored. Otherwise the term is saved to history before the result
     * screen starts, and this screen finishes so it is no longer on the back stack.
     */
    private void doSearch(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        KeyboardUtils.hide(this, etSearch);
        saveHistory(text);
        Intent intent = new Intent(this, MineSearchResultActivity.class);
        intent.putExtra("text", text);
        startActivity(intent);
        finish();
    }


    /**
     * Empty pieces are dropped because splitting an empty stored string gives one empty entry, and
     * doubled commas give empty items too. Example: "a,,b" splits to [a, "", b]; at i=1 the empty
     * entry is removed and i steps back, so "b", now at index 1, is checked next.
     */
    private void loadHistory() {
        // get history
        String history = UserPrefs.getSearchHistory();
        List<String> temp = Arrays.asList(history.split(","));
        ArrayList<String> mHistoryNames = new ArrayList<>(temp);
        for (int i = 0; i < mHistoryNames.size(); i++) {
            if (TextUtils.isEmpty(mHistoryNames.get(i))) {
                // remove(Object) drops the first equal item; earlier empties are already gone, so
                // that is the one at i, and i-- re-checks the item that slid into its place.
                mHistoryNames.remove(mHistoryNames.get(i));
                i--;
            }
        }
        showHistory(mHistoryNames);
    }

    private void showHistory(final List<String> mHistoryNames) {
        // An empty or null list hides the tag area, clear button and title instead of showing an
        // empty block.
        if (null != mHistoryNames && mHistoryNames.size() > 0) {
            setHistoryVisible(true);
            tagAdapter.setNewData(mHistoryNames);
        } else {
            setHistoryVisible(false);
        }
    }

    private void setupSearchInput() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send, search or done IME actions, or an Enter key on its down event, start a
                // search; any other action returns false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)
                        ) {
                    final String key = etSearch.getText().toString().trim();
                    // Input that is blank after trimming is consumed with no search, so the
                    // keyboard action simply does nothing.
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    doSearch(key);
                    return true;
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(initialText)) {
            etSearch.setText(initialText);
            // The cursor goes to the end of the pre-filled term so typing continues it.
            etSearch.setSelection(initialText.length());
        }
    }

    /**
     * Edits the adapter's own list in place and then stores it joined. A term already present
     * moves to the front instead of appearing twice. A new term pushes out the twelfth entry when
     * the list is full. Example: with 12 entries and a new term, index 11 is removed and the term
     * is inserted at 0, leaving 12.
     */
    private void saveHistory(String item) {
        List<String> tagList = tagAdapter.getData();
        if (tagList.contains(item)) {
            tagList.remove(item);
        } else {
            if (tagList.size() >= 12) {
                tagList.remove(11);
            }
        }
        tagList.add(0, item);
        UserPrefs.setSearchHistory(KeyboardUtils.joinList(tagList));
    }

    /**
     * Both views reach here through the click listeners set in the view binder; the view id picks
     * the action.
     */
    @OnClick({ R.id.tv_clear, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearHistory();
                break;
            case R.id.tv_close:
                KeyboardUtils.hide(this, etSearch);
                finish();
                break;
        }
    }

    /**
     * Stored history is emptied first, then the adapter is cleared and the history views are
     * hidden.
     */
    private void clearHistory() {
        UserPrefs.setSearchHistory("");
        tagAdapter.setNewData(null);
        setHistoryVisible(false);
    }

    private void setHistoryVisible(boolean visible) {
        mFlHistoryTag.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvClear.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvHistoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Uses the focused view's window token to hide the keyboard; with no focused view it does
     * nothing.
     */
    private void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null && (!(v instanceof EditText) || !(v instanceof AppCompatEditText))) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}

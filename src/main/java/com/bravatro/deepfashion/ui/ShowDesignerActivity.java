/*
 * Lists all designers grouped under index headers and lets the user jump to a group from a side
 * letter bar or open a designer's shows. getNetInfo fetches one JSON object whose keys are the
 * headers and whose arrays hold the designers. It flattens that object into mData as header rows,
 * each followed by its content rows, and stores each header's position in the list. The letter bar
 * looks up that stored position and scrolls there through moveToPosition, showing the letter in an
 * overlay that a one-second timer hides. Tapping a content row opens ShowDesignActivity for that
 * designer.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ShowSearchAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.ShowSearchBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.WordsNavigation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowDesignerActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.word_letter)
    WordsNavigation mWordLetter;
    @Bind(R.id.tv_letter)
    TextView mLetterTv;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    @Bind(R.id.tv_title)
    TextView mTitleTv;


    /**
     * Flat list of header and content rows, passed to mAdapter; each header's count field holds
     * its own index in this list.
     */
    private List<ShowSearchBean.ShowKeyBean> mData = new ArrayList<>();
    private ShowSearchAdapter mAdapter;
    private Activity mActivity;
    private LinearLayoutManager manager;
    /**
     * One-second timer whose onTick does nothing and whose onFinish hides the letter overlay, so
     * the overlay goes away about a second after the timer is started.
     */
    private CountDownTimer mTimer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mLetterTv.setVisibility(View.GONE);
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_show_designer;
    }

    @Override
    public void initViews() {
        mTitleTv.setText("品牌秀场");
        startLoading();
        mActivity = this;
        // Without a network the error panel is shown, but the request below is still made.
        if (!NetUtil.isNetworkAvailable(this)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        //设置适配器   mData是数据源
        mAdapter = new ShowSearchAdapter(R.layout.item_show_s_content, R.layout.item_show_s_header, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShowSearchBean.ShowKeyBean keyBean = mData.get(position);
                // Header rows open nothing; only content rows carry a designer. The extras match
                // the keys ShowDesignActivity reads in its initViews.
                if (!keyBean.isHeader) {
                    Intent intent = new Intent(mActivity, ShowDesignActivity.class);
                    intent.putExtra("showId", keyBean.t.getShowId());
                    intent.putExtra("designerId", keyBean.t.getId());
                    intent.putExtra("designer", keyBean.t.getContent());
                    startActivity(intent);
                }
            }
        });

        mWordLetter.setOnWordsChangeListener(new WordsNavigation.onWordsChangeListener() {
            @Override
            public void wordsChange(String words) {
                // Every header equal to the chosen letter triggers a scroll to its stored
                // position. A letter with no matching header scrolls nowhere but is still shown in
                // the overlay.
                for (int i = 0; i < mData.size(); i++) {
                    ShowSearchBean.ShowKeyBean keyBean = mData.get(i);
                    if (keyBean.header != null && keyBean.header.equals(words)) {
                        moveToPosition(manager, keyBean.getCount());
                    }
                }
                mLetterTv.setText(words);
                mLetterTv.setVisibility(View.VISIBLE);
                mTimer.start();
            }
        });

        getNetInfo();
    }

    private void getNetInfo() {
        NetManager.getAsync(Urls.SHOW_ALL_DESIGNER, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // The list is cleared before parsing, so a reply with success false leaves it
                // empty when the adapter is notified below.
                mData.clear();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("success")) {
                    JSONObject resultJson = jsonObject.getJSONObject("result");
                    Iterator<String> iterator = resultJson.keys();
                    int count = 0;
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        ShowSearchBean.ShowKeyBean keyBean = new ShowSearchBean.ShowKeyBean(true, key);
                        // count is the index this header gets in mData. A first group of 3 puts
                        // its header at 0 and its items at 1 to 3, so the next header gets 0 + 3 +
                        // 1 = 4.
                        keyBean.setCount(count);
                        mData.add(keyBean);

                        JSONArray keyJson = resultJson.getJSONArray(key);
                        for (int i = 0; i < keyJson.length(); i++) {
                            ShowSearchBean.KeyWordBean bean = new ShowSearchBean.KeyWordBean();
                            // Each array element is re-parsed from its string form; name, id and
                            // showId are read, and a missing one throws a JSONException out of
                            // requestSuccess.
                            JSONObject beanObject = new JSONObject(keyJson.get(i).toString());
                            bean.setContent(beanObject.getString("name"));
                            bean.setId(beanObject.getInt("id"));
                            bean.setShowId(beanObject.getInt("showId"));
                            mData.add(new ShowSearchBean.ShowKeyBean(bean));
                        }
                        count += keyJson.length() + 1;
                    }

                }
                mAdapter.notifyDataSetChanged();
                stopLoading();
            }
        });
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager 设置RecyclerView对应的manager
     * @param n       要跳转的位置
     */
    public void moveToPosition(LinearLayoutManager manager, int n) {
        // Above the visible range, scrollToPosition puts the row at the top. Inside it, scrolling
        // by the child's top offset does the same; getChildAt counts from the first visible row.
        // Below it, scrollToPositionWithOffset puts the row at the top.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // For example, with rows 10 to 20 visible and n = 13, child 3 is the target row, and
            // scrolling by its top brings it to the top edge.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            manager.scrollToPositionWithOffset(n, 0);
        }
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

}

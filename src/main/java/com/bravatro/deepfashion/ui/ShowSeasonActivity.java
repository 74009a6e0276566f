/*
 * Shows a list of season keywords grouped under header rows, loaded once from Urls.SHOW_SEASON,
 * and opens ShowSeasonRunActivity for the tapped keyword. initViews sets the title and loading
 * state, prepares the RecyclerView inside the PullToRefresh, then calls getNetInfo. The request
 * callback rebuilds mData, the list handed to the adapter, and then notifies the adapter. Tapping
 * the network-error layout calls getNetInfo again, and the back area finishes the activity.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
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
import com.bravatro.deepfashion.adapter.ShowSearchAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.ShowSearchBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description：秀款季度列表页
 */

public class ShowSeasonActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.mPullToRefresh)
    PullToRefresh mPullToReRefresh;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;

    private RecyclerView mRecyclerView;
    /**
     * Each entry is either a header row holding a season key or a content row holding one keyword;
     * getNetInfo clears and refills this list rather than replacing it.
     */
    private List<ShowSearchBean.ShowKeyBean> mData = new ArrayList<>();
    private ShowSearchAdapter mAdapter;
    /**
     * Holds the activity so the anonymous item listener can use it as the Intent context.
     */
    private Activity mActivity;


    @Override
    public void initViews() {
        mTitleTv.setText("季度查询");
        startLoading();
        mActivity = this;
        // With no network the error layout is shown at once, but the request at the end of
        // initViews is still sent.
        if (!NetUtil.isNetworkAvailable(this)) {
            mNetRefresh.setVisibility(View.VISIBLE);
        }

        mRecyclerView = mPullToReRefresh.getRecyclerView();
        // Pulling is turned off, so the list is only reloaded by tapping the error layout.
        mPullToReRefresh.setCanPull(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShowSearchAdapter(R.layout.item_show_s_content, R.layout.item_show_s_header, mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly. Header rows do nothing, and content rows
                // pass their text as the "keyWord" extra that ShowSeasonRunActivity reads on
                // start.
                ShowSearchBean.ShowKeyBean showKeyBean = mData.get(position);
                if (!showKeyBean.isHeader) {
                    String keyWord = showKeyBean.t.getContent();
                    Intent intent = new Intent(mActivity, ShowSeasonRunActivity.class);
                    intent.putExtra("keyWord", keyWord);
                    startActivity(intent);
                }
            }
        });
        getNetInfo();
    }

    private void getNetInfo() {
        NetManager.getAsync(Urls.SHOW_SEASON, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure mData and the error layout are left as they were; only a toast
                // appears and loading stops.
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                try {
                    // The list is cleared before parsing, so a response with success false or a
                    // parse error leaves the list empty.
                    mData.clear();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("success")) {
                        JSONObject strJson = jsonObject.getJSONObject("result");
                        // Keys are first copied into a list so they can be walked backwards; if
                        // the iterator yields A, B, C, the rows come out as header C with its
                        // items, then B, then A.
                        Iterator<String> sIterator = strJson.keys();
                        List<String> strings = new ArrayList<>();
                        while (sIterator.hasNext()) {
                            strings.add(sIterator.next());
                        }
                        for (int i = strings.size() - 1; i >= 0; i--) {
                            String key = strings.get(i);
                            ShowSearchBean.ShowKeyBean showKeyBean = new ShowSearchBean.ShowKeyBean(true, key);
                            mData.add(showKeyBean);
                            // Each key maps to an array, and the toString of every element becomes
                            // one content row under that key's header.
                            JSONArray array = strJson.getJSONArray(key);
                            for (int j = 0; j < array.length(); j++) {
                                ShowSearchBean.KeyWordBean keyWordBean = new ShowSearchBean.KeyWordBean();
                                keyWordBean.setContent(array.get(j).toString());
                                ShowSearchBean.ShowKeyBean showKeyBean1 = new ShowSearchBean.ShowKeyBean(keyWordBean);
                                mData.add(showKeyBean1);
                            }
                        }
                        // The error layout is hidden only when success is true.
                        mNetRefresh.setVisibility(View.GONE);
                    }
                } finally {
                    // Runs even when parsing throws, so the list is redrawn and loading stops
                    // while the exception still leaves requestSuccess.
                    mAdapter.notifyDataSetChanged();
                    stopLoading();
                }
            }
        });
    }


    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        getNetInfo();
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.layout_title_refresh;
    }


}

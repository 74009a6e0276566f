/*
 * Shows one designer's shows as a horizontal strip on top and the selected show's images in a
 * two-column paged grid below. initViews reads showId, designerId and designer from the intent and
 * sets up both lists. getTopList then fetches the designer's shows, picks one and calls
 * getBottomList. Selecting a show or reaching the end of the grid changes mShowId or mStart and
 * calls getBottomList again. Each response is checked against the values it was requested with, so
 * only the latest request updates the grid.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.ShowBottomAdapter;
import com.bravatro.deepfashion.adapter.ShowTopAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.ShowBottomBean;
import com.bravatro.deepfashion.bean.ShowTopBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.KhLog;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.RhVRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ShowDesignActivity extends BaseActivity {

    @Bind(R.id.rv_bottom)
    RhVRecyclerView mBottomRv;
    @Bind(R.id.rv_top)
    RecyclerView mTopRv;


    private LinearLayoutManager manager;
    private ShowTopAdapter topAdapter;
    private ShowBottomAdapter bottomAdapter;
    private List<ShowTopBean.ResultBean> mTopList = new ArrayList<>();
    /**
     * Offset of the next grid page. It is 0 for the first page, moves to 24, 48 and so on with
     * each load-more, and steps back one page when a load-more fails.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");

    /**
     * Selected show; 0 means none was passed, and getTopList then picks the first show returned.
     */
    private int mShowId;
    private int mDesignerId;
    private Activity mActivity;
    private String mDesigner;


    @Override
    protected int getContentView() {
        return R.layout.activity_show_design;
    }

    @Override
    public void initViews() {
        stopLoading();
        mActivity = this;

        mShowId = getIntent().getIntExtra("showId", 0);
        mDesignerId = getIntent().getIntExtra("designerId", 0);
        mDesigner = getIntent().getStringExtra("designer");
        // Long designer names are cut for the title, so a 30-character name becomes its first 24
        // characters plus "...", 27 characters in all.
        if (mDesigner.length() > 24) {
            mDesigner = mDesigner.substring(0, 24) + "...";
        }

        setTitle(mDesigner);

        manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        topAdapter = new ShowTopAdapter(R.layout.item_show_top, mTopList);
        mTopRv.setLayoutManager(manager);
        mTopRv.setAdapter(topAdapter);
        getTopList();
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a show marks it selected, resets paging to the first page and reloads
                // the grid; the reply for start 0 then replaces the grid's data.
                mShowId = mTopList.get(position).getId();
                topAdapter.setSelected(mShowId);
                topAdapter.notifyDataSetChanged();
                mStart = 0;
                getBottomList();
            }
        });


        bottomAdapter = new ShowBottomAdapter(mActivity, R.layout.item_show_bottom);
        mBottomRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mBottomRv.setAdapter(bottomAdapter);
        bottomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances the offset by one page before fetching, so the request
                // carries the new start, for example 24 for the second page.
                mStart += mPageSize;
                getBottomList();
            }
        });

    }

    private void getTopList() {
        String dUrl = Urls.SHOW_DESIGN + mDesignerId;
        NetManager.getAsync(dUrl, new NetManager.DataCallBack() {

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ShowTopBean mBean = JSON.parseObject(result, ShowTopBean.class);
                if (mBean.isSuccess()) {
                    if (mBean.getResult() != null && mBean.getResult().size() > 0) {
                        mTopList.addAll(mBean.getResult());
                        topAdapter.notifyDataSetChanged();

                        // With no showId extra, the first show returned becomes the selection
                        // before the grid is loaded for it.
                        if (mShowId == 0) {
                            mShowId = mBean.getResult().get(0).getId();
                        }
                        getBottomList();
                        topAdapter.setSelected(mShowId);

                        // Scrolls the strip to the selected show's index; if no show matches, the
                        // strip stays where it is.
                        for (int i = 0; i < mBean.getResult().size(); i++) {
                            if (mShowId == mBean.getResult().get(i).getId()) {
                                mTopRv.smoothScrollToPosition(i);
                                return;
                            }
                        }

                    }
                }
            }
        });
    }

    private void getBottomList() {
        // The show and offset this request is for are captured, so the callbacks can tell whether
        // a newer selection or page has been asked for since.
        final int showId = mShowId;
        final int start = mStart;
        String bUrl = Urls.SHOW_IMG_LIST + mShowId + "&start=" + mStart;
        NetManager.getAsync(bUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
                // Only a failed load-more that is still current undoes its offset step, so the
                // next load-more asks for the same page again. For example, mStart 48 fails and
                // goes back to 24, and the retry requests 48.
                if (showId == mShowId && start == mStart && start > 0) {
                    mStart -= mPageSize;
                    bottomAdapter.loadMoreFail();
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                stopLoading();
                // Stale replies are dropped; if the user picked another show or the offset moved
                // while this request was in flight, its rows would end up in the wrong grid.
                if (showId != mShowId || start != mStart) {
                    return;
                }
                ShowBottomBean mBean = JSON.parseObject(result, ShowBottomBean.class);
                KhLog.d(result);
                if (mBean.isSuccess()) {
                    if (mBean.getResult().getResultList() != null && mBean.getResult().getResultList().size() > 0) {
                        if (mStart == 0) {
                            bottomAdapter.setNewData(mBean.getResult().getResultList());
                        } else {
                            bottomAdapter.addData(mBean.getResult().getResultList());
                        }
                        bottomAdapter.loadMoreComplete();
                    } else {
                        // An empty first page clears the grid, and any empty page ends load-more.
                        if (start == 0) {
                            bottomAdapter.setNewData(null);
                        }
                        bottomAdapter.loadMoreEnd();
                    }
                } else if (start > 0) {
                    mStart -= mPageSize;
                    bottomAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }
}

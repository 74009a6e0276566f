/*
 * Shows a paged two-column grid of pictures filtered by a list of selected tags, and lets the user
 * drop tags or open a picker to change them. The launching intent seeds the tag list, and
 * getClassGallery turns the list into query ids and fetches one page at offset mStart.
 * Pull-to-refresh, load-more, chip removal and picker results all adjust mStart or mTagList before
 * calling it again. Picker results arrive back through an EventBus event, so the activity
 * registers in initViews and unregisters in onDestroy.
 */
package com.bravatro.deepfashion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.CScreenBean;
import com.bravatro.deepfashion.bean.CScreenTagBean;
import com.bravatro.deepfashion.net.NetManager;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.net.NetUtil;
import com.bravatro.deepfashion.net.Urls;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.widget.PullToRefresh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CScreenActivity extends BaseActivity {
    /**
     * Holds one chip per selected tag plus a trailing add chip, all rebuilt by layoutChoosed.
     */
    @Bind(R.id.ll_choosed)
    LinearLayout mConditionLl;
    @Bind(R.id.rv_screen)
    PullToRefresh mScreenRv;
    @Bind(R.id.ll_net_error)
    LinearLayout mNetRefresh;
    @Bind(R.id.ll_empty)
    LinearLayout mEmptyLl;

    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private PictureAdapter mAdapter;

    /**
     * Selected filters; each tag's type picks the query slot it fills: 1 category, 2 lines, 3
     * material, 4 brand, 5 color.
     */
    private List<CScreenTagBean.TagBean> mTagList = new ArrayList<>();
    /**
     * Offset of the next page; it grows by mPageSize per load-more and returns to 0 on refresh or
     * filter change.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");

    /**
     * Id and name pairs derived from mTagList in getClassGallery; the ids go into the query and
     * both are handed on to the tag picker.
     */
    private String categoryId;
    private String categoryName;
    private String linesId;
    private String linesName;
    private String materialId;
    private String materialName;
    private String colorId;
    private String colorName;
    private String brandId;
    private String brandName;

    @Override
    public void initViews() {
        mActivity = this;
        // Registration must come before the picker can post its result; onDestroy pairs it with
        // unregister.
        EventBus.getDefault().register(this);
        startLoading();
        setTitle("\u7b5b\u9009");
        // Without a network the error view is shown, but the first request below still goes out;
        // tapping that view calls reLoading.
        if (!NetUtil.isNetworkAvailable(this)) mNetRefresh.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        String tagName = intent.getStringExtra("tagName");
        String tagId = intent.getStringExtra("tagId");
        // Intent types 1 to 3 seed one tag, and tagId must then parse as an int in setTagBean; any
        // other type, including the default 0, starts with no tags.
        if (type == 1) {
            categoryId = tagId;
            categoryName = tagName;
            setTagBean(1, tagId, tagName);
        } else if (type == 2) {
            linesId = tagId;
            linesName = tagName;
            setTagBean(2, tagId, tagName);
        } else if (type == 3) {
            materialId = tagId;
            materialName = tagName;
            setTagBean(3, tagId, tagName);
        }
        mAdapter = new PictureAdapter(this, R.layout.item_picture, "\u7ec4\u5408\u7b5b\u9009");
        mRecyclerView = mScreenRv.getRecyclerView();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // Chips are laid out before the first fetch, so the add chip is present even with no tags.
        layoutChoosed();
        getClassGallery();

        //下拉刷新
        mScreenRv.setCanPull(true);
        mScreenRv.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                mStart = 0;
                getClassGallery();
            }
        });
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a page size of 24 the offsets run 0, 24, 48; a failed page undoes its step
                // in the failure branches.
                mStart = mStart + mPageSize;
                getClassGallery();
            }
        });
    }

    //获取更多图片数据
    private void getClassGallery() {
        // Ids are reset on every call, so a filter type absent from mTagList is sent as an empty
        // string instead of a stale id.
        colorId = "";
        brandId = "";
        materialId = "";
        linesId = "";
        categoryId = "";

        // If the list holds two tags of one type, the later one wins, since each overwrites the
        // same slot.
        for (int i = 0; i < mTagList.size(); i++) {
            int type = mTagList.get(i).getType();
            String id = "" + mTagList.get(i).getId();
            String name = mTagList.get(i).getContent();
            if (type == 1) {
                categoryId = id;
                categoryName = name;
            } else if (type == 2) {
                linesId = id;
                linesName = name;
            } else if (type == 3) {
                materialId = id;
                materialName = name;
            } else if (type == 4) {
                brandId = id;
                brandName = name;
            } else if (type == 5) {
                colorId = id;
                colorName = name;
            }
        }
        HashMap<String, String> params = NetParams.getGalleryData(mStart, categoryId, materialId, linesId, colorId, brandId);
        String pUrl = NetUtil.getUrl(Urls.CLASS_GALLERY, params);
        NetManager.getAsync(pUrl, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtil.getSToast(R.string.rhNet_err);
                stopLoading();
                mScreenRv.finishRefresh();
                // Rolling back the offset makes the next load-more ask for the same page again: a
                // failed load at 48 sets mStart to 24, and the retry requests 48.
                if (mStart > 0) {
                    mStart = mStart - mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                stopLoading();
                mNetRefresh.setVisibility(View.GONE);
                CScreenBean mScreenBean = JSON.parseObject(result, CScreenBean.class);
                if (mScreenBean.isSuccess()) {
                    if (mScreenBean.getResult() != null
                            && mScreenBean.getResult().getResultList() != null
                            && mScreenBean.getResult().getResultList().size() > 0) {
                        mEmptyLl.setVisibility(View.GONE);
                        mScreenRv.setVisibility(View.VISIBLE);
                        // Offset 0 means a refresh or a new filter, so the data replaces the grid;
                        // later pages are appended.
                        if (mStart == 0) {
                            mAdapter.setNewData(mScreenBean.getResult().getResultList());
                            mScreenRv.finishRefresh();
                        } else {
                            mAdapter.addData(mScreenBean.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                    } else {
                        // An empty page ends load-more, and only at offset 0 does it also swap the
                        // grid for the empty view; the offset is not rolled back here.
                        mScreenRv.finishRefresh();
                        mAdapter.loadMoreEnd();
                        if (mStart == 0) {
                            mEmptyLl.setVisibility(View.VISIBLE);
                            mScreenRv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A response that parses but reports failure gets the same refresh and
                    // rollback handling as a network failure, with a different message.
                    ToastUtil.getSToast(R.string.rhServerError);
                    mScreenRv.finishRefresh();
                    if (mStart > 0) {
                        mStart = mStart - mPageSize;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    //处理选中的有关数据
    private void layoutChoosed() {
        // Rebuilding from scratch keeps the chips in the order of mTagList.
        mConditionLl.removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_screen_choosed, mConditionLl, false);
            CScreenTagBean.TagBean mBean = mTagList.get(i);
            String name = mBean.getContent();
            // Labels longer than two characters are cut to two plus an ellipsis, so a
            // five-character name shows as its first two characters and three dots.
            if (name.length() > 2) name = name.substring(0, 2) + "...";
            textView.setText(name);
            // The keyed tag holds the id and the plain tag holds the type; the click listener
            // matches a tag by both, since ids may repeat across types.
            textView.setTag(R.id.screen_choose_condition, mBean.getId());
            textView.setTag(mBean.getType());
            textView.setOnClickListener(mDeleteConditionListener);
            mConditionLl.addView(textView);
        }
        TextView addTv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_screen_choosed_add, mConditionLl, false);
        // -1 marks the add chip, which the shared listener treats as a request to open the picker.
        addTv.setTag(R.id.screen_choose_condition, -1);
        addTv.setOnClickListener(mDeleteConditionListener);
        mConditionLl.addView(addTv);
    }

    @OnClick(R.id.fl_back)
    public void actBack() {
        finish();
    }

    @OnClick(R.id.ll_net_error)
    public void reLoading() {
        // Reloads at the current mStart without resetting it.
        getClassGallery();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cscreen;
    }

    private View.OnClickListener mDeleteConditionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int curViewTag = (int) view.getTag(R.id.screen_choose_condition);
            // A chip click removes its view and the first tag with that id and type, then reloads
            // from offset 0.
            if (curViewTag != -1) {
                mConditionLl.removeView(view);
                for (int i = 0; i < mTagList.size(); i++) {
                    if (mTagList.get(i).getId() == curViewTag
                            && mTagList.get(i).getType() == (int) view.getTag()) {
                        mTagList.remove(i);
                        mStart = 0;
                        getClassGallery();
                        return;
                    }
                }
            } else {
                // The picker gets the current ids and names; each name is concatenated onto an
                // empty string, so a null name is sent as the text null.
                Intent intent = new Intent(mActivity, CScreenTagActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", categoryId);
                bundle.putString("categoryName", "" + categoryName);
                bundle.putString("linesId", linesId);
                bundle.putString("linesName", "" + linesName);
                bundle.putString("materialId", materialId);
                bundle.putString("materialName", "" + materialName);
                bundle.putString("colorId", colorId);
                bundle.putString("colorName", "" + colorName);
                bundle.putString("brandId", brandId);
                bundle.putString("brandName", "" + brandName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };


    /**
     * The picker's result replaces the whole tag list and restarts paging. Other EventUtils posts
     * (a heart, a follow) carry no tag list and leave the filter alone.
     */
    @Subscribe
    public void onEventMainThread(EventUtils event) {
        List<CScreenTagBean.TagBean> checkList = event.getTagList();
        if (checkList == null) return;
        mTagList.clear();
        mTagList.addAll(checkList);
        mStart = 0;
        layoutChoosed();
        // An empty selection leaves the adapter's data in place but hides the grid behind the
        // empty view without making a request.
        if (checkList.size() == 0) {
            mEmptyLl.setVisibility(View.VISIBLE);
            mScreenRv.setVisibility(View.GONE);
        } else {
            getClassGallery();
        }
    }

    /**
     * Builds a tag from intent data; Integer.parseInt throws NumberFormatException when id is null
     * or not a whole number.
     */
    private void setTagBean(int type, String id, String name) {
        CScreenTagBean.TagBean mTagBean = new CScreenTagBean.TagBean();
        mTagBean.setType(type);
        mTagBean.setContent(name);
        mTagBean.setId(Integer.parseInt(id));
        mTagList.add(mTagBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super stops the destroyed activity from receiving further picker
        // events.
        EventBus.getDefault().unregister(this);
    }
}

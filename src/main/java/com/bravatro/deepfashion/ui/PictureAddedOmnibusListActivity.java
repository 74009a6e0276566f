/*
 * Lists, in a two-column grid, the omnibus entries the server returns for the picture id in the
 * "id" extra, loaded page by page. mStart is the offset of the page being requested and pageSize
 * is its length. The load-more listener advances mStart before each request, and a failed request
 * rolls it back. Each response replaces the data on the first page, appends it on later pages, or
 * ends paging. updateEmptyView acts only while the first page is loading.
 */
package com.bravatro.deepfashion.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureAddedOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusWithPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.SpaceItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;

import java.util.List;

/**
 * 相关的精选集列表
 */

public class PictureAddedOmnibusListActivity extends BaseLayoutActivity {

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private String mId;
    /**
     * Offset of the page being requested. 0 means the first page, which the result and empty-view
     * code treat differently from later pages.
     */
    private int mStart = 0;
    private PictureAddedOmnibusAdapter adapter;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_added_omnibus_list;
    }

    @Override
    public void initViews() {
        mTvTitle.setText("相关精选集");

        // omnibusId goes only to the adapter, while mId is the id sent to the server.
        String omnibusId = getIntent().getStringExtra("omnibusId");
        mId = getIntent().getStringExtra("id");

        adapter = new PictureAddedOmnibusAdapter(this, R.layout.item_picture_added_omnibus, omnibusId);
        mRvList.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing of 5 dp between grid cells, converted to pixels for the screen density.
        mRvList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 5f)));
        mRvList.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, for example from 0 to 20 for the
                // second page, so the failure path has to undo it.
                mStart += pageSize;
                loadPictures();
            }
        }, mRvList);

        loadPictures();
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }

    private void loadPictures() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .request(apiService.getPictureAddedOmnibusList(mId, "" + mStart, "" + pageSize),
                        new ResultSubscriber<BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>>>(this) {
                            @Override
                            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>> data) {
                                handleResult(data);
                            }

                            @Override
                            protected void onFailure(Throwable error) {
                                error.printStackTrace();
                                updateEmptyView(true);
                                // A failed later page steps the offset back, for example from 40
                                // to 20, and loadMoreFail marks the load as failed, so the next
                                // load-more asks for 40 again. On the first page, updateEmptyView
                                // has already cleared the grid and shown the network-error layout.
                                if (mStart != 0) {
                                    mStart -= pageSize;
                                    adapter.loadMoreFail();
                                }
                                ToastUtils.showToastRes(R.string.rhServerError);
                            }

                            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusWithPictureBean>> bean) {
                                if (bean.isSuccess()) {
                                    List<OmnibusWithPictureBean> resultList = bean.getResult().getResultList();
                                    // A non-empty page replaces the data when mStart is 0 and is
                                    // appended otherwise. loadMoreComplete then allows further
                                    // pages to be requested.
                                    if (resultList.size() > 0) {
                                        if (mStart == 0) {
                                            adapter.setNewData(resultList);
                                        } else {
                                            adapter.addData(resultList);
                                        }
                                        adapter.loadMoreComplete();
                                    } else {
                                        // An empty page ends paging. On the first page it also
                                        // clears the grid and shows the no-results layout.
                                        updateEmptyView(false);
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    // A failed server result also ends paging, so no more pages
                                    // are requested after it. On the first page it shows the
                                    // network-error layout.
                                    updateEmptyView(true);
                                    adapter.loadMoreEnd();
                                    ToastUtils.showToast(bean.getErrorDesc());
                                }
                            }
                        });
    }

    /**
     * Returns without changes for later pages, so the rows already shown remain. On the first page
     * it clears the data and sets the network-error layout when isNetError is true, or the
     * empty-list layout otherwise.
     */
    private void updateEmptyView(boolean isNetError) {
        if (mStart != 0) {
            return;
        }
        adapter.setNewData(null);
        if (isNetError) {
            adapter.setEmptyView(R.layout.layout_list_net_empty);
        } else {
            adapter.setEmptyView(R.layout.item_added_omnibus_empty);
        }
    }

}

/*
 * Shows the pictures of one omnibus, named by the "id" extra, in a two-column staggered grid with
 * a select-all header, and lets the user act on the checked ones: save them, remove them, or copy,
 * move or add them to another omnibus. initViews reads the extras, seeds the adapter, and wires
 * pull-down refresh and load-more to getDetailPicList, while changeBottomState enables the bottom
 * bar whenever at least one picture is checked. Copy, move and add open a SelectAllDialog, which
 * pages the user's omnibus list through getOmnibusList and, when one is picked, hands it to
 * addToOmnibusHttp with the dialog's type. Picture paging state (mStart), dialog paging state
 * (mOmnibusStart) and mCount, written by the id-list builders and read by the success callbacks,
 * are shared across these methods. Each successful server change posts an EventUtils with follow 4
 * and finishes.
 */
package com.bravatro.deepfashion.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.AllSelectPictureAdapter;
import com.bravatro.deepfashion.adapter.SelectOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultListBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomCopyOmnibusDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.PhotoUtils;
import com.bravatro.deepfashion.utils.RecyclerItemDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.Utils;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewImage;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OmnibusBatchActivity extends BaseActivity {

    /**
     * Operation codes given to SelectAllDialog and switched on by addToOmnibusHttp; the dialog's
     * onClick also sends the code on to OmnibusPopActivity.
     */
    private static final int MOVE = 1;
    private static final int COPY = 2;
    private static final int ADD = 3;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_omnibus)
    PullToRefresh rvOmnibus;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.iv_move)
    ImageView ivMove;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_copy)
    ImageView ivCopy;
    @Bind(R.id.iv_detele)
    ImageView ivDetele;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.tv_move)
    TextView tvMove;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.ll_down)
    LinearLayout llDown;
    @Bind(R.id.ll_move)
    LinearLayout llMove;
    @Bind(R.id.ll_copy)
    LinearLayout llCopy;
    @Bind(R.id.ll_detele)
    LinearLayout llDetele;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Initial page taken from the "picBean" extra; it becomes the adapter's data until a
     * first-page response replaces it.
     */
    private ArrayList<PictureBean> mPicListBean;
    private AllSelectPictureAdapter mAdapter;
    /**
     * Offset of the next picture page, moved in steps of mPageSize: load-more adds it before the
     * request and a failed later page subtracts it, e.g. 24 to 48 then back to 24.
     */
    private int mStart = 0;
    private int mPageSize = Integer.parseInt("24");
    private String mId;
    private String mTitle;
    /**
     * Offset into the user's omnibus list shown in the dialog, kept apart from mStart and reset to
     * 0 whenever a dialog is opened.
     */
    private int mOmnibusStart = 0;
    private int mOmnibusPageSize = Integer.parseInt("24");
    private CheckBox cbBatch;
    private RecyclerViewImage mRecyclerView;
    /**
     * Count of ids in the last list built by getSelectIdList or getFavoriteList; it is only read
     * for the analytics sent after a success.
     */
    private int mCount;
    /**
     * 0 hides move, delete and copy and leaves add; any other value hides add only.
     */
    private int mIsMine;
    /**
     * Replaced each time a dialog builds its list; getOmnibusList's callbacks write to whichever
     * adapter is current.
     */
    private SelectOmnibusAdapter mOmnibusAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_omnibus_batch;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onEventMainThread can close this
        // screen while it exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mPicListBean = intent.getParcelableArrayListExtra("picBean");
        mId = intent.getStringExtra("id");
        mIsMine = intent.getIntExtra("isMine", 0);
        mTitle = intent.getStringExtra("title");
        tvTitle.setText(mTitle);

        // Inflated without a parent because the adapter adds it as a header; it carries the
        // select-all checkbox.
        View headVeiw = LayoutInflater.from(this).inflate(R.layout.header_select_all, null);
        cbBatch = ((CheckBox) headVeiw.findViewById(R.id.cb_batch));

        // Tapping the row only flips the checkbox; the checked-change listener set further down
        // does the selecting.
        headVeiw.findViewById(R.id.rl_all_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObjectDetail = new JSONObject();
                try {
                    jsonObjectDetail.put("精选集ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集详情页-全选按钮", jsonObjectDetail);
                cbBatch.setChecked(!cbBatch.isChecked());
            }
        });
        mRecyclerView = rvOmnibus.getRecyclerView();
        mAdapter = new AllSelectPictureAdapter(this, R.layout.item_picture_all_select);

        // The header is added before the adapter is attached, so the grid's first row is the
        // select-all header.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter.addHeaderView(headVeiw);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mPicListBean);
        // Run once after seeding so the bar matches any checked flags the passed-in pictures
        // already carry.
        changeBottomState();
        if (mIsMine == 0) {
            llMove.setVisibility(View.GONE);
            llDetele.setVisibility(View.GONE);
            llCopy.setVisibility(View.GONE);
        } else {
            llAdd.setVisibility(View.GONE);
        }

        // Sets every loaded picture to the new state and redraws; pictures loaded by a later page
        // keep their own flags.
        cbBatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<PictureBean> data = mAdapter.getData();
                for (PictureBean pictureBean : data) {
                    pictureBean.setChecked(isChecked);
                }
                changeBottomState();
                mAdapter.notifyDataSetChanged();
            }
        });
        rvOmnibus.setCanPull(true);
        rvOmnibus.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // Reset so the response is treated as a first page and replaces the list.
                mStart = 0;
                getDetailPicList();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset moves before the request; onDetailPicListFailed moves it back if the
                // page fails, so a retry asks for the same page.
                mStart += mPageSize;
                getDetailPicList();
            }
        });

    }

    /**
     * Counts checked pictures, but only zero versus non-zero matters: all five actions, hidden
     * ones included, are disabled together or enabled together.
     */
    public void changeBottomState() {
        int count = 0;
        List<PictureBean> data = mAdapter.getData();
        for (PictureBean pictureBean : data) {
            if (pictureBean.isChecked()) {
                count++;
            }
        }
        if (count == 0) {
            llCopy.setEnabled(false);
            ivCopy.setEnabled(false);
            tvCopy.setEnabled(false);
            llDetele.setEnabled(false);
            ivDetele.setEnabled(false);
            tvDelete.setEnabled(false);
            llDown.setEnabled(false);
            ivDown.setEnabled(false);
            tvDown.setEnabled(false);
            llMove.setEnabled(false);
            ivMove.setEnabled(false);
            tvMove.setEnabled(false);
            llAdd.setEnabled(false);
            ivAdd.setEnabled(false);
            tvAdd.setEnabled(false);
        } else {
            llMove.setEnabled(true);
            ivMove.setEnabled(true);
            tvMove.setEnabled(true);
            llDown.setEnabled(true);
            ivDown.setEnabled(true);
            tvDown.setEnabled(true);
            llCopy.setEnabled(true);
            ivCopy.setEnabled(true);
            tvCopy.setEnabled(true);
            llDetele.setEnabled(true);
            ivDetele.setEnabled(true);
            tvDelete.setEnabled(true);
            llAdd.setEnabled(true);
            ivAdd.setEnabled(true);
            tvAdd.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.tv_confirm, R.id.fl_back, R.id.ll_move, R.id.ll_copy, R.id.ll_detele, R.id.ll_add, R.id.ll_down, R.id.fl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back posts an EventUtils with omnibus type 4 before finishing so subscribers of that
            // event can react.
            case R.id.fl_back:
                EventUtils eventUtils = new EventUtils();
                eventUtils.setOmnibusType(4);
                EventBus.getDefault().post(eventUtils);
                finish();
                break;

            // Confirm only closes the screen without posting anything.
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.ll_down:
                // Each checked picture is handed to PhotoUtils by its media URL; the toast and
                // finish follow straight after the loop.
                int i = 0;
                for (PictureBean pictureBean : mAdapter.getData()) {
                    if (pictureBean.isChecked()) {
                        i++;
                        PhotoUtils.saveImageToSystem(this, pictureBean.getMediaUrl());
                    }
                }
                JSONObject jsonObjectsave = new JSONObject();
                try {
                    jsonObjectsave.put("精选集ID", mId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ZhugeSDK.getInstance().track(this, "精选集详情页-批量下载的点击", jsonObjectsave);
                ToastUtil.getSString("已保存至" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/DF相册");
                finish();
                break;
            // Nothing is sent until the user confirms; cancel only dismisses the dialog.
            case R.id.ll_detele:
                BottomAddPicDialog bottomAddPicDialog = new BottomAddPicDialog(this, "从精选集中移除该图片？", "移除后，你可以从最近的足迹中再次精选这些图片") {
                    @Override
                    protected void onConfirmClick(BottomAddPicDialog bottomAddPicDialog) {
                        dismiss();
                        removePicListHttp();
                    }

                    @Override
                    protected void onCancelClick(BottomAddPicDialog bottomAddPicDialog) {
                        dismiss();
                    }
                };
                bottomAddPicDialog.show();
                break;
            case R.id.ll_copy:
                // The first checked picture's URL goes to the dialog; the bar is disabled when
                // none is checked, so an empty string only stays if no picture is checked at click
                // time.
                String picPathCopy = "";
                for (PictureBean pictureBean : mAdapter.getData()) {
                    if (pictureBean.isChecked()) {
                        picPathCopy = pictureBean.getMediaUrl();
                        break;
                    }
                }
                // Reset so the dialog's first request loads the omnibus list from the start and
                // replaces its data.
                mOmnibusStart = 0;
                SelectAllDialog copyAllDialog = new SelectAllDialog(OmnibusBatchActivity.this, "复制到精选集", picPathCopy, COPY);
                copyAllDialog.show();
                break;
            case R.id.ll_move:
                String picPath = "";
                for (PictureBean pictureBean : mAdapter.getData()) {
                    if (pictureBean.isChecked()) {
                        picPath = pictureBean.getMediaUrl();
                        break;
                    }
                }
                mOmnibusStart = 0;
                SelectAllDialog selectAllDialog = new SelectAllDialog(OmnibusBatchActivity.this, "移动到精选集", picPath, MOVE);
                selectAllDialog.show();
                break;
            case R.id.ll_add:
                String picPathAdd = "";
                for (PictureBean pictureBean : mAdapter.getData()) {
                    if (pictureBean.isChecked()) {
                        picPathAdd = pictureBean.getMediaUrl();
                        break;
                    }
                }
                mOmnibusStart = 0;
                // Add sends only the event name, unlike the download and select-all tracking that
                // attach the omnibus id.
                ZhugeSDK.getInstance().track(this, "精选集详情页-设为精选的点击");
                SelectAllDialog addAllDialog = new SelectAllDialog(OmnibusBatchActivity.this, "批量添加到精选集", picPathAdd, ADD);
                addAllDialog.show();
                break;
        }
    }

    /**
     * Sends the favourite ids of the checked pictures that are in this omnibus, as the move path
     * does. mCount ends up as the number of favourite ids, not of pictures.
     */
    private void removePicListHttp() {
        // Integer.valueOf throws NumberFormatException if the "id" extra is not a whole number, so
        // the request is never made.
        String idListString = getFavoriteList(Integer.valueOf(mId));
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<String>> rxSubscriber = new RxSubscriber<BaseResultBean<String>>(OmnibusBatchActivity.this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                // On success it tracks, posts follow 4 and closes; otherwise it shows the server's
                // error text and stays open.
                if (resultBean.isSuccess()) {
                    ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集详情页-批量取消精选的点击");
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(4);
                    EventBus.getDefault().post(eventUtils);
                    finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        RxManager.getInstance().getHttpResult(httpService.removeFavoriteList(idListString), rxSubscriber);
    }

    /**
     * Requests the page at mStart for omnibus mId; a first page replaces the grid and a later one
     * is appended.
     */
    private void getDetailPicList() {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>> rxSubscriber = new RxSubscriber<BaseResultBean<BaseResultPageBean<PictureBean>>>(OmnibusBatchActivity.this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                onDetailPicListFailed();
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<PictureBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    // A missing or empty list ends both the refresh and paging, so load-more stops
                    // asking.
                    if (resultBean.getResult() == null || resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().size() <= 0) {
                        rvOmnibus.finishRefresh();
                        mAdapter.loadMoreEnd();

                    } else {
                        rvOmnibus.setVisibility(View.VISIBLE);
                        // Only a first page stops the pull-down spinner; appended pages finish
                        // through loadMoreComplete.
                        if (mStart == 0) {
                            mAdapter.setNewData(resultBean.getResult().getResultList());
                            rvOmnibus.finishRefresh();
                        } else {
                            mAdapter.addData(resultBean.getResult().getResultList());
                        }
                        mAdapter.loadMoreComplete();
                    }

                } else {
                    // A server-side failure is handled like a network error, rolling back the
                    // offset.
                    ToastUtil.getSToast(R.string.rhServerError);
                    onDetailPicListFailed();
                }
            }
        };

        RxManager.getInstance().getHttpResult(httpService.getOmnibusDetailPicList(NetParams.getOmnibusPicList(mStart, mId)), rxSubscriber);
    }

    private void onDetailPicListFailed() {
        // Only later pages roll back, e.g. 48 becomes 24 and loadMoreFail lets the adapter retry,
        // which adds 24 back; a failed first page keeps 0.
        if (mStart > 0) {
            mStart -= mPageSize;
            mAdapter.loadMoreFail();
        }
        rvOmnibus.finishRefresh();
    }

    /**
     * Collects the picture ids of all checked items and sets mCount to how many there are.
     */
    private String getSelectIdList() {
        mCount = 0;
        ArrayList<Integer> idList = new ArrayList<>();
        for (PictureBean pictureBean : mAdapter.getData()) {
            if (pictureBean.isChecked()) {
                idList.add(pictureBean.getId());
                mCount++;
            }
        }
        return Utils.formatListToString(idList);
    }

    // Favorite ids of the checked pictures that belong to the given folder
    private String getFavoriteList(int fromId) {
        mCount = 0;
        ArrayList<Integer> idList = new ArrayList<>();
        for (PictureBean pictureBean : mAdapter.getData()) {
            if (pictureBean.isChecked()) {
                List<PictureBean.FavoriteBean> favoriteList = pictureBean.getFavoriteList();
                for (PictureBean.FavoriteBean favoriteBean : favoriteList) {
                    if (favoriteBean.getFolderId() == fromId) {
                        idList.add(favoriteBean.getId());
                        mCount++;
                    }
                }
            }
        }
        return Utils.formatListToString(idList);
    }

    /**
     * Picks the request by the dialog's type; any other type sends nothing.
     */
    private void addToOmnibusHttp(OmnibusResultBean dataBean, int type) {
        if (type == MOVE) {
            moveListToOmnibus(dataBean.getId());
        } else if (type == COPY) {
            copyListToOmnibus(dataBean.getId());
        } else if (type == ADD) {
            addListToOmnibus(dataBean.getId());
        }
    }

    /**
     * Copy sends picture ids, while move sends the favourite ids held in this omnibus.
     */
    private void copyListToOmnibus(int id) {
        String selectIdList = getSelectIdList();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>> rxSubscriber = new RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultListBean<PictureBean.FavoriteBean> resultBean) {
                if (resultBean.isSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("复制数量", mCount);
                        jsonObject.put("原精选集ID", mId);
                        jsonObject.put("移动到精选集ID", id);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-复制到", jsonObject);
                    ToastUtil.getLString("复制成功");
                    EventUtils event = new EventUtils();
                    event.setFollow(4);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        // Copy and move go through getHttpListResult because their responses are lists of
        // favourite entries; add and remove use getHttpResult.
        RxManager.getInstance().getHttpListResult(httpService.copyPictureList(NetParams.copyPictureList(id + "", selectIdList)), rxSubscriber);
    }

    private void addListToOmnibus(int id) {
        String selectIdList = getSelectIdList();
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<String>> rxSubscriber = new RxSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("添加数量", mCount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-添加", jsonObject);
                    ToastUtil.getLString("添加成功");
                    EventUtils event = new EventUtils();
                    event.setFollow(4);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        RxManager.getInstance().getHttpResult(httpService.addListPictureList(NetParams.addPictureList(id + "", selectIdList)), rxSubscriber);
    }

    private void moveListToOmnibus(int id) {
        // The source folder is this omnibus, so only entries filed under mId move.
        String selectIdList = getFavoriteList(Integer.valueOf(mId));
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>> rxSubscriber = new RxSubscriber<BaseResultListBean<PictureBean.FavoriteBean>>(this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getLString("网络不佳");
            }

            @Override
            protected void _onNext(BaseResultListBean<PictureBean.FavoriteBean> resultBean) {
                if (resultBean.isSuccess()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("复制数量", mCount);
                        jsonObject.put("原精选集ID", mId);
                        jsonObject.put("移动到精选集ID", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(OmnibusBatchActivity.this, "精选集-批量操作-移动到", jsonObject);
                    ToastUtil.getLString("移动成功");
                    EventUtils event = new EventUtils();
                    event.setFollow(4);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        };
        RxManager.getInstance().getHttpListResult(httpService.movePictureList(NetParams.movePictureList(id + "", selectIdList)), rxSubscriber);
    }


    /**
     * Loads the user's omnibus list at mOmnibusStart into mOmnibusAdapter; a failed later page
     * steps the offset back and reports loadMoreFail so the adapter can retry.
     */
    private void getOmnibusList() {
        final HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>> rxSubscriber = new RxSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(OmnibusBatchActivity.this) {
            @Override
            protected void _onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.getSToast(R.string.rhNet_err);
                if (mOmnibusStart > 0) {
                    mOmnibusStart -= mOmnibusPageSize;
                    mOmnibusAdapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    if (resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().size() == 0) {
                        mOmnibusAdapter.loadMoreEnd();

                    } else {
                        List<OmnibusResultBean> resultList = resultBean.getResult().getResultList();
                        // A first page replaces the dialog's data; only appended pages call
                        // loadMoreComplete.
                        if (mOmnibusStart == 0) {
                            mOmnibusAdapter.setNewData(resultList);
                        } else {
                            mOmnibusAdapter.addData(resultList);
                            mOmnibusAdapter.loadMoreComplete();
                        }
                    }
                } else if (mOmnibusStart > 0) {
                    mOmnibusStart -= mOmnibusPageSize;
                    mOmnibusAdapter.loadMoreFail();
                }

            }
        };

        RxManager.getInstance().getHttpResult(httpService.getOmnibusList(mOmnibusStart + ""), rxSubscriber);
    }

    /**
     * With no threadMode, the handler runs on the thread that posts the event; follow values 2 and
     * 4 close this screen.
     */
    @Subscribe
    public void onEventMainThread(EventUtils event) {
        if (event.getFollow() == 2 || event.getFollow()==4) {
            finish();
        }
    }

    /**
     * Non-static so it can read the activity's title and id and drive its paging fields and
     * adapter.
     */
    public class SelectAllDialog extends BottomCopyOmnibusDialog {
        private final int mType;

        public SelectAllDialog(@NonNull Context context, String title, String picPath, int type) {
            super(context, title, picPath);
            mType = type;
        }

        @Override
        protected void initRecyclerView(RecyclerView recyclerVie) {

            // The request starts before mOmnibusAdapter is replaced, and its callbacks write to
            // that field, so the assignment has to stay in this method.
            getOmnibusList();
            mOmnibusAdapter = new SelectOmnibusAdapter(null, mTitle);
            HashMap<String, Integer> rvDecorationHashMap = new HashMap<>();
            rvDecorationHashMap.put("top_decoration", ScreenUtils.dp2px(OmnibusBatchActivity.this, 15));
            // The bottom gap is a raw pixel value while the other three are converted from dp.
            rvDecorationHashMap.put("bottom_decoration", 17);
            rvDecorationHashMap.put("left_decoration", ScreenUtils.dp2px(OmnibusBatchActivity.this, 5));
            rvDecorationHashMap.put("right_decoration", ScreenUtils.dp2px(OmnibusBatchActivity.this, 5));
            recyclerVie.addItemDecoration(new RecyclerItemDecoration(rvDecorationHashMap));
            recyclerVie.setLayoutManager(new GridLayoutManager(OmnibusBatchActivity.this, 3));
            recyclerVie.setAdapter(mOmnibusAdapter);
            mOmnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OmnibusResultBean omnibusResultBean = mOmnibusAdapter.getData().get(position);
                    // Choosing the omnibus whose name equals this screen's title is ignored and
                    // the dialog stays open; the check compares names, not ids.
                    if (!mTitle.equals(omnibusResultBean.getName())) {
                        dismiss();
                        List data = adapter.getData();
                        OmnibusResultBean dataBean = (OmnibusResultBean) data.get(position);
                        addToOmnibusHttp(dataBean, mType);
                    }


                }
            });
            mOmnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mOmnibusStart += mOmnibusPageSize;
                    getOmnibusList();
                }
            });

        }


        /**
         * Dismisses the dialog and opens OmnibusPopActivity, passing favourite ids for a move and
         * picture ids otherwise, plus the operation code.
         */
        @Override
        public void onClick(View v) {
            dismiss();
            getSelectIdList();
            Intent intent = new Intent(OmnibusBatchActivity.this, OmnibusPopActivity.class);
            intent.putExtra("id", mType == MOVE ? getFavoriteList(Integer.valueOf(mId)) : getSelectIdList());
            intent.putExtra("type", mType);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_pop_open, R.anim.activity_pop_stay);

        }
    }
}

/*
 * Lets the user file a stored picture, identified by an id from the arguments, into one of their
 * omnibus lists. initData reads the arguments and sets up the list and its load-more listener. It
 * then fetches the recent omnibus list, and that request's success or error starts the first page
 * of the full list; buildItemList merges both into one sectioned adapter list. Paging state lives
 * in mOffset, which every request, empty-view decision and header choice reads. Tapping a row
 * posts the add request, and on success the fragment posts EventBus events and finishes its
 * activity.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.AddOmnibusAdapter;
import com.bravatro.deepfashion.net.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventPicListBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.SplashManager;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddIdToOmnibusListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_omnibus)
    RecyclerView mRvOmnibus;
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.et_des)
    EditText mEtDes;

    /**
     * mPicUrl, mOmnibusDes, mPictureId and mFavoriteList come from the arguments in initData.
     * mName is filled only when a row is tapped, and the success dialog reads it.
     */
    private String mPicUrl;
    private String mName;
    private AddOmnibusAdapter mAdapter;
    private int mPictureId;
    private String mOmnibusDes;
    /**
     * These are favorites already recorded for this picture. The list goes to the adapter, grows
     * after a successful add, and is posted in EventPicListBean. It may be null if the argument is
     * absent, in which case addPicToOmnibus creates it.
     */
    private ArrayList<PictureBean.FavoriteBean> mFavoriteList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_omnibus;
    }

    /**
     * Offset of the last requested page, stepping by mPageSize (24): 0, 24, 48 and so on. Zero
     * marks the first page, which decides replace versus append, whether headers are built and
     * whether empty views are shown.
     */
    private int mOffset = 0;
    private int mPageSize = Integer.parseInt("24");
    /**
     * Recent entries shown above the full list on the first page. This stays null if the recent
     * request fails or returns an unsuccessful result.
     */
    private List<OmnibusResultBean> mRecentOmnibus;

    @Override
    public void initData() {
        // The isRegistered guard stops a second initData call from registering twice, which
        // EventBus rejects; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Without arguments nothing is set up: there is no adapter, no request and no guide.
        if (bundle == null) {
            return;
        }
        mFavoriteList = bundle.getParcelableArrayList("dataBean");
        mOmnibusDes = bundle.getString("omnibusDes");
        mPicUrl = bundle.getString("picUrl");
        mPictureId = bundle.getInt("id", 0);

        mEtDes.setText(mOmnibusDes);
        // The cursor goes to the end of the description but never past index 500; a 620-character
        // text puts it at 500. If the field holds fewer characters than that index, setSelection
        // throws, and the exception is reported to the crash reporter instead of crashing the app.
        int emDesLength = 0;
        if (!TextUtils.isEmpty(mOmnibusDes)) {
            emDesLength = mOmnibusDes.length();
            if (emDesLength >= 500) {
                emDesLength = 500;
            }
        }
        try {
            mEtDes.setSelection(emDesLength);
        } catch (IndexOutOfBoundsException e) {
            CrashReport.postCatchedException(e);
        }

        // Loads a copy of the picture resized to width 180 by appending an image-processing query
        // to the URL. The success dialog builds the same URL.
        ImageLoader.load(getActivity(), mPicUrl + "?x-oss-process=image/resize,m_mfit,w_180", mIvPicture);
        mAdapter = new AddOmnibusAdapter(R.layout.item_omnibus_list);
        mRvOmnibus.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOmnibus.setAdapter(mAdapter);
        mAdapter.setFavoriteList(mFavoriteList);
        mAdapter.setOnItemClickListener(this);
        // Each load-more request advances the offset by one page before fetching. loadOmnibusPage
        // rolls it back on failure, so a retry asks for the same page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mOffset += mPageSize;
                loadOmnibusPage();
            }
        }, mRvOmnibus);

        // Only the recent request starts here; its callback starts the first full page.
        loadRecentOmnibus();
        showSplashOnce();
    }

    private void showSplashOnce() {
        // Posting to the image view defers the guide to a later pass of the message queue, after
        // initData has returned.
        mIvPicture.post(new Runnable() {
            @Override
            public void run() {
                // The guide is shown only while its flag is missing from the stored flags
                String guideFlags = UserPrefs.getGuideFlags();
                if (TextUtils.isEmpty(guideFlags) || !guideFlags.contains("addOmnibus,")) {
                    SplashManager.getInstance().show(getActivity(), R.layout.splash_add_omnibus, mIvPicture, 3000);
                    // Appending the flag marks the guide as seen. AddUrlToOmnibusListFragment
                    // checks the same flag, so a later opening of either fragment skips the guide.
                    UserPrefs.setGuideFlags(guideFlags + "addOmnibus,");
                }
            }
        });
    }

    private void loadRecentOmnibus() {
        // When offline, the first page shows the network empty view and neither request is made.
        // The list stays empty until a type 2 refresh event reloads it.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showEmptyState(true);
            return;
        }
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.getRecentOmnibus(), new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object resultBean) {
                handleResult((BaseResultBean) resultBean);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                loadOmnibusPage();
            }

            // The first page is requested before the result is checked, so an unsuccessful answer
            // still loads the full list, just without the recent section.
            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                loadOmnibusPage();
                if (!resultBean.isSuccess()) {
                    return;
                }
                mRecentOmnibus = resultBean.getResult().getResultList();
            }
        });
    }

    private void loadOmnibusPage() {
        // When offline on a later page, the offset steps back one page and the adapter is told the
        // load failed. For example, a load-more that moved the offset to 48 returns it to 24, so
        // the retry asks for 48 again.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showEmptyState(true);
            if (mOffset > 0) {
                mOffset -= mPageSize;
                mAdapter.loadMoreFail();
            }
            return;
        }
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        // The offset is sent as a decimal string, for example "24" for the second page.
        RequestHelper.with(getLifecycleProvider()).execute(apiService.getOmnibusList(mOffset + ""), new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object resultBean) {
                handleResult((BaseResultBean) resultBean);
            }

            @Override
            protected void onError(Throwable e) {
                // A failed first page shows the network empty view. A failed later page keeps the
                // loaded rows and rolls the offset back, as in the offline case.
                e.printStackTrace();
                ToastUtils.showResToast(R.string.rhNet_err);
                showEmptyState(true);
                if (mOffset > 0) {
                    mOffset -= mPageSize;
                    mAdapter.loadMoreFail();
                }
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                if (resultBean.isSuccess()) {
                    // An empty page ends paging. On the first page with recent entries, the list
                    // still shows the recent section alone; otherwise the first page gets the
                    // no-data empty view. An empty later page leaves the loaded rows as they are.
                    if (resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().size() == 0) {
                        if (mOffset == 0 && mRecentOmnibus != null && mRecentOmnibus.size() > 0) {
                            mAdapter.setNewData(buildItemList(resultBean.getResult().getResultList()));
                        } else {
                            showEmptyState(false);
                        }
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    // The first page replaces the adapter data, which drops rows loaded before a
                    // refresh; later pages append.
                    if (mOffset == 0) {
                        mAdapter.setNewData(buildItemList(resultBean.getResult().getResultList()));
                    } else {
                        mAdapter.addData(buildItemList(resultBean.getResult().getResultList()));
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    // An unsuccessful answer also ends paging, and on the first page it shows the
                    // network empty view.
                    showEmptyState(true);
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * Turns a page of entries into adapter rows, where a header row has isHeader true and a label.
     * With 2 recent entries and 24 page entries, the first page yields 28 rows: header, 2 rows,
     * header, 24 rows. Later pages yield plain rows only.
     */
    private ArrayList<AddOmnibusResultBean> buildItemList(List<OmnibusResultBean> list) {
        ArrayList<AddOmnibusResultBean> resultBeans = new ArrayList<>();

        // The first page gets section headers, with the recent omnibus section first
        if (mOffset == 0) {
            if (mRecentOmnibus != null && mRecentOmnibus.size() > 0) {
                resultBeans.add(new AddOmnibusResultBean(true, "最近常用"));
                for (OmnibusResultBean omnibusResultBean : mRecentOmnibus) {
                    resultBeans.add(new AddOmnibusResultBean(omnibusResultBean));
                }
            }
            if (list != null && list.size() > 0) {
                resultBeans.add(new AddOmnibusResultBean(true, "精选集"));
                for (OmnibusResultBean omnibusResultBean : list) {
                    resultBeans.add(new AddOmnibusResultBean(omnibusResultBean));
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                for (OmnibusResultBean omnibusResultBean : list) {
                    resultBeans.add(new AddOmnibusResultBean(omnibusResultBean));
                }
            }
        }
        return resultBeans;
    }

    /**
     * Only the first page swaps in an empty view: netState true picks the network layout, and
     * false picks the no-data layout. Later pages return early, so loaded rows keep showing.
     */
    private void showEmptyState(boolean netState) {
        if (mOffset != 0) {
            return;
        }
        if (netState) {
            mAdapter.setEmptyView(R.layout.layout_list_net_empty);
        } else {
            mAdapter.setEmptyView(R.layout.layout_list_data_empty);
        }
    }

    @OnClick(R.id.tv_close)
    public void onMTvCloseClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_add_omnibus)
    public void onMTvAddOmnibusClicked() {
        // Opens OmnibusPopActivity with type 1 and the picture URL; this fragment stays open
        // underneath.
        Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("picUrl", mPicUrl);
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are read from the adapter data by position, so header positions can be tapped and
        // must be skipped before t is read.
        AddOmnibusResultBean addOmnibusResultBean = (AddOmnibusResultBean) adapter.getData().get(position);
        if (addOmnibusResultBean.isHeader) {
            return;
        }
        // The description is trimmed, and an empty text is still sent. mName is kept so the
        // success dialog can name the chosen omnibus.
        String des = mEtDes.getText().toString().trim();
        mName = addOmnibusResultBean.t.getName();
        addPicToOmnibus(addOmnibusResultBean.t.getId(), des);
    }

    private void addPicToOmnibus(final int omniBusId, String picDes) {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        // Sends the chosen omnibus id, mPictureId and the trimmed description, all as strings.
        RequestHelper.with(getLifecycleProvider()).execute(apiService.addPicToOmnibus(RequestParams.addPicToOmnibusParams(omniBusId + "", mPictureId + "", picDes)), new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object resultBean) {
                handleResult((BaseResultBean) resultBean);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                // On a request error the toast appears and the fragment stays open, so another row
                // can be tapped.
                ToastUtils.showToast("网络不佳");
            }

            protected void handleResult(BaseResultBean<String> resultBean) {
                if (resultBean.isSuccess()) {
                    // The result string is parsed as the new favorite's id, so it must be numeric
                    // or Integer.valueOf throws. The favorite is tied to the chosen omnibus id.
                    PictureBean.FavoriteBean favoriteBean = new PictureBean.FavoriteBean();
                    favoriteBean.setId(Integer.valueOf(resultBean.getResult()));
                    favoriteBean.setFolderId(omniBusId);
                    // A null list is created holding the new favorite. An existing list gets it
                    // only when contains reports no equal entry.
                    if (mFavoriteList == null) {
                        mFavoriteList = new ArrayList<PictureBean.FavoriteBean>();
                        mFavoriteList.add(favoriteBean);
                    } else if (!mFavoriteList.contains(favoriteBean)) {
                        mFavoriteList.add(favoriteBean);
                    }
                    showAddSuccessDialog(omniBusId);
                    // After the dialog, three events go out before the activity finishes: a
                    // refresh with target 4 and type 1, the updated favorite list for mPictureId,
                    // and code 52 carrying mPictureId.
                    RefreshEvent event = new RefreshEvent();
                    event.setTarget(4);
                    event.setType(1);
                    EventBus.getDefault().post(event);
                    EventBus.getDefault().post(new EventPicListBean(mPictureId, mFavoriteList));
                    EventBus.getDefault().post(new BaseEventBus<>(52, Integer.valueOf(mPictureId)));
                    getActivity().finish();
                } else {
                    // An unsuccessful answer shows the server's error text and leaves the fragment
                    // open.
                    ToastUtils.showToast(resultBean.getErrorDesc());
                }
            }
        });

    }

    /**
     * Shows the resized picture, a fixed title and a line built from mName, and passes the omnibus
     * id as a string.
     */
    private void showAddSuccessDialog(int id) {
        new ToastUtils().showDialog(getActivity(), mPicUrl + "?x-oss-process=image/resize,m_mfit,w_180", "精选成功", "已添加到" + mName, id + "");
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only type 2 reloads the list. Resetting the offset to 0 makes the reload replace all
        // rows and rebuild headers from the recent list already held, which is not fetched again.
        if (event.getType() == 2) {
            mOffset = 0;
            loadOmnibusPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so a destroyed fragment stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }
}

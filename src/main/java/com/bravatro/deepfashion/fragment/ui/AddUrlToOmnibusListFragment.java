/*
 * Lets the user choose one of their omnibus lists for a picture known only by its URL, and passes
 * the choice back to the calling activity instead of saving it here. initData reads the URL, sets
 * up the list with load-more paging, and fetches the recent omnibus list, whose success or error
 * starts the first full page. buildItemList gives the first page a recent section and a main
 * section. mOffset is the paging state that every request, empty-view choice and header decision
 * reads.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddUrlToOmnibusListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.rv_omnibus)
    RecyclerView mRvOmnibus;
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.et_des)
    EditText mEtDes;

    private String mPicUrl;
    private AddOmnibusAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_omnibus;
    }

    /**
     * Offset of the last requested page, in steps of mPageSize (24). Zero means the first page,
     * which replaces data, gets headers and may show empty views.
     */
    private int mOffset = 0;
    private int mPageSize = Integer.parseInt("24");
    /**
     * Recent entries for the top section of the first page. This stays null if the recent request
     * errors or is unsuccessful.
     */
    private List<OmnibusResultBean> mRecentOmnibus;

    @Override
    public void initData() {
        // The guard avoids a second registration, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Arguments must be present here. picUrl is shown as given, with no resize query added.
        mPicUrl = getArguments().getString("picUrl");
        mAdapter = new AddOmnibusAdapter(R.layout.item_omnibus_list);
        mRvOmnibus.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOmnibus.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        ImageLoader.load(getActivity(), mPicUrl, mIvPicture);
        // Load-more advances the offset by one page before fetching; a failed fetch steps it back.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mOffset += mPageSize;
                loadOmnibusPage();
            }
        }, mRvOmnibus);

        // The recent request's callback starts the first full page.
        loadRecentOmnibus();
        showSplashOnce();
    }

    private void showSplashOnce() {
        // Posting defers the guide to a later pass of the message queue, after initData returns.
        mIvPicture.post(new Runnable() {
            @Override
            public void run() {
                // The guide is shown only while its flag is missing from the stored flags
                String guideFlags = UserPrefs.getGuideFlags();
                if (TextUtils.isEmpty(guideFlags) || !guideFlags.contains("addOmnibus,")) {
                    SplashManager.getInstance().show(getActivity(), R.layout.splash_add_omnibus, mIvPicture, 3000);
                    // The same flag is checked by AddIdToOmnibusListFragment, so the guide is
                    // shown once for both fragments.
                    UserPrefs.setGuideFlags(guideFlags + "addOmnibus,");
                }
            }
        });
    }

    private void loadRecentOmnibus() {
        // No network check runs first. When offline, the failure arrives in onError, which still
        // starts the first page.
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

            protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> resultBean) {
                // The full list is requested before the result is checked, so an unsuccessful
                // answer only loses the recent section.
                loadOmnibusPage();
                if (!resultBean.isSuccess()) {
                    return;
                }
                mRecentOmnibus = resultBean.getResult().getResultList();
            }
        });
    }

    private void loadOmnibusPage() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.getOmnibusList(mOffset + ""), new ResultSubscriber(getActivity()) {
            @Override
            protected void onSuccess(Object resultBean) {
                handleResult((BaseResultBean) resultBean);
            }

            @Override
            protected void onError(Throwable e) {
                // A failed first page shows the network empty view. A failed later page rolls back
                // one page and marks the load failed: a load-more that reached 48 returns to 24,
                // so the retry asks for 48 again.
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
                    // An empty page ends paging. The first page still shows the recent section if
                    // there is one, and otherwise the no-data view; an empty later page keeps the
                    // rows already shown.
                    if (resultBean.getResult().getResultList() == null || resultBean.getResult().getResultList().size() == 0) {
                        if (mOffset == 0 && mRecentOmnibus != null && mRecentOmnibus.size() > 0) {
                            mAdapter.setNewData(buildItemList(resultBean.getResult().getResultList()));
                        } else {
                            showEmptyState(false);
                        }
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    // The first page replaces the data, and later pages append to it.
                    if (mOffset == 0) {
                        mAdapter.setNewData(buildItemList(resultBean.getResult().getResultList()));
                    } else {
                        mAdapter.addData(buildItemList(resultBean.getResult().getResultList()));
                    }
                    mAdapter.loadMoreComplete();
                } else {
                    showEmptyState(true);
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    /**
     * First-page example: 3 recent entries and 24 page entries give 29 rows, a header, 3 rows, a
     * header and 24 rows. Later pages give plain rows only.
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
     * Empty views apply only at offset 0: true selects the network layout and false the no-data
     * layout.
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
        // Opens OmnibusPopActivity with type 1 and the picture URL.
        Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("picUrl", mPicUrl);
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions index the adapter data, which includes header rows, so headers are skipped
        // before t is read.
        AddOmnibusResultBean addOmnibusResultBean = (AddOmnibusResultBean) adapter.getData().get(position);
        if (addOmnibusResultBean.isHeader) {
            return;
        }
        int omniBusId = addOmnibusResultBean.t.getId();
        // Returns RESULT_OK with omnibusDes (the trimmed text), picUrl, omnibusName and the
        // omnibus id under "id", then finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("omnibusDes", mEtDes.getText().toString().trim());
        intent.putExtra("picUrl", mPicUrl);
        intent.putExtra("omnibusName", addOmnibusResultBean.t.getName());
        intent.putExtra("id", omniBusId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // A type 2 event resets the offset and reloads the first page, rebuilding the headers with
        // the recent list already held.
        if (event.getType() == 2) {
            mOffset = 0;
            loadOmnibusPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so refresh events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Edits one saved picture's entry: its description, a three-level rating and the collection it
 * belongs to, and then saves or deletes it through the API. initData reads the arguments, fills
 * the form and starts a chain of requests: prepareOmnibusList, then on success the recent list,
 * and only after that request ends the first page of featured collections. Paging state lives in
 * pageOffset, which the load-more callback, the failure rollback, showEmptyView and
 * buildOmnibusItems all branch on being zero. The form panel and the collection picker panel swap
 * visibility, and a pick from the list changes selectedOmnibusId, which saveEdit sends.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.AddOmnibusAdapter;
import com.bravatro.deepfashion.net.NetworkUtils;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.AddOmnibusResultBean;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.UpdateDetailBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomSignDialog;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also receives row taps from the collection list adapter, which initData registers.
 */
public class EditPictureInOmnibusFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private AddOmnibusAdapter omnibusAdapter;
    private int favoriteId;
    private int signType;
    private String omnibusDes;
    /**
     * Offset of the last requested page; zero means the first page, which replaces the list and
     * gets section headers.
     */
    private int pageOffset = 0;
    /**
     * Step added to pageOffset for each load-more, and subtracted again if that load fails.
     */
    private int pageSize = Integer.parseInt("24");
    private String picUrl;
    @Bind(R.id.iv_picture)
    ImageView mIvPicture;
    @Bind(R.id.et_des)
    EditText mEtDes;
    @Bind(R.id.tv_omnibus_name)
    TextView mTvOmnibusName;
    @Bind(R.id.tv_sign_status)
    TextView mTvSignStatus;
    @Bind(R.id.cl_edit_content)
    ConstraintLayout mClEditContent;
    @Bind(R.id.rv_omnibus)
    RecyclerView mRvOmnibus;
    @Bind(R.id.cl_add_omnibus)
    ConstraintLayout mClAddOmnibus;
    private ArrayList<PictureBean.FavoriteBean> dataBeans;
    private BaseLayoutActivity activity;
    private String omnibusId;
    /**
     * Collection the picture will be saved into; it starts as omnibusId and changes when a list
     * row is tapped.
     */
    private String selectedOmnibusId;
    private BottomSignDialog bottomSignDialog;
    private String selectedOmnibusName;
    private int pictureId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_picture_in_omnibus;
    }

    /**
     * Reads the picture's current values from the arguments, shows them, wires the list adapter
     * and starts loading collections. Registration happens first, even when arguments are missing,
     * and is paired with the unregister in onDestroy.
     */
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The isRegistered check keeps a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (arguments == null) {
            return;
        }

        if (getActivity() != null)
            activity = (BaseLayoutActivity) getActivity();

        favoriteId = arguments.getInt("favoriteId", 0);
        signType = arguments.getInt("signType", 0);
        dataBeans = arguments.getParcelableArrayList("dataBean");
        omnibusDes = arguments.getString("omnibusDes");
        omnibusId = arguments.getString("omnibusId");
        String omnibusName = arguments.getString("omnibusName");
        pictureId = arguments.getInt("id", 0);
        // The pending choice starts equal to the current collection, so saving without picking
        // keeps it.
        selectedOmnibusId = omnibusId;
        picUrl = arguments.getString("picUrl");
        mEtDes.setText(omnibusDes);
        selectedOmnibusName = omnibusName;
        mTvOmnibusName.setText(omnibusName);
        // Types 1, 2 and 3 map to the three rating labels; any other value, including the default
        // 0, shows an empty label. showSignDialog repeats the same mapping.
        mTvSignStatus.setText(signType == 1 ? "不喜欢" : signType == 2 ? "一般" : signType == 3 ? "超赞" : "");

        // Puts the cursor after the description, capped at 500: a 620-character description gives
        // position 500, and an empty or null one gives 0.
        int position = 0;
        if (!TextUtils.isEmpty(omnibusDes)) {
            position = omnibusDes.length();
            if (position >= 500) {
                position = 500;
            }
        }
        mEtDes.setSelection(position);


        // The query suffix asks the image server for a resized copy 180 pixels wide instead of the
        // full picture.
        ImageLoader.loadImage(getActivity(), picUrl + "?x-oss-process=image/resize,m_mfit,w_180", mIvPicture);

        omnibusAdapter = new AddOmnibusAdapter(R.layout.item_omnibus_list);
        mRvOmnibus.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOmnibus.setAdapter(omnibusAdapter);
        // Seeds the adapter with the favorite records passed in the arguments, which are null if
        // the key was absent.
        omnibusAdapter.setFavoriteList(dataBeans);
        omnibusAdapter.setOnItemClickListener(this);
        omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page before requesting it, so the second load-more moves 24
                // to 48; a failed load subtracts the step back.
                pageOffset = pageOffset + pageSize;
                loadOmnibusPage();
            }
        }, mRvOmnibus);

        //展示精选集
        loadFeaturedOmnibusList();

    }

    /**
     * 加载集列表
     */
    private void loadOmnibusPage() {
        // 加载推荐的创意集列表
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Fetches the featured page at the current pageOffset, sent as a string. Results at offset
        // 0 replace the adapter contents, and later offsets append.
        RequestHelper.with(getLifecycleProvider()).execute(apiService.getFeaturedOmnibusList("" + pageOffset),
                new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.rhNet_err);
                        showEmptyView(true);
                        // For load-more pages showEmptyView has already returned early; the
                        // rollback makes the next load-more retry the same page, so a failed load
                        // at 48 resets to 24.
                        if (pageOffset != 0) {
                            pageOffset = pageOffset - pageSize;
                            omnibusAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onResult(Object result) {
                        handleResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) result);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> responseData) {
                        // An unsuccessful response shows the network-error view on the first page
                        // and stops further load-more for this list.
                        if (!responseData.isSuccess()) {
                            showEmptyView(true);
                            omnibusAdapter.loadMoreEnd();
                            return;
                        }

                        // An empty page at offset 0 still shows the fetched recent items; with none,
                        // the data-empty view is shown.
                        if (responseData.getResult().getResultList() == null || responseData.getResult().getResultList().size() == 0) {
                            if (pageOffset == 0 && recentOmnibusList != null && recentOmnibusList.size() > 0) {
                                omnibusAdapter.setNewData(buildOmnibusItems(null));
                            } else {
                                showEmptyView(false);
                            }
                            // An empty page ends paging in both branches, so the list stops asking
                            // for more.
                            omnibusAdapter.loadMoreEnd();
                        } else {
                            if (pageOffset == 0) {
                                omnibusAdapter.setNewData(buildOmnibusItems(responseData.getResult().getResultList()));
                            } else {
                                omnibusAdapter.addData(buildOmnibusItems(responseData.getResult().getResultList()));
                            }
                            // loadMoreComplete keeps paging on, so the next scroll to the end
                            // calls onLoadMoreRequested again.
                            omnibusAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Recent collections shown under their own header on the first page; stays null until the
     * recent request succeeds.
     */
    private List<OmnibusResultBean> recentOmnibusList;

    /**
     * Turns fetched collections into adapter rows. On the first page it adds a header and the
     * recent collections, then a header and the featured ones, skipping a header when its list is
     * null or empty; 2 recent and 3 featured give 7 rows. Later pages add plain rows only, so
     * headers appear once.
     */
    private ArrayList<AddOmnibusResultBean> buildOmnibusItems(List<OmnibusResultBean> list) {
        ArrayList<AddOmnibusResultBean> omnibusResultBeans = new ArrayList<>();

        if (pageOffset == 0) {
            if (recentOmnibusList != null && recentOmnibusList.size() > 0) {
                omnibusResultBeans.add(new AddOmnibusResultBean(true, "最近常用"));
                for (OmnibusResultBean bean : recentOmnibusList) {
                    omnibusResultBeans.add(new AddOmnibusResultBean(bean));
                }
            }

            if (list != null && list.size() > 0) {
                omnibusResultBeans.add(new AddOmnibusResultBean(true, "精选集"));
                for (OmnibusResultBean data : list) {
                    omnibusResultBeans.add(new AddOmnibusResultBean(data));
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                for (OmnibusResultBean data : list) {
                    omnibusResultBeans.add(new AddOmnibusResultBean(data));
                }
            }
        }

        return omnibusResultBeans;
    }

    /**
     * 展示空视图
     */
    private void showEmptyView(boolean isLoadFailed) {
        // 加载更多时不处理
        if (pageOffset != 0) {
            return;
        }
        // A failed load shows the network-error layout, and an empty result shows the no-data
        // layout.
        if (isLoadFailed) {
            omnibusAdapter.setEmptyView(R.layout.layout_list_net_empty);
        } else {
            omnibusAdapter.setEmptyView(R.layout.layout_list_data_empty);
        }
    }

    /**
     * Entry point of the load chain. Without network it shows the error view and sends no request;
     * otherwise prepareOmnibusList must succeed before the recent and featured lists are
     * requested. On a failure or an unsuccessful response nothing further loads.
     */
    public void loadFeaturedOmnibusList() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showEmptyView(true);
            return;
        }

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.prepareOmnibusList(),
                new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.rhServerError);
                    }

                    @Override
                    protected void onResult(Object result) {
                        handleResult((BaseResultBean<String>) result);
                    }

                    protected void handleResult(BaseResultBean<String> responseData) {
                        if (responseData.isSuccess()) {
                            // 网络请求成功
                            loadRecentOmnibus();
                        } else {
                            // 链接请求失败
                            ToastUtils.show("获取精选集列表失败");
                        }
                    }
                });
    }

    /**
     * Requests the recent collections, then triggers the first featured page whether this request
     * fails or returns an unsuccessful response, so a recent-list error never blocks the main
     * list.
     */
    private void loadRecentOmnibus() {
        // 加载最近常用集
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.getRecentOmnibusList(),
                new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        loadOmnibusPage();
                    }

                    @Override
                    protected void onResult(Object result) {
                        handleResult((BaseResultBean<BaseResultPageBean<OmnibusResultBean>>) result);
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> responseData) {
                        loadOmnibusPage();
                        if (!responseData.isSuccess()) {
                            return;
                        }

                        // Stored for buildOmnibusItems, which reads it only while pageOffset is
                        // zero.
                        recentOmnibusList = responseData.getResult().getResultList();

                    }
                });
    }

    /**
     * Opens the rating sheet and passes it the current signType. A tap on one of three rows maps
     * to types 1 to 3 and closes the dialog. Only when the type differs does it update signType
     * and its label, and only saveEdit sends the new value to the server.
     */
    private void showSignDialog() {
        bottomSignDialog = new BottomSignDialog(getActivity(), signType) {
            @Override
            protected void onSignItemClick(View view) {
                // An unmatched view id leaves type 0, which clears the label if it differs from
                // the current value.
                int type = 0;
                switch (view.getId()) {
                    case R.id.rl_sign_bad:
                        type = 1;
                        break;
                    case R.id.rl_sign_general:
                        type = 2;
                        break;
                    case R.id.rl_sign_good:
                        type = 3;
                        break;
                }

                dismiss();
                if (type != EditPictureInOmnibusFragment.this.signType) {
                    EditPictureInOmnibusFragment.this.signType = type;
                    int current = EditPictureInOmnibusFragment.this.signType;
                    mTvSignStatus.setText(current == 1 ? "不喜欢" : current == 2 ? "一般" : current == 3 ? "超赞" : "");
                }
            }
        };
        bottomSignDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // Each later check runs only while tracked is false, so the dialog is reported to the
        // tracking agent at most once.
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSignDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) bottomSignDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSignDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) bottomSignDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSignDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) bottomSignDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSignDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) bottomSignDialog);
        }
    }

    /**
     * Sends the trimmed description, the rating and the selected collection for this favorite. The
     * loading indicator started here is stopped on both failure and response.
     */
    private void saveEdit() {
        activity.startLoading();
        String des = mEtDes.getText().toString().trim();

        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).execute(apiService.editFavorite(RequestParams.buildEditParams("" + favoriteId, des, "" + signType, selectedOmnibusId)),
                new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show("网络不佳");
                        EditPictureInOmnibusFragment.this.activity.stopLoading();
                    }

                    @Override
                    protected void onResult(Object result) {
                        handleResult((BaseResultBean<String>) result);
                    }

                    protected void handleResult(BaseResultBean<String> responseData) {
                        EditPictureInOmnibusFragment.this.activity.stopLoading();
                        if (responseData.isSuccess()) {
                            // A successful response whose result is the string 0 still counts as
                            // an edit failure, and the screen stays open.
                            if ("0".equals(responseData.getResult())) {
                                ToastUtils.show("编辑失败");
                                return;
                            }
                            ToastUtils.show("保存成功");
                            // Posts a refresh event and an update carrying the new collection
                            // name, id and picture id, both before finish() closes the activity.
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(4);
                            refreshEvent.setStatus(1);
                            EventBus.getDefault().post(refreshEvent);
                            EventBus.getDefault().post(new BaseEventBus<>(53, new UpdateDetailBean(selectedOmnibusName, selectedOmnibusId, pictureId)));
                            getActivity().finish();
                        } else {
                            ToastUtils.show(responseData.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Deletes this favorite from the original omnibusId, not from a newly picked collection. The
     * caller starts the loading indicator, and this method stops it on every outcome.
     */
    private void deleteOmnibus() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider())
                .execute(apiService.deleteFavorite(RequestParams.buildDeleteParams("" + favoriteId, omnibusId)),
                new ResultSubscriber(getActivity()) {

                    @Override
                    protected void onFailure(Throwable e) {
                        EditPictureInOmnibusFragment.this.activity.stopLoading();
                        e.printStackTrace();
                        ToastUtils.showLong(R.string.rhServerError);
                    }

                    @Override
                    protected void onResult(Object result) {
                        handleResult((BaseResultBean<String>) result);
                    }

                    protected void handleResult(BaseResultBean<String> responseData) {
                        EditPictureInOmnibusFragment.this.activity.stopLoading();
                        if (responseData.isSuccess()) {
                            // On success posts a refresh event and an event with code 23, then
                            // closes the screen.
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setType(4);
                            EventBus.getDefault().post(refreshEvent);
                            EventBus.getDefault().post(new BaseEventBus<>(23));
                            getActivity().finish();
                        } else {
                            ToastUtils.show(responseData.getErrorDesc());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_close, R.id.tv_edit_confirm, R.id.tv_name_label, R.id.tv_sign_label, R.id.tv_delete, R.id.tv_edit_close, R.id.tv_add_omnibus})
    public void onViewClicked(View view) {
        // Every bound click target ends here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_edit_close:
                getActivity().finish();
                break;
            case R.id.tv_delete:
                activity.startLoading();
                deleteOmnibus();
                break;
            case R.id.tv_sign_label:
                showSignDialog();
                break;
            // The name label and tv_close swap the edit form and the collection picker, so one
            // panel is visible at a time.
            case R.id.tv_name_label:
                mClAddOmnibus.setVisibility(View.VISIBLE);
                mClEditContent.setVisibility(View.GONE);
                break;
            case R.id.tv_close:
                mClAddOmnibus.setVisibility(View.GONE);
                mClEditContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_edit_confirm:
                saveEdit();
                break;
            case R.id.tv_add_omnibus:
                // Opens the add-collection screen with type 1 and the picture URL.
                Intent intent = new Intent(getActivity(), OmnibusPopActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("picUrl", picUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * A refresh of type 2 resets to the first page, so the reload rebuilds the list with headers
     * through setNewData; other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.getType() == 2) {
            pageOffset = 0;
            loadOmnibusPage();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddOmnibusResultBean item = (AddOmnibusResultBean) adapter.getData().get(position);
        // Header rows carry no collection and are ignored.
        if (item.isHeader) {
            return;
        }
        OmnibusResultBean bean = item.t;
        // Stores the pick as the pending collection and returns to the form; nothing is saved
        // until the confirm button is tapped.
        selectedOmnibusId = "" + bean.getId();
        selectedOmnibusName = bean.getName();
        mTvOmnibusName.setText(selectedOmnibusName);
        mClEditContent.setVisibility(View.VISIBLE);
        mClAddOmnibus.setVisibility(View.GONE);
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

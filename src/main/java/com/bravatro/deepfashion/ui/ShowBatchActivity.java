/*
 * Shows the pictures from the launching intent in a two-column staggered grid, each with a
 * checkbox, under a select-all header. The user can download the checked pictures or add them to
 * an omnibus picked in a dialog. The adapter's list of beans is the shared state: select-all,
 * updateSelectState, getSelectedIds and the click handlers all read each bean's checked flag.
 * Adding opens SelectAllDialog, which pages through omnibus lists using offset and pageSize and
 * calls addToFeatured when an item is tapped. RefreshEvent objects go out over EventBus on back
 * and on a successful add, and this activity finishes itself on incoming types 2 or 4.
 */
package com.bravatro.deepfashion.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.bravatro.deepfashion.adapter.BatchShowPictureAdapter;
import com.bravatro.deepfashion.adapter.SelectOmnibusAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.BaseLayoutActivity;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.ShowPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.dialog.RecyclerDialog;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ImageDownloader;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 展单批量编辑
 */
public class ShowBatchActivity extends BaseLayoutActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_omnibus)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_down)
    LinearLayout llDown;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    private String mTitle;
    private String showId;
    private SelectOmnibusAdapter omnibusAdapter;
    private int mStart = 0;
    private int defaultPageSize = Integer.parseInt("24");
    /**
     * Offset of the omnibus page to request. It grows by pageSize on each load-more and is reset
     * to 0 whenever the add dialog opens, so 0 always means the first page.
     */
    private int offset = 0;
    /**
     * Step added to offset per load-more, so pages start at 0, 24, 48 and so on.
     */
    private int pageSize = Integer.parseInt("24");
    private BatchShowPictureAdapter pictureAdapter;
    private CheckBox selectAllBox;
    /**
     * Beans from the "picBean" extra, handed to the adapter; each bean's checked flag is the
     * selection state.
     */
    private ArrayList<ShowPictureBean> pictures;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_batch_show;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so onEventMainThread can close this
        // screen when a refresh event is posted.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        pictures = intent.getParcelableArrayListExtra("picBean");
        showId = intent.getStringExtra("id");
        mTitle = intent.getStringExtra("title");
        tvTitle.setText(mTitle);
        // The header holds the select-all checkbox and is inflated without a parent because the
        // adapter adds it as a header view.
        final View header = LayoutInflater.from(this).inflate(R.layout.header_select_all,null);
        selectAllBox = (CheckBox) header.findViewById(R.id.cb_batch);
        // Tapping anywhere in the header row flips the checkbox, which in turn runs the
        // checked-change listener below.
        header.findViewById(R.id.rl_all_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllBox.setChecked(!selectAllBox.isChecked());
            }
        });
        pictureAdapter = new BatchShowPictureAdapter(this,R.layout.item_picture_show_select);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        pictureAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setNewData(pictures);
        // Runs before the checkbox listener is attached, so the action buttons start disabled
        // unless an incoming bean is already checked.
        updateSelectState();
        // Select-all writes its state into every bean, then recounts and redraws all cells. For
        // example, with 5 of 10 checked, checking the box checks all 10 and enables the buttons.
        selectAllBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (ShowPictureBean bean: pictureAdapter.getData()) {
                    bean.setChecked(isChecked);
                }
                updateSelectState();
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Enables the download and add buttons (container, icon and label) only when at least one bean
     * is checked. Counting on each call keeps the result right after any change to the beans.
     */
    public void updateSelectState(){
        int amount = 0;
        for (ShowPictureBean bean: pictureAdapter.getData()) {
            if(bean.isChecked()){
                amount++;
            }
        }
        if(amount==0){
            llDown.setEnabled(false);
            ivDown.setEnabled(false);
            tvDown.setEnabled(false);
            llAdd.setEnabled(false);
            ivAdd.setEnabled(false);
            tvAdd.setEnabled(false);
        }else{
            llDown.setEnabled(true);
            ivDown.setEnabled(true);
            tvDown.setEnabled(true);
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
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0,0);
    }

    @OnClick({R.id.fl_back, R.id.tv_confirm,R.id.ll_down,R.id.ll_add,R.id.fl_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back posts a RefreshEvent with back type 4 before closing, so subscribers learn the
            // batch screen was left.
            case R.id.fl_back:
                RefreshEvent refreshEvent = new RefreshEvent();
                refreshEvent.setBackType(4);
                EventBus.getDefault().post(refreshEvent);
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.ll_down:
                // Without storage permission this tap only requests it and nothing is downloaded;
                // once the permission is granted, a later tap takes the download branch.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                }else{
                    ToastUtils.toast(getString(R.string.start_download));
                    // URLs of the checked beans, in adapter order.
                    ArrayList<String> pictureUrls = new ArrayList<>();
                    for (ShowPictureBean bean: pictureAdapter.getData()) {
                        if(bean.isChecked()){
                            pictureUrls.add(bean.getMediaUrl());
                        }
                    }
                    ImageDownloader.downloadAll(pictureUrls);
                    // Arguments are evaluated left to right, so getSelectedIds sets mCount before
                    // "" + mCount is built. With 3 checked pictures the quantity sent is "3".
                    trackDownloadEvent(getSelectedIds(),"" + mCount);
                    ZhugeSDK.getInstance().track(this, "秀场页-批量下载按钮的点击");
                    finish();
                }
                break;
            case R.id.ll_add:
                // Only the first checked picture's URL goes to the dialog. The empty default is
                // kept only if nothing is checked, and in that case updateSelectState has disabled
                // this button.
                String mPicUrl = "";
                for (ShowPictureBean bean: pictureAdapter.getData()) {
                    if(bean.isChecked()){
                        mPicUrl = bean.getMediaUrl();
                        break;
                    }
                }
                // Resetting makes the dialog's first request ask for offset 0, so
                // handleOmnibusResult replaces the adapter data rather than appending to it.
                offset = 0;
                SelectAllDialog addDialog = new SelectAllDialog(this,"批量添加到精选集",mPicUrl,3);
                addDialog.show();
                ZhugeSDK.getInstance().track(this, "秀场页-批量设为精选按钮的点击");

                break;
        }
    }

    /**
     * Number of ids found by the most recent getSelectedIds call.
     */
    private int mCount;
    /**
     * Collects the ids of the checked beans in adapter order and joins them with
     * KeyboardUtils.listToString. It also stores how many there were in mCount.
     */
    private String getSelectedIds(){
        ArrayList<Integer> ids = new ArrayList<>();
        for (ShowPictureBean bean: pictureAdapter.getData()) {
            if(bean.isChecked()){
                ids.add(bean.getId());
            }
        }
        mCount = ids.size();
        return KeyboardUtils.listToString(ids);
    }

    /**
     * Sends the checked picture ids and the chosen omnibus id to the server. On success it posts
     * refresh type 4 and closes this activity; otherwise it shows the server's error text.
     */
    private void addToFeatured(int albumId){
        String picIds = getSelectedIds();
        trackAddEvent(picIds);
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(apiService.addPicturesToOmnibus(RequestParams.buildAddParams("" + albumId,picIds)), new ResultSubscriber<BaseResultBean<String>>(this) {
            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                handleResult(baseResultBean);
            }

            @Override
            protected void onError(Throwable t) {
                t.printStackTrace();
                ToastUtils.show("网络不佳");
            }

            protected void handleResult(BaseResultBean<String> responseData){
                if(responseData.isSuccess()){
                    ToastUtils.show("添加成功");
                    RefreshEvent refreshEvent1 = new RefreshEvent();
                    refreshEvent1.setRefreshType(4);
                    EventBus.getDefault().post(refreshEvent1);
                    ShowBatchActivity.this.finish();
                }else{
                    ToastUtils.show(responseData.getErrorDesc());
                }
            }
        });
    }


    /**
     * Download tracking record: the joined ids, the quantity as text, the show id from the intent
     * and fixed source fields.
     */
    private void trackDownloadEvent(String pictureIds,String download_qty){
        TrackPictureBean trackBean = new TrackPictureBean();
        trackBean.setPic_id(pictureIds);
        trackBean.setPic_qty(download_qty);
        trackBean.setShow_id(showId);
        trackBean.setSource_page("runway_detail");
        trackBean.setSource_type("main_pic");
        trackBean.setPic_type("2");
        TrackUtils.getInstance(this).track("2100004",trackBean);
    }
    /**
     * Same kind of record for adding to an omnibus, without quantity or source type. It is sent
     * before the add request, so it is logged whatever the request's outcome.
     */
    private void trackAddEvent(String pictureIds){
        TrackPictureBean trackBean = new TrackPictureBean();
        trackBean.setPic_id(pictureIds);
        trackBean.setShow_id(showId);
        trackBean.setSource_page("runway_detail");
        trackBean.setPic_type("2");
        TrackUtils.getInstance(this).track("2100002",trackBean);
    }

    /**
     * At offset 0 nothing is undone. For example, a failure while loading offset 48 sets it back
     * to 24 and marks load-more as failed.
     */
    private void onOmnibusPageFailed() {
        // A failed load-more steps the offset back so a retry asks for the same page again.
        if (offset > 0) {
            offset -= pageSize;
            omnibusAdapter.loadMoreFail();
        }
    }

    /**
     * Requests the omnibus page at the current offset, passed as a string. Offset 0 fills the
     * adapter; a later offset appends and completes load-more. A null or empty list ends
     * load-more, and a failure goes through onOmnibusPageFailed.
     */
    private void loadOmnibusList() {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(apiService.getOmnibusList("" + offset), new ResultSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(this) {
            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> baseResultBean) {
                handleOmnibusResult(baseResultBean);
            }

            @Override
            protected void onError(Throwable t) {
                t.printStackTrace();
                ToastUtils.showResource(R.string.rhNet_err);
                onOmnibusPageFailed();
            }

            protected void handleOmnibusResult(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> responseData) {
                if (!responseData.isSuccess()) {
                    ToastUtils.show(responseData.getErrorDesc());
                    onOmnibusPageFailed();
                    return;
                }
                if (responseData.getResult().getResultList() == null || responseData.getResult().getResultList().size() == 0) {
                    omnibusAdapter.loadMoreEnd();
                    return;
                }
                List<OmnibusResultBean> resultBeen = responseData.getResult().getResultList();
                if (offset == 0) {
                    omnibusAdapter.setNewData(resultBeen);
                } else {
                    omnibusAdapter.addData(resultBeen);
                    omnibusAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Dialog that lists omnibuses to add the checked pictures to. It reads and writes the
     * activity's offset and omnibusAdapter fields directly.
     */
    public class SelectAllDialog extends RecyclerDialog{
        private final int mType;
        /**
         * Tapping an omnibus closes the dialog and adds the checked pictures to that omnibus by
         * its id.
         */
        private BaseQuickAdapter.OnItemClickListener mOmnibusItemClickListner = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                OmnibusResultBean resultBean = (OmnibusResultBean) adapter.getData().get(position);
                addToFeatured(resultBean.getId());
            }
        };
        public SelectAllDialog(@NonNull Context context,String title,String url,int type) {
            super(context,title,url);
            mType = type;
        }

        @Override
        protected void initRecycler(RecyclerView recycler) {
            loadOmnibusList();
            // A new adapter replaces the activity's field each time, so the paging callbacks fill
            // this dialog's list.
            omnibusAdapter = new SelectOmnibusAdapter(null,ShowBatchActivity.this.mTitle);
            HashMap<String,Integer> params = new HashMap<>();
            // Top, left and right spacing are dp values converted to pixels by ScreenUtils; the
            // bottom value 17 is passed as is.
            params.put("top_decoration", ScreenUtils.dp2px(ShowBatchActivity.this, 15.0f));
            params.put("bottom_decoration", 17);
            params.put("left_decoration", ScreenUtils.dp2px(ShowBatchActivity.this, 5f));
            params.put("right_decoration", ScreenUtils.dp2px(ShowBatchActivity.this, 5f));
            recycler.addItemDecoration(new GridSpacingDecoration(params));
            recycler.setLayoutManager(new GridLayoutManager(ShowBatchActivity.this,3));
            recycler.setAdapter(omnibusAdapter);

            omnibusAdapter.setOnItemClickListener(mOmnibusItemClickListner);
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances by one page before requesting, for example from 24 to 48.
                    // onOmnibusPageFailed undoes this step if the request fails.
                    offset += pageSize;
                    loadOmnibusList();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The dialog's own click closes it and opens OmnibusPopActivity with the joined ids of
            // the checked pictures and type 3.
            dismiss();
            Intent intent = new Intent(ShowBatchActivity.this, OmnibusPopActivity.class);
            intent.putExtra("id",getSelectedIds());
            intent.putExtra("type", 3);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_pop_open,R.anim.activity_pop_stay);
        }

    }
    @Subscribe
    public void onEventMainThread(RefreshEvent event){
        // Refresh types 2 and 4 close this screen; any other type is ignored.
        if(event.getType()==2 || event.getType()==4){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handled here only for request 100, from the download button, with a non-empty result: a
        // denial shows a toast and a grant does nothing more. Any other request goes to the
        // superclass.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.show("请检查读写储存卡权限");
            } else {
                return;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Shows one search-result picture full screen and lets the user add it to, or remove it from, the
 * user's collections. initData reads the picture from the "dataBean" argument, loads it under a
 * loading overlay, and sets the button label from the picture's favorite list. Adding first
 * uploads the picture URL to get a post id, then opens OmnibusListDialog. That dialog pages
 * through the user's collections and either adds the post to a chosen one or opens
 * OmnibusPopActivity to create one. Removing deletes every favorite entry after a confirmation.
 * favoriteList, isFavorite and pictureBean are shared by these paths and kept in step, and each
 * change is posted on EventBus with a BaseEventBus carrying the picture.
 */
package com.bravatro.deepfashion.fragment.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.DetailOmnibusAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.EventCreateAddOmnibusBean;
import com.bravatro.deepfashion.bean.OmnibusResultBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.SearchPictureBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.bean.db.TrackPictureBean;
import com.bravatro.deepfashion.dialog.BaseRecyclerDialog;
import com.bravatro.deepfashion.dialog.BottomAddPicDialog;
import com.bravatro.deepfashion.dialog.BottomSavePictureDialog;
import com.bravatro.deepfashion.model.api.UrlConfig;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.utils.ImageLoader;
import com.bravatro.deepfashion.utils.SplashManager;
import com.bravatro.deepfashion.utils.GridSpacingDecoration;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.deepfashion.utils.TrackUtils;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.bravatro.deepfashion.utils.KeyboardUtils;
import com.bravatro.deepfashion.utils.RefreshEvent;
import com.bravatro.deepfashion.request.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment registers itself on EventBus in initData and unregisters in onDestroy, so an
 * EventCreateAddOmnibusBean posted while it lives can update this screen.
 */
public class SearchPictureDetailFrament extends BaseFragment {

    @Bind(R.id.iv_picture)
    PhotoView mIvPicture;
    @Bind(R.id.tv_add_omnibus)
    TextView mTvAddOmnibus;
    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    private SearchPictureBean.ResultListBean pictureBean;
    /**
     * Mirrors whether favoriteList is non-empty; onClick uses it to choose between the add and
     * remove paths.
     */
    private boolean isFavorite;
    /**
     * Favorite entries of the shown picture, written back to pictureBean after every change; null
     * or empty means the picture is not featured.
     */
    private List<PictureBean.FavoriteBean> favoriteList;
/**
 * Id returned by the upload in addPictureByUrl; it is the post added to a collection, sent to
 * OmnibusPopActivity, tracked, and matched against incoming EventCreateAddOmnibusBean events.
 */
private String mPostId;
    /**
     * Offset of the last requested collection page. It is 0 for the first page, grows by pageSize
     * on each load-more, and is rolled back by pageSize when a later page fails. Example: after
     * two load-mores it is 48, and a failure then returns it to 24.
     */
    private int pageOffset;
/**
 * Adapter of the collection grid, created anew in OmnibusListDialog.setupRecyclerView each time a
 * selector dialog is set up.
 */
private    DetailOmnibusAdapter omnibusAdapter;
    private OmnibusListDialog omnibusListDialog;
    /**
     * Step added to or removed from pageOffset; the list request itself carries only the offset.
     */
    private int pageSize = Integer.parseInt("24");
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_picture;
    }

/**
 * URL the picture was actually loaded from, kept so the long-press save dialog uses the same
 * address.
 */
private String picUrl;
    @Override
    public void initData() {
        // Guarded so a repeated initData does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        // Without arguments nothing is loaded and the views keep their layout defaults, but the
        // EventBus registration above stays in place.
        if (arguments==null){
            return;
        }
        // Shown guides are kept as one string of comma-terminated keys; the guide is shown once
        // and its key appended so later openings skip it.
        String shownGuides = UserPrefs.getShownGuides();
        if (TextUtils.isEmpty(shownGuides)||!shownGuides.contains("searchPic,")){
            SplashManager.getInstance().showGuide(getActivity(), R.layout.splash_picture_detail, mIvPicture, false, false, null);
            UserPrefs.setShownGuides(shownGuides+"searchPic,");
        }
        mIvPicture.enable();
        pictureBean = arguments.getParcelable("dataBean");
        String ossUrl = pictureBean.getOssUrl();
        // Both callbacks hide the overlay. The long-press save action is attached only after a
        // successful load. Returning false leaves Glide to set the resource or error drawable on
        // the view itself.
        RequestListener listener = new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                stopLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                stopLoading();
                // The bound field can be null if the load completes after the fields have been
                // cleared.
                if (mIvPicture!=null){
                    mIvPicture.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // picUrl is passed for both URL arguments, and the "6" matches the
                            // pic_type sent in trackAddClick.
                            BottomSavePictureDialog dialog=new BottomSavePictureDialog((BaseActivity)getActivity(),picUrl,picUrl,"","","6");
                            dialog.show();
                            // After show(), the dialog is also handed to VdsAgent. The checks run
                            // in order and shown stops the later ones once one matches, so at most
                            // one VdsAgent call is made.
                            boolean shown;
                            if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSavePictureDialog", "show", "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog((Dialog) dialog);
                                shown = true;
                            } else {
                                shown = false;
                            }
                            if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSavePictureDialog", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) dialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSavePictureDialog", "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                                shown = true;
                            }
                            if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomSavePictureDialog", "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                            }
                            // Returning true consumes the long press, so no click is delivered
                            // after it.
                            return true;
                        }
                    });
                }
                return false;
            }
        };
        // The overlay is shown before either load branch starts, and the listener hides it on both
        // success and failure.
        startLoading();
        // An empty ossUrl means the picture is addressed by its big URL under the image host,
        // joined with no separator added; otherwise the OSS URL is used as is. Example: host "H"
        // and bigUrl "/a.jpg" give "H/a.jpg".
        if (TextUtils.isEmpty(ossUrl)) {
            picUrl = UrlConfig.getImageHost()+pictureBean.getBigUrl();
            ImageLoader.load(getActivity(),picUrl,mIvPicture,listener);
        } else {
            picUrl=ossUrl;
            ImageLoader.load(getActivity(),picUrl,mIvPicture,listener);
        }

        // Must run after pictureBean is set, since it reads the favorite list and fixes both
        // isFavorite and the button label from it.
        updateFavoriteState();
    }

    /**
     * The null checks cover calls made after the bound fields have been cleared, such as a load
     * that finishes late.
     */
    public void startLoading() {
        if (mLoadingRl!=null){
        mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoadingRl!=null){
        mLoadingRl.setVisibility(View.GONE);
        }
    }
    /**
     * 刷新收藏按钮状态
     */
    private void updateFavoriteState() {
        favoriteList = pictureBean.getFavoriteList();
        // A null list and an empty list both count as not featured.
        if (favoriteList == null || favoriteList.size() == 0) {
            isFavorite = false;
            mTvAddOmnibus.setText("加入精选");
        } else {
            isFavorite = true;
            mTvAddOmnibus.setText("已精选");
        }
    }

    @OnClick(R.id.tv_add_omnibus)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The button is disabled to block repeat taps while a request or dialog is pending. Each
        // path re-enables it: the remove dialog on confirm, cancel or dismiss, and the add path on
        // upload failure or once the collection list request returns.
        mTvAddOmnibus.setEnabled(false);
        if (!isFavorite) {
            //网络加入精选
            addPictureByUrl(UrlConfig.getImageHost()+pictureBean.getBigUrl());
        } else {
            showRemoveFavoriteDialog();
        }
    }

    private void showRemoveFavoriteDialog() {
        String subTitle = "";
        // The subtitle names the count only when the picture is in more than one collection; with
        // exactly one it stays empty.
        if (favoriteList.size() > 1) {
            subTitle = "该图片将从你的" + favoriteList.size() + "个精选集中删除";
        }

        //确认后请求移除收藏
        BottomAddPicDialog dialog = new BottomAddPicDialog(getActivity(), "从精选集中移除该图片？", subTitle) {
            @Override
            protected void onConfirmClick(BottomAddPicDialog dialog) {
                // Removal covers every collection in favoriteList, not a chosen one.
                removeFavorite();
                mTvAddOmnibus.setEnabled(true);
                dismiss();
            }

            @Override
            protected void onCancelClick(BottomAddPicDialog dialog) {
                mTvAddOmnibus.setEnabled(true);
                dismiss();
            }
        };
        // Re-enables the button when the dialog closes without confirm or cancel, for example when
        // it is cancelled by a back press.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTvAddOmnibus.setEnabled(true);
            }
        });
        dialog.show();
        // Same VdsAgent reporting sequence as the long-press dialog: the first matching check
        // wins.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomAddPicDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomAddPicDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomAddPicDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/dialog/BottomAddPicDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }


    private void removeFavorite() {
         // Gathers the ids of all favorite entries and joins them through
         // KeyboardUtils.listToString, so a single removeFavorites request clears them all.
         ArrayList<Integer> ids = new ArrayList<>();
        for (PictureBean.FavoriteBean bean : favoriteList) {
            ids.add(bean.getId());
        }
        String favoriteIds = KeyboardUtils.listToString(ids);
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(service.removeFavorites(
                RequestParams.removeFavorites(favoriteIds)
        ), new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onError(Throwable e) {
                // A failed request only logs, so favoriteList and the label stay as they were.
                e.printStackTrace();
            }

            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    // Both the local list and the picture's list are set to null, so a later add
                    // starts a fresh list. The two EventBus posts announce the change, and the
                    // second carries the updated picture.
                    favoriteList=null;
                    pictureBean.setFavoriteList(favoriteList);
                    //更新按钮文字和状态
                    mTvAddOmnibus.setText("加入精选");
                    isFavorite = false;
                    RefreshEvent refreshEvent=new RefreshEvent();
                    refreshEvent.setCode(4);
                    refreshEvent.setType(1);
                    EventBus.getDefault().post(refreshEvent);
                    EventBus.getDefault().post(new BaseEventBus(24,pictureBean));
                } else {
                    ToastUtils.showText(baseResultBean.getErrorDesc());
                }

            }
        });
    }

    /**
     * 网络请求加入精选
     *
     * @param picUrl 图片地址
     */
    private void addPictureByUrl(String picUrl) {
        // The server's result is the post id that every later step of the add flow uses.
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(service.uploadPictureUrl(
                picUrl
        ), new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showTextRes(R.string.rhNet_err);
                mTvAddOmnibus.setEnabled(true);
            }

            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                   //获取当前图片的mPostId，弹出精选集弹窗，选择成功后，回调此图片已加入精选
                    mPostId = baseResultBean.getResult();
                    showOmnibusSelector();
                } else {
                    // Only failures re-enable the button here; on success it stays disabled until
                    // the collection list request returns.
                    mTvAddOmnibus.setEnabled(true);
                    ToastUtils.showText(baseResultBean.getErrorDesc());
                }
            }
        });
    }


    private void showOmnibusSelector() {
        // pageOffset is reset so that the new dialog's first list request fetches the first page.
        pageOffset = 0;
        //弹出精选集选择弹窗
        omnibusListDialog = new OmnibusListDialog(getActivity());
        OmnibusListDialog dialog = omnibusListDialog;
        dialog.show();
        // Same VdsAgent reporting sequence as the other dialogs.
        boolean shown = false;
        if (VdsAgent.isRightClass("com/bravatro/deepfashion/fragment/ui/SearchPictureDetailFrament$OmnibusListDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/fragment/ui/SearchPictureDetailFrament$OmnibusListDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/fragment/ui/SearchPictureDetailFrament$OmnibusListDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/bravatro/deepfashion/fragment/ui/SearchPictureDetailFrament$OmnibusListDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * 记录一条点击埋点
     */
    private void trackAddClick() {
        TrackPictureBean trackPictureBean = new TrackPictureBean();
        // Each grid tap, including the create tile, is tracked under the same event id; only the
        // post id varies.
        trackPictureBean.setPic_id(mPostId+"");
        trackPictureBean.setSource_page("pic_search_result");
        trackPictureBean.setSource_type("search_result");
        trackPictureBean.setPic_type("6");
        TrackUtils.with((BaseActivity) getActivity()).track("2100002", trackPictureBean);
    }

    /**
     * Adds the uploaded post to the chosen collection; on success the result string becomes the id
     * of the new favorite entry.
     */
    private void addToFavorite(OmnibusResultBean omnibusResultBean) {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.with(getLifecycleProvider()).request(service.addToOmnibus(
                RequestParams.addToOmnibus(omnibusResultBean.getId()+"",mPostId+"")
        ), new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                // Failure only shows a toast; the favorite state and label are left unchanged.
                ToastUtils.showText("网络不佳");
            }

            @Override
            protected void onSuccess(BaseResultBean<String> baseResultBean) {
                if (baseResultBean.isSuccess()) {
                    //当前精选集加入收藏成功
                    PictureBean.FavoriteBean favoriteBean=new PictureBean.FavoriteBean();
                    // The result must be a decimal integer string; Integer.valueOf throws
                    // NumberFormatException on anything else, null included.
                    favoriteBean.setId(Integer.valueOf(baseResultBean.getResult()));
                    // The list is created on the first add, since a removal leaves it null.
                    if (favoriteList==null){
                        favoriteList = new ArrayList<>();
                        favoriteList.add(favoriteBean);
                    }else {
                        favoriteList.add(favoriteBean);
                    }
                    pictureBean.setFavoriteList(favoriteList);
                    isFavorite = true;
                    //更新按钮
                    mTvAddOmnibus.setText("已精选");
                    RefreshEvent refreshEvent=new RefreshEvent();
                    refreshEvent.setCode(4);
                    refreshEvent.setType(1);
                    EventBus.getDefault().post(refreshEvent);
                    EventBus.getDefault().post(new BaseEventBus(24,pictureBean));
                } else {
                    ToastUtils.showText(baseResultBean.getErrorDesc());
                }

            }
        });
    }
    //加载精选集列表数据
    private void loadOmnibusList() {
        ApiService service = ApiClient.getInstance().create(ApiService.class);

        // The same request serves the first load and every load-more, always using the current
        // pageOffset.
        RequestHelper.with(getLifecycleProvider()).request(service.getOmnibusList(
                pageOffset+""
        ), new ResultSubscriber<BaseResultBean<BaseResultPageBean<OmnibusResultBean>>>(getActivity()) {
            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showMessageRes(R.string.rhNet_err);
                mTvAddOmnibus.setEnabled(true);
                // Only a later page rolls back its offset and marks the load-more failed; a failed
                // first page leaves the grid as it was.
                if (pageOffset > 0) {
                    pageOffset = pageOffset - pageSize;
                    omnibusAdapter.loadMoreFail();
                }
            }

            @Override
            protected void onSuccess(BaseResultBean<BaseResultPageBean<OmnibusResultBean>> baseResultBean) {
                mTvAddOmnibus.setEnabled(true);
                if (baseResultBean.isSuccess()) {
                    List<OmnibusResultBean> resultList = baseResultBean.getResult().getResultList();
                    boolean isFirstPage = pageOffset == 0;
                    if (resultList != null && resultList.size() != 0) {
                        if (isFirstPage) {
                            // On the first page a create item of type OMNIBUS_CREATE_ITEM is put
                            // at index 0, which is why a tap on position 0 opens collection
                            // creation. Example: 3 collections give a grid of 4 with the create
                            // tile first.
                            OmnibusResultBean addBean = new OmnibusResultBean();
                            addBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                            resultList.add(0,addBean);
                            omnibusAdapter.setNewData(resultList);
                        } else {
                            // Later pages are appended without another create item.
                            omnibusAdapter.addData(resultList);
                            omnibusAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty or missing first page still shows the create item on its own.
                        if (isFirstPage){
                            if (resultList == null) {
                                resultList = new ArrayList<>();
                            }
                            OmnibusResultBean addBean = new OmnibusResultBean();
                            addBean.setType(DetailOmnibusAdapter.OMNIBUS_CREATE_ITEM);
                            resultList.add(0,addBean);
                            omnibusAdapter.setNewData(resultList);
                        }
                        // Called both for an empty first page and for an empty later page, which
                        // stops further load-more requests.
                        omnibusAdapter.loadMoreEnd();
                    }
                } else {
                    ToastUtils.showText(baseResultBean.getErrorDesc());
                    if (pageOffset > 0) {
                        pageOffset = pageOffset - pageSize;
                        omnibusAdapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Bottom dialog listing the user's collections in a three-column grid; as an inner class, its
     * callbacks reach the fragment's fields.
     */
    private class OmnibusListDialog extends BaseRecyclerDialog {
        /**
         * @param context
         */
        public OmnibusListDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void setupRecyclerView(RecyclerView recyclerView) {
            // Starts the first-page request, with pageOffset already reset to 0 by
            // showOmnibusSelector.
            loadOmnibusList();
            omnibusAdapter = new DetailOmnibusAdapter(null);
            HashMap<String,Integer> values = new HashMap();
            values.put("top_decoration",ScreenUtils.dp2px(getActivity(),0));
            // Bottom spacing is a raw 17, not converted from dp like the other three values.
            values.put("bottom_decoration",17);
            values.put("left_decoration",ScreenUtils.dp2px(getActivity(),5));
            values.put("right_decoration",ScreenUtils.dp2px(getActivity(),5));
            recyclerView.addItemDecoration(new GridSpacingDecoration(values));

            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(omnibusAdapter);
            omnibusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    trackAddClick();
                    // Position 0 is the create item inserted on the first page. It opens
                    // OmnibusPopActivity with the post id, and a matching
                    // EventCreateAddOmnibusBean later updates this screen.
                    if (position==0){
                        OmnibusListDialog.this.dismiss();
                        Intent intent=new Intent(getActivity(), OmnibusPopActivity.class);
                        intent.putExtra("id",mPostId+"");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_pop_open,R.anim.activity_pop_stay);
                    }else {
                        OmnibusListDialog.this.dismiss();
                        // Other positions index straight into the adapter data, which already
                        // includes the create item, so no offset correction is needed.
                        OmnibusResultBean item = (OmnibusResultBean) adapter.getData().get(position);
                        addToFavorite(item);//加入精选集
                    }

                }
            });
            omnibusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances by one page before loading; loadOmnibusList rolls the offset back
                    // if that page fails.
                    pageOffset = pageOffset + pageSize;
                    loadOmnibusList();
                }
            });
        }
    }

    @OnClick(R.id.iv_picture)
    public void onPictureClick() {
        // Picture taps are only announced on EventBus; this fragment does nothing else with them.
        EventBus.getDefault().post(new BaseEventBus(23));
    }
    @Subscribe
    public void onEventMainThread(EventCreateAddOmnibusBean bean){
        // Only events for the post uploaded here are applied. equals is called on the event's id,
        // so mPostId may be null but the event's id must not be.
        if (bean.getPostId().equals(mPostId)){
            //当前图片加入精选成功，状态改变
            mTvAddOmnibus.setText("已精选");
            if (favoriteList==null){
                favoriteList=new ArrayList<>();
            }
            favoriteList.add(bean.getFavoriteBean());
            pictureBean.setFavoriteList(favoriteList);
            isFavorite=true;
            // Mirrors the success branch of addToFavorite, except that no RefreshEvent is posted.
            EventBus.getDefault().post(new BaseEventBus(24,pictureBean));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, which happens even when the arguments are
        // missing.
        EventBus.getDefault().unregister(this);
    }
}

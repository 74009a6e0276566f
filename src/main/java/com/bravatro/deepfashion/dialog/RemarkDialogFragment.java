/*
 * Shows a bottom sheet that lists a post's remarks page by page from the server and lets the user
 * post, reply to, report or delete remarks, optionally with one picture. onViewCreated reads the
 * arguments, wires the adapter and click handlers, then loads the first page. Each load-more
 * request advances mStart by pageSize, and showErrorEmpty rolls it back when a request fails.
 * Posting runs through openPhotoPicker (fetch upload credentials, then start the picker), then
 * onActivityResult (store the photos and show the input dialog), then uploadPhotoAndSubmit (store
 * the image, then call submitComment). Every request is added to one CompositeSubscription, which
 * onDestroyView unsubscribes.
 */
package com.bravatro.deepfashion.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.adapter.PictureRemarkListAdapter;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureRemarkBodyBean;
import com.bravatro.deepfashion.bean.PictureRemarkListBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserBodyBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.utils.FileNameUtils;
import com.bravatro.deepfashion.utils.ScreenUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.photo.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.subscriptions.CompositeSubscription;

public class RemarkDialogFragment extends BottomSheetDialogFragment {

    /**
     * Public, so other classes can reach the list.
     */
    public RecyclerView mRvRemarkList;
    private View closeView;
    private TextView mTvTitleCount;
    private FrameLayout pickPhotoView;
    private View mRlLoading;
    private ImageView mIvLoading;

    private PictureRemarkListAdapter remarkAdapter;

    /**
     * Post id and favorite id, taken from the arguments. Every remark request sends both as
     * strings.
     */
    private String mId;
    private String favoriteId;

    /**
     * Offset of the page being requested. It is 0 for the first page and grows by pageSize on each
     * load-more, so it is 40 after two load-more requests.
     */
    private int mStart = 0;
    private int pageSize = 20;

    private View loadingWrapView;

    private TextView inputRemarkView;
    /**
     * commentContent, replyId and mentionUsers are only read in this class, so whoever builds the
     * draft must set them before submitComment runs. A replyId of 0 means a top-level remark.
     */
    public String commentContent;
    public int replyId;

    private BottomRemarkMorePicDialog morePicDialog;

    private BottomInputDialog inputDialog;

    private BottomReportDialog reportDialog;

    /**
     * Photos returned by the picker. Only the first one is uploaded, and showInputDialog clears
     * the list so a new draft starts without a picture.
     */
    public ArrayList<String> selectedPhotos;

    public ArrayList<MentionEditText.Mention> mentionUsers;

    /**
     * Upload credentials stored by openPhotoPicker on success. initOssClient reads their sign when
     * it builds the upload client.
     */
    private UploadPhotoTokenBean uploadToken;

    /**
     * Rebuilt by initOssClient before each upload.
     */
    private OSSClient ossClient;

    private String bucketName = "example-image";

    /**
     * The argument keys written here are the ones onViewCreated reads back. dataCount only seeds
     * the title count until the first page response replaces it.
     */
    public static RemarkDialogFragment newInstance(String id,String favoriteId, int dataCount) {
        RemarkDialogFragment dialogFragment = new RemarkDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("favoriteId", favoriteId);
        args.putInt("dataCount", dataCount);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_remark_list, container);
        // The root view's height is the screen height minus 50dp, the same value onCreateDialog
        // passes to the dialog, so the sheet and its content agree on size.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dp2px(getActivity(), 50.0F)));
        // Both the activity window and the dialog window are told not to resize or pan for the
        // soft keyboard, so opening the keyboard leaves the sheet where it is.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both size arguments get the same value. For example, a 1920 px screen where 50dp
        // converts to 150 px gives 1770.
        int height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dp2px(getActivity(), 50.0F);
        return new SizedBottomSheetDialog(getActivity(), height, height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvRemarkList = view.findViewById(R.id.rv_remark_list);
        closeView = view.findViewById(R.id.iv_close);
        mTvTitleCount = view.findViewById(R.id.tv_title_count);
        pickPhotoView = (FrameLayout) view.findViewById(R.id.fl_select_picture);
        mRlLoading = view.findViewById(R.id.loadingRl);
        mIvLoading = view.findViewById(R.id.iv_loading);
        loadingWrapView = view.findViewById(R.id.rl_wrap_loading);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        int dataCount = bundle.getInt("dataCount");
        mTvTitleCount.setText(dataCount+"条评论");
        inputRemarkView = view.findViewById(R.id.et_input_remark);
        favoriteId = bundle.getString("favoriteId");
        remarkAdapter = new PictureRemarkListAdapter(this);
        // The offset advances before the fetch. If the fetch fails, showErrorEmpty subtracts
        // pageSize again, so a retry asks for the same page.
        remarkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mStart += pageSize;
                loadRemarks();
            }
        }, mRvRemarkList);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvRemarkList.setAdapter(remarkAdapter);
        mRvRemarkList.setLayoutManager(manager);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        inputRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(0,"");
            }
        });

        pickPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
        // Resetting to 0 makes handleResult replace the adapter data instead of appending to it.
        mStart = 0;
        loadRemarks();
    }

    /**
     * Builds a new input dialog on every call. A replyToId of 0 with an empty name starts a
     * top-level remark, while showMoreDialog passes the target remark's id and user name.
     */
    public void showInputDialog(int replyToId,String userName){
        if (selectedPhotos != null){
            selectedPhotos.clear();
        }
        inputDialog = new BottomInputDialog(RemarkDialogFragment.this,replyToId,userName);
        inputDialog.show();
    }

    /**
     * Offset and page size are sent as strings. The response replaces the list when mStart is 0
     * and appends to it otherwise.
     */
    private void loadRemarks() {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getCompositeSubscription()).subscribe(service.getRemarkList("" + mId,"" + favoriteId,"" + pageSize, "" + mStart),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean<BaseResultPageBean<PictureRemarkListBean>>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showRes(R.string.rhNet_err);
                        showErrorEmpty();
                    }

                    protected void handleResult(BaseResultBean<BaseResultPageBean<PictureRemarkListBean>> result) {
                        if (result.isSuccess()) {
                            // The server's total overrides the dataCount passed in the arguments.
                            int resultCount = result.getResult().getResultCount();
                            mTvTitleCount.setText(resultCount+"条评论");
                            // A null or empty page clears the list only when it is the first page.
                            // Either way, loadMoreEnd stops further load-more requests.
                            if (result.getResult().getResultList() == null ||
                                    result.getResult().getResultList().size() <= 0) {
                                if (mStart == 0) {
                                    remarkAdapter.setNewData(new ArrayList<PictureRemarkListBean>());
                                }
                                remarkAdapter.loadMoreEnd();
                            } else {
                                if (mStart == 0) {
                                    remarkAdapter.setNewData(result.getResult().getResultList());
                                } else {
                                    remarkAdapter.addData(result.getResult().getResultList());
                                }
                                // loadMoreComplete lets the adapter request the next page when the
                                // user scrolls to the end.
                                remarkAdapter.loadMoreComplete();
                            }
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                            showErrorEmpty();
                        }
                    }
                });
    }

    /**
     * A failed later page undoes its offset step and marks load-more as failed, for example 20
     * goes back to 0. A failed first page instead shows the error layout as the empty view.
     */
    private void showErrorEmpty() {
        if (mStart != 0) {
            mStart -= pageSize;
            remarkAdapter.loadMoreFail();
            return;
        }
        remarkAdapter.setEmptyView(R.layout.layout_my_ins_error_empty);
    }

    private CompositeSubscription compositeSubscription;

    /**
     * The container is created lazily and recreated after it has been unsubscribed. This way,
     * requests made after onDestroyView still have a live container to join.
     */
    public CompositeSubscription getCompositeSubscription() {
        if (this.compositeSubscription == null || this.compositeSubscription.isUnsubscribed()) {
            this.compositeSubscription = new CompositeSubscription();
        }
        return this.compositeSubscription;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing cancels requests still in flight, so their callbacks do not run against
        // views that are gone.
        if (this.compositeSubscription != null && !this.compositeSubscription.isUnsubscribed()) {
            this.compositeSubscription.unsubscribe();
            this.compositeSubscription.clear();
        }
    }

    /**
     * The menu receives the remark's auth level. The clicked view id decides between report, reply
     * and delete for this remark.
     */
    public void showMoreDialog(PictureRemarkListBean remark) {
        morePicDialog = new BottomRemarkMorePicDialog(getActivity(),remark.getAuthLevel()) {
            @Override
            protected void onItemClick(View view, int authLevel) {
                switch (view.getId()){
                    case R.id.tv_report:
                        showReportDialog(""+remark.getId());
                        break;
                    case R.id.tv_reply:
                        showInputDialog(remark.getId(),remark.getUserName());
                        break;
                    case R.id.tv_delete:
                        deleteRemark(remark);
                        break;
                }
            }
        };
        morePicDialog.show();
    }

    /**
     * On success the list reloads from offset 0 and a BaseEventBus event is posted. The menu is
     * dismissed only on success and stays open after a failure.
     */
    private void deleteRemark(PictureRemarkListBean remark) {
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getCompositeSubscription()).subscribe(service.deleteRemark(RequestParams.deleteRemarkBody("" + remark.getId(), "" + remark.getFavoriteId())),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            ToastUtils.show("删除成功");
                            mStart = 0;
                            loadRemarks();
                            EventBus.getDefault().post(new BaseEventBus(55));
                            if (morePicDialog!=null){
                                morePicDialog.dismiss();
                            }
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * The remark id is passed as a string, with 3 as the second argument.
     */
    private void showReportDialog(String reportId) {
        reportDialog = new BottomReportDialog(getActivity(),3,reportId);
        reportDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go straight to super and are not handled here.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == PhotoPicker.REQUEST_CODE) {//选择图片
            if (data != null) {
                // Photos are read from the "SELECTED_PHOTOS" extra. If the picker was opened from
                // pickPhotoView before any input dialog existed, a top-level one is created. A
                // dismissed dialog is shown again, then its picture, send state and focus are
                // refreshed.
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (selectedPhotos!=null && selectedPhotos.size()>0){
                    if (inputDialog==null){
                        inputDialog = new BottomInputDialog(this,0,"");
                        inputDialog.show();
                    }else if(!inputDialog.isShowing()){
                        inputDialog.show();
                    }
                    inputDialog.updatePictureView();
                    inputDialog.updateSendState();
                    inputDialog.updateInputFocus();
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2) {//@用户
            // A chosen user is added as a mention only while the input dialog is showing. The
            // trailing space appended to the name is stripped again in submitComment.
            if (data != null && inputDialog!=null && inputDialog.isShowing()) {
                int userId = data.getIntExtra("userIdString", 0);
                String useName = data.getStringExtra("useName");
                inputDialog.addMention(userId, useName + " ");
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Credentials are fetched first because the later upload needs them. The picker allows one
     * photo with the camera, no GIFs and four columns, and its result returns to onActivityResult
     * under PhotoPicker.REQUEST_CODE. If the fetch fails, the picker is not opened.
     */
    public void openPhotoPicker() {
        //先获取上传凭证，再打开图片选择
        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getCompositeSubscription()).subscribe(service.getUploadPhotoToken(), new ResultSubscriber(getActivity()) {
            @Override
            protected void onResult(Object o) {
                handleResult((BaseResultBean<UploadPhotoTokenBean>) o);
            }

            @Override
            protected void onFailure(Throwable e) {
                e.printStackTrace();
                ToastUtils.showRes(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<UploadPhotoTokenBean> result) {
                if (result.isSuccess()) {
                    uploadToken = result.getResult();
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowGif(false)
                            .setGridColumnCount(4)
                            .setShowCamera(true)
                            .start(RemarkDialogFragment.this);
                } else {
                    ToastUtils.show(result.getErrorDesc());
                }
            }
        });
    }

    /**
     * The input dialog is dismissed before anything is sent. With photos, only the first is
     * uploaded under "self-selected/" plus a new file name and ".jpg". Without photos, the remark
     * is submitted with an empty image URL.
     */
    public void uploadPhotoAndSubmit(){
        if (inputDialog!=null && inputDialog.isShowing()){
            inputDialog.dismiss();
        }
        if (selectedPhotos !=null && selectedPhotos.size()>0){
            initOssClient();
            final String picName = "self-selected" + "/" + FileNameUtils.newFileName() + ".jpg";
            PutObjectRequest put = new PutObjectRequest(bucketName, picName, selectedPhotos.get(0));
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            // The upload runs asynchronously. On success the presigned public URL of the stored
            // object becomes the remark's image.
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    submitComment(ossClient.presignPublicObjectURL(bucketName, request.getObjectKey()));
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The failure toast goes through runOnUiThread, and it is skipped when the
                    // fragment no longer has an activity.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showRes(R.string.rhNet_err);
                            }
                        });
                    }
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                }
            });
        }else{
            submitComment("");
        }
    }

    /**
     * Builds the JSON body by hand with Gson and sends it as application/json. The mention list is
     * serialized to a JSON string inside the body, so with no mentions it becomes "[]". The reply
     * id is included only when it is nonzero.
     */
    private void submitComment(String imageUrl){
        PictureRemarkBodyBean bodyBean = new PictureRemarkBodyBean();

        bodyBean.setCommentContent(commentContent);
        List<UserBodyBean> userList = new ArrayList<>();
        Gson gson = new Gson();
        if (mentionUsers!=null && mentionUsers.size()>0){
            for (MentionEditText.Mention mention:mentionUsers){
                UserBodyBean userBean = new UserBodyBean();
                userBean.setUserId(""+mention.id);
                String name = mention.name;
                // Removes the single trailing space added when the mention was inserted. For
                // example, "Ann " is sent as "Ann".
                if (name.endsWith(" ")){
                    name = name.substring(0,name.length()-1);
                }
                userBean.setUserName(name);
                userList.add(userBean);
            }
        }
        bodyBean.setAtMap(gson.toJson(userList));

        if (replyId !=0){
            bodyBean.setReplyId(""+replyId);
        }
        bodyBean.setPostId(""+mId);
        bodyBean.setCommentPost(imageUrl);
        bodyBean.setFavoriteId(""+favoriteId);

        String requestContent = gson.toJson(bodyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestContent);

        ApiService service = ApiClient.getRetrofit().create(ApiService.class);
        RequestHelper.with(getCompositeSubscription()).subscribe(service.addRemark(requestBody),
                new ResultSubscriber(getActivity()) {
                    @Override
                    protected void onResult(Object o) {
                        handleResult((BaseResultBean<String>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showRes(R.string.rhNet_err);
                    }

                    protected void handleResult(BaseResultBean<String> result) {
                        if (result.isSuccess()) {
                            // Resetting to offset 0 and reloading replaces the whole list, so the
                            // new remark appears with a fresh total. The event posted matches the
                            // one deleteRemark posts.
                            mStart = 0;
                            ToastUtils.show("评论成功");
                            loadRemarks();
                            EventBus.getDefault().post(new BaseEventBus(55));
                        } else {
                            ToastUtils.show(result.getErrorDesc());
                        }
                    }
                });
    }

    /**
     * Builds a client from the temporary key id, secret and security token in uploadToken's sign.
     * It uses 15 second connection and socket timeouts, at most 8 concurrent requests and 2
     * retries.
     */
    private void initOssClient() {

        UploadPhotoTokenBean.SignBean signBean = uploadToken.getSign();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(signBean.getAccessKeyId(), signBean.getAccessKeySecret(), signBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(8);
        conf.setMaxErrorRetry(2);
        ossClient = new OSSClient(RhApp.getInstance(), com.bravatro.deepfashion.net.Urls.OSS_ENDPOINT, credentialProvider, conf);
    }

    /**
     * Dismisses each helper dialog that is still showing, so none stays on screen after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputDialog!=null && inputDialog.isShowing()){
            inputDialog.dismiss();
        }
        if (reportDialog!=null && reportDialog.isShowing()){
            reportDialog.dismiss();
        }
        if (morePicDialog!=null && morePicDialog.isShowing()){
            morePicDialog.dismiss();
        }
    }
}

/*
 * Shows a paged list of comment notifications of type "9" and lets the user reply to one,
 * optionally with a single picture. Pull-down refresh resets mStart to 0 and load-more advances it
 * by pageSize. Both then call loadData, which replaces or appends adapter rows and rolls mStart
 * back when a later page fails. Clicking a reply-type item stores postId and favoriteId and opens
 * BottomNotifiInputDialog. A picture path runs through fetchUploadToken, PhotoPicker,
 * onActivityResult, uploadAndSubmit and submitComment, in that order, because the upload reads the
 * stored token.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.bravatro.deepfashion.adapter.RemarkMeassageAdapter;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.BaseEventBus;
import com.bravatro.deepfashion.bean.PictureRemarkBodyBean;
import com.bravatro.deepfashion.bean.RemarkNotifiBean;
import com.bravatro.deepfashion.bean.UploadPhotoTokenBean;
import com.bravatro.deepfashion.bean.UserBodyBean;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.bean.base.BaseResultPageBean;
import com.bravatro.deepfashion.dialog.BottomNotifiInputDialog;
import com.bravatro.deepfashion.model.api.ApiService;
import com.bravatro.deepfashion.model.api.ApiClient;
import com.bravatro.deepfashion.model.api.RequestHelper;
import com.bravatro.deepfashion.model.api.ResultSubscriber;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.utils.FileNameUtils;
import com.bravatro.deepfashion.utils.ToastUtils;
import com.bravatro.widget.MentionEditText;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.photo.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RemarkMessageFragment extends BaseMessageFragment {

    /**
     * Holds the RemarkNotifiBean rows. loadData and showEmptyView use it after initAdapter creates
     * it.
     */
    private RemarkMeassageAdapter adapter;

    /**
     * Replaced by showInputDialog on each reply click. onActivityResult reuses it if it exists, or
     * creates one with no reply target.
     */
    private BottomNotifiInputDialog inputDialog;

    /**
     * Set by onRemarkClick from the clicked notification and sent by submitComment. They keep the
     * last clicked values until another reply-type item is clicked.
     */
    private int postId;
    private int favoriteId;

    /**
     * Picker result paths. Only index 0 is uploaded, and the list is cleared each time a new reply
     * dialog opens.
     */
    public ArrayList<String> selectedPhotos;
    private OSSClient ossClient;
    /**
     * Used both as the upload target and for building the public URL of the uploaded object.
     */
    private String bucketName = "zhiyi-image";
    /**
     * Set only by fetchUploadToken. initOssClient reads its sign, so a photo upload needs this
     * fetched first.
     */
    private UploadPhotoTokenBean uploadToken;
    /**
     * Public so it can be filled before uploadAndSubmit. submitComment copies it into the request
     * body as is.
     */
    public String commentContent;
    /**
     * Each mention name may carry one trailing space, which submitComment strips before sending.
     */
    public ArrayList<MentionEditText.Mention> mentions;
    /**
     * Zero means no reply id is put into the comment body.
     */
    public int replyId;

    @Override
    protected void initAdapter() {
        // The same type string is sent with every page request. markNotifiRead is called with the
        // literal "9", which matches it.
        mType = "9";

        mPullToRefresh.setOnRefreshCallback(new PullToRefresh.OnRefreshCallback() {
            @Override
            public void onPullDownRefresh() {
                // A refresh always restarts from offset 0, so loadData treats the result as a
                // first page and replaces the list.
                mStart = 0;
                requestPage();
            }
        });

        adapter = new RemarkMeassageAdapter((
                BaseActivity) getActivity(), R.layout.item_remark_notifi_list);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The offset is advanced before the request, for example 0 to 20 with a pageSize
                // of 20. loadData subtracts it again if that page fails, so a retry asks for the
                // same offset.
                mStart += pageSize;
                requestPage();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The base adapter click hands back untyped data, so the row is cast to the bean
                // this adapter holds.
                RemarkNotifiBean item = (RemarkNotifiBean) adapter.getData().get(position);
                onRemarkClick(item);
            }
        });

        adapter.setContentClickListener(new RemarkMeassageAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(RemarkNotifiBean bean) {
                // Clicks on the content area take the same path as clicks on the whole row.
                RemarkMessageFragment.this.onRemarkClick(bean);
            }
        });
    }

    private void onRemarkClick(RemarkNotifiBean item){
        // Land types 91 and 92 open the reply dialog and 93 opens picture details. Any other type
        // does nothing.
        if (item.getContent().getLandType() == 91 || item.getContent().getLandType() == 92){
            postId = item.getContent().getOtherClickJson().getPostId();
            favoriteId = item.getContent().getOtherClickJson().getFavoriteId();
            // The comment id becomes the dialog's reply target, and the sender's name is passed
            // for display.
            showInputDialog(item.getContent().getOtherClickJson().getCommentId(), item.getUserName());
        } else if (item.getContent().getLandType() == 93){
            Intent intent = new Intent(getActivity(), PictureDetailsActivity.class);
            int picId;
            // For platform 3 or 4 the picture is identified by sourcePostId; for any other
            // platform, postId is used.
            if (item.getContent().getOtherClickJson().getPlatformId() == 4 ||
                    item.getContent().getOtherClickJson().getPlatformId() == 3){
                picId = item.getContent().getOtherClickJson().getSourcePostId();
            } else {
                picId = item.getContent().getOtherClickJson().getPostId();
            }
            int omnibusId = item.getContent().getOtherClickJson().getFolderId();
            // picId and omnibusId go as strings while platformId goes as an int, so the receiving
            // activity must read them with matching types.
            intent.putExtra("picId", picId + "");
            intent.putExtra("platformId", item.getContent().getOtherClickJson().getPlatformId());
            intent.putExtra("sourcePage", "user_message");
            intent.putExtra("omnibusId", omnibusId + "");
            getActivity().startActivity(intent);
        }
    }

    public void showInputDialog(int replyId, String userNameString){
        // Clears any earlier pick so a photo chosen for a previous reply is not attached to this
        // one.
        if (selectedPhotos != null){
            selectedPhotos.clear();
        }
        inputDialog = new BottomNotifiInputDialog(this, replyId, userNameString);
        inputDialog.show();
    }

    private void requestPage() {
        // Always passes false, so a first page fetched through refresh also triggers
        // markNotifiRead.
        loadData(false);
    }

    @Override
    protected void loadData(boolean isRefrush) {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);

        // The offset is sent as a decimal string together with the notification type.
        RequestHelper.bind(getLifecycleOwner()).subscribePaged(apiService.getRemarkNotifications("" + mStart, mType), new ResultSubscriber<BaseResultBean<BaseResultPageBean<RemarkNotifiBean>>>(getActivity()) {
            @Override
            protected void onNext(BaseResultBean<BaseResultPageBean<RemarkNotifiBean>> baseResultBean) {
                handleResult(baseResultBean);
            }

            @Override
            protected void onError(Throwable e) {
                // showEmptyView returns early unless mStart is 0, so a failed later page keeps the
                // rows already shown.
                showEmptyView(true);
                if (mStart == 0) {
                    mPullToRefresh.stopRefresh();
                } else {
                    // Undoes the pageSize step taken in onLoadMoreRequested before signalling
                    // load-more failure.
                    mStart -= pageSize;
                    adapter.loadMoreFail();
                }
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<BaseResultPageBean<RemarkNotifiBean>> bean) {
                if (bean.isSuccess()) {
                    if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0){
                        if (mStart == 0) {

                            // Only a first page loaded with isRefrush false clears the unread
                            // mark.
                            if (!isRefrush){
                                // 清除未读标记
                                markNotifiRead("9");
                            }

                            mPullToRefresh.stopRefresh();
                            adapter.setNewData(bean.getResult().getResultList());
                        } else {
                            adapter.addData(bean.getResult().getResultList());
                            adapter.loadMoreComplete();
                        }
                        // Ends paging once the next offset would pass the total. For example,
                        // mStart 20, pageSize 20 and count 35 gives 40 > 35, so paging ends. A
                        // count of exactly 40 does not, and the following empty page ends it
                        // instead.
                        if (mStart + pageSize > bean.getResult().getResultCount()) {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // An empty first page clears the list. An empty later page only stops
                        // load-more and leaves the list unchanged.
                        if (mStart == 0){
                            mPullToRefresh.stopRefresh();
                            adapter.setNewData(null);
                        }
                        showEmptyView(false);
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A server-side failure gets the same offset rollback and refresh handling as
                    // a network error, but it shows the server's error text.
                    showEmptyView(true);
                    if (mStart == 0) {
                        mPullToRefresh.stopRefresh();
                    } else {
                        mStart -= pageSize;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showToast(bean.getErrorDesc());
                }

            }
        });
    }

    public void markNotifiRead(String type){
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.bind(getLifecycleOwner()).subscribe(apiService.markRead(type), new ResultSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void onNext(BaseResultBean<String> baseResultBean) {
                handleResult(baseResultBean);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()){
                    // On success, an event with code 56 is posted on the default EventBus, so
                    // other subscribers learn that the unread state changed.
                    EventBus.getDefault().post(new BaseEventBus<>(56));
                }
            }
        });
    }


    /**
     * 图片选择
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results skip all handling and go straight to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    // The picker returns its chosen paths under the "SELECTED_PHOTOS" extra.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        if (inputDialog == null) {
                            // With no dialog yet, the comment is sent without a replyId because
                            // the dialog gets 0 and an empty name.
                            inputDialog = new BottomNotifiInputDialog(this, 0, "");
                            inputDialog.show();
                        } else {
                            if (!inputDialog.isShowing()){
                                inputDialog.show();
                            }
                        }
                        // The dialog is reopened empty with focus and keyboard up, ready for the
                        // text that goes with the photo.
                        inputDialog.clearContent();
                        inputDialog.focusInput();
                        inputDialog.showKeyboard();
                    }

                }
            } else if (requestCode == 2) {
                if (data != null) {
                    if (inputDialog != null && inputDialog.isShowing()){
                        // Request code 2 returns a user id and name. The name is inserted with a
                        // trailing space, which submitComment removes again.
                        int id = data.getIntExtra("userIdString", 0);
                        String name = data.getStringExtra("useName");
                        inputDialog.addMention(id, name + " ");
                    }
                }
            }
            // Both branches end in the superclass call, so it runs for every result code.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void fetchUploadToken() {
        ApiService apiService = ApiClient.getInstance().create(ApiService.class);
        RequestHelper.bind(getLifecycleOwner()).subscribe(apiService.getUploadToken(), new ResultSubscriber<BaseResultBean<UploadPhotoTokenBean>>(this.getActivity()) {
            @Override
            protected void onNext(BaseResultBean<UploadPhotoTokenBean> uploadPhotoTokenBeanBaseResultBean) {
                handleResult(uploadPhotoTokenBeanBaseResultBean);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<UploadPhotoTokenBean> bean) {
                if (bean.isSuccess()) {
                    // The token is stored before the picker opens, so credentials are in place
                    // when uploadAndSubmit later builds the client.
                    uploadToken = bean.getResult();
                    // Picks at most one photo, without camera, in four columns with preview. The
                    // result comes back through onActivityResult under PhotoPicker.REQUEST_CODE.
                    PhotoPicker.create()
                            .setMaxCount(1)
                            .setShowCamera(false)
                            .setSpanCount(4).setPreview(true).start(RemarkMessageFragment.this);
                } else {
                    ToastUtils.showToast(bean.getErrorDesc());
                }
            }
        });
    }


    /**
     * 图片评论
     */
    public void uploadAndSubmit() {
        // The dialog is closed before sending, whether or not a photo upload follows.
        if (inputDialog != null && inputDialog.isShowing()){
            inputDialog.dismiss();
        }

        if (selectedPhotos != null && selectedPhotos.size() > 0){

            // A fresh client is built on every submit from whatever token was last fetched.
            initOssClient();

            // Each upload gets a new object key under "self-selected/" with a generated name and a
            // .jpg suffix.
            String relaPath = "self-selected/" + FileNameUtils.createFileName() + ".jpg";
            PutObjectRequest put = new PutObjectRequest(bucketName, relaPath, selectedPhotos.get(0));
// 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                }
            });

            // The upload runs asynchronously. On success, the public URL of the uploaded key
            // becomes the image field of the comment.
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    final String path  = ossClient.presignPublicObjectURL(bucketName,request.getObjectKey());
                    submitComment(path);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The failure callback shows the network error on the UI thread. It skips the
                    // toast when the fragment no longer has an activity.
                    Activity activity = getActivity();
                    if (activity != null) activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(R.string.rhNet_err);
                        }
                    });
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                }
            });
        } else {
            // Without photos the comment is sent straight away with an empty image URL.
            submitComment("");
        }


    }

    private void submitComment(String imgUrl) {
        PictureRemarkBodyBean pictureRemarkBodyBean = new PictureRemarkBodyBean();

        pictureRemarkBodyBean.setCommentContent(commentContent);

        ArrayList<UserBodyBean> userBodyBeans = new ArrayList<>();
        Gson gson = new Gson();
        // Each mention becomes a user id string plus its name, with one trailing space dropped;
        // for example, "abc " is sent as "abc".
        if (mentions != null && mentions.size() > 0){
            for (MentionEditText.Mention mention : mentions){
                UserBodyBean userBodyBean = new UserBodyBean();
                userBodyBean.setUserId(mention.id + "");
                String name = mention.name;
                if (name.endsWith(" ")){
                    name = name.substring(0, name.length() - 1);
                }
                userBodyBean.setUserName(name);
                userBodyBeans.add(userBodyBean);
            }
        }
        // The mention list is sent as a JSON string inside the body, which is "[]" when there are
        // no mentions.
        String atMap = gson.toJson(userBodyBeans);
        pictureRemarkBodyBean.setAtMap(atMap);
        if (replyId != 0){
            pictureRemarkBodyBean.setReplyId(replyId + "");
        }
        // postId and favoriteId come from the last onRemarkClick. They are sent as strings and are
        // "0" if no reply-type item was clicked.
        pictureRemarkBodyBean.setPostId(postId + "");
        pictureRemarkBodyBean.setCommentPost(imgUrl);
        pictureRemarkBodyBean.setFavoriteId(favoriteId + "");
        String json = gson.toJson(pictureRemarkBodyBean);
        // The whole bean is serialized with Gson and posted as an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        ApiService apiService = ApiClient.getInstance().create(ApiService.class);

        RequestHelper.bind(getLifecycleOwner()).subscribe(apiService.postComment(body), new ResultSubscriber<BaseResultBean<String>>(this.getActivity()) {

            @Override
            protected void onNext(BaseResultBean<String> stringBaseResultBean) {
                handleResult(stringBaseResultBean);
            }

            @Override
            protected void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showToast(R.string.rhNet_err);
            }

            protected void handleResult(BaseResultBean<String> bean) {
                if (bean.isSuccess()) {
                    ToastUtils.showToast("评论成功");
                } else {
                    ToastUtils.showToast(bean.getErrorDesc());
                }
            }
        });
    }

    private void initOssClient() {
        String endPointString = com.bravatro.deepfashion.net.Urls.OSS_ENDPOINT;
        // Builds STS credentials from the stored upload token's sign fields.
        UploadPhotoTokenBean.SignBean sign = uploadToken.getSign();
        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(sign.getAccessKeyId(),
                        sign.getAccessKeySecret(), sign.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 000 ms each, with at most 8 concurrent requests and 2
        // retries after a failure.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        ossClient = new OSSClient(RhApp.getInstance(), endPointString, credentialProvider, conf);
    }

    private void showEmptyView(boolean isError) {
        // Only a first-page result may change the empty view. Failures on later pages leave the
        // list as it is.
        if (mStart != 0){
            return;
        }

        TextView emptyView = (TextView) getLayoutInflater().inflate(R.layout.layout_notifi_empty, null);
        // The view shows a network-error text for failures and a no-messages text for an empty
        // result.
        if (isError){
            emptyView.setText("网络异常，请稍后重试");
        } else {
            emptyView.setText("暂无相关消息");
        }

        adapter.setEmptyView(emptyView);
    }
}

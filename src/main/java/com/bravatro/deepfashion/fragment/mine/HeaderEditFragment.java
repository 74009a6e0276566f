/*
 * Lets the user replace their avatar: a bottom dialog offers camera or album, each path checks
 * runtime permissions first, then launches the system camera or gallery, sends the picked image to
 * a crop step writing crop_photo.jpg, and uploads the cropped file. Upload and profile update run
 * in sequence: the server returns the image URL, which is saved to the profile, shown in the round
 * avatar view and announced over EventBus. imageUri and cropImageUri carry state from each launch
 * to onActivityResult, and the loading overlay stays visible from upload start until the profile
 * update answers or a step fails.
 */
package com.bravatro.deepfashion.fragment.mine;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.BaseFragment;
import com.bravatro.deepfashion.bean.base.BaseResultBean;
import com.bravatro.deepfashion.dialog.BottomEditHeaderDialog;
import com.bravatro.deepfashion.model.net.HttpService;
import com.bravatro.deepfashion.model.net.NetManager;
import com.bravatro.deepfashion.model.net.RxManager;
import com.bravatro.deepfashion.model.net.RxSubscriber;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.net.NetParams;
import com.bravatro.deepfashion.utils.EventUtils;
import com.bravatro.deepfashion.utils.PhotoUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.bravatro.deepfashion.utils.UserSp;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the photo flow's state in fields: imageUri is where the camera writes, cropImageUri is the
 * crop destination, and both backing files have fixed names in the external storage root, so each
 * new photo or crop overwrites the previous one.
 */
public class HeaderEditFragment extends BaseFragment {
    /*图片Uri*/
    private Uri imageUri;
    /*CropUri*/
    private Uri cropImageUri;
    /*拍摄相片存储文件*/
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /*裁剪后相片存储文件*/
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * ivHead and mLoadingRl are filled by the view binder and set to null in onDestroyView, which
     * is why later callbacks check them for null before use.
     */
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.loadingRl)
    RelativeLayout mLoadingRl;

    /*照相机请求码*/
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /*相册请求码*/
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /*结果请求码*/
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * The two permission codes only need to differ so onRequestPermissionsResult can tell the
     * camera request (camera plus storage read) from the album request (storage read only).
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    //裁剪图片宽高
    private static final int OUTPUT_X = 480;
    /**
     * Crop output width and height, 480 each; both crop calls pass them next to a 1, 1 pair,
     * giving a square avatar.
     */
    private static final int OUTPUT_Y = 480;


    @Override
    public void doInitView() {
        String userAvatar = UserSp.getUserAvatar();
        // Shows the avatar already saved in UserSp, so the screen opens with the current picture
        // before any upload, with blog_avager passed as the fallback resource.
        GlideUtils.loadCircleImageView(getActivity(), userAvatar, ivHead, R.mipmap.blog_avager);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_header_set;
    }

    /**
     * 显示Loading
     */
    public void startLoading() {
        // The null check covers calls that arrive after onDestroyView has unbound the views, such
        // as a late network callback.
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止Loading
     */
    public void stopLoading() {
        if (mLoadingRl != null) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the null checks in startLoading, stopLoading and the upload callback
        // are what keep late callbacks away from the views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {

        // Fills in the dialog's two actions: each starts its permission path and then dismisses
        // the dialog; the permission request or activity launch it begins answers later through
        // this fragment's callbacks.
        BottomEditHeaderDialog bottomEditHeaderDialog = new BottomEditHeaderDialog(getActivity()) {
            @Override
            protected void onTakePhotoClick() {
                autoObtainCameraPermission();
                dismiss();
            }

            @Override
            protected void onAlbumClick() {
                autoObtainStoragePermission();
                dismiss();
            }
        };
        bottomEditHeaderDialog.show();
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // Below Android 6.0 permissions are granted at install, so the gallery opens directly;
        // from 6.0 a missing storage read grant is requested first and the gallery opens from
        // onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE);
            if (checkSelfPermission1 != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions is used so the answer returns to this
                // fragment's onRequestPermissionsResult under code 4.
                requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
            }
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }

    }

    /**
     * 动态获取相机权限
     */
    private void autoObtainCameraPermission() {
        // 6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA);
            int checkSelfPermission2 = ContextCompat.checkSelfPermission(getActivity(), permission.READ_EXTERNAL_STORAGE);
            // Camera and storage read must both be granted; if either is missing, both are
            // requested together under code 3.
            if (checkSelfPermission1 != PackageManager.PERMISSION_GRANTED || checkSelfPermission2 != PackageManager.PERMISSION_GRANTED) {
                // The rationale check only adds a toast saying the user refused before; the
                // request below runs either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        permission.CAMERA)) {
                    //你已经拒绝过一次
                    ToastUtil.getLString("您已经拒绝过一次");
                }
                requestPermissions(new String[]{permission.CAMERA, permission.READ_EXTERNAL_STORAGE},
                        CAMERA_PERMISSIONS_REQUEST_CODE);
            } else {//有权限直接调用系统相机拍照
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        imageUri = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", fileUri);
                    // imageUri stays in the field because the camera result carries no image
                    // location; the crop step later reads the photo from this same Uri.
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                } else {
                    ToastUtil.getLString("设备没有SD卡！");
                }
            }
        } else {
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ToastUtil.getLString("设备没有SD卡！");
            }
        }
    }

    /**
     * 权限申请结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE: {
                // grantResults[0] is the CAMERA entry, first of the pair requested in
                // autoObtainCameraPermission; on grant the same card check and Uri choice as the
                // direct path run here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//检查是否有响应的权限
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            imageUri = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", fileUri);
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ToastUtil.getLString("设备没有SD卡！");
                    }
                } else {
                    ToastUtil.getLString("请允许打开相机！！");
                }
                break;
            }
            case STORAGE_PERMISSIONS_REQUEST_CODE: {
                // grantResults[0] is the single storage read entry requested in
                // autoObtainStoragePermission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//检查是否有响应的权限
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ToastUtil.getLString("请允许打操作SDCard！！");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of the camera, gallery or
        // crop screen leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://访问相册完成回调
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // PhotoUtils.getPath turns the gallery's returned Uri into a file path; on
                        // 7.0 and above that path is wrapped into a FileProvider content Uri
                        // before going to the crop screen.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(getActivity(), data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            newUri = FileProvider.getUriForFile(getActivity(), "com.bravatro.deepfashion.provider", new File(newUri.getPath()));
                        // The crop writes into cropImageUri and answers under CODE_RESULT_REQUEST,
                        // which is the case that starts the upload.
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ToastUtil.getLString("设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍照完成回调
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera path needs no path lookup, since the photo is already at
                    // imageUri, set before the camera launched.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // cropImageUri is set in both earlier cases, so it is null here only if this
                    // instance never started a crop.
                    if (cropImageUri != null) {
                        requestUploadPhoto();
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片到服务器
     */
    private void requestUploadPhoto() {
        // The overlay stays up across both network calls; it is hidden only on a missing file, a
        // failed step, or when updateUserInfo answers.
        startLoading();
        String path = cropImageUri.getPath();
        File file = new File(path);

        // Reads the crop output back through cropImageUri's path; if the crop left no file,
        // nothing is uploaded.
        if (!file.exists()) {
            stopLoading();
            return;
        }

        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        // The success payload's result string is used as the uploaded image URL.
        RxManager.getInstance().getHttpResult(httpService.uploadPhoto(fileToMultipart(file)), new RxSubscriber<BaseResultBean<String>>(getContext()) {
            @Override
            protected void _onError(Throwable e) {
                stopLoading();
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> stringBaseResultBean) {
                if (stringBaseResultBean.isSuccess()) {
                    // Saves the URL to the profile first; the overlay is left visible here because
                    // updateUserInfo hides it.
                    updateUserInfo(stringBaseResultBean.getResult());
                    if (ivHead != null && getActivity() != null) {
                        // Loads the new URL into the circle view while skipping Glide's memory
                        // cache, so a bitmap cached earlier is not reused; the getActivity check
                        // skips the load once the fragment has detached.
                        Glide.with(getActivity()).load(stringBaseResultBean.getResult()).bitmapTransform(new CropCircleTransformation(getActivity()))
                                .skipMemoryCache(true).into(ivHead);
                    }
                } else {
                    stopLoading();
                    ToastUtil.getLString(stringBaseResultBean.getErrorDesc());
                }
            }
        });

    }

    /**
     * Sends a profile edit where only the avatar argument is filled and the other five are empty
     * strings; on success an EventUtils with follow set to 1 is posted on the default EventBus.
     */
    private void updateUserInfo(String headUrl) {
        HttpService httpService = NetManager.getInstance().create(HttpService.class);
        RxManager.getInstance().getHttpResult(httpService.editProfile(NetParams.editProfile("", "", headUrl, "", "", "")), new RxSubscriber<BaseResultBean<String>>(getActivity()) {
            @Override
            protected void _onError(Throwable e) {
                stopLoading();
                e.printStackTrace();
                ToastUtil.getLToast(R.string.rhNet_err);
            }

            @Override
            protected void _onNext(BaseResultBean<String> resultBean) {
                // Hides the overlay in both outcomes, ending the loading started in
                // requestUploadPhoto.
                stopLoading();
                if (resultBean.isSuccess()) {
                    EventUtils eventUtils = new EventUtils();
                    eventUtils.setFollow(1);
                    EventBus.getDefault().post(eventUtils);
                } else {
                    ToastUtil.getLString(resultBean.getErrorDesc());
                }
            }
        });
    }

    /**
     * Wraps the file as a multipart form part named file, keeping the file's own name as the
     * filename and tagging the body multipart/form-data, as requestUploadPhoto sends it.
     */
    public static MultipartBody.Part fileToMultipart(File file) {
        //创建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建MultipartBody.Part
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return part;
    }


    /**
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        // Returns true only for the MEDIA_MOUNTED state, so storage that is mounted read-only or
        // absent counts as no card.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}

/*
 * Builds a bottom share sheet for invites, collections, picture pages, bloggers and raw bitmaps,
 * then turns the user's tap into a WeChat or QQ share plus an analytics event. Each show method
 * stores its arguments in instance fields and opens a BottomShareDialog. The dialog's bindView
 * hides or wires the WeChat and QQ rows and records mType. This object is the rows' click
 * listener, so onClick later reads those same fields. It routes by row and mType to the WeChat
 * picture, web page or mini program path, or to the QQ web or image path, so a show method has to
 * run before any click can share.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bravatro.deepfashion.R;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.PicDetailsBean;
import com.bravatro.deepfashion.dialog.BottomShareDialog;
import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.ui.SharePictureActivity;
import com.bravatro.deepfashion.wxapi.BaseUIListener;
import com.bravatro.deepfashion.wxapi.WechatShareManager;
import com.bravatro.deepfashion.wxapi.WxUtils;
import com.tencent.tauth.Tencent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are written by whichever show method ran last and read by the click handlers,
 * so one instance reused for two dialogs shares the later dialog's values.
 */
public class ShareUtils implements View.OnClickListener {

    /**
     * Share kinds stored in mType and passed to the dialog constructor; onClick and the share
     * methods compare against them to pick the target and the tracked event.
     */
    public static final int SHARE_PICTURE = 3;
    public static final int WEB_BLOG = 4;
    private static final int WEB_INVITE = 5;
    public static final int WEB_OMNIBUS = 2;
    public static final int WEB_PICTURE = 1;

    /**
     * Created once per instance in the constructor; it decides whether the QQ rows are shown and
     * sends both QQ share requests.
     */
    private final Tencent mTencent;
    private Activity mActivity;
    private String mTitle;
    private String mPicUrl;
    private String mId;

    /**
     * Assigned inside each dialog's bindView rather than in the outer show method. It is read by
     * onClick, startShareWeb, startShareMiniProgram and shareWebToQQ, and a value those methods
     * don't handle makes them return without sharing.
     */
    private int mType;
    private BottomShareDialog mBottomShareDialog;
    private Bitmap mPicture;
    /**
     * Only set by sharePictureWebDialog; the create-picture row hands it to SharePictureActivity.
     */
    private PicDetailsBean.ResultBean.PostBean mPostBean;
    private String mPath;//小程序的路径

    /**
     * Used as the analytics event name for invite shares in place of a fixed label.
     */
    private String mFromName;

    /**
     * Returns a new object on every call, not a shared one, so each caller gets its own fields and
     * its own Tencent instance.
     */
    public static ShareUtils getInstance() {
        return new ShareUtils();
    }

    private ShareUtils() {
        // Uses the application object from RhApp as context, so building this needs no activity.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", RhApp.getInstance());
    }

    /**
     * 邀请分享弹窗
     *
     * @param title    分享的标题
     * @param picUrl   分享的图片地址
     */
    public void shareInviteDialog(Activity activity, String title, String picUrl, String shearPath, String fromName) {
        // Invite shares don't set mId; the path in shearPath becomes the suffix of the invite URL
        // built in startShareWeb and shareWebToQQ.
        this.mActivity = activity;
        this.mTitle = title;
        this.mPicUrl = picUrl;
        this.mPath = shearPath;
        mFromName = fromName;
        mBottomShareDialog = new BottomShareDialog(activity, WEB_INVITE) {
            @Override
            protected void bindView(LinearLayout llChat, LinearLayout llMoments, LinearLayout llQq, LinearLayout llZone) {
                // The same row rules repeat in every dialog: WeChat rows are hidden when
                // WxUtils.wxCheck() fails, and QQ rows are hidden only when a QQ session is valid
                // but has no open ID. Otherwise each shown row sends its click to this object's
                // onClick.
                ShareUtils.this.mType = WEB_INVITE;
                if (!WxUtils.wxCheck()) {
                    llChat.setVisibility(View.GONE);
                    llMoments.setVisibility(View.GONE);
                } else {
                    llChat.setOnClickListener(ShareUtils.this);
                    llMoments.setOnClickListener(ShareUtils.this);
                }
                if (mTencent.isSessionValid()) {
                    if (mTencent.getOpenId() == null) {
                        llQq.setVisibility(View.GONE);
                        llZone.setVisibility(View.GONE);
                    } else {
                        llQq.setOnClickListener(ShareUtils.this);
                        llZone.setOnClickListener(ShareUtils.this);
                    }
                } else {
                    llQq.setOnClickListener(ShareUtils.this);
                    llZone.setOnClickListener(ShareUtils.this);

                }
            }

            @Override
            protected void onCancelClick(BottomShareDialog shareDialog) {
                // Cancel only closes the sheet; the stored fields keep their values.
                dismiss();
            }
        };
        mBottomShareDialog.show();
    }

    /**
     * 分享精选集
     *
     * @param activity 当前的上下文
     * @param title    分享的标题
     * @param picUrl   分享的图片地址
     * @param id       所分享的精选集ID
     */
    public void shareOmnibusDialog(Activity activity, String title, String picUrl, String id, String shearPath) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mPicUrl = picUrl;
        this.mId = id;//这个时候保存的是精选集ID
        this.mPath = shearPath;
        mBottomShareDialog = new BottomShareDialog(activity, WEB_OMNIBUS) {
            @Override
            protected void bindView(LinearLayout llChat, LinearLayout llMoments, LinearLayout llQq, LinearLayout llZone) {
                // For collections the WeChat friend row goes to the mini program and the Moments
                // row goes to the web page, as onClick routes them.
                ShareUtils.this.mType = WEB_OMNIBUS;
                if (!WxUtils.wxCheck()) {
                    llChat.setVisibility(View.GONE);
                    llMoments.setVisibility(View.GONE);
                } else {
                    llChat.setOnClickListener(ShareUtils.this);
                    llMoments.setOnClickListener(ShareUtils.this);
                }
                if (mTencent.isSessionValid()) {
                    if (mTencent.getOpenId() == null) {
                        llQq.setVisibility(View.GONE);
                        llZone.setVisibility(View.GONE);
                    } else {
                        llQq.setOnClickListener(ShareUtils.this);
                        llZone.setOnClickListener(ShareUtils.this);
                    }
                } else {
                    llQq.setOnClickListener(ShareUtils.this);
                    llZone.setOnClickListener(ShareUtils.this);

                }
            }

            @Override
            protected void onCancelClick(BottomShareDialog shareDialog) {
                // Same cancel handling as the other sheets: dismiss only.
                dismiss();
            }
        };
        mBottomShareDialog.show();
    }

    /**
     * 图片分享弹窗
     *
     * @param activity 当前的上下文
     * @param title    分享的标题
     * @param picUrl   分享的图片地址
     * @param id       所分享的图片ID
     */
    public void sharePictureWebDialog(Activity activity, String title, String picUrl, String id, PicDetailsBean.ResultBean.PostBean dataBean) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mPicUrl = picUrl;
        this.mId = id;
        this.mPostBean = dataBean;
        // Precondition: dataBean must be non-null, because its ID and blogger ID are read here.
        // For example, ID 12 and blogger 7 give
        // pages/detail/detail?blogId=12&bloggerId=7&fromApp=true as the mini-program path.
        this.mPath = "pages/detail/detail?blogId=" + mPostBean.getId() + "&bloggerId=" + mPostBean.getBloggerId() + "&fromApp=true";

        mBottomShareDialog = new BottomShareDialog(activity, WEB_PICTURE) {
            @Override
            protected void bindView(LinearLayout llChat, LinearLayout llMoments, LinearLayout llQq, LinearLayout llZone, LinearLayout llCreatePicture
            ) {
                ShareUtils.this.mType = WEB_PICTURE;
                if (!WxUtils.wxCheck()) {
                    llChat.setVisibility(View.GONE);
                    llMoments.setVisibility(View.GONE);
                } else {
                    llChat.setOnClickListener(ShareUtils.this);
                    llMoments.setOnClickListener(ShareUtils.this);
                }
                if (mTencent.isSessionValid()) {
                    if (mTencent.getOpenId() == null) {
                        llQq.setVisibility(View.GONE);
                        llZone.setVisibility(View.GONE);
                    } else {
                        llQq.setOnClickListener(ShareUtils.this);
                        llZone.setOnClickListener(ShareUtils.this);
                    }
                } else {
                    llQq.setOnClickListener(ShareUtils.this);
                    llZone.setOnClickListener(ShareUtils.this);

                }
                // Only this sheet wires the create-picture row, which is why mPostBean is filled
                // in only by this method.
                llCreatePicture.setOnClickListener(ShareUtils.this);
            }

            @Override
            protected void onCancelClick(BottomShareDialog shareDialog) {
                dismiss();
            }

        };
        mBottomShareDialog.show();

    }


    /**
     * 博主分享弹窗
     *
     * @param activity 当前的上下文
     * @param title    分享的标题
     * @param picUrl   博主头像地址
     * @param id       所分享的博主ID
     */
    public void shareBlogWebDialog(Activity activity, String title, String picUrl, String id, String shearPath) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mPicUrl = picUrl;
        // mId here is the blogger ID; both web share methods append it to the owner share path
        // followed by a trailing hyphen.
        this.mId = id;
        this.mPath = shearPath;
        mBottomShareDialog = new BottomShareDialog(activity, WEB_BLOG) {
            @Override
            protected void bindView(LinearLayout llChat, LinearLayout llMoments, LinearLayout llQq, LinearLayout llZone) {
                ShareUtils.this.mType = WEB_BLOG;
                if (!WxUtils.wxCheck()) {
                    llChat.setVisibility(View.GONE);
                    llMoments.setVisibility(View.GONE);
                } else {
                    llChat.setOnClickListener(ShareUtils.this);
                    llMoments.setOnClickListener(ShareUtils.this);
                }
                if (mTencent.isSessionValid()) {
                    if (mTencent.getOpenId() == null) {
                        llQq.setVisibility(View.GONE);
                        llZone.setVisibility(View.GONE);
                    } else {
                        llQq.setOnClickListener(ShareUtils.this);
                        llZone.setOnClickListener(ShareUtils.this);
                    }
                } else {
                    llQq.setOnClickListener(ShareUtils.this);
                    llZone.setOnClickListener(ShareUtils.this);

                }
            }

            @Override
            protected void onCancelClick(BottomShareDialog shareDialog) {
                dismiss();
            }
        };
        mBottomShareDialog.show();
    }


    /**
     * 分享图片 弹窗
     *
     * @param activity 当前的上下文
     */
    public void sharePictureDialog(Activity activity, Bitmap picture, String id) {
        // Raw bitmap shares leave mTitle and mPicUrl untouched. The WeChat path sends mPicture
        // directly, while the QQ path first saves it to the gallery.
        this.mActivity = activity;
        this.mPicture = picture;
        this.mId = id;//保存的是图片的ID
        mBottomShareDialog = new BottomShareDialog(activity, SHARE_PICTURE) {
            @Override
            protected void bindView(LinearLayout llChat, LinearLayout llMoments, LinearLayout llQq,
                                    LinearLayout llZone) {
                ShareUtils.this.mType = SHARE_PICTURE;
                if (!WxUtils.wxCheck()) {
                    llChat.setVisibility(View.GONE);
                    llMoments.setVisibility(View.GONE);
                } else {
                    llChat.setOnClickListener(ShareUtils.this);
                    llMoments.setOnClickListener(ShareUtils.this);
                }
                if (mTencent.isSessionValid()) {
                    if (mTencent.getOpenId() == null) {
                        llQq.setVisibility(View.GONE);
                        llZone.setVisibility(View.GONE);
                    } else {
                        llQq.setOnClickListener(ShareUtils.this);
                        llZone.setOnClickListener(ShareUtils.this);
                    }
                } else {
                    llQq.setOnClickListener(ShareUtils.this);
                    llZone.setOnClickListener(ShareUtils.this);

                }
            }

            @Override
            protected void onCancelClick(BottomShareDialog shareDialog) {
                dismiss();
            }
        };
        mBottomShareDialog.show();

    }


    @Override
    public void onClick(View v) {
        // Every branch dismisses the sheet before dispatching. The int passed to the WeChat
        // methods is 0 from the friend row and 1 from the Moments row, and it selects both the
        // target and the logged channel.
        switch (v.getId()) {
            case R.id.ll_chat://微信好友
                hideDialog();
                // Friend row: bitmaps go as images and invites as web pages. The picture page,
                // collection and blogger kinds go as a mini program.
                if (mType == SHARE_PICTURE) {//分享图片
                    startSharePicture(0);
                } else if (mType == WEB_INVITE) {
                    startShareWeb(0);
                } else {
                    startShareMiniProgram(0);
                }


                break;
            case R.id.ll_moments://微信朋友圈
                hideDialog();
                // Moments row never uses the mini program: every non-bitmap kind goes through
                // startShareWeb.
                if (mType == SHARE_PICTURE) {
                    startSharePicture(1);
                } else {
                    startShareWeb(1);
                }
                break;
            case R.id.ll_qq://qq好友
                hideDialog();
                if (mType == SHARE_PICTURE) {
                    // QQ image sharing takes a local file path, so the bitmap is written to the
                    // gallery first and the returned path is passed on.
                    String loaclFilePath = PhotoUtils.saveImageToGallery(mActivity, mPicture);
                    sharePictureToQQ(loaclFilePath, false);
                } else {
                    shareWebToQQ(false);
                }
                break;
            case R.id.ll_zone://qq空间
                hideDialog();
                if (mType == SHARE_PICTURE) {
                    String loaclFilePath = PhotoUtils.saveImageToGallery(mActivity, mPicture);
                    sharePictureToQQ(loaclFilePath, true);
                } else {
                    shareWebToQQ(true);
                }
                break;
            case R.id.ll_create_picture://生成分享图片界面
                hideDialog();
                // Reads mPostBean set by sharePictureWebDialog, the only sheet that wires this
                // row.
                Intent intent = new Intent(mActivity, SharePictureActivity.class);
                intent.putExtra("dataBean", mPostBean);
                mActivity.startActivity(intent);

                break;
        }
    }


    /**
     * Sends mPicture as an image share, then tracks an event with the channel (friend for 0,
     * Moments otherwise) and mId. The event is still tracked if building the JSON throws, carrying
     * whatever keys were added before the exception.
     */
    private void startSharePicture(int type) {
        WechatShareManager instance = WechatShareManager.getInstance(mActivity);
        WechatShareManager.ShareContentPicture shareContentPicture = (WechatShareManager.ShareContentPicture) instance.getShareContentPicture(mPicture);
        instance.shareByWebchat(shareContentPicture, type);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("分享途径", type == 0 ? "微信好友" : "朋友圈");
            jsonObject.put("图片ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mActivity, "分享图片单图", jsonObject);
    }



    private void hideDialog() {
        // Guards against a click arriving before any dialog was created.
        if (mBottomShareDialog != null)
            mBottomShareDialog.dismiss();
    }

    /**
     * Builds the title, URL and summary for mType, tracks an event, then loads picUrl as a 50x50
     * bitmap. The web-page share is sent only once Glide delivers that bitmap, so it happens
     * asynchronously and is skipped if the image never loads.
     */
    private void startShareWeb(int type) {
        String picUrl = mPicUrl;
        String url = "";
        String title = "";
        String content = "DeepFashion-每天都想刷的时尚";
        JSONObject jsonObject = new JSONObject();
        try {
            if (mType == WEB_PICTURE) {
                // Picture, collection and blogger kinds always log the Moments channel; this
                // matches onClick, since only the Moments row reaches this method for them.
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("图片ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享图片网页", jsonObject);

                title = mTitle + "的时尚图片";
                // Title is mTitle with a fixed suffix, and the URL is the blog share path with mId
                // appended, so ID 42 ends the URL in /blog/share/42.
                url = "https://www.shareapp.example/mobile/blog/share/" + mId;
            } else if (mType == WEB_OMNIBUS) {
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("精选集ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享精选集网页", jsonObject);

                url = "https://www.shareapp.example/mobile/folder/public/" + mId;
                title = "精选集 " + mTitle;
            } else if (mType == WEB_BLOG) {
                jsonObject.put("分享途径", "朋友圈");
                jsonObject.put("博主ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享博主网页", jsonObject);

                title = "博主 " + mTitle;
                url = "https://www.shareapp.example/mobile/owner/share/" + mId + "-";

            } else if (mType == WEB_INVITE) { //邀请注册
                // Invites are the only kind here whose logged channel follows type, because the
                // friend row also routes invites to this method.
                jsonObject.put("分享途径", type == 0 ? "微信好友" : "朋友圈");
                ZhugeSDK.getInstance().track(mActivity, mFromName, jsonObject);

                title = mTitle + " 邀请您加入DeepFashion";
                url = "https://www.shareapp.example/" + mPath;
                content = "最新最时尚的大牌订货会图片可以免费看啦";
            } else {
                // Any other mType, such as SHARE_PICTURE, returns here with no event and no share.
                return;
            }

            // Final copies are needed because the anonymous Glide target can only capture
            // effectively final locals, and title, content and url are reassigned above.
            String shareTitle = title;
            String shareContent = content;
            String shareUrl = url;
            GlideUtils.getBitmapFromUrl(mActivity, picUrl, new SimpleTarget<Bitmap>(50, 50) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    WechatShareManager instance = WechatShareManager.getInstance(mActivity);
                    WechatShareManager.ShareContentWebpage shareContentWebpag = (WechatShareManager.ShareContentWebpage) instance.getShareContentWebpag(shareTitle, shareContent, shareUrl, resource);
                    instance.shareByWebchat(shareContentWebpag, type);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles only the picture, collection and blogger kinds, logging the friend channel because
     * only the friend row calls it. It loads a 400x400 thumbnail and passes the title, URL,
     * thumbnail, mini-program ID and mPath to getShareContentMiniProgram.
     */
    private void startShareMiniProgram(int type) {
        String picUrl = mPicUrl;
        String url = "";
        String title = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("分享途径", "微信好友");
            if (mType == WEB_PICTURE) {
                title = mTitle + "的时尚图片";
                url = "https://www.shareapp.example/mobile/blog/share/" + mId;
                jsonObject.put("图片ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享图片小程序", jsonObject);
            } else if (mType == WEB_OMNIBUS) {
                url = "https://www.shareapp.example/mobile/folder/public/" + mId;
                title = "精选集 " + mTitle;
                jsonObject.put("精选集ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享精选集小程序", jsonObject);
            } else if (mType == WEB_BLOG) {
                title = "博主 " + mTitle;
                url = "https://www.shareapp.example/mobile/owner/share/" + mId + "-";
                jsonObject.put("博主ID", mId);
                ZhugeSDK.getInstance().track(mActivity, "分享博主小程序", jsonObject);
            } else {
                // Invites and bitmaps return here without tracking or sharing; onClick sends them
                // elsewhere.
                return;
            }

            // Final copies again let the anonymous target capture values that were reassigned
            // above.
            String shareTitle = title;
            String shareUrl = url;
            GlideUtils.getBitmapFromUrl(mActivity, picUrl, new SimpleTarget<Bitmap>(400, 400) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    WechatShareManager instance = WechatShareManager.getInstance(mActivity);
                    WechatShareManager.ShareContentMiniProgram miniProgram = (WechatShareManager.ShareContentMiniProgram)
                            instance.getShareContentMiniProgram(shareTitle, "DeepFashion-每天都想刷的时尚", shareUrl, resource, "YOUR_MINI_PROGRAM_ID", mPath, 0);
                    instance.shareByWebchat(miniProgram, type);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 网页分享到QQ
     *
     * @param isOpenZone 是否分享到QQ空间
     */
    public void shareWebToQQ(boolean isOpenZone) {
        // Follows startShareWeb's title and URL rules for each kind but puts picUrl into the
        // bundle as a remote image URL, so no bitmap is loaded. isOpenZone switches the logged
        // channel and adds cflag.
        String picUrl = mPicUrl;
        String url = "";
        String title = "";
        String content = "DeepFashion-每天都想刷的时尚";
        JSONObject jsonObject = new JSONObject();
        try {
            if (mType == WEB_PICTURE) {
                jsonObject.put("图片ID", mId);
                jsonObject.put("分享途径", isOpenZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享图片网页", jsonObject);
                title = mTitle + "的时尚图片";
                url = "https://www.shareapp.example/mobile/blog/share/" + mId;

            } else if (mType == WEB_OMNIBUS) {
                jsonObject.put("精选集ID", mId);
                jsonObject.put("分享途径", isOpenZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享网页精选集", jsonObject);
                url = "https://www.shareapp.example/mobile/folder/public/" + mId;
                title = "精选集 " + mTitle;
            } else if (mType == WEB_BLOG) {
                jsonObject.put("博主ID", mId);
                jsonObject.put("分享途径", isOpenZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, "分享博主网页", jsonObject);

                title = "博主 " + mTitle;
                url = "https://www.shareapp.example/mobile/owner/share/" + mId + "-";
            } else if (mType == WEB_INVITE) {
                jsonObject.put("分享途径", isOpenZone ? "QQ空间" : "QQ好友");
                ZhugeSDK.getInstance().track(mActivity, mFromName, jsonObject);

                title = mTitle + " 邀请您加入DeepFashion";
                url = "https://www.shareapp.example/" + mPath;
                content = "最新最时尚的大牌订货会图片可以免费看啦";
            } else return;

            final Bundle params = new Bundle();
            // Web shares send req_type 1 with title, summary, target URL and image URL;
            // sharePictureToQQ sends 5 with only a local path.
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            params.putString("targetUrl", url);
            params.putString("imageUrl", picUrl);
            if (isOpenZone) {
                params.putInt("cflag", 1);//分享到QQ空间需要传入的对应参数
            }

            // Outcome callbacks go to a new BaseUIListener built for the current activity.
            mTencent.shareToQQ(mActivity, params, new BaseUIListener(mActivity));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片分享到QQ
     *
     * @param localImgUrl    分享的图片地址
     * @param isShareToZone 是否分享到QQ空间
     */
    public void sharePictureToQQ(String localImgUrl, boolean isShareToZone) {
        // Tracking runs before the share and outside the try, so a JSON error still logs an event,
        // possibly without the image ID.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("分享途径", isShareToZone ? "QQ空间" : "QQ好友");
            jsonObject.put("图片ID", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mActivity, "分享图片单图", jsonObject);

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        // localImgUrl is the path onClick got from PhotoUtils.saveImageToGallery.
        bundle.putString("imageLocalUrl", localImgUrl);
        if (isShareToZone) {
            bundle.putInt("cflag", 1);//分享到QQ空间需要传入的对应参数
        }
        mTencent.shareToQQ(mActivity, bundle, new BaseUIListener(mActivity));
    }


}

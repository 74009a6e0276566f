/*
 * A caller gets a ShareContent from one of the three factory methods and passes it to
 * shareByWebchat. shareByWebchat asks the content for a WXMediaMessage through toMessage, wraps it
 * in a SendMessageToWX request with a scene, and sends it. Each ShareContent subclass fills the
 * matching WeChat media object and attaches a JPEG thumbnail made by thumbData. getInstance lazily
 * creates one shared manager that keeps no per-share state.
 */
package com.bravatro.deepfashion.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bravatro.deepfashion.base.RhApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：图片、网页、小程序卡片。type 0 发给好友，1 发到朋友圈。
 * 经 RhApp.mWxApi 发出，结果回到 WXEntryActivity.onResp。
 */
public class WechatShareManager {
    /**
     * Side length in pixels of the square thumbnail for picture and webpage shares.
     */
    private static final int THUMB_SIZE = 150;
    private static WechatShareManager sInstance;

    public static WechatShareManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new WechatShareManager();
        }
        return sInstance;
    }

    public ShareContent getShareContentPicture(Bitmap picture) {
        return new ShareContentPicture(picture);
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, Bitmap thumb) {
        return new ShareContentWebpage(title, content, url, thumb);
    }

    public ShareContent getShareContentMiniProgram(String title, String content, String url, Bitmap thumb,
                                                   String miniProgramId, String path, int miniProgramType) {
        return new ShareContentMiniProgram(title, content, url, thumb, miniProgramId, path, miniProgramType);
    }

    public void shareByWebchat(ShareContent shareContent, int type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the content class name followed by the current milliseconds, such as
        // "ShareContentPicture" plus the time, which labels the request by kind and moment.
        req.transaction = shareContent.getClass().getSimpleName() + System.currentTimeMillis();
        req.message = shareContent.toMessage();
        // Only 0 selects the chat session; every other value, not just 1, goes to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        RhApp.mWxApi.sendReq(req);
    }

    /**
     * 缩成 THUMB_SIZE 见方的 jpg 字节，作为消息缩略图
     */
    private static byte[] thumbData(Bitmap bitmap, int size) {
        // Scaling to size by size ignores the aspect ratio, so a 300×600 bitmap is squeezed to
        // 150×150 at THUMB_SIZE; JPEG quality 85 keeps the bytes small.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, size, size, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Subclasses turn their fields into a WXMediaMessage in toMessage, which is package-private
     * and is called by shareByWebchat.
     */
    public abstract static class ShareContent {
        abstract WXMediaMessage toMessage();
    }

    public static class ShareContentPicture extends ShareContent {
        private final Bitmap picture;

        ShareContentPicture(Bitmap picture) {
            this.picture = picture;
        }

        @Override
        WXMediaMessage toMessage() {
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(picture));
            // The picture itself is scaled down for the thumbnail, so one bitmap serves as both
            // the image and its preview.
            msg.thumbData = thumbData(picture, THUMB_SIZE);
            return msg;
        }
    }

    public static class ShareContentWebpage extends ShareContent {
        private final String title;
        private final String content;
        private final String url;
        private final Bitmap thumb;

        ShareContentWebpage(String title, String content, String url, Bitmap thumb) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumb = thumb;
        }

        @Override
        WXMediaMessage toMessage() {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // thumb is scaled here, so it must not be null for webpage or mini program shares.
            msg.thumbData = thumbData(thumb, THUMB_SIZE);
            return msg;
        }
    }

    /**
     * Extends the webpage content to reuse its title, content, url and thumb fields, which it
     * reads through super because both nested classes share one outer class; toMessage is fully
     * replaced.
     */
    public static class ShareContentMiniProgram extends ShareContentWebpage {
        private final String miniProgramId;
        private final String path;
        private final int miniProgramType;

        ShareContentMiniProgram(String title, String content, String url, Bitmap thumb,
                                String miniProgramId, String path, int miniProgramType) {
            super(title, content, url, thumb);
            this.miniProgramId = miniProgramId;
            this.path = path;
            this.miniProgramType = miniProgramType;
        }

        @Override
        WXMediaMessage toMessage() {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            // webpageUrl carries the url given at construction, alongside the mini program id,
            // path and type.
            miniProgram.webpageUrl = super.url;
            miniProgram.userName = miniProgramId;
            miniProgram.path = path;
            miniProgram.miniprogramType = miniProgramType;
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = super.title;
            msg.description = super.content;
            // 小程序卡片的图可到 128KB，用大一些的图
            msg.thumbData = thumbData(super.thumb, 400);
            return msg;
        }
    }
}

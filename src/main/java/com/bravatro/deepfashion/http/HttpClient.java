/*
 * Thin adapter over net.NetManager.postAsync that turns its DataCallBack into this class's
 * HttpCallback.
 */
package com.bravatro.deepfashion.http;

import com.bravatro.deepfashion.net.NetManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 表单 POST，结果在主线程回调（由 net.NetManager 发送）
 */
public class HttpClient {

    /**
     * Returns at once. Failures later reach the callback with the request and IOException, and
     * successes arrive as the raw response string, with no parsing done here.
     */
    public static void post(String url, HashMap<String, String> params, final HttpCallback callback) {
        NetManager.postAsync(url, params, new NetManager.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void requestSuccess(String result) {
                callback.onSuccess(result);
            }
        });
    }

    public interface HttpCallback {
        void onFailure(Request request, IOException e);

        void onSuccess(String result);
    }
}

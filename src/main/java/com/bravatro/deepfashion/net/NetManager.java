/*
 * Sends HTTP requests through one shared OkHttpClient and hands every result to a DataCallBack on
 * the Android main thread. getAsync, postAsync and postJson only build a Request. enqueue runs it
 * on OkHttp's threads, reads the body there, then posts success or failure through a lazily
 * created main-looper Handler. An interceptor adds the saved login token to each request. A
 * non-2xx status, an I/O error or an exception thrown by requestSuccess all end in requestFailure.
 */
package com.bravatro.deepfashion.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravatro.deepfashion.utils.UserSp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 网络请求：结果在主线程回调
 */
public class NetManager {

    /**
     * Created on first use by getClient; the method is synchronized so concurrent first calls
     * build only one client.
     */
    private static OkHttpClient mClient;
    /**
     * Main-looper handler, created on the first post under the class lock.
     */
    private static Handler mHandler;

    /**
     * 所有请求共用的 OkHttpClient，每个请求都在 "token" 头中带上登录后的 token
     */
    public static synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // Read per request, so a token saved after login applies to later
                            // calls without rebuilding the client. A null or empty token sends no
                            // header.
                            String token = UserSp.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                builder.header("token", token);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return mClient;
    }

    public static void getAsync(String url, DataCallBack callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    public static void postAsync(String url, HashMap<String, String> params, DataCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values go out as empty fields, and a null map sends an empty form. Field
                // order follows HashMap iteration, not insertion.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    public static void postJson(String url, String json, DataCallBack callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private static void enqueue(final Request request, final DataCallBack callBack) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any status outside 200–299, e.g. 404, becomes requestFailure with
                    // IOException "HTTP 404".
                    if (!response.isSuccessful()) {
                        deliverFailure(request, new IOException("HTTP " + response.code()), callBack);
                        return;
                    }
                    // The body is read here, off the main thread, because string() blocks on the
                    // network.
                    final String result = response.body().string();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If the callback throws, for example on a JSON parse error, the
                                // same callback gets requestFailure with the exception wrapped in
                                // an IOException.
                                callBack.requestSuccess(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    callBack.requestFailure(request, new IOException(e));
                                } catch (Exception failure) {
                                    failure.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(request, e, callBack);
                } finally {
                    // Closes the response on every path, including the early return and after the
                    // body was consumed.
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(final Request request, final IOException e, final DataCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.requestFailure(request, e);
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    /**
     * 请求结果回调（主线程）
     */
    public interface DataCallBack {
        void requestFailure(Request request, IOException e);

        void requestSuccess(String result) throws Exception;
    }
}

/*
 * Lazily builds one Retrofit instance against Urls.HOST that uses the OkHttpClient of the other
 * NetManager. Gson parses bodies, and the RxJava adapter lets interfaces such as HttpService
 * return Observables; create turns such an interface into a working implementation.
 */
package com.bravatro.deepfashion.model.net;

import com.bravatro.deepfashion.net.Urls;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口的创建（与 net.NetManager 共用带 token 的 OkHttpClient）
 */
public class NetManager {

    private static NetManager mInstance;
    private final Retrofit mRetrofit;

    private NetManager() {
        // Retrofit's builder requires this base URL to end with a slash, and HttpService's
        // relative paths are resolved under it.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.HOST)
                .client(com.bravatro.deepfashion.net.NetManager.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads cannot both see null and build separate Retrofit instances.
     */
    public static synchronized NetManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetManager();
        }
        return mInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}

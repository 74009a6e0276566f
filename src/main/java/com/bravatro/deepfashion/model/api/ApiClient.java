/*
 * Hands ApiService users the Retrofit held by model.net.NetManager. getRetrofit and getInstance
 * return the same object.
 */
package com.bravatro.deepfashion.model.api;

import com.bravatro.deepfashion.model.net.NetManager;

import retrofit2.Retrofit;

/**
 * ApiService 的 Retrofit（与 model.net.NetManager 是同一个）
 */
public class ApiClient {

    public static Retrofit getRetrofit() {
        return NetManager.getInstance().getRetrofit();
    }

    public static Retrofit getInstance() {
        return getRetrofit();
    }
}

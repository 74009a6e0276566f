package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravatro.deepfashion.base.RhApp;

public class UserSp {

    /**
     * 获取登陆之后的Token
     *
     * @return
     */
    public static String getToken() {
        return getMGSP().getString("token", "");
    }

    /**
     * 设置登陆之后的token
     *
     * @param token
     */
    public static void setToken(String token) {
        getMGSP().edit().putString("token", token).apply();
    }

    /**
     * 判断是否是登陆状态
     *
     * @return true：登陆   false:退出
     */
    public static boolean isLogin() {
        return getMGSP().getBoolean("isLogin", false);
    }

    /**
     * 设置登陆状态
     *
     * @param login 是否登陆
     */
    public static void setLogin(boolean login) {
        getMGSP().edit().putBoolean("isLogin", login).apply();
    }


    /**
     * 获取用户密码
     *
     * @return 保存的密码
     */
    public static String getUserPsd() {
        return getMGSP().getString("password", "");
    }

    /**
     * 存储用户密码
     *
     * @param password
     */
    public static void setUserPsd(String password) {
        getMGSP().edit().putString("password", password).apply();
    }


    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName() {
        return getMGSP().getString("useName", "");
    }

    /**
     * 存储用户名
     *
     * @param name
     */
    public static void setUserName(String name) {
        getMGSP().edit().putString("useName", name).apply();
    }

    /**
     * 获取用户个人头像
     *
     * @return
     */
    public static String getUserAvatar() {
        return getMGSP().getString("avatar", "");
    }

    public static void setUserAvatar(String avatar) {
        getMGSP().edit().putString("avatar", avatar).apply();
    }

    public static String getFilePath() {
        return getMGSP().getString("update", "");
    }

    public static void setFilePath(String path) {
        getMGSP().edit().putString("update", path).apply();
    }


    public static String getPhone() {
        return getMGSP().getString("phone", "");
    }

    public static void setPhone(String phone) {
        getMGSP().edit().putString("phone", phone).apply();
    }

    public static String getVerCode() {
        return getMGSP().getString("ver_code", "");
    }

    public static void setVerCode(String code) {
        getMGSP().edit().putString("ver_code", code).apply();
    }

    public static String getLive() {
        return getMGSP().getString("live_city", "");
    }

    public static void setLive(String live) {
        getMGSP().edit().putString("live_city", live).apply();
    }


    public static String getIntro() {
        return getMGSP().getString("intro", "");
    }

    public static void setIntro(String intro) {
        getMGSP().edit().putString("intro", intro).apply();
    }

    public static String getSex() {
        return getMGSP().getString("sex", "");
    }

    public static void setSex(String sex) {
        getMGSP().edit().putString("sex", sex).apply();
    }

    public static String getProfess() {
        return getMGSP().getString("profess", "");
    }

    public static void setProfess(String sex) {
        getMGSP().edit().putString("profess", sex).apply();
    }

    private static SharedPreferences getMGSP() {
        return RhApp.getInstance().getSharedPreferences("rhSp", Context.MODE_PRIVATE);
    }

    /**
     * 搜索历史
     *
     * @param searchHistory
     */
    public static void setFindHistory(String searchHistory) {
        getMGSP().edit().putString("searchHistory", searchHistory).apply();
    }

    public static String getFindHistory() {
        return getMGSP().getString("searchHistory", "");
    }

    //搜索用户
    public static void setFindUserHistory(String searchHistory) {
        getMGSP().edit().putString("searchUser", searchHistory).apply();
    }

    public static String getFindUserHistory() {
        return getMGSP().getString("searchUser", "");
    }

    //搜索中对图片的识别
    public static void setFindPictureHistory(String searchHistory) {
        getMGSP().edit().putString("searchPicture", searchHistory).apply();
    }

    public static String getFindPictureHistory() {
        return getMGSP().getString("searchPicture", null);
    }

    public static void setGoOmnibusDetail(boolean flag) {
        getMGSP().edit().putBoolean("is_go_omnibusdetail", flag).apply();
    }

    public static boolean isGoOmnibusDetail() {
        return getMGSP().getBoolean("is_go_omnibusdetail",false);
    }


    /**
     * splash界面状态
     *
     * @param splashState
     */
    public static void setSplashState(String splashState) {
        getMGSP().edit().putString("splash_state", splashState).apply();
    }

    public static String getSplashState () {
        return getMGSP().getString("splash_state", "");
    }


}

/*
 * Saves the logged-in user's session, profile fields, search histories and a few screen flags as
 * key/value pairs in one private SharedPreferences file named rhSp. Every accessor is static and
 * goes through getSp, which looks the file up from the application instance on each call, so RhApp
 * must exist before any use. Getters read a fixed key and fall back to an empty string or false
 * when nothing was written, except the picture history, which falls back to null. Every setter
 * writes its key with apply, so later getters see the new value at once while the disk write runs
 * in the background.
 */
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
        // An empty string means no token has been saved yet.
        return getSp().getString("token", "");
    }

    /**
     * 设置登陆之后的token
     *
     * @param token
     */
    public static void setToken(String token) {
        getSp().edit().putString("token", token).apply();
    }

    /**
     * 判断是否是登陆状态
     *
     * @return true：登陆   false:退出
     */
    public static boolean isLogin() {
        // Kept as its own flag rather than worked out from the token, so a login has to call both
        // setToken and setLogin(true).
        return getSp().getBoolean("isLogin", false);
    }

    /**
     * 设置登陆状态
     *
     * @param login 是否登陆
     */
    public static void setLogin(boolean login) {
        getSp().edit().putBoolean("isLogin", login).apply();
    }


    /**
     * 获取用户密码
     *
     * @return 保存的密码
     */
    public static String getUserPsd() {
        return getSp().getString("password", "");
    }

    /**
     * 存储用户密码
     *
     * @param password
     */
    public static void setUserPsd(String password) {
        getSp().edit().putString("password", password).apply();
    }


    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName() {
        // The key is spelled "useName" and must stay that way, or names already saved would no
        // longer be found.
        return getSp().getString("useName", "");
    }

    /**
     * 存储用户名
     *
     * @param name
     */
    public static void setUserName(String name) {
        getSp().edit().putString("useName", name).apply();
    }

    /**
     * 获取用户个人头像
     *
     * @return
     */
    public static String getUserAvatar() {
        return getSp().getString("avatar", "");
    }

    public static void setUserAvatar(String avatar) {
        getSp().edit().putString("avatar", avatar).apply();
    }

    public static String getFilePath() {
        // The file path is stored under the key "update"; the getter and setter must keep the same
        // key.
        return getSp().getString("update", "");
    }

    public static void setFilePath(String path) {
        getSp().edit().putString("update", path).apply();
    }


    public static String getPhone() {
        return getSp().getString("phone", "");
    }

    public static void setPhone(String phone) {
        getSp().edit().putString("phone", phone).apply();
    }

    public static String getVerCode() {
        return getSp().getString("ver_code", "");
    }

    public static void setVerCode(String code) {
        getSp().edit().putString("ver_code", code).apply();
    }

    public static String getLive() {
        return getSp().getString("live_city", "");
    }

    public static void setLive(String live) {
        getSp().edit().putString("live_city", live).apply();
    }


    public static String getIntro() {
        return getSp().getString("intro", "");
    }

    public static void setIntro(String intro) {
        getSp().edit().putString("intro", intro).apply();
    }

    public static String getSex() {
        return getSp().getString("sex", "");
    }

    public static void setSex(String sex) {
        getSp().edit().putString("sex", sex).apply();
    }

    public static String getProfess() {
        return getSp().getString("profess", "");
    }

    public static void setProfess(String profess) {
        getSp().edit().putString("profess", profess).apply();
    }

    /**
     * Fetched again on every call instead of being cached; the app instance must already exist.
     */
    private static SharedPreferences getSp() {
        return RhApp.getInstance().getSharedPreferences("rhSp", Context.MODE_PRIVATE);
    }

    /**
     * 搜索历史
     *
     * @param searchHistory
     */
    public static void setFindHistory(String searchHistory) {
        getSp().edit().putString("searchHistory", searchHistory).apply();
    }

    public static String getFindHistory() {
        return getSp().getString("searchHistory", "");
    }

    //搜索用户
    public static void setFindUserHistory(String searchHistory) {
        getSp().edit().putString("searchUser", searchHistory).apply();
    }

    public static String getFindUserHistory() {
        return getSp().getString("searchUser", "");
    }

    //搜索中对图片的识别
    public static void setFindPictureHistory(String searchHistory) {
        getSp().edit().putString("searchPicture", searchHistory).apply();
    }

    public static String getFindPictureHistory() {
        // Unlike the other string getters, this one returns null when nothing was saved, so
        // callers must check for null.
        return getSp().getString("searchPicture", null);
    }

    public static void setGoOmnibusDetail(boolean flag) {
        getSp().edit().putBoolean("is_go_omnibusdetail", flag).apply();
    }

    public static boolean isGoOmnibusDetail() {
        // Defaults to false until it is set.
        return getSp().getBoolean("is_go_omnibusdetail",false);
    }


    /**
     * splash界面状态
     *
     * @param splashState
     */
    public static void setSplashState(String splashState) {
        getSp().edit().putString("splash_state", splashState).apply();
    }

    public static String getSplashState () {
        // Returns an empty string before any splash state has been saved.
        return getSp().getString("splash_state", "");
    }


}

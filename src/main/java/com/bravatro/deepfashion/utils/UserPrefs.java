/*
 * Most getters and setters forward to UserSp under different names, while email, userId,
 * loginTime, firstRun and pushEnabled are written directly to the "rhSp" preferences through
 * getSp. Those five setters use apply, so readers of the same preferences see the new value at
 * once while the disk write finishes in the background.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravatro.deepfashion.base.RhApp;

/**
 * 用户信息的存取，与 UserSp 是同一个存储：能对应的都交给 UserSp，
 * UserSp 没有的几项写在同一个 "rhSp" 文件里。
 * 各种引导标记（guide flags/record/shown guides）都存在 UserSp 的 splash 状态里。
 */
public class UserPrefs {

    public static String getUserAvatar() {
        return UserSp.getUserAvatar();
    }

    public static void setAvatar(String avatar) {
        UserSp.setUserAvatar(avatar);
    }

    public static String getPhone() {
        return UserSp.getPhone();
    }

    public static void setPhone(String phone) {
        UserSp.setPhone(phone);
    }

    public static void setToken(String token) {
        UserSp.setToken(token);
    }

    public static void setLoggedIn(boolean login) {
        UserSp.setLogin(login);
    }

    public static void setName(String name) {
        UserSp.setUserName(name);
    }

    public static void setGender(String gender) {
        UserSp.setSex(gender);
    }

    public static String getIntro() {
        return UserSp.getIntro();
    }

    public static String getProfess() {
        return UserSp.getProfess();
    }

    public static void saveProfess(String profess) {
        UserSp.setProfess(profess);
    }

    public static String getSearchHistory() {
        return UserSp.getFindHistory();
    }

    public static void setSearchHistory(String history) {
        UserSp.setFindHistory(history);
    }

    public static String getFindUserHistory() {
        return UserSp.getFindUserHistory();
    }

    public static void setFindUserHistory(String history) {
        UserSp.setFindUserHistory(history);
    }

    /**
     * getGuideFlags, getGuideRecord and getShownGuides all return the one splash state string, so
     * saving through any of the three setters replaces what all three read.
     */
    public static String getGuideFlags() {
        return UserSp.getSplashState();
    }

    public static void setGuideFlags(String flags) {
        UserSp.setSplashState(flags);
    }

    public static String getGuideRecord() {
        return UserSp.getSplashState();
    }

    public static void saveGuideRecord(String record) {
        UserSp.setSplashState(record);
    }

    public static String getShownGuides() {
        return UserSp.getSplashState();
    }

    public static void setShownGuides(String guides) {
        UserSp.setSplashState(guides);
    }

    public static void setEmail(String email) {
        getSp().edit().putString("email", email).apply();
    }

    public static void setUserId(String userId) {
        getSp().edit().putString("userId", userId).apply();
    }

    public static void setLoginTime(long time) {
        getSp().edit().putLong("loginTime", time).apply();
    }

    public static void setFirstRun(boolean firstRun) {
        getSp().edit().putBoolean("firstRun", firstRun).apply();
    }

    public static void setPushEnabled(boolean enabled) {
        getSp().edit().putBoolean("pushEnabled", enabled).apply();
    }

    /**
     * The preferences are looked up on each call through the RhApp instance, so these setters need
     * the application object to exist; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getSp() {
        return RhApp.getInstance().getSharedPreferences("rhSp", Context.MODE_PRIVATE);
    }
}

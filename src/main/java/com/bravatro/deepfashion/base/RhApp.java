/*
 * Holds process-wide state in statics: the application instance, a list of open activities, the
 * WeChat API handle and the DownloadManager. onCreate sets these up only in the process whose name
 * equals the package name. In any other process getInstance stays null and those fields stay
 * unset. Activities call addToActivityStack, which keeps one entry per class. finishAllActivity
 * and AppExit use that list to close everything.
 */
package com.bravatro.deepfashion.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import com.bravatro.deepfashion.net.GlideUtils;
import com.bravatro.deepfashion.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Application代码
 */
public class RhApp extends Application {

    private static RhApp mContext;
    private String mTypeID;
    // 其他版本的埋点来源页：最近打开的页面名
    private static String sLastPage;
    /**
     * Entries leave the list only inside addToActivityStack. A finished activity therefore stays
     * listed until the next registration.
     */
    private static ArrayList<Activity> mActivities = new ArrayList<>();

    //第三方平台相关内容
    public static final String TENCNET_APP_ID = "YOUR_TENCENT_APP_ID";
    public static IWXAPI mWxApi;

    //app升级管理
    public static DownloadManager downloadManager;
    public static long downloadId;

    public static RhApp getInstance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android creates the Application in every process of the app. getAppNameByPID returns ""
        // when no match is found, which also takes the early return.
        String processName = getAppNameByPID(this, android.os.Process.myPid());
        if (!"com.bravatro.deepfashion".equals(processName)) {
            return;
        }

        //Bugly异常上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Set after the process check, so getInstance and ToastUtil see a context only in the main
        // process.
        mContext = this;

        // 初始化ToastUtil
        ToastUtil.setContext(mContext);

        //app升级管理
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


        // 与微信相关内容
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");

    }

    public static void setLastPage(String page) {
        sLastPage = page;
    }

    public void setOpenActivityType(String id) {
        mTypeID = id;
    }

    public String getOpenActivityType() {
        return mTypeID;
    }

    /**
     * 将activity添加到Activities的列表中（添加前，先从列表中找到同样类的Activity，然后杀死，再添加）
     *
     * @param activity 需要添加的Activity
     */
    public static synchronized void addToActivityStack(Activity activity) {
        // Finds the newest entry of the same class. It is removed and finished unless it is
        // already finishing. Example: with [Main, FragmentActivity A], adding FragmentActivity B
        // finishes A and leaves [Main, B].
        Activity ac = getActivity(activity.getClass().getName());
        if (ac != null) {
            mActivities.remove(ac);
            if (!ac.isFinishing()) {
                ac.finish();
            }
        }
        // Drops entries whose activity has already finished.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).isFinishing()) {
                mActivities.remove(i);
            }
        }
        // Appended last, so getActivity, which scans from the end, finds it first.
        mActivities.add(activity);
    }

    /**
     * 得到指定类名的Activity（列表尾的优先级）
     *
     * @param className 类名
     * @return 符合条件的Activity
     */
    public static Activity getActivity(String className) {
        Activity activity = null;
        Activity ac;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            ac = mActivities.get(i);
            // Compares exact runtime class names, so a subclass instance never matches its
            // parent's name.
            if (className.equals(ac.getClass().getName())) {
                activity = ac;
                break;
            }
        }
        return activity;
    }

    /**
     * 结束所有的活动acticity
     */
    public static void finishAllActivity() {
        if (mActivities != null && mActivities.size() != 0) {
            // Finishes each activity but leaves the list as is; entries are pruned at the next
            // addToActivityStack.
            for (Activity ac : mActivities) {
                if (!ac.isFinishing()) {
                    ac.finish();
                }
            }
        }
    }

    /**
     * 关闭该程序
     */
    public static void AppExit(Context context) {
        // Any exception from these steps is caught and ignored, so AppExit never throws to its
        // caller.
        try {
            finishAllActivity();

            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    //获取指定pid对应的进程名
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Linear search over running processes by pid. The first match's name is returned, and ""
        // is returned when none matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    //界面隐藏时清理Glide内存缓存
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        //TRIM_MEMORY_UI_HIDDEN          =           20;
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideUtils.clearMemory(mContext);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}

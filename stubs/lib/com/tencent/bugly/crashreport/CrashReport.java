// Stand-in for Bugly's CrashReport: keeps the exceptions the app reports in memory and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    /** 已上报的异常，按先后顺序 */
    public static final List<Throwable> caughtExceptions = new ArrayList<>();

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void postCatchedException(Throwable throwable) {
        caughtExceptions.add(throwable);
    }
}

// Stand-in for the Zhuge SDK's Logger, which the project's JsonUtil calls: writes through android.util.Log.
package com.zhuge.analysis.deepshare.json;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}

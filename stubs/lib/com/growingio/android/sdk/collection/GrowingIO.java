// Stand-in for GrowingIO's GrowingIO: keeps the page names the app sets and sends nothing.
package com.growingio.android.sdk.collection;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public final Map<Activity, String> pageNames = new WeakHashMap<>();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setPageName(Activity activity, String name) {
        pageNames.put(activity, name);
    }

    /** 应用从不设置用户 id，所以没有要清除的 */
    public void clearUserId() {
    }
}

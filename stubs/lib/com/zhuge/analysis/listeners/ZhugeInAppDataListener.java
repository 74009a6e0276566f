// Stand-in for Zhuge analytics' ZhugeInAppDataListener.
package com.zhuge.analysis.listeners;

import org.json.JSONObject;

public interface ZhugeInAppDataListener {
    void zgOnInAppDataReturned(JSONObject data);

    void zgOnFailed(String message);
}

// Stand-in for Zhuge analytics' ZhugeSDK: keeps the tracked events in memory and sends nothing.
package com.zhuge.analysis.stat;

import android.content.Context;

import com.zhuge.analysis.listeners.ZhugeInAppDataListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    /** 已记录的事件，按先后顺序 */
    public final List<Event> events = new ArrayList<>();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    /** 没有服务器，所以不会有应用内数据回调 */
    public void init(Context context, ZhugeInAppDataListener listener) {
    }

    public void track(Context context, String name) {
        track(context, name, null);
    }

    public void track(Context context, String name, JSONObject properties) {
        events.add(new Event(name, properties));
    }

    public static class Event {
        public final String name;
        /** null when the event has no properties */
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }
}

/*
 * with and getInstance both create a new TrackUtils around the given context. track serialises the
 * params object with fastjson, parses the text again as an org.json JSONObject, and passes it with
 * the event id to ZhugeSDK; trackEvent is an alias.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点：事件编号加参数 bean，参数按 bean 的 getter 转成 JSON 后交给诸葛统计。
 */
public class TrackUtils {
    private final Context mContext;

    private TrackUtils(Context context) {
        mContext = context;
    }

    public static TrackUtils with(Context context) {
        return new TrackUtils(context);
    }

    public static TrackUtils getInstance(Context context) {
        return new TrackUtils(context);
    }

    public void track(String eventId, Object params) {
        try {
            ZhugeSDK.getInstance().track(mContext, eventId, new JSONObject(JSON.toJSONString(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventId, Object params) {
        track(eventId, params);
    }
}

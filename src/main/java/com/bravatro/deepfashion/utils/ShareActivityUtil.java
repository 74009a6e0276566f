/*
 * Reads a pending open target from the app instance as key=value and starts the detail activity
 * matching the key, returning true when one was started. It returns false when the string is
 * empty, does not split into exactly two parts, has an unknown key, or carries a non-numeric id
 * for blogId or bloggerId. For example, "blogId=" splits into one part and is rejected.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PicDetailsActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivityUtil {

    public boolean openActivity(Activity activity) {
        String openActivityType = RhApp.getInstance().getOpenActivityType();
        if (!TextUtils.isEmpty(openActivityType)) {
            String[] strings = openActivityType.split("=");
            if (strings.length == 2) {
                Intent intent;
                // blogId opens PicDetailsActivity with extra picId, while bloggerId opens
                // BlogDetailsActivity with extra blogId.
                switch (strings[0]) {
                    case "blogId": {
                        intent = new Intent(activity, PicDetailsActivity.class);
                        // A non-numeric value is treated as malformed input and returns false.
                        try {
                            intent.putExtra("picId", Integer.valueOf(strings[1]));
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        activity.startActivity(intent);
                        return true;
                    }
                    case "bloggerId": {
                        intent = new Intent(activity, BlogDetailsActivity.class);
                        try {
                            intent.putExtra("blogId", Integer.valueOf(strings[1]));
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        activity.startActivity(intent);
                        return true;
                    }
                    case "folderId": {
                        // folderId is passed on as a string with no numeric check. An analytics
                        // event naming the source page is tracked before the activity starts.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("来源页面", "外部分享打开");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ZhugeSDK.getInstance().track(activity, "精选集详情页-页面的访问来源", jsonObject);
                        intent = new Intent(activity, OmnibusDetailActivity.class);
                        intent.putExtra("id", strings[1]);
                        intent.putExtra("isCollection", true);
                        activity.startActivity(intent);
                        return true;
                    }
                    default:
                        break;
                }
            }
        }
        return false;
    }
}

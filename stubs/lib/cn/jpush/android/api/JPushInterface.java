// Stand-in for JPush's JPushInterface: no push service here, so there is no alias to delete.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void deleteAlias(Context context, int sequence) {
    }
}

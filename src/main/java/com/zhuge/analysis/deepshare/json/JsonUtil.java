/*
 * Utility code for JSON: escapeStrings copies a JSONObject and escapes line breaks and double
 * quotes in its top-level string values. parseJson turns text into a JSONObject. It retries with
 * ByteCodec-decoded bytes when plain parsing fails and falls back to an empty object. Three static
 * arrays are shared state, which resetArrays replaces.
 */
package com.zhuge.analysis.deepshare.json;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
    public static JSONArray firstArray;
    public static JSONArray secondArray;
    public static JSONArray thirdArray;
    public static long lastTime = 0L;

    /**
     * Assigns new arrays rather than clearing the old ones, so a reference a caller kept still
     * holds the old contents.
     */
    public static void resetArrays(){
        firstArray = new JSONArray();
        secondArray = new JSONArray();
        thirdArray = new JSONArray();
    }

    /**
     * Returns a new object, which is empty when the input is null. A key whose read throws
     * JSONException is left out of the result.
     */
    public static JSONObject escapeStrings(JSONObject input)
    {
        JSONObject output = new JSONObject();
        if (input != null)
        {
            Iterator<String> keyIt = input.keys();
            String key;
            while (keyIt.hasNext())
            {
                key = keyIt.next();
                try
                {
                    if(input.has(key) && input.get(key).getClass().equals(String.class))
                    {
                        // For example, a value with a line break between a and b comes out as a,
                        // backslash, n, b.
                        output.put(key, input.getString(key)
                                .replace("\n", "\\n")
                                .replace("\r", "\\r")
                                .replace("\"", "\\\"")
                        );
                        continue;
                    }
                    if (input.has(key)) {
                        // Numbers, booleans, nested objects and arrays are put as they are, so
                        // nested strings are not escaped.
                        output.put(key, input.get(key));
                    }
                }
                catch (JSONException e)
                {
                }
            }
        }
        return output;
    }

    public static JSONObject parseJson(String input)
    {
        JSONObject result;
        // Null or empty text gives an empty object without any parsing.
        if (TextUtils.isEmpty(input))
        {
            result = new JSONObject();
        }
        else
        {
            try
            {
                result =  new JSONObject(input);
            }
            catch (JSONException e)
            {
                // Not plain JSON: decode the input first and parse again
                byte[] bytes = ByteCodec.decode(input.getBytes(), 2);
                try
                {
                    result =  new JSONObject(new String(bytes));
                }
                catch (JSONException e1)
                {
                    Logger.d("Util", Logger.getStackTraceString(e1));
                    // Text that fails both parses also gives an empty object, so callers cannot
                    // tell it apart from empty input.
                    result = new JSONObject();
                }
            }
        }
        return result;
    }

}

// Stand-in for the Zhuge SDK's ByteCodec, which the project's JsonUtil calls: Base64 with android.util.Base64's flags.
package com.zhuge.analysis.deepshare.json;

import android.util.Base64;

public class ByteCodec {
    /** Input that is not Base64 decodes to no bytes, so JsonUtil.parseJson falls back to an empty object. */
    public static byte[] decode(byte[] input, int flags) {
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}

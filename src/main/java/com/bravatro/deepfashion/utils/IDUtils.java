/*
 * Returns the current millis followed by eight random digits. The tail lies in
 * 100000000–199999999, and dropping its leading 1 keeps any leading zeros.
 */
package com.bravatro.deepfashion.utils;

public class IDUtils {
    private static final long ID_RANGE = 100000000L;
    private static byte[] lock = new byte[0];

    public static String createID() {
        long tail;
        synchronized (lock) {
            tail = (long) ((Math.random() + 1) * ID_RANGE);
        }
        return System.currentTimeMillis() + String.valueOf(tail).substring(1);
    }
}

/*
 * Builds a name from the current time to the millisecond followed by a random number from 1000 to
 * 9999. The other two methods are aliases of createFileName.
 */
package com.bravatro.deepfashion.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 上传图片的文件名：时间戳加随机数，不带扩展名
 */
public class FileNameUtils {

    public static String createFileName() {
        // nextInt(9000) + 1000 always has four digits, so every name is 17 + 4 = 21 characters
        // long.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date())
                + (new Random().nextInt(9000) + 1000);
    }

    public static String createName() {
        return createFileName();
    }

    public static String newFileName() {
        return createFileName();
    }
}

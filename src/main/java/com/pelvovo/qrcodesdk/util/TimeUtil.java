/*
 * Converts date-time text in the device's default time zone to whole epoch seconds, and gives the
 * current time at the same one-second precision.
 */
package com.pelvovo.qrcodesdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具，时间文本格式为 yyyy-MM-dd HH:mm:ss（设备时区）
 */
public class TimeUtil {

    /**
     * A fresh formatter on each call means no SimpleDateFormat, which keeps mutable state, is
     * shared between threads.
     */
    private static SimpleDateFormat newFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @param time 时间文本
     * @return 对应的秒数
     */
    public static long parseToSeconds(String time) throws ParseException {
        return newFormat().parse(time).getTime() / 1000L;
    }

    /**
     * 当前时间的秒数，经同一格式转换，与服务器时间文本的精度一致
     */
    public static long nowSeconds() throws ParseException {
        // Formatting then parsing drops the milliseconds: 12:00:00.750 comes back as 12:00:00.
        return parseToSeconds(newFormat().format(new Date()));
    }
}

/*
 * Decides per device whether logs are sampled at a rate out of 1000, choosing a different set of
 * devices each day. A device's fixed score comes from the last two characters of its identifier,
 * read in base 36. A day-based offset from getBucket is added, the sum is taken mod 1000, and the
 * device is sampled when the result is below rate.
 */
package com.alipay.mobile.common.logging.strategy;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.util.LoggingUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 比例采样器，每日重采样
 * 
 */
public final class RateSampler {

    /**
     * 根据比率和唯一标识决定是否采样
     * 
     * @param rate
     *            比率,0~999,超出范围时全部采样
     * @param uuid
     *            唯一标识，如UTDID
     */
    public static boolean isSampled(int rate, String uuid) {
        /*离线状态全部采样*/
        if(LoggingUtil.isOfflineMode()) {
            return true;
        }
        
        if (rate > 999 || rate < 0) {
            return true;
        }

        if (rate == 0) {
            return false;
        }

        int real = 0;
        if (!TextUtils.isEmpty(uuid) && uuid.length() >= 2) {
            try {
                String substring = uuid.substring(uuid.length() - 2, uuid.length());
                // Two base-36 characters give 0..1295, reduced mod 1000; for "1a" this is 1*36+10
                // = 46. If parsing throws, real stays 0.
                real = (int) Long.parseLong(substring, Character.MAX_RADIX) % 1000;
            } catch (Throwable e) {
            }
        } else {
            real = 999;
        }

        real = getBucket(rate) + real;

        int actual = real % 1000;

        return actual < rate;
    }

    private static int getBucket(int rate) {
        // Splits 1000 into 1000/rate slots of width rate and picks one by day index; for rate 100
        // the offset cycles 0,100,…,900 over ten days, so a score of 46 is below 100 only on the
        // day the offset is 0.
        return (int) (getCurrentDay() % (1000 / rate)) * rate;
    }

    private static long getCurrentDay() {
        long millis = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
            .getTimeInMillis();
        /*8*60*60*1000毫秒*/
        long CST = 8 * 3600000L;
        // Adding eight hours before dividing moves the day boundary to midnight UTC+8.
        long SECOND = (millis + CST) / 1000L;
        long MINUTE = SECOND / 60L;
        long HOUR = MINUTE / 60L;
        /*中国时区的天 */
        return HOUR / 24L;
    }
}

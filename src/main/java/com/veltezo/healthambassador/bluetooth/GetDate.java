package com.veltezo.healthambassador.bluetooth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for the thermometer patches, always "yyyy-MM-dd HH:mm:ss" in local time, so the
 * time of day sits at characters 11 to 18 (the lists and the curve cut it out there).
 */
public class GetDate {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间
     */
    public static String currentFullTime() {
        return MillsToDate(System.currentTimeMillis());
    }

    /**
     * 毫秒转日期
     */
    public static String MillsToDate(long mills) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        SimpleDateFormat format = new SimpleDateFormat(FULL_PATTERN, Locale.CHINA);
        return format.format(new Date(mills));
    }
}

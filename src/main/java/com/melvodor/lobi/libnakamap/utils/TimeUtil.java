package com.melvodor.lobi.libnakamap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** A time in milliseconds as date and time, e.g. "2024/05/01 13:45". */
    public static String getLongTime(long time) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time));
    }
}

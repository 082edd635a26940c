package cn.calderio.sbkcj.utils;

import java.util.Date;

public class TimeUtil {

    /**
     * The current date and time.
     */
    public static Date getDate() {
        return new Date();
    }
}

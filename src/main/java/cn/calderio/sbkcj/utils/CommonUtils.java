package cn.calderio.sbkcj.utils;

import android.support.v4.content.ContextCompat;

import cn.calderio.sbkcj.app.SbkcjApplication;

public class CommonUtils {

    /**
     * A colour resource read with the application context.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(SbkcjApplication.getInstance(), resId);
    }
}

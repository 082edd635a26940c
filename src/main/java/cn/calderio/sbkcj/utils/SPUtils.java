/*
 * Wraps one private SharedPreferences file: each call looks the file up again through the
 * application instance, reads with a caller-given default, and writes with apply. A read right
 * after a write in the same process already sees the new value.
 */
package cn.calderio.sbkcj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.calderio.sbkcj.app.SbkcjApplication;

/**
 * Static access to the app's one SharedPreferences file (sign-in keys and the night-mode flag).
 */
public class SPUtils {

    private static final String FILE_NAME = "sbkcj";
    /**
     * Shares the file with the string keys, so no string key may use this name.
     */
    private static final String NIGHT_MODE = "night_mode";

    private static SharedPreferences getSp() {
        return SbkcjApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return getSp().getString(key, def);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    public static boolean getNightMode() {
        return getSp().getBoolean(NIGHT_MODE, false);
    }

    public static void setNightMode(boolean nightMode) {
        getSp().edit().putBoolean(NIGHT_MODE, nightMode).apply();
    }
}

package cn.calderio.sbkcj.utils;

import android.widget.Toast;

import cn.calderio.sbkcj.app.SbkcjApplication;

/**
 * Toasts shown with the application context. Call from the main thread.
 */
public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(SbkcjApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(SbkcjApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}

package cn.calderio.sbkcj.view.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;

public class StatusBarUtil {

    /**
     * The system status bar height in pixels, 0 if the platform has no such dimen.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Colours the status bar of an activity whose content is a DrawerLayout (API 21+ only).
     */
    public static void setColorNoTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
            // The drawer paints its own status bar background when it fits system windows.
            drawerLayout.setStatusBarBackgroundColor(color);
        }
    }
}

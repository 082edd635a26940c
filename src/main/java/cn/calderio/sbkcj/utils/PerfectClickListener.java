package cn.calderio.sbkcj.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming within 1000 ms of the last accepted one.
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    // Set back by the delay so the first click is always accepted.
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}

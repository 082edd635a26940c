package cn.calderio.sbkcj.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initialises Fresco and keeps the application context that the utils use.
 */
public class SbkcjApplication extends Application {
    private static SbkcjApplication instance;

    public static SbkcjApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initFresco();
    }

    protected void initFresco() {
        Fresco.initialize(this);
    }
}

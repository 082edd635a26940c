package cn.calderio.sbkcj;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cardserver.CardServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server replacement on 127.0.0.1 (pointed at through the app's one address
 * setting) and waiting for answers that arrive on the main looper.
 */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the server on a free port with one user and version 2, and points the app at it. */
    public static CardServer startServer() throws Exception {
        CardServer server = CardServer.start("127.0.0.1", 0,
                Arrays.asList(PHONE + ":" + PASSWORD + ":张三"), 2, "2.0", "http://127.0.0.1/sbkcj.apk");
        System.setProperty("sbkcj.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the clock past PerfectClickListener's double-click guard and runs what is due. */
    public static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}

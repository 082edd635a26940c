/*
 * Robolectric test that reads the launcher intent from the package manager, builds that activity,
 * and moves the main looper two seconds so the splash starts MainActivity and finishes. It then
 * builds MainActivity from that intent, checks that the six home buttons are visible, lays the
 * window out at 480 by 800, prints every visible text under the included view and draws the window
 * into a PNG. A card server from TestSupport runs around each test.
 */
package cn.calderio.sbkcj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cardserver.CardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start: the launcher activity shows the splash and opens the main screen. Run alone it is also
 * the README's start command: it prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private CardServer server;

    @Before
    public void setUp() throws Exception {
        // Paired with tearDown, so no server outlives its test.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashActivity);

        // Two seconds of main-looper time lets the splash's delayed start run before the started
        // intent is read.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int id : new int[]{R.id.ib_student, R.id.ib_workers, R.id.ib_resident, R.id.ib_collection,
                R.id.ib_explain, R.id.ib_grant}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        View root = main.getWindow().getDecorView();
        // An exact 480 by 800 measure and layout gives every view a size before drawing, matching
        // the bitmap below.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        StringBuilder shown = new StringBuilder();
        collectTexts(main.findViewById(R.id.include), shown);
        System.out.println("Main screen shows:" + shown);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist for the stream to open. try-with-resources
        // closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder shown) {
        // Hidden or gone views are skipped together with their children, so only visible text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}

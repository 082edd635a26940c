/*
 * Robolectric tests of the main screen against a card server started for each test. Signing in
 * through LoginActivity stores keys in SPUtils and a row in the user database, and signing out
 * from the drawer header clears them. The home buttons open their screens only when both appToken
 * and appUserId are stored. Other tests open and close the drawer, walk its entries, flip the
 * night-mode switch, and check the camera request, status-bar colour and update dialog at start.
 * Helpers find header views, read the next started activity and wait through TestSupport.
 */
package cn.calderio.sbkcj;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cardserver.CardServer;
import cn.calderio.sbkcj.data.local.User;
import cn.calderio.sbkcj.data.local.UserDao;
import cn.calderio.sbkcj.data.local.UserDatabase;
import cn.calderio.sbkcj.ui.ExplainActivity;
import cn.calderio.sbkcj.ui.face.PictureActivity;
import cn.calderio.sbkcj.ui.face.RecordActivity;
import cn.calderio.sbkcj.ui.face.ResidentPictureActivity;
import cn.calderio.sbkcj.ui.face.WorkersPictureActivity;
import cn.calderio.sbkcj.ui.login.LoginActivity;
import cn.calderio.sbkcj.ui.menu.NavAboutActivity;
import cn.calderio.sbkcj.ui.menu.NavDeedBackActivity;
import cn.calderio.sbkcj.ui.menu.NavDownloadActivity;
import cn.calderio.sbkcj.ui.menu.NavHomePageActivity;
import cn.calderio.sbkcj.utils.CommonUtils;
import cn.calderio.sbkcj.utils.SPUtils;
import cn.calderio.sbkcj.view.webview.WebViewActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign in and out, the main screen's buttons and drawer, night mode, update, status bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Every key that sign-out is expected to clear; signOutFromDrawerClearsKeys fills each one and
     * then checks that each is gone.
     */
    private static final String[] KEYS = {"appToken", "appUserId", "userName", "phone", "password", "head"};
    private CardServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen, with its camera-permission request taken off the started list. */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the clear, next() would return that entry instead of the screen a click under
        // test starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Moves the clock and draws one frame: the drawer slides only while it is drawn. */
    private static void settle(MainActivity main) {
        TestSupport.passTime();
        // A 1 by 1 bitmap is enough, since the frame only has to be drawn, not seen. The idle that
        // follows runs whatever the frame posted.
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View header(MainActivity main, int id) {
        // Looks inside header 0 of the navigation view, where the login row, avatar, switch and
        // drawer entries used below are found.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) header(main, id)).getText().toString();
    }

    private static String next(Activity activity) {
        // Pops the next started intent. A test expecting nothing must call getNextStartedActivity
        // directly, because a null here throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static LoginActivity signIn(Intent intent, String password) {
        // Fills in the fixed test phone and the given password, then clicks login. The request may
        // still be running when this returns, so callers wait.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText(TestSupport.PHONE);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInFromDrawerShowsNameInHeader() throws Exception {
        MainActivity main = main();
        header(main, R.id.ll_nav_login).performClick();
        // The login row acts only after time moves on, unlike the avatar and exit rows below,
        // which act at once.
        TestSupport.passTime();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginActivity login = signIn(intent, TestSupport.PASSWORD);
        // waitUntil polls until sign-in finishes LoginActivity, before any stored key is read.
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("张三", SPUtils.getString("userName", null));
        assertEquals(TestSupport.PHONE, SPUtils.getString("phone", null));
        assertEquals(TestSupport.PASSWORD, SPUtils.getString("password", null));
        assertNotNull(SPUtils.getString("head", null));
        // The user row is found by the stored appUserId and must carry the same token SPUtils
        // holds.
        User user = UserDatabase.getInstance(login).userDao().getUserById(SPUtils.getString("appUserId", null));
        assertEquals(SPUtils.getString("appToken", null), user.getToken());
        assertEquals("张三", user.getName());

        // A newly built main screen reads the stored name, so the header shows it and the login
        // row offers sign-out.
        main = main();
        assertEquals("张三", text(main, R.id.tv_username));
        assertEquals("退出登录", text(main, R.id.tv_nav_login));
    }

    @Test
    public void refusedSignInStoresNothing() throws Exception {
        LoginActivity login = signIn(null, "654321");
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.input_phone)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        // The empty-phone check is asserted without waiting, so it is refused before any request
        // is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Neither refusal leaves a token, a user row or a started screen.
        assertNull(SPUtils.getString("appToken", null));
        assertNull(UserDatabase.getInstance(login).userDao().getUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void secondSignInUpdatesUserRow() throws Exception {
        LoginActivity login = signIn(null, TestSupport.PASSWORD);
        TestSupport.waitUntil(login::isFinishing);
        String firstToken = SPUtils.getString("appToken", null);
        LoginActivity again = signIn(null, TestSupport.PASSWORD);
        TestSupport.waitUntil(again::isFinishing);
        UserDao dao = UserDatabase.getInstance(again).userDao();
        String token = dao.getUserById(SPUtils.getString("appUserId", null)).getToken();
        assertEquals(SPUtils.getString("appToken", null), token);
        // The row now holds the second sign-in's token, and deleteUser removing exactly 1 row
        // shows the row was updated, not added.
        assertNotEquals(firstToken, token);
        assertEquals(1, dao.deleteUser());
    }

    @Test
    public void signOutFromDrawerClearsKeys() {
        // Every key set to a dummy value counts as signed in, so the header starts out offering
        // sign-out.
        for (String key : KEYS) {
            SPUtils.putString(key, "x");
        }
        MainActivity main = main();
        assertEquals("退出登录", text(main, R.id.tv_nav_login));
        header(main, R.id.ll_nav_login).performClick();
        TestSupport.passTime();
        for (String key : KEYS) {
            assertNull(key, SPUtils.getString(key, null));
        }
        assertEquals("退出登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("登录/注册", text(main, R.id.tv_username));
        assertEquals("登录账号", text(main, R.id.tv_nav_login));
        // With the keys cleared, the gated collection button leads to LoginActivity.
        main.findViewById(R.id.ib_collection).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void gatedButtonsNeedTokenAndUserId() {
        int[] buttons = {R.id.ib_student, R.id.ib_workers, R.id.ib_resident, R.id.ib_collection};
        Class<?>[] screens = {PictureActivity.class, WorkersPictureActivity.class,
                ResidentPictureActivity.class, RecordActivity.class};
        // A token alone is not enough: each gated button still opens LoginActivity, and the avatar
        // opens nothing.
        SPUtils.putString("appToken", "t");
        MainActivity main = main();
        for (int button : buttons) {
            main.findViewById(button).performClick();
            assertEquals(LoginActivity.class.getName(), next(main));
        }
        header(main, R.id.iv_avatar).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // With both keys, each button opens the screen at the same index in screens.
        SPUtils.putString("appUserId", "1");
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(main));
        }
        // Without the token, the avatar sends the user to LoginActivity and finishes the main
        // screen.
        SPUtils.remove("appToken");
        header(main, R.id.iv_avatar).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void explainAndGrantOpenTheirPages() {
        MainActivity main = main();
        main.findViewById(R.id.ib_explain).performClick();
        // The explain screen is only built, to show it starts from the intent main gave it.
        Robolectric.buildActivity(ExplainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        main.findViewById(R.id.ib_grant).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("制卡进度", web.getSupportActionBar().getTitle());
        // The grant button opens the web screen on this card-progress address with its fixed
        // title.
        assertEquals("http://card.example/card.do?query",
                shadowOf((WebView) web.findViewById(R.id.webview_detail)).getLastLoadedUrl());
    }

    @Test
    public void drawerEntriesMenuAndBackKey() {
        MainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.ll_title_menu).performClick();
        // settle lets the drawer finish sliding before its state is checked.
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press closes the open drawer and is consumed. Only a second press, with
        // the drawer shut, moves the task to the back instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).isTaskMovedToBack());

        int[] entries = {R.id.ll_nav_homepage, R.id.ll_nav_scan_download, R.id.ll_nav_about, R.id.ll_nav_deedback};
        Class<?>[] screens = {NavHomePageActivity.class, NavDownloadActivity.class,
                NavAboutActivity.class, NavDeedBackActivity.class};
        // Each drawer entry, once time passes, starts its matching screen, which is then built to
        // check that it starts.
        for (int i = 0; i < entries.length; i++) {
            header(main, entries[i]).performClick();
            TestSupport.passTime();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
        // The exit row finishes the main screen at once, with no time passed.
        header(main, R.id.ll_nav_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nightModeSwitchFlipsStoredFlag() {
        MainActivity main = main();
        SwitchCompat night = (SwitchCompat) header(main, R.id.day_night_switch);
        assertFalse(night.isChecked());
        // A click flips the switch and the stored flag together, and a newly built main screen
        // starts with the switch on.
        night.performClick();
        assertTrue(SPUtils.getNightMode());
        assertTrue(night.isChecked());
        assertTrue(((SwitchCompat) header(main(), R.id.day_night_switch)).isChecked());
        night.performClick();
        assertFalse(SPUtils.getNightMode());
        assertFalse(night.isChecked());
    }

    @Test
    public void startAsksCameraColoursStatusBarAndOffersUpdate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start-up permission request holds the camera permission and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(CommonUtils.getColor(R.color.colorTheme), main.getWindow().getStatusBarColor());
        // The update check is asynchronous, so the test polls until a dialog exists. The server's
        // version 2.0 has to be newer than the installed one.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the button's click, so the ACTION_VIEW intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent carries the download url the server returned.
        assertEquals("http://127.0.0.1/sbkcj.apk", view.getDataString());
    }
}

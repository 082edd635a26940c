/*
 * Covers the identity check: PersonnelActivity validates its fields, asks CardServer about the ID
 * and starts FaceLivenessExpActivity, whose photo taken through CustomCameraActivity leads to
 * VerificationActivity or FailActivity, and both return to MainActivity. Dialogs, pickers, started
 * activities and toasts are read through Robolectric shadows, and steps that wait on the server
 * use TestSupport.waitUntil.
 */
package cn.calderio.sbkcj.ui.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cardserver.CardServer;
import cn.calderio.sbkcj.MainActivity;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.TestSupport;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.ui.CustomCameraActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity check: the person form (server check, OCR), face capture and the result screens. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {
    private static final String ID = "11010519491231002X";
    private CardServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void formChecksInOrderThenServerAcceptsOrRefuses() throws Exception {
        PersonnelActivity a = Robolectric.buildActivity(PersonnelActivity.class).setup().get();
        EditText name = a.findViewById(R.id.input_name), number = a.findViewById(R.id.input_number),
                relation = a.findViewById(R.id.input_personnel);
        // An empty form is checked field by field: the name error comes first, the ID is checked
        // only once a name is given, and the relation only once the ID passes.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", name.getError());
        name.setText("李四");
        // This number differs from ID only in its last character, so it fails the check digit.
        number.setText("110105194912310021");
        a.findViewById(R.id.btn_login).performClick();
        assertNull(name.getError());
        assertEquals("身份证号码错误", number.getError());
        number.setText(ID);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入给谁认证", relation.getError());

        relation.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picker index 2 is 母亲, and the intent below carries it with relationIndex 3, one above
        // the picker position.
        shadowOf(picker).clickOnItem(2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.btn_login).performClick();
        // The server check answers asynchronously, so the test waits until an activity has been
        // started before taking it.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent face = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("李四", face.getStringExtra("name"));
        assertEquals(ID, face.getStringExtra("number"));
        assertEquals("母亲", face.getStringExtra("personnel"));
        assertEquals(3, face.getIntExtra("relationIndex", 0));

        // The same ID once it has a record is refused with the server's message.
        HttpClient.Builder.getBaseServer().ajaxSaveSecurity(null, null, null, null, ID, null, null, null, null,
                null, null, null, null, null, null, null, null).toBlocking().first();
        // A record holding only ID now exists, so this check is refused with the server's message
        // shown in a DefaultDialog.
        a.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
        DefaultDialog dialog = (DefaultDialog) ShadowDialog.getLatestDialog();
        assertEquals("该人员已采集社保信息，不允许重复采集！",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog and marks both the name and the number for
        // checking.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请检查用户名", name.getError());
        assertEquals("请检查身份证号码", number.getError());
    }

    @Test
    public void ocrFillsNameAndNumberOrToastsError() throws Exception {
        PersonnelActivity a = Robolectric.buildActivity(PersonnelActivity.class).setup().get();
        // The file from getSaveFile is also the camera's outputFilePath, and what is written there
        // before the result is delivered decides which fields get filled.
        File card = FileUtil.getSaveFile(a);
        Files.write(card.toPath(), ("姓名 王五\n公民身份号码 " + ID).getBytes("UTF-8"));
        a.findViewById(R.id.id_button_orc).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(com.baidu.ocr.ui.camera.CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(card.getAbsolutePath(), camera.getStringExtra("outputFilePath"));
        // Result code -1 is RESULT_OK, and the contentType extra echoes the camera request.
        Intent ok = new Intent().putExtra("contentType", camera.getStringExtra("contentType"));
        shadowOf(a).receiveResult(camera, -1, ok);
        assertEquals("王五", text(a, R.id.input_name));
        assertEquals(ID, text(a, R.id.input_number));

        // Text without the labelled fields must end in a toast that starts with the error prefix
        // instead of filling the form.
        Files.write(card.toPath(), "无字".getBytes("UTF-8"));
        a.findViewById(R.id.id_button_orc).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, ok);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("识别错误:"));
    }

    private static Intent faceResult(boolean captured) {
        Intent start = new Intent().putExtra("name", "李四").putExtra("number", ID).putExtra("personnel", "母亲");
        // Building the face screen starts the camera at once, with no user action.
        FaceLivenessExpActivity face = Robolectric.buildActivity(FaceLivenessExpActivity.class, start).setup().get();
        Intent camera = shadowOf(face).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        // A capture is delivered with the code from requestCodeNum and a file URI, while a cancel
        // uses code 0 and no data; the returned intent shows where the face screen sends the user
        // next.
        shadowOf(face).receiveResult(camera, captured ? camera.getIntExtra("requestCodeNum", 0) : 0,
                captured ? new Intent().putExtra("filePath", "file:///face.jpg") : null);
        return shadowOf(face).getNextStartedActivity();
    }

    private static void assertGoesHome(Activity a) {
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Pressing back after the screen has finished must also start MainActivity.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceCaptureShowsDetailsAndCancelShowsFail() {
        Intent shown = faceResult(true);
        assertEquals(VerificationActivity.class.getName(), shown.getComponent().getClassName());
        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class, shown).setup().get();
        assertEquals("李四", text(v, R.id.tv_verification_name));
        assertEquals(ID, text(v, R.id.tv_verification_idNumber));
        assertEquals("母亲", text(v, R.id.tv_verification_type));
        // Only the length of the shown date is checked, ten characters, because its value depends
        // on today.
        assertEquals(10, text(v, R.id.tv_verification_date).length());
        // The photo path reaches VerificationActivity unchanged in the verificationPhoto extra.
        assertEquals("file:///face.jpg", shown.getStringExtra("verificationPhoto"));
        assertGoesHome(v);

        Intent fail = faceResult(false);
        // A cancelled capture leads to FailActivity, which goes home the same way.
        assertEquals(FailActivity.class.getName(), fail.getComponent().getClassName());
        assertGoesHome(Robolectric.buildActivity(FailActivity.class, fail).setup().get());
    }
}

/*
 * Drives the workers, resident and student forms end to end against CardServer: open() takes and
 * uploads a photo, fill() types valid values into each ItemGroup field, and submitted() presses
 * submit, waits for the form to finish and reads the records back from the server. Validation
 * tests use submit() instead, which returns the latest toast. setUp stores a token and user id in
 * SPUtils before any form is built, and test IDs are built by id() relative to the current year,
 * so the ages they encode stay the same as years pass.
 */
package cn.calderio.sbkcj.ui.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import cardserver.CardServer;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.TestSupport;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.ui.CustomCameraActivity;
import cn.calderio.sbkcj.utils.SPUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workers, resident and student forms from photo to the record on the server. */
@RunWith(RobolectricTestRunner.class)
public class CollectionFormsTest {
    private static final int Y = Calendar.getInstance().get(Calendar.YEAR);
    private static final String ADULT = "37150219900501124X"; // 女, 1990-05-01
    private CardServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SPUtils.putString("appToken", "t");
        SPUtils.putString("appUserId", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void workersFormPhotoPickersSubmit() throws Exception {
        Activity a = open(WorkersPictureActivity.class);
        // Tapping the photo opens the image viewer with the URL of the upload that open() made.
        a.findViewById(R.id.sdv_verification_photo).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        String url = view.getStringExtra("img_url");
        assertTrue(url.startsWith(server.baseUrl() + "upload/photo/"));
        fill(a, ADULT);
        pick(a, R.id.nation_ig, 10); // 满族, the 11th
        // Picker positions are zero-based: index 1 of insured place gives 东昌府区 and index 0 of
        // validity gives 十年, as the final assertion expects.
        pick(a, R.id.insured_place, 1);
        pick(a, R.id.end, 0);
        // The start date field opens a DatePicker dialog whose months count from zero, so month 0,
        // day 15 of last year is stored with 01-15 after the year.
        edt(a, R.id.start_date).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(d).getView()).updateDate(Y - 1, 0, 15);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CertificationModel m = submitted(a).get(0);
        assertEquals(url, m.getCompleteUrl());
        // Gender and birth were never typed; the form derives them from ADULT, and the picked
        // nation brings its number 11.
        assertEquals("职工 满族 11 东昌府区 十年 " + (Y - 1) + "-01-15 女 1990-05-01", m.getPtype() + " " + m.getNation()
                + " " + m.getNationNumber() + " " + m.getInsuredPlace() + " " + m.getEnd() + " " + m.getStartDateStr()
                + " " + m.getGender() + " " + m.getBirthStr());
    }

    @Test
    public void residentFormSubmit() throws Exception {
        Activity a = open(ResidentPictureActivity.class);
        // A ten-year-old's ID, whose odd sequence digit makes it male, is accepted on the resident
        // form, and the 汉族 typed by fill() is saved with number 01.
        fill(a, id(Y - 10));
        CertificationModel m = submitted(a).get(0);
        assertEquals("城乡居民 01 男", m.getPtype() + " " + m.getNationNumber() + " " + m.getGender());
    }

    @Test
    public void studentFormSubmitWithGuardian() throws Exception {
        Activity a = open(PictureActivity.class);
        // An eight-year-old; the student form also takes a guardian name and the guardian's ID,
        // here the adult one.
        fill(a, id(Y - 8));
        type(a, R.id.name_guardian_ig, "李大山");
        type(a, R.id.id_card_guardian_ig, ADULT);
        CertificationModel m = submitted(a).get(0);
        assertEquals("学生 李大山 " + ADULT, m.getPtype() + " " + m.getNameGuardian() + " " + m.getIdCardGuardian());
    }

    @Test
    public void submitRefusesBadFields() throws Exception {
        Activity a = open(WorkersPictureActivity.class);
        fill(a, ADULT);
        // Birth and gender fill in as soon as a valid ID is typed, and clear again when the ID
        // fails its check digit.
        assertEquals("1990-05-01女", text(a, R.id.birth_ig) + text(a, R.id.gender_ig));
        type(a, R.id.id_card_ig, "371502199005011240"); // check digit should be X
        assertEquals("", text(a, R.id.birth_ig) + text(a, R.id.gender_ig));
        assertEquals("身份证号码错误!", submit(a));
        type(a, R.id.id_card_ig, ADULT);
        // Each refused() call restores the old value afterwards, so only one field is wrong per
        // submit and the toast names that field's error.
        refused(a, R.id.name_ig, "Tom", "姓名输入错误,请输入中文!");
        refused(a, R.id.name_ig, "欧阳小明明", "姓名长度不能超过四位!");
        refused(a, R.id.contact_number, "12345678901", "手机号码输入错误!");
        refused(a, R.id.postal_address, "聊城市东昌府区", "通讯地址过于简单，请填写完整!");
        // A start date in 2000 makes a ten-year validity end in the past; the date is not
        // restored, so this check has to stay last.
        type(a, R.id.start_date, "2000-01-01");
        refused(a, R.id.end, "十年", "身份证有效期超期!");
    }

    @Test
    public void ageRules() throws Exception {
        Activity w = open(WorkersPictureActivity.class);
        // A ten-year-old fails the workers form's 18-year minimum, and the adult born in 1990
        // fails the resident form's 20-year maximum with insured place 市直.
        fill(w, id(Y - 10));
        assertEquals("该人员未满18周岁，不允许采集职工社保信息！", submit(w));
        Activity r = open(ResidentPictureActivity.class);
        fill(r, ADULT);
        assertEquals("大于20周岁居民，暂不采集社保信息！", submit(r));
        // With insured place 莘县 the same adult resident is accepted, so the resident age limit
        // depends on the insured place.
        type(r, R.id.insured_place, "莘县");
        assertEquals("莘县", submitted(r).get(0).getInsuredPlace());
    }

    @Test
    public void editUpdatesSameRecordAndDuplicateIsRefused() throws Exception {
        HttpClient s = HttpClient.Builder.getBaseServer();
        // Records are created directly through the client with the server's HEAD photo, so the
        // edit screens start from a stored record instead of a new photo.
        s.ajaxSaveSecurity(null, "职工", CardServer.HEAD, "李四", ADULT, "女", "1990-05-01", "满族", "11", "13912345678",
                null, "山东省聊城市东昌府区柳园路1号", "市直", null, null, "2020-01-15", "长期").toBlocking().single();
        CertificationModel m = s.verificationList("", 0, 10).toBlocking().single().getRows().get(0);
        // Passing the stored model as positionData opens the form in edit mode with its fields
        // already filled in.
        Activity a = Robolectric.buildActivity(WorkersPictureActivity.class,
                new Intent().putExtra("positionData", m)).setup().get();
        assertEquals("李四满族", text(a, R.id.name_ig) + text(a, R.id.nation_ig));
        type(a, R.id.contact_number, "13912340000");
        List<CertificationModel> rows = submitted(a);
        // The edit keeps the record's id and nation number 11 and changes only the contact number,
        // without adding a row.
        assertEquals(1, rows.size());
        assertEquals(m.getId() + " 13912340000 11", rows.get(0).getId() + " " + rows.get(0).getContactNumber()
                + " " + rows.get(0).getNationNumber());
        s.ajaxSaveSecurity(null, "职工", CardServer.HEAD, "王五", id(Y - 30), "男", (Y - 30) + "-05-01", "外籍人士", "90",
                "13912345678", null, "山东省聊城市东昌府区柳园路1号", "市直", null, null, "2020-01-15", "长期").toBlocking().single();
        // Rows come newest first, so get(0) is the record just saved.
        CertificationModel foreign = s.verificationList("", 0, 10).toBlocking().single().getRows().get(0);
        Activity c = Robolectric.buildActivity(WorkersPictureActivity.class,
                new Intent().putExtra("positionData", foreign)).setup().get();
        edt(c, R.id.nation_ig).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The nation picker opens with the saved nation checked at position 56, and confirming
        // without a change keeps 外籍人士 with code 90.
        assertEquals(56, d.getListView().getCheckedItemPosition());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CertificationModel edited = submitted(c).get(0);
        assertEquals(foreign.getId() + " 外籍人士 90", edited.getId() + " " + edited.getNation() + " " + edited.getNationNumber());

        Activity b = open(WorkersPictureActivity.class);
        fill(b, ADULT);
        String dup = "该人员已采集社保信息，不允许重复采集！";
        // ADULT already has a record, so once fill() types it the form checks the ID with the
        // server and shows the duplicate toast before any submit; the test waits for that toast
        // first.
        TestSupport.waitUntil(() -> dup.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dup, submit(b));
        // The refused submit must leave the form open.
        assertFalse(b.isFinishing());
    }

    /** Opens the form and takes the photo with CustomCameraActivity; waits for the upload. */
    private static Activity open(Class<? extends Activity> form) throws Exception {
        Activity a = Robolectric.buildActivity(form).setup().get();
        a.findViewById(R.id.camera_pz).performClick();
        // The camera request code travels in the requestCodeNum extra, and the result is delivered
        // with that same code.
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), cam.getComponent().getClassName());
        File f = File.createTempFile("photo", ".jpg");
        // An 8 by 8 black JPEG is written so that the file URI passed back points to a readable
        // image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(a).receiveResult(cam, cam.getIntExtra("requestCodeNum", 0),
                new Intent().putExtra("filePath", Uri.fromFile(f).toString()));
        // The latest dialog after the result is the upload progress dialog, and its closing marks
        // the end of the upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());
        return a;
    }

    private static void fill(Activity a, String idCard) {
        type(a, R.id.name_ig, "李四");
        type(a, R.id.id_card_ig, idCard);
        type(a, R.id.contact_number, "13912345678");
        type(a, R.id.nation_ig, "汉族");
        type(a, R.id.postal_address, "山东省聊城市东昌府区柳园路1号");
        type(a, R.id.insured_place, "市直");
        type(a, R.id.start_date, (Y - 1) + "-01-15");
        type(a, R.id.end, "长期");
    }

    private static void pick(Activity a, int field, int index) {
        edt(a, field).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(index);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the dialog's confirm posted to the main looper before the next
        // field is read.
        shadowOf(getMainLooper()).idle();
    }

    private static void refused(Activity a, int field, String bad, String toast) {
        String old = text(a, field);
        type(a, field, bad);
        assertEquals(toast, submit(a));
        type(a, field, old);
    }

    private static String submit(Activity a) {
        // Resetting first makes the return value null when this click shows no toast, instead of a
        // toast left from an earlier step.
        ShadowToast.reset();
        a.findViewById(R.id.submit_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Submits, expects RecordActivity, and lists the records on the server (newest first). */
    private static List<CertificationModel> submitted(Activity a) throws Exception {
        a.findViewById(R.id.submit_btn).performClick();
        // The form finishes only after the server accepts the record, so the test waits for that
        // before checking that RecordActivity was started.
        TestSupport.waitUntil(a::isFinishing);
        assertEquals(RecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return HttpClient.Builder.getBaseServer().verificationList("", 0, 10).toBlocking().single().getRows();
    }

    private static String id(int year) {
        // Builds an 18-digit ID born on May 1 of the given year: region 371502, the year, 0501 and
        // sequence 123, whose odd last digit marks a male, followed by the check character.
        String b = "371502" + year + "0501123";
        int s = 0;
        for (int i = 0; i < 17; i++) {
            // Shift binds looser than minus, so this is 1 << (17 - i): digit i is weighted
            // 2^(17-i) mod 11, giving 7 for i = 0 (131072 mod 11) and 2 for i = 16.
            s += (b.charAt(i) - '0') * ((1 << 17 - i) % 11);
        }
        // The weighted sum mod 11 indexes this table of check characters; a remainder of 2 yields
        // X.
        return b + "10X98765432".charAt(s % 11);
    }

    private static android.widget.EditText edt(Activity a, int field) {
        // Typing goes to the EditText inside each ItemGroup, while text() reads back through
        // ItemGroup.getText().
        return ((ItemGroup) a.findViewById(field)).contentEdt;
    }

    private static void type(Activity a, int field, String text) {
        edt(a, field).setText(text);
    }

    private static String text(Activity a, int field) {
        return ((ItemGroup) a.findViewById(field)).getText();
    }
}

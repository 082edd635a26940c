/*
 * Robolectric tests of RecordActivity, the list of submitted records, run against a CardServer
 * that setUp starts and tearDown stops. setUp saves three records through the app's API client and
 * reads their ids back. It then posts reviews straight to the server, so the rows cover the
 * approved, refused and waiting cases. Each test calls open() first: it builds the activity, waits
 * for the asynchronous load and forces a layout, so that row() can reach each row's binding. The
 * tests then check what the rows show and where taps on a row, its delete button and its photo
 * lead.
 */
package cn.calderio.sbkcj.ui.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cardserver.CardServer;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.TestSupport;
import cn.calderio.sbkcj.base.baseadapter.BaseRecyclerViewHolder;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.databinding.ItemOneBinding;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.ui.login.LoginActivity;
import cn.calderio.sbkcj.ui.one.OneMovieDetailActivity;
import cn.calderio.sbkcj.utils.SPUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Records list. Rows, newest first: 0 赵三 审核通过, 1 王二 审核失败, 2 李一 等待审核. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private CardServer server;
    /**
     * Rows as fetched in setUp before the reviews were posted, so their statuses are stale; the
     * tests use only their ids and creation dates.
     */
    private List<CertificationModel> records;
    /**
     * Set by open() and looked up again after the activity is recreated; row() finds its view
     * holders here.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        save("学生", "李一");
        save("职工", "王二");
        save("城乡居民", "赵三");
        // Read after the three saves, which complete one by one, and before the reviews; an empty
        // idCard with a page of 10 returns all three records.
        records = HttpClient.Builder.getBaseServer().verificationList("", 0, 10).toBlocking().first().getRows();
        review(records.get(0).getId(), "审核通过", "");
        review(records.get(1).getId(), "审核失败", "照片模糊");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void save(String ptype, String name) {
        // Every record shares one ID number and leaves the other fields null; toBlocking().first()
        // waits for each answer, so the saves reach the server in call order and the newest-first
        // indexes hold.
        HttpClient.Builder.getBaseServer().ajaxSaveSecurity(null, ptype, CardServer.HEAD, name, "110101200001011234",
                null, null, null, null, null, null, null, null, null, null, null, null).toBlocking().first();
    }

    private void review(String id, String status, String remarks) throws Exception {
        // Posts to the server's review action with a plain OkHttp call; close() releases the
        // response, whose body is not checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "app/appUser.do?review")
                .post(new FormBody.Builder().add("id", id).add("status", status).add("remarks", remarks).build())
                .build()).execute().close();
    }

    /** Starts the list, waits for the rows and lays them out. */
    private ActivityController<RecordActivity> open(int rows) throws Exception {
        // setup() drives the activity to resumed, but the rows arrive asynchronously, hence the
        // wait on the adapter count.
        ActivityController<RecordActivity> c = Robolectric.buildActivity(RecordActivity.class).setup();
        list = c.get().findViewById(R.id.xrv_record);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // findViewHolderForAdapterPosition only finds holders for laid-out rows, so the list is
        // first measured and laid out at a fixed 480 by 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return c;
    }

    private ItemOneBinding row(int i) {
        // The lookup gives null if position i was not laid out, and the binding access then throws
        // a NullPointerException.
        return (ItemOneBinding) ((BaseRecyclerViewHolder) list.findViewHolderForAdapterPosition(i)).binding;
    }

    @Test
    public void listShowsReasonForRefusedElseDate() throws Exception {
        open(3);
        String[] names = {"赵三", "王二", "李一"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], row(i).tvOneName.getText().toString());
            // Only the refused row (i == 1) shows the remarks block, and it hides the date block
            // that the other two rows show.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(i).llRemarkss.getVisibility());
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, row(i).llCreateDate.getVisibility());
        }
        assertEquals("审核失败", row(1).tvOneStatus.getText().toString());
        assertEquals("照片模糊", row(1).tvOneRemarks.getText().toString());
        // records index 2 is the oldest save, 李一, so the date the server gave it must appear
        // unchanged.
        assertEquals(records.get(2).getCreateDateStr(), row(2).tvOneCreateDate.getText().toString());
    }

    @Test
    public void rowTapEditsInFormOfPtypeRefusesApprovedAsksSignIn() throws Exception {
        RecordActivity a = open(3).get();
        // No token is stored yet, so a tap starts LoginActivity and finishes the list instead of
        // opening the form.
        row(2).getRoot().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // With sign-in values stored, a fresh activity is opened; this also reassigns list, so
        // row() reads the new one.
        SPUtils.putString("appToken", "t");
        SPUtils.putString("appUserId", "1");
        a = open(3).get();
        row(2).getRoot().performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start caused by the next tap.
        Intent edit = shadowOf(a).getNextStartedActivity();
        // 李一 was saved as 学生 and gets PictureActivity with the whole record under positionData;
        // 王二, saved as 职工, gets WorkersPictureActivity even though refused.
        assertEquals(PictureActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(records.get(2).getId(), ((CertificationModel) edit.getSerializableExtra("positionData")).getId());
        row(1).getRoot().performClick();
        assertEquals(WorkersPictureActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(0).getRoot().performClick();
        // The approved row starts nothing and only shows a toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("该人员已审核成功，不允许修改信息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteConfirmedRemovesAndReloadsApprovedRefused() throws Exception {
        ActivityController<RecordActivity> c = open(3);
        RecordActivity a = c.get();
        // Approved rows refuse deletion with a toast before any confirmation dialog is built.
        row(0).ivDeleteBt.performClick();
        assertEquals("该人员已审核成功，不删除信息！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        row(2).ivDeleteBt.performClick();
        // The confirmation's positive button triggers the delete; idling the main looper runs what
        // it posted, and the success toast appears only once the server has answered.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        TestSupport.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Checked on the server directly: three saves minus one delete.
        assertEquals(2, HttpClient.Builder.getBaseServer().verificationList("", 0, 10).toBlocking().first().getTotal());
        // The reload after deleting gives the controller a new activity, so the list view must be
        // looked up again before waiting for two rows.
        assertNotSame(a, c.get());
        list = c.get().findViewById(R.id.xrv_record);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void photoTapOpensDetailOfRecord() throws Exception {
        RecordActivity a = open(3).get();
        row(1).ivOnePhoto.performClick();
        // Robolectric only records the start, so the detail activity is built by hand from the
        // captured intent.
        OneMovieDetailActivity d = Robolectric.buildActivity(OneMovieDetailActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        String detail = ((TextView) d.findViewById(R.id.tv_detail)).getText().toString();
        // The text is passed as the failure message, so a mismatch shows what was rendered.
        assertTrue(detail, detail.contains("姓名：王二\n人员类型：职工") && detail.contains("备注：照片模糊"));
    }
}

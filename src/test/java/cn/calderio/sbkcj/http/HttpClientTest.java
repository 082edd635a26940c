/*
 * Drives the app's HttpClient against a CardServer started fresh on a free port before each test
 * and stopped after it. Calls block with toBlocking().single(), so each assertion sees the
 * server's reply to the call just made. One test posts a review decision straight to the server
 * with a plain OkHttp call, and another checks that RecordRepository reports success to its
 * listener and, once the server is stopped, failure.
 */
package cn.calderio.sbkcj.http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cardserver.CardServer;
import cn.calderio.sbkcj.TestSupport;
import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.bean.certification.CertificationResult;
import cn.calderio.sbkcj.data.remote.RecordRepository;
import cn.calderio.sbkcj.ui.face.WorkersPictureActivity;
import cn.calderio.sbkcj.viewmodel.movie.RecordLoadListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;

/** The app's client against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private static final String ID = "110101199003071234";
    private CardServer server;
    private HttpClient client;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The client is fetched after startServer has set the sbkcj.server property to this run's
        // server address.
        client = HttpClient.Builder.getBaseServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AjaxJson save(String id, String name) {
        // A null record id creates a new record and an existing id updates that record, as
        // recordFlow shows by still having one row after the second save. The identity number is
        // always ID, so every save here concerns the same person.
        return client.ajaxSaveSecurity(id, "职工", "upload/photo/a.jpg", name, ID, "男", "1990-03-07", "汉族", "01",
                "13900000000", null, "北京", "北京", null, null, "2020-01-01", "长期").toBlocking().single();
    }

    private List<CertificationModel> rows() {
        return client.verificationList("", 0, 10).toBlocking().single().getRows();
    }

    @Test
    public void recordFlow() throws Exception {
        // Before any record exists for ID the personnel check succeeds; after the save below the
        // same check fails with a message, so its answer depends on the records held by the
        // server.
        assertTrue(client.isPersonnel(ID).toBlocking().single().isSuccess());
        assertTrue(save(null, "李四").isSuccess());
        CertificationModel row = rows().get(0);
        assertEquals("李四", row.getName());
        assertEquals("等待审核", row.getStatus());
        // The row's complete URL is the server base joined with the relative photo path that was
        // saved.
        assertEquals(server.baseUrl() + "upload/photo/a.jpg", row.getCompleteUrl());
        AjaxJson refused = client.isPersonnel(ID).toBlocking().single();
        assertFalse(refused.isSuccess());
        assertNotNull(refused.getMsg());

        // The review endpoint takes the record id, the new status and the remarks as form fields;
        // the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "app/appUser.do?review")
                .post(new FormBody.Builder().add("id", row.getId()).add("status", "审核失败")
                        .add("remarks", "照片模糊").build()).build()).execute().close();
        row = rows().get(0);
        assertEquals("审核失败", row.getStatus());
        assertEquals("照片模糊", row.getRemarks());

        // Saving again with the refused row's id replaces the name and resets the status to
        // waiting for review, without adding a row.
        assertTrue(save(row.getId(), "王五").isSuccess());
        assertEquals(1, rows().size());
        assertEquals("王五", rows().get(0).getName());
        assertEquals("等待审核", rows().get(0).getStatus());

        assertTrue(client.deleteById(row.getId()).toBlocking().single().isSuccess());
        assertEquals(0, client.verificationList("", 0, 10).toBlocking().single().getTotal());
    }

    @Test
    public void signInRightAndWrong() {
        AjaxJson ok = client.login(TestSupport.PHONE, TestSupport.PASSWORD).toBlocking().single();
        assertTrue(ok.isSuccess());
        assertEquals("张三", ok.getObj().get("userName"));
        assertNotNull(ok.getObj().get("appToken"));
        AjaxJson wrong = client.login(TestSupport.PHONE, "bad").toBlocking().single();
        assertFalse(wrong.isSuccess());
        assertEquals("用户名或密码错误", wrong.getMsg());
    }

    @Test
    public void version() {
        AjaxJson json = client.getVersion().toBlocking().single();
        assertTrue(json.isSuccess());
        assertEquals("2", json.getObj().get("versionCode"));
        assertEquals("2.0", json.getObj().get("versionName"));
    }

    @Test
    public void photoUploadAndFetch() throws Exception {
        File file = File.createTempFile("face", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), bytes);
        // putImg returns the parsed JSON reply, whose msg field holds the server-relative path of
        // the stored file; appending it to the base URL serves the same five bytes back.
        String path = WorkersPictureActivity.putImg(server.baseUrl() + "app/appUser.do?photo", file)
                .get("msg").getAsString();
        byte[] back = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build())
                .execute().body().bytes();
        assertArrayEquals(bytes, back);
    }

    @Test
    public void repositoryReachesListener() throws Exception {
        save(null, "李四");
        final List<Object> got = new ArrayList<>();
        RecordLoadListener listener = new RecordLoadListener() {
            @Override
            public void onSuccess(CertificationResult result) {
                got.add(result.getRows().get(0).getName());
            }

            @Override
            public void onFailure() {
                got.add("failure");
            }
        };
        // The listener is called from work that reaches the main looper, so waitUntil keeps idling
        // that looper until a result arrives.
        new RecordRepository().loadRecords(0, 100, listener);
        TestSupport.waitUntil(() -> got.size() == 1);
        assertEquals("李四", got.get(0));
        // With the server stopped, the same call must reach onFailure and add the second entry.
        server.stop();
        new RecordRepository().loadRecords(0, 100, listener);
        TestSupport.waitUntil(() -> got.size() == 2);
        assertEquals("failure", got.get(1));
    }
}

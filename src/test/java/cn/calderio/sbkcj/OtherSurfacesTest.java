/*
 * Exercises app pieces outside the screen flows under Robolectric: the clear-field screen, Gson
 * mapping and Java serialization of several beans, and data-binding layouts. Beans are parsed with
 * the app's own Gson from HttpClient.Builder, so the keys tested are the ones network replies use.
 * The binding test gets its inflater from a ClearEdtActivity, and reads the activity a row click
 * starts through that activity's Robolectric shadow.
 */
package cn.calderio.sbkcj;

import android.content.Intent;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.calderio.sbkcj.adapter.WanAndroidAdapter;
import cn.calderio.sbkcj.bean.GankIoDayBean;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.bean.certification.SocialSecurityModel;
import cn.calderio.sbkcj.bean.moviechild.SubjectsBean;
import cn.calderio.sbkcj.bean.wanandroid.HomeListBean;
import cn.calderio.sbkcj.databinding.ActivityExplainBinding;
import cn.calderio.sbkcj.databinding.ActivityFailBinding;
import cn.calderio.sbkcj.databinding.ItemWanAndroidBinding;
import cn.calderio.sbkcj.databinding.MainFragmentLayoutBinding;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.http.ServerConfig;
import cn.calderio.sbkcj.ui.face.ClearEdtActivity;
import cn.calderio.sbkcj.ui.face.ItemGroup;
import cn.calderio.sbkcj.view.webview.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** First-commit surfaces with no screen path: the clear-field screen, JSON beans, bindings. */
@RunWith(RobolectricTestRunner.class)
public class OtherSurfacesTest {

    @Test
    public void clearEdtScreenClearsItsField() {
        ClearEdtActivity a = Robolectric.buildActivity(ClearEdtActivity.class).setup().get();
        ItemGroup field = a.findViewById(R.id.clear_edt_ig);
        // Text is set first so the clear icon has something to remove; after the click getText
        // must return the empty string, not null.
        field.setText("张三");
        field.clearIv.performClick();
        assertEquals("", field.getText());
    }

    @Test
    public void beansReadTheirSerializedNameKeys() throws Exception {
        Gson gson = HttpClient.Builder.getGson();
        SocialSecurityModel s = gson.fromJson("{\"birth\":\"1990-01-02\",\"startDate\":\"2020-03\"}",
                SocialSecurityModel.class);
        assertEquals("1990-01-02", s.getBirth());
        assertEquals("2020-03", s.getStartDate());
        // The JSON keys are Chinese section names, yet their lists come back from getAndroid() and
        // getApp(), so these assertions prove the bean maps those keys onto the differently named
        // fields.
        GankIoDayBean g = gson.fromJson("{\"results\":{\"通知公告\":[{\"desc\":\"通知\",\"url\":\"u1\"}],"
                + "\"县区快讯\":[{\"who\":\"县\"}]}}", GankIoDayBean.class);
        assertEquals("u1", g.getResults().getAndroid().get(0).getUrl());
        assertEquals("县", g.getResults().getApp().get(0).getWho());
        // Writing the parsed bean to a throwaway stream throws NotSerializableException if the
        // bean or any nested list item is not serializable; nothing is read back.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(g);
        // A full URL under the configured server base; both model types must return exactly the
        // string given to setCompleteUrl, compared in one assertion by joining the two with a
        // space.
        String photo = ServerConfig.baseUrl() + "upload/a.jpg";
        s.setCompleteUrl(photo);
        CertificationModel c = new CertificationModel();
        c.setCompleteUrl(photo);
        assertEquals(photo + " " + photo, s.getCompleteUrl() + " " + c.getCompleteUrl());

        SubjectsBean m = gson.fromJson("{\"title\":\"片\",\"rating\":{\"average\":8.5},\"images\":{\"large\":\"L\"},"
                + "\"casts\":[{\"name\":\"演员\",\"avatars\":{\"small\":\"S\"}}]}", SubjectsBean.class);
        // Round-trips the bean through Java serialization, so the assertions below read the
        // deserialized copy, covering the nested rating, images and casts objects and not only the
        // Gson result.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(m);
        m = (SubjectsBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("片", m.getTitle());
        // A delta of 0 demands the exact double parsed from 8.5.
        assertEquals(8.5, m.getRating().getAverage(), 0);
        assertEquals("L", m.getImages().getLarge());
        assertEquals("S", m.getCasts().get(0).getAvatars().getSmall());
    }

    @Test
    public void bindingsInflateAndRowOpensDetail() {
        ClearEdtActivity a = Robolectric.buildActivity(ClearEdtActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(a);
        // Inflating each generated binding and touching a few of its view fields checks that the
        // layouts resolve and that those ids exist.
        MainFragmentLayoutBinding main = MainFragmentLayoutBinding.inflate(inflater);
        assertNotNull(main.ibXiandu);
        assertNotNull(main.ibZhuxiao);
        ActivityExplainBinding explain = ActivityExplainBinding.inflate(inflater);
        assertNotNull(explain.videoView);
        assertNotNull(explain.ivImg4);
        assertNotNull(ActivityFailBinding.inflate(inflater).btnLogin);

        ItemWanAndroidBinding row = ItemWanAndroidBinding.inflate(inflater);
        HomeListBean.DataBean.DatasBean bean = HttpClient.Builder.getGson().fromJson(
                "{\"title\":\"文章\",\"niceDate\":\"1天前\",\"author\":\"作者\",\"link\":\"http://127.0.0.1/a\"}",
                HomeListBean.DataBean.DatasBean.class);
        // Bean and adapter are both set before executePendingBindings, because the binding applies
        // these variables to the row's text and click handling only on that flush.
        row.setBean(bean);
        row.setAdapter(new WanAndroidAdapter(a));
        row.executePendingBindings();
        assertEquals("文章", row.textView.getText().toString());
        assertEquals("作者", row.textView3.getText().toString());
        // The click should start WebViewActivity with the bean's link as mUrl and its title as
        // mTitle, read back from the shadow activity.
        row.llItemTop.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", web.getStringExtra("mUrl"));
        assertEquals("文章", web.getStringExtra("mTitle"));
    }
}

/*
 * Declares the server's endpoints as a Retrofit interface: each method posts to an app/appUser.do
 * action and returns an RxJava Observable of the decoded reply. Builder creates the service for
 * each base address once and caches it. Every service it builds shares one Gson, which reads the
 * replies into AjaxJson or CertificationResult.
 */
package cn.calderio.sbkcj.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.bean.certification.CertificationResult;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The server's calls. Form fields whose value is null are not sent.
 */
public interface HttpClient {

    class Builder {
        /**
         * Services are keyed by the exact base address string, trailing slash included; the map is
         * only touched inside the synchronized methods.
         */
        private static final Map<String, HttpClient> servers = new HashMap<>();
        /**
         * Created lazily on first use and then shared by every service built here.
         */
        private static Gson gson;

        /**
         * The service for ServerConfig.baseUrl(), built once per address.
         */
        public static synchronized HttpClient getBaseServer() {
            // The address is read on every call, so a changed server property selects or builds
            // another service on the next call, while the old one stays cached.
            String baseUrl = ServerConfig.baseUrl();
            HttpClient server = servers.get(baseUrl);
            if (server == null) {
                // The Gson converter parses reply bodies; the RxJava adapter makes each method
                // return an Observable that runs the request when subscribed.
                server = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(getGson()))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                        .create(HttpClient.class);
                servers.put(baseUrl, server);
            }
            return server;
        }

        /**
         * Gson that reads each field from the key in its SerializedName annotation (else the field name).
         */
        public static synchronized Gson getGson() {
            // Synchronized, so concurrent first calls still create a single instance.
            if (gson == null) {
                gson = new Gson();
            }
            return gson;
        }
    }

    /**
     * 登录，obj: appToken, appUserId, userName, phone, head
     */
    @FormUrlEncoded
    @POST("app/appUser.do?login")
    Observable<AjaxJson> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * 最新版本，obj: versionCode, versionName, url
     */
    @POST("app/appUser.do?getVersion")
    Observable<AjaxJson> getVersion();

    /**
     * 采集记录，分页（start 起始位置，count 条数）；idCard 为空时不筛选
     */
    @FormUrlEncoded
    @POST("app/appUser.do?verificationList")
    Observable<CertificationResult> verificationList(@Field("idCard") String idCard,
                                                     @Field("start") int start,
                                                     @Field("count") int count);

    /**
     * Posts a record id to the deleteById action; the reply is read as AjaxJson.
     */
    @FormUrlEncoded
    @POST("app/appUser.do?deleteById")
    Observable<AjaxJson> deleteById(@Field("id") String id);

    /**
     * 该身份证号是否可以采集
     */
    @FormUrlEncoded
    @POST("app/appUser.do?isPersonnel")
    Observable<AjaxJson> isPersonnel(@Field("idCard") String idCard);

    /**
     * 保存社保信息：id 为空时新增，否则修改
     */
    @FormUrlEncoded
    @POST("app/appUser.do?ajaxSaveSecurity")
    Observable<AjaxJson> ajaxSaveSecurity(@Field("id") String id,
                                          @Field("ptype") String ptype,
                                          @Field("photo") String photo,
                                          @Field("name") String name,
                                          @Field("idCard") String idCard,
                                          @Field("gender") String gender,
                                          @Field("birth") String birth,
                                          @Field("nation") String nation,
                                          @Field("nationNumber") String nationNumber,
                                          @Field("contactNumber") String contactNumber,
                                          @Field("postalCode") String postalCode,
                                          @Field("postalAddress") String postalAddress,
                                          @Field("insuredPlace") String insuredPlace,
                                          @Field("nameGuardian") String nameGuardian,
                                          @Field("idCardGuardian") String idCardGuardian,
                                          @Field("startDate") String startDate,
                                          @Field("end") String end);
}

package cn.calderio.sbkcj.http;

/**
 * The one setting for the server's base address: system property "sbkcj.server".
 */
public class ServerConfig {

    public static String baseUrl() {
        String url = System.getProperty("sbkcj.server", "http://203.0.113.1:8181/sbkcj/");
        return url.endsWith("/") ? url : url + "/";
    }
}

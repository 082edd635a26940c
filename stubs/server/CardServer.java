/*
 * A stand-in for the card office's server (sbkcj), which cannot be had: a small working replacement,
 * JDK only, data in memory. It serves the paths the app calls under /sbkcj/ (app/appUser.do?<action>)
 * and answers JSON the way the app's beans read it.
 *
 * Command line (JDK 11+ single-file launch):
 *   java stubs/server/CardServer.java [--host 127.0.0.1] [--port 8181] [--user phone:password:name]...
 *        [--version code:name:url]
 * In-process (tests):
 *   CardServer server = CardServer.start("127.0.0.1", 0, users, versionCode, versionName, versionUrl);
 *   server.baseUrl(); server.stop();
 */
package cardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CardServer {

    /** Avatar path given to every signed-in user; a placeholder image is served there. */
    public static final String HEAD = "upload/soft/renzheng.jpg";

    /** Record keys in the order they are written (CertificationModel reads these). */
    private static final List<String> RECORD_KEYS = Arrays.asList("id", "completeUrl", "ptype", "name", "idCard",
            "gender", "birthStr", "nation", "nationNumber", "contactNumber", "postalCode", "postalAddress",
            "nameGuardian", "idCardGuardian", "insuredPlace", "startDateStr", "end", "status", "remarks",
            "createDateStr");

    /** ajaxSaveSecurity's form fields and the record keys they fill. */
    private static final String[][] SAVE_FIELDS = {{"ptype", "ptype"}, {"photo", "completeUrl"}, {"name", "name"},
            {"idCard", "idCard"}, {"gender", "gender"}, {"birth", "birthStr"}, {"nation", "nation"},
            {"nationNumber", "nationNumber"}, {"contactNumber", "contactNumber"}, {"postalCode", "postalCode"},
            {"postalAddress", "postalAddress"}, {"insuredPlace", "insuredPlace"}, {"nameGuardian", "nameGuardian"},
            {"idCardGuardian", "idCardGuardian"}, {"startDate", "startDateStr"}, {"end", "end"}};

    private final HttpServer server;
    private final ExecutorService executor;
    /** Each user: phone, password, name; the user's id is its position + 1. */
    private final List<String[]> users = new ArrayList<>();
    private final String versionCode;
    private final String versionName;
    private final String versionUrl;
    /** id -> record, in insertion order. */
    private final Map<String, Map<String, String>> records = new LinkedHashMap<>();
    /** relative path -> bytes */
    private final Map<String, byte[]> files = new HashMap<>();

    private CardServer(String host, int port, List<String> users, int versionCode, String versionName,
                       String versionUrl) throws IOException {
        for (String user : users) {
            String[] parts = user.split(":", 3);
            if (parts.length != 3) {
                throw new IllegalArgumentException("user must be phone:password:name: " + user);
            }
            this.users.add(parts);
        }
        this.versionCode = versionName == null ? null : String.valueOf(versionCode);
        this.versionName = versionName;
        this.versionUrl = versionUrl;
        files.put(HEAD, placeholderJpeg());
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/sbkcj/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on host:port (port 0 picks a free one).
     *
     * @param users       each "phone:password:name"
     * @param versionName the newest app version's name, or null for none (then getVersion answers success false)
     */
    public static CardServer start(String host, int port, List<String> users, int versionCode,
                                   String versionName, String versionUrl) throws IOException {
        return new CardServer(host, port, users, versionCode, versionName, versionUrl);
    }

    /** e.g. http://127.0.0.1:8181/sbkcj/ */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/sbkcj/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String host = "127.0.0.1";
        int port = 8181;
        List<String> users = new ArrayList<>();
        int versionCode = 0;
        String versionName = null;
        String versionUrl = null;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (i + 1 >= args.length) {
                throw new IllegalArgumentException("missing value for " + arg);
            }
            String value = args[++i];
            if ("--host".equals(arg)) {
                host = value;
            } else if ("--port".equals(arg)) {
                port = Integer.parseInt(value);
            } else if ("--user".equals(arg)) {
                users.add(value);
            } else if ("--version".equals(arg)) {
                String[] parts = value.split(":", 3);
                if (parts.length != 3) {
                    throw new IllegalArgumentException("version must be code:name:url: " + value);
                }
                versionCode = Integer.parseInt(parts[0]);
                versionName = parts[1];
                versionUrl = parts[2];
            } else {
                throw new IllegalArgumentException("unknown option " + arg);
            }
        }
        CardServer server = start(host, port, users, versionCode, versionName, versionUrl);
        System.out.println(server.baseUrl());
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/sbkcj/".length());
            String query = exchange.getRequestURI().getRawQuery();
            if ("app/appUser.do".equals(path)) {
                String action = query == null ? "" : query.split("[&=]", 2)[0];
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                String json;
                if ("photo".equals(action)) {
                    json = photo(contentType, body);
                } else {
                    Map<String, String> params = new HashMap<>();
                    parseForm(query, params);
                    if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                        parseForm(new String(body, StandardCharsets.UTF_8), params);
                    }
                    json = action(action, params);
                }
                if (json == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "no such action".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            if (file != null && "GET".equals(exchange.getRequestMethod())) {
                send(exchange, 200, "image/jpeg", file);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String action(String action, Map<String, String> p) {
        switch (action) {
            case "login":
                return login(p.get("phone"), p.get("password"));
            case "getVersion":
                return version();
            case "verificationList":
                return list(p.get("idCard"), intParam(p.get("start"), 0), intParam(p.get("count"), 10));
            case "deleteById":
                return records.remove(nonNull(p.get("id"))) != null
                        ? result(true, "删除成功！", null) : result(false, "删除失败，记录不存在！", null);
            case "isPersonnel":
                return isPersonnel(p.get("idCard"));
            case "ajaxSaveSecurity":
                return save(p);
            case "review":
                return review(p.get("id"), p.get("status"), p.get("remarks"));
            default:
                return null;
        }
    }

    private String login(String phone, String password) {
        for (int i = 0; i < users.size(); i++) {
            String[] user = users.get(i);
            if (user[0].equals(phone) && user[1].equals(password)) {
                Map<String, String> obj = new LinkedHashMap<>();
                obj.put("appToken", UUID.randomUUID().toString().replace("-", ""));
                obj.put("appUserId", String.valueOf(i + 1));
                obj.put("userName", user[2]);
                obj.put("phone", user[0]);
                obj.put("head", HEAD);
                return result(true, "登录成功", obj);
            }
        }
        return result(false, "用户名或密码错误", null);
    }

    private String version() {
        if (versionName == null) {
            return result(false, "暂无版本信息", null);
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("versionCode", versionCode);
        obj.put("versionName", versionName);
        obj.put("url", versionUrl);
        return result(true, "获取成功", obj);
    }

    /** Newest first; start is an offset, count the page size. An empty idCard lists all. */
    private String list(String idCard, int start, int count) {
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> record : records.values()) {
            if (idCard == null || idCard.isEmpty() || idCard.equals(record.get("idCard"))) {
                all.add(record);
            }
        }
        Collections.reverse(all);
        StringBuilder json = new StringBuilder("{\"rows\":[");
        for (int i = Math.max(start, 0); i < all.size() && i < start + count; i++) {
            if (i > Math.max(start, 0)) {
                json.append(',');
            }
            object(json, all.get(i), RECORD_KEYS);
        }
        return json.append("],\"total\":").append(all.size()).append('}').toString();
    }

    private String isPersonnel(String idCard) {
        for (Map<String, String> record : records.values()) {
            if (record.get("idCard") != null && record.get("idCard").equals(idCard)) {
                return result(false, "该人员已采集社保信息，不允许重复采集！", null);
            }
        }
        return result(true, "该人员可以采集", null);
    }

    /** No id: a new record. An id: update that record. Either way the status becomes 等待审核. */
    private String save(Map<String, String> p) {
        String id = p.get("id");
        Map<String, String> record;
        String msg;
        if (id == null || id.isEmpty()) {
            record = new HashMap<>();
            id = UUID.randomUUID().toString().replace("-", "");
            record.put("id", id);
            record.put("createDateStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            records.put(id, record);
            msg = "提交成功，请等待审核！";
        } else {
            record = records.get(id);
            if (record == null) {
                return result(false, "记录不存在！", null);
            }
            record.remove("remarks");
            msg = "修改成功，请等待审核！";
        }
        for (String[] field : SAVE_FIELDS) {
            if (p.containsKey(field[0])) {
                record.put(field[1], p.get(field[0]));
            }
        }
        record.put("status", "等待审核");
        return result(true, msg, null);
    }

    /** Not called by the app: sets a record's status (e.g. 审核通过, 审核失败) and remarks. */
    private String review(String id, String status, String remarks) {
        Map<String, String> record = records.get(nonNull(id));
        if (record == null) {
            return result(false, "记录不存在！", null);
        }
        record.put("status", status);
        record.put("remarks", remarks);
        return result(true, "审核完成", null);
    }

    /** multipart/form-data, part "file": stores the bytes and answers their relative path in msg. */
    private String photo(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.startsWith("boundary=")) {
                    boundary = part.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            return result(false, "上传失败，没有文件！", null);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length + 2; // past "--boundary\r\n"
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = indexOf(body, nextDelimiter, dataStart);
            if (dataEnd < 0) {
                break;
            }
            if (head.contains("name=\"file\"")) {
                String ext = ".jpg";
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    String fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    int dot = fileName.lastIndexOf('.');
                    if (dot >= 0) {
                        ext = fileName.substring(dot);
                    }
                }
                String path = "upload/photo/" + UUID.randomUUID().toString().replace("-", "") + ext;
                synchronized (this) {
                    files.put(path, Arrays.copyOfRange(body, dataStart, dataEnd));
                }
                return result(true, path, null);
            }
            pos = dataEnd + 2;
        }
        return result(false, "上传失败，没有文件！", null);
    }

    // ---- helpers ----

    private static String result(boolean success, String msg, Map<String, String> obj) {
        StringBuilder json = new StringBuilder("{\"success\":").append(success).append(",\"msg\":");
        string(json, msg);
        if (obj != null) {
            json.append(",\"obj\":");
            object(json, obj, new ArrayList<>(obj.keySet()));
        }
        return json.append('}').toString();
    }

    /** Writes the given keys of a map as a JSON object; null values are left out. */
    private static void object(StringBuilder json, Map<String, String> map, List<String> keys) {
        json.append('{');
        boolean first = true;
        for (String key : keys) {
            String value = map.get(key);
            if (value == null) {
                continue;
            }
            if (!first) {
                json.append(',');
            }
            first = false;
            string(json, key);
            json.append(':');
            string(json, value);
        }
        json.append('}');
    }

    private static void string(StringBuilder json, String s) {
        json.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        json.append('"');
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intParam(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small solid-colour JPEG for the avatar path. */
    private static byte[] placeholderJpeg() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F, 0x8E, 0xD8));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}

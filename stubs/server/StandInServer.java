/*
 * Stand-in for the app's server: the three PHP gateways (GatewayApi, GatewayApi2, ApiRequests; all at
 * /api/index.php, the operation chosen by the "a" parameter, device registration by action=register),
 * the news/policy/weather/app/upload operations, uploaded files and the web pages the app opens.
 * The real server can't be had. This one listens on 127.0.0.1 only, answers from the shipped data file
 * stubs/server/data.json and keeps what the app sends (users, SMS codes, posts, enrolments, bookmarks,
 * questions, uploads, ...) in memory so later reads show it. JDK com.sun.net.httpserver and Gson only.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A 1x1 grey PNG, served for the sample image paths of the data file that no upload replaced. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPo6OgAAAM0AZnBrMCxAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private JsonObject db;
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, String> validCode = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Random random = new Random();
    private long seq;

    /** One uploaded part of a multipart body. */
    private static class Part {
        String name, fileName, type;
        byte[] bytes;
    }

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StandInServer server = new StandInServer(http);
        server.reset();
        http.createContext("/", server::handle);
        http.start();
        server.log("listening on " + server.baseUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the shipped data file; stored users, codes, uploads and posts are forgotten. */
    public synchronized void reset() {
        db = resolveDates(JsonParser.parseString(readData())).getAsJsonObject();
        lastCode.clear();
        validCode.clear();
        files.clear();
        fileTypes.clear();
        seq = 10000;
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    /** The live rows of a stored table (e.g. "users", "recruits", "version"); tests may read and change them. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = start(port);
        System.out.println("Stand-in server at " + server.baseUrl() + " (run the app with -Dtsf.server=" + server.baseUrl() + ")");
    }

    // ---------------------------------------------------------------- data file

    private static String readData() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String prop = System.getProperty("tsf.server.data");
        File file = prop != null ? new File(prop) : null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) {
                file = f;
            }
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stubs/server/data.json not found (set -Dtsf.server.data=<path>)", e);
        }
    }

    /** Strings "@<n>d" in the data file are dates n days from now, as epoch seconds; "%<n>d" the same as yyyy-MM-dd. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(resolveDates(en.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("@-?\\d+d")) {
            String s = e.getAsString();
            long days = Long.parseLong(s.substring(1, s.length() - 1));
            return new JsonPrimitive(String.valueOf(System.currentTimeMillis() / 1000 + days * 86400));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("%-?\\d+d")) {
            String s = e.getAsString();
            return new JsonPrimitive(java.time.LocalDate.now().plusDays(Long.parseLong(s.substring(1, s.length() - 1))).toString());
        }
        return e;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (!path.endsWith(".php")) {
                String title = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>在线办理</title></head>"
                        + "<body><h3>在线办理（演示页面）</h3><p>" + title + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new LinkedHashMap<>();
            List<Part> parts = new ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, parts);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            }
            String op = p.get("a");
            if (op == null && "register".equals(p.get("action"))) {
                op = "device_register";
            }
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(op == null ? "" : op, p, parts);
            }
            log(ex.getRequestMethod() + " a=" + op + " -> status " + reply.get("status"));
            String json = GSON.toJson(reply).replace("{base}", baseUrl());
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type;
        synchronized (this) {
            bytes = files.get(name);
            type = fileTypes.get(name);
        }
        if (bytes == null && name.endsWith(".pdf")) {
            bytes = pdf(name).getBytes(StandardCharsets.ISO_8859_1);
            type = "application/pdf";
        } else if (bytes == null && name.matches(".*\\.(png|jpg|jpeg)")) {
            bytes = PNG;
            type = "image/png";        } else if (bytes == null && name.endsWith(".apk")) {
            bytes = apk(name);
            type = "application/vnd.android.package-archive";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    /** A zip archive (the APK container) with one entry naming the requested file. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** A one-page PDF naming the requested file. */
    private static String pdf(String title) {
        String text = "BT /F1 18 Tf 40 740 Td (" + title.replaceAll("[^A-Za-z0-9._-]", "_") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            sb.append(String.format("%010d 00000 n \n", off));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                p.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, List<Part> parts) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int end = next - 2; // the CRLF before the delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (part.fileName != null) {
                parts.add(part);
            } else if (part.name != null) {
                p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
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

    private void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    // ---------------------------------------------------------------- replies and helpers

    private static JsonObject reply(int status, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("code", status);
        r.addProperty("result", status);
        r.addProperty("message", message);
        r.addProperty("msg", message);
        JsonObject errors = new JsonObject();
        errors.addProperty("code", status);
        errors.addProperty("message", message);
        r.add("errors", errors);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        return reply(1, "操作成功", data);
    }

    private static JsonObject ok(String message) {
        return reply(1, message, null);
    }

    private static JsonObject err(String message) {
        return reply(0, message, null);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of the named fields that is missing or empty, as an error reply; null when all are there. */
    private static JsonObject missing(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (arg(p, k).isEmpty()) {
                return err("缺少参数：" + k);
            }
        }
        return null;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> list = rows(table, r -> s(r, key).equals(value));
        return list.isEmpty() ? null : list.get(0);
    }

    private void remove(String table, JsonObject row) {
        table(table).remove(row);
    }

    private String name(String table, String id, String field) {
        JsonObject row = find(table, "id", id);
        return row == null ? "" : s(row, field);
    }

    private static boolean eqOrAll(String want, String have) {
        return want.isEmpty() || want.equals(have);
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(arg(p, "page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String timeKey) {
        list.sort(Comparator.comparingLong((JsonObject r) -> {
            try {
                return Long.parseLong(s(r, timeKey));
            } catch (NumberFormatException e) {
                return 0L;
            }
        }).reversed());
        return list;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private String newId() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    private static void put(JsonObject row, Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k)) {
                row.addProperty(k, arg(p, k));
            }
        }
    }

    /** An EDU list (EduListResponse) with the Java names some screens copy after a pick. */
    private JsonArray edu(String table, String shown) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows(table, r -> true)) {
            JsonObject o = copy(row);
            String v = s(o, shown);
            if (!o.has("name")) {
                o.addProperty("name", v);
            }
            for (String alias : new String[]{"typeName", "educationName", "scaleName", "welfareName", "areaName"}) {
                o.addProperty(alias, v);
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = find("users", "uid", arg(p, "uid"));
        return u != null ? u : find("users", "username", arg(p, "username"));
    }

    private String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCode.put(phone, code);
        validCode.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    private boolean useCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(validCode.get(phone))) {
            validCode.remove(phone);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- operations

    private JsonObject dispatch(String op, Map<String, String> p, List<Part> parts) {
        JsonObject e;
        JsonObject u;
        JsonObject row;
        String uid = arg(p, "uid");
        switch (op) {
            // ---- device, version, uploads
            case "device_register": {
                row = new JsonObject();
                put(row, p, "imei", "type", "version", "newappid");
                row.addProperty("registertime", now());
                insert("devices", row);
                JsonObject r = ok("注册成功");
                r.addProperty("registertime", s(row, "registertime"));
                return r;
            }
            case "app_update":
                return table("version").size() == 0 ? err("暂无版本信息") : ok(table("version").get(0));
            case "upload_image":
            case "upload_file":
                return upload(parts);

            // ---- account
            case "send_message":
            case "send_message_forget": {
                if ((e = missing(p, "mobilephone")) != null) {
                    return e;
                }
                String phone = arg(p, "mobilephone");
                if (!phone.matches("1\\d{10}")) {
                    return err("手机号码格式不正确");
                }
                if (op.equals("send_message_forget") && find("users", "username", phone) == null) {
                    return err("该手机号未注册");
                }
                newCode(phone);
                return ok("验证码已发送");
            }
            case "register": {
                if ((e = missing(p, "username", "password", "verificate", "realname", "idcard")) != null) {
                    return e;
                }
                String phone = arg(p, "username");
                if (find("users", "username", phone) != null) {
                    return err("该手机号已注册");
                }
                if (!useCode(phone, arg(p, "verificate"))) {
                    return err("验证码错误");
                }
                row = new JsonObject();
                String id = newId();
                row.addProperty("uid", id);
                row.addProperty("username", phone);
                row.addProperty("mobilephone", phone);
                row.addProperty("password", arg(p, "password"));
                row.addProperty("truename", arg(p, "realname"));
                row.addProperty("idcard", arg(p, "idcard"));
                row.addProperty("sex", sexOf(arg(p, "idcard")));
                row.addProperty("birthday", birthdayOf(arg(p, "idcard")));
                row.addProperty("certification", 0);
                row.addProperty("picture", "");
                for (String k : new String[]{"nickname", "nation", "nationid", "email", "postcodes", "address"}) {
                    row.addProperty(k, "");
                }
                row.addProperty("regip", arg(p, "regip"));
                row.addProperty("post_time", now());
                table("users").add(row);
                for (JsonObject m : rows("welcome_messages", r -> true)) {
                    JsonObject msg = copy(m);
                    msg.addProperty("uid", id);
                    msg.addProperty("read", 0);
                    msg.addProperty("post_time", now());
                    insert("messages", msg);
                }
                JsonObject r = ok("注册成功");
                r.addProperty("uid", id);
                return r;
            }
            case "user_login": {
                if ((e = missing(p, "username", "password")) != null) {
                    return e;
                }
                u = find("users", "username", arg(p, "username"));
                if (u == null) {
                    return err("用户不存在");
                }
                if (!s(u, "password").equals(arg(p, "password"))) {
                    return err("密码错误");
                }
                JsonObject d = new JsonObject();
                // The app stores data.message as its user id and data.uid as the ID-card number.
                d.addProperty("message", s(u, "uid"));
                d.addProperty("uid", s(u, "idcard"));
                d.addProperty("username", s(u, "username"));
                d.addProperty("truename", s(u, "truename"));
                d.addProperty("userinformation", s(u, "truename").isEmpty() || s(u, "idcard").isEmpty() ? "0" : "1");
                d.addProperty("picture", s(u, "picture"));
                d.addProperty("userCityPhotoUrl", s(u, "picture"));
                d.addProperty("idcard", s(u, "idcard"));
                d.addProperty("certification", u.get("certification").getAsInt());
                JsonObject r = reply(1, "登录成功", d);
                r.addProperty("uid", s(u, "uid"));
                return r;
            }
            case "user_password_foeget": {
                if ((e = missing(p, "username", "newpassword", "verificate")) != null) {
                    return e;
                }
                u = find("users", "username", arg(p, "username"));
                if (u == null) {
                    return err("用户不存在");
                }
                if (!useCode(arg(p, "username"), arg(p, "verificate"))) {
                    return err("验证码错误");
                }
                u.addProperty("password", arg(p, "newpassword"));
                return ok("密码重置成功");
            }
            case "user_password_edit": {
                if ((e = missing(p, "username", "oldpassword", "password", "repassword")) != null) {
                    return e;
                }
                u = find("users", "username", arg(p, "username"));
                if (u == null) {
                    return err("用户不存在");
                }
                if (!s(u, "password").equals(arg(p, "oldpassword"))) {
                    return err("原密码错误");
                }
                if (!arg(p, "password").equals(arg(p, "repassword"))) {
                    return err("两次输入的密码不一致");
                }
                u.addProperty("password", arg(p, "password"));
                return ok("密码修改成功");
            }
            case "username_change": {
                if ((e = missing(p, "username_new", "username_old", "verificate")) != null) {
                    return e;
                }
                u = find("users", "username", arg(p, "username_old"));
                if (u == null) {
                    return err("用户不存在");
                }
                if (find("users", "username", arg(p, "username_new")) != null) {
                    return err("该手机号已注册");
                }
                if (!useCode(arg(p, "username_new"), arg(p, "verificate"))) {
                    return err("验证码错误");
                }
                u.addProperty("username", arg(p, "username_new"));
                u.addProperty("mobilephone", arg(p, "username_new"));
                return ok("手机号修改成功，请重新登录");
            }
            case "certification": {
                if ((e = missing(p, "uid", "realname", "idcard")) != null) {
                    return e;
                }
                u = find("users", "uid", uid);
                if (u == null) {
                    return err("用户不存在");
                }
                if (!arg(p, "idcard").matches("\\d{17}[\\dXx]")) {
                    return err("身份证号码格式不正确");
                }
                u.addProperty("truename", arg(p, "realname"));
                u.addProperty("idcard", arg(p, "idcard"));
                u.addProperty("sex", sexOf(arg(p, "idcard")));
                u.addProperty("birthday", birthdayOf(arg(p, "idcard")));
                if (!arg(p, "tel").isEmpty()) {
                    u.addProperty("mobilephone", arg(p, "tel"));
                }
                u.addProperty("certification", 1);
                return ok("实名认证成功");
            }
            case "certification_check":
                u = find("users", "uid", uid);
                if (u == null) {
                    return err("用户不存在");
                }
                return u.get("certification").getAsInt() == 1 ? ok("已实名认证") : err("未实名认证");
            case "identity_recognition":
                if ((e = missing(p, "idcardpath", "photopath")) != null) {
                    return e;
                }
                row = new JsonObject();
                put(row, p, "idcardpath", "photopath", "tid", "did");
                row.addProperty("post_time", now());
                insert("recognitions", row);
                return ok("身份识别成功");
            case "user_info":
                u = find("users", "uid", uid);
                if (u == null) {
                    return err("用户不存在");
                }
                return ok(userInfo(u));
            case "user_info_edit": {
                u = find("users", "uid", uid);
                if (u == null) {
                    return err("用户不存在");
                }
                put(u, p, "truename", "email", "address", "postcodes", "picture", "idcard", "sex", "birthday", "mobilephone");
                if (!arg(p, "nation").isEmpty()) {
                    u.addProperty("nationid", arg(p, "nation"));
                    u.addProperty("nation", name("nations", arg(p, "nation"), "nation"));
                }
                return ok("保存成功");
            }
            case "nation":
                return ok(table("nations"));
            case "user_register_protocol":
            case "privacy_policy":
            case "service_agreement":
            case "about_us":
            case "train_news": {
                JsonObject t = db.getAsJsonObject("texts").getAsJsonObject(op);
                JsonObject d = copy(t);
                d.addProperty("info", s(t, "content"));
                return ok(d);
            }

            // ---- home, news, policies, weather, messages
            case "app_img_show":
                return ok(table("banners"));
            case "news_type":
                return ok(table("news_types"));
            case "policy_type":
                return ok(table("policy_types"));
            case "news_list":
            case "policy_list": {
                String type = arg(p, "type_id");
                return ok(page(newestFirst(rows(op.startsWith("news") ? "news" : "policies",
                        r -> eqOrAll(type, s(r, "ty_id"))), "post_time"), p));
            }
            case "recommend_news":
            case "recommend_policy":
                return ok(page(newestFirst(rows(op.endsWith("news") ? "news" : "policies",
                        r -> "1".equals(s(r, "recommend"))), "post_time"), p));
            case "news_recommend":
            case "policy_recommend": {
                String table = op.startsWith("news") ? "news" : "policies";
                JsonObject item = find(table, "id", arg(p, "id"));
                String type = s(item, "ty_id");
                return ok(page(newestFirst(rows(table,
                        r -> r != item && (item == null || type.equals(s(r, "ty_id")))), "post_time"), p));
            }
            case "news_info":
            case "policy_info": {
                row = find(op.startsWith("news") ? "news" : "policies", "id", arg(p, "id"));
                if (row == null) {
                    return err("内容不存在");
                }
                row.addProperty("read_num", row.has("read_num") ? row.get("read_num").getAsInt() + 1 : 1);
                JsonObject d = copy(row);
                d.addProperty("source", s(row, "source_name"));
                d.addProperty("publishTime", s(row, "post_time"));
                d.addProperty("date", s(row, "post_time"));
                return ok(d);
            }
            case "weather": {
                JsonObject w = find("weather", "adcode", arg(p, "city"));
                JsonObject r = new JsonObject();
                r.addProperty("status", 1);
                r.addProperty("info", "OK");
                r.addProperty("infocode", "10000");
                JsonArray lives = new JsonArray();
                if (w != null) {
                    JsonObject live = copy(w);
                    live.addProperty("reporttime", now());
                    lives.add(live);
                }
                r.addProperty("count", lives.size());
                r.add("lives", lives);
                return r;
            }
            case "message_list":
                return ok(page(newestFirst(rows("messages", r -> s(r, "uid").equals(uid)), "post_time"), p));
            case "message_num": {
                boolean unread = "2".equals(arg(p, "mode1"));
                JsonObject d = new JsonObject();
                d.addProperty("count", rows("messages", r -> s(r, "uid").equals(uid)
                        && (!unread || !"1".equals(s(r, "read")))).size());
                return ok(d);
            }
            case "my_message":
                row = find("messages", "id", arg(p, "id"));
                if (row == null || !s(row, "uid").equals(uid)) {
                    return err("消息不存在");
                }
                row.addProperty("read", 1);
                return ok(row);
            case "message_del":
                row = find("messages", "id", arg(p, "id"));
                if (row == null || !s(row, "uid").equals(uid)) {
                    return err("消息不存在");
                }
                remove("messages", row);
                return ok("删除成功");

            // ---- public services
            case "gsystem_list":
                return ok(table("gsystem"));
            case "things_list": {
                String type = arg(p, "type");
                return ok(arr(rows("things", r -> eqOrAll(type, s(r, "type")))));
            }
            case "module_type_list": {
                String category = arg(p, "category");
                String dis = arg(p, "distinguish");
                // distinguish 0 (or none): category is a department (gsystem_list); 1 individual / 2 company:
                // category is a matter of things_list.
                boolean byDepartment = dis.isEmpty() || "0".equals(dis);
                return ok(arr(rows("modules", r -> byDepartment ? eqOrAll(category, s(r, "gsystem"))
                        : (category.isEmpty() || contains(r, "things", category)) && contains(r, "distinguish", dis))));
            }
            case "region_list":
            case "region":
            case "train_extension_region":
                return ok(edu("region", "region_name"));
            case "category_info_list_new": {
                final JsonObject module = find("modules", "id", arg(p, "mouduletype"));
                if (module == null) {
                    return err("暂无数据");
                }
                row = module;
                JsonObject d = new JsonObject();
                String onlyId = s(row, "id") + "-" + arg(p, "region") + "-" + arg(p, "distinguish");
                d.addProperty("name", s(row, "name"));
                d.addProperty("onlyid", onlyId);
                d.add("info", row.has("info") ? row.get("info") : new JsonArray());
                d.add("file", row.has("file") ? row.get("file") : new JsonArray());
                d.add("fileInfos", d.get("file"));
                d.addProperty("mark", rows("marks", r -> s(r, "uid").equals(uid)
                        && (s(r, "table_id").equals(onlyId) || s(r, "table_id").equals(s(module, "name")))).isEmpty() ? 0 : 1);
                d.addProperty("weburl", "{base}/online/apply.html?id=" + s(row, "id"));
                return ok(d);
            }
            case "mark":
                return mark(p);
            case "mark_list":
                return ok(page(newestFirst(rows("marks", r -> s(r, "uid").equals(uid)), "post_time"), p));
            case "unit_search": {
                String key = arg(p, "key");
                JsonArray out = new JsonArray();
                for (String t : new String[]{"gsystem", "modules"}) {
                    for (JsonObject r : rows(t, r -> !key.isEmpty() && s(r, "name").contains(key))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", s(r, "id"));
                        o.addProperty("name", s(r, "name"));
                        out.add(o);
                    }
                }
                return ok(out);
            }
            case "question_search": {
                String table = arg(p, "tableid");
                return ok(page(newestFirst(rows("questions", r -> eqOrAll(table, s(r, "tableid"))), "post_time"), p));
            }
            case "my_question":
                return ok(page(newestFirst(rows("questions", r -> s(r, "uid").equals(uid)), "post_time"), p));
            case "question_ask":
                if ((e = missing(p, "uid", "question")) != null) {
                    return e;
                }
                row = new JsonObject();
                put(row, p, "title", "uid", "question", "tableid", "postuser");
                row.addProperty("answer", "");
                row.addProperty("post_time", now());
                insert("questions", row);
                return ok("提问成功");
            case "sample_img": {
                JsonArray out = new JsonArray();
                for (JsonObject r : rows("sample_imgs", r -> s(r, "tid").equals(arg(p, "tid"))
                        && eqOrAll(arg(p, "cname"), s(r, "cname")))) {
                    out.addAll(r.getAsJsonArray("urls"));
                }
                return ok(out);
            }
            case "schedule_list":
            case "completed_list": {
                String done = op.equals("completed_list") ? "1" : "0";
                return ok(page(newestFirst(rows("flows", r -> s(r, "uid").equals(uid)
                        && s(r, "finished").equals(done)), "edit_time"), p));
            }
            case "order_cancel":
                row = find("flows", "id", arg(p, "id"));
                if (row == null) {
                    return err("办件不存在");
                }
                row.addProperty("finished", "1");
                row.addProperty("statename", 4);
                row.addProperty("success", 2);
                row.addProperty("cancel_person", arg(p, "username").isEmpty() ? s(row, "username") : arg(p, "username"));
                row.addProperty("cancel_reason", "申请人撤销");
                row.addProperty("edit_time", now());
                return ok("撤销成功");
            case "search_info": {
                row = find("certificates", "idcard", arg(p, "idcard"));
                if (row == null) {
                    JsonObject d = new JsonObject();
                    d.addProperty("data_status", 0);
                    return reply(2, "暂无查询结果", d);
                }
                JsonObject d = copy(row);
                d.addProperty("data_status", 1);
                d.addProperty("effectiveDate", s(row, "effective"));
                return ok(d);
            }
            case "search_operate":
                if ((e = missing(p, "idcard")) != null) {
                    return e;
                }
                row = find("certificates", "idcard", arg(p, "idcard"));
                if (row != null) {
                    row.addProperty("edit_time", now());
                }
                row = new JsonObject();
                put(row, p, "uid", "idcard", "mode");
                row.addProperty("post_time", now());
                insert("card_queries", row);
                return ok("查询申请已提交");
            case "archive_operate":
                if ((e = missing(p, "name", "idcard")) != null) {
                    return e;
                }
                row = find("archives", "id_card", arg(p, "idcard"));
                if (row == null || !s(row, "name").equals(arg(p, "name"))) {
                    return err("未查询到档案信息");
                }
                return ok(row);

            // ---- jobs, résumés, projects
            case "jobtype":
            case "i_type":
                return ok(edu(op, "i_type"));
            case "scale":
                return ok(edu("scale", "scale"));
            case "education":
                return ok(edu("education", "edu_name"));
            case "welfare":
                return ok(edu("welfare", "type"));
            case "recruit_list": {
                String tid = arg(p, "tid");
                String region = arg(p, "region_id");
                return ok(page(newestFirst(rows("recruits", r -> eqOrAll(tid, s(r, "jobtype"))
                        && eqOrAll(region, s(r, "region"))), "operate_time"), p));
            }
            case "my_recruit_list":
                return ok(page(newestFirst(rows("recruits", r -> s(r, "uid").equals(uid)), "operate_time"), p));
            case "my_recruit":
                row = find("recruits", "id", arg(p, "id"));
                return row == null ? err("招聘信息不存在") : ok(recruit(row));
            case "recruit_add":
            case "recruit_edit":
                return saveRecruit(op.equals("recruit_add"), p);
            case "get_job_list": {
                String tid = arg(p, "tid");
                return ok(page(newestFirst(rows("resumes", r -> eqOrAll(tid, s(r, "jobtype"))), "operate_time"), p));
            }
            case "my_get_job":
                return ok(page(newestFirst(rows("resumes", r -> s(r, "uid").equals(uid)), "operate_time"), p));
            case "get_job":
                row = find("resumes", "id", arg(p, "id"));
                return row == null ? err("求职信息不存在") : ok(resume(row));
            case "get_job_add":
            case "get_job_edit":
                return saveResume(op.equals("get_job_add"), p);
            case "recruit_del":
            case "get_job_del": {
                String table = op.startsWith("recruit") ? "recruits" : "resumes";
                row = find(table, "id", arg(p, "id"));
                if (row == null) {
                    return err("信息不存在");
                }
                if (!s(row, "uid").equals(arg(p, "edit_user"))) {
                    return err("无权删除该信息");
                }
                remove(table, row);
                return ok("删除成功");
            }
            case "project_list": {
                String type = arg(p, "id");
                return ok(page(newestFirst(rows("projects", r -> eqOrAll(type, s(r, "type_id"))), "post_time"), p));
            }
            case "project":
                row = find("projects", "id", arg(p, "id"));
                return row == null ? err("项目不存在") : ok(row);

            // ---- training
            case "organ_list": {
                String region = arg(p, "region");
                return ok(page(rows("organs", r -> eqOrAll(region, s(r, "region"))), p));
            }
            case "organ_info":
                row = find("organs", "id", arg(p, "id"));
                if (row == null) {
                    return err("机构不存在");
                }
                e = copy(row);
                e.addProperty("name", s(row, "organ_name"));
                return ok(e);
            case "organ_info_teacher":
                return ok(page(rows("teachers", r -> s(r, "organ_id").equals(arg(p, "organid"))), p));
            case "organ_info_class":
                return ok(page(classes(rows("classes", r -> s(r, "organ_id").equals(arg(p, "organid")))), p));
            case "teacher_list":
                return ok(page(teachers(p), p));
            case "teacher_info":
                row = find("teachers", "id", arg(p, "id"));
                return row == null ? err("讲师不存在") : ok(row);
            case "class_list":
                return ok(page(classes(classList(p)), p));
            case "class_info": {
                final JsonObject c = find("classes", "id", arg(p, "id"));
                if (c == null) {
                    return err("班级不存在");
                }
                JsonObject d = classes(java.util.Collections.singletonList(c)).get(0);
                d.addProperty("enroll_status", rows("enrolls", r -> s(r, "uid").equals(uid)
                        && s(r, "class_id").equals(s(c, "id"))).isEmpty() ? 0 : 1);
                return ok(d);
            }
            case "train_type": {
                String type = arg(p, "train_type");
                return ok(arr(rows("train_types", r -> eqOrAll(type, s(r, "train_type")))));
            }
            case "type_work1": {
                JsonArray out = new JsonArray();
                for (JsonObject r : rows("train_types", r -> eqOrAll(arg(p, "type"), s(r, "train_type")))) {
                    out.addAll(r.getAsJsonArray("train_type_work"));
                }
                return ok(out);
            }
            case "type_level":
                return ok(table("levels"));
            case "person_type":
                return ok(table("person_types"));
            case "create_enroll_info":
                u = find("users", "uid", uid);
                return u == null ? err("用户不存在") : ok(enrollInfo(u));
            case "enroll_add":
                return arg(p, "class_id").isEmpty() ? ok(webUrl("{base}/train/enroll.html")) : enroll(p);
            case "enroll_list":
                return ok(page(newestFirst(rows("enrolls", r -> s(r, "uid").equals(uid)), "post_time"), p));
            case "class_need_add": {
                if ((e = missing(p, "uid", "region", "type_work", "type_level")) != null) {
                    return e;
                }
                row = new JsonObject();
                put(row, p, "uid", "region", "type_work", "type_level");
                row.addProperty("region_name", name("region", arg(p, "region"), "region_name"));
                row.addProperty("type_work_name", workName(arg(p, "type_work")));
                row.addProperty("type_level_name", name("levels", arg(p, "type_level"), "level_name"));
                row.addProperty("post_time", now());
                insert("class_needs", row);
                return ok("预报名成功");
            }
            case "class_need_list":
                return ok(page(newestFirst(rows("class_needs", r -> s(r, "uid").equals(uid)), "post_time"), p));
            case "class_need_cancel":
                row = find("class_needs", "id", arg(p, "id"));
                if (row == null) {
                    return err("预报名不存在");
                }
                remove("class_needs", row);
                return ok("取消成功");
            case "card_search": {
                u = find("users", "uid", uid);
                String info = arg(p, "info");
                String own = s(u, "idcard");
                return ok(page(rows("train_certs", r -> eqOrAll(arg(p, "type"), s(r, "type"))
                        && (info.isEmpty() ? own.equals(s(r, "id_card")) : (s(r, "truename").contains(info)
                        || s(r, "id_card").equals(info) || s(r, "card_id").equals(info)))), p));
            }
            case "card_search_info":
                row = find("train_certs", "id", arg(p, "id"));
                return row == null ? err("证书不存在") : ok(trainCert(row));
            case "train_extension_terrace": {
                JsonObject d = new JsonObject();
                d.add("data", table("terraces"));
                JsonObject check = new JsonObject();
                // 1 once the user has signed up (train_extension): link mode 1 opens the platform page, 0 the sign-up form
                int signedUp = rows("train_extensions", r -> s(r, "uid").equals(uid)).isEmpty() ? 0 : 1;
                check.addProperty("status", signedUp);
                check.addProperty("id", signedUp);
                d.add("check", check);
                return ok(d);
            }
            case "train_extension_operate":
                row = new JsonObject();
                put(row, p, "uid", "terrace_id");
                row.addProperty("post_time", now());
                insert("terrace_clicks", row);
                return ok(new JsonArray());
            case "train_extension_mode":
                return ok(edu("train_modes", "name"));
            case "train_extension_type":
                return ok(edu("train_ext_types", "name"));
            case "train_extension":
                if ((e = missing(p, "uid", "turename", "idcard", "tel")) != null) {
                    return e;
                }
                row = new JsonObject();
                put(row, p, "uid", "turename", "sex", "idcard", "tel", "region", "train_mode", "train_type", "others");
                row.addProperty("post_time", now());
                insert("train_extensions", row);
                return ok("提交成功");
            default:
                return err("未知操作：" + op);
        }
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static boolean contains(JsonObject row, String key, String value) {
        JsonElement e = row.get(key);
        if (e == null) {
            return false;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return e.getAsString().equals(value);
    }

    private static int sexOf(String idcard) {
        if (idcard.length() != 18 || !Character.isDigit(idcard.charAt(16))) {
            return 0;
        }
        return (idcard.charAt(16) - '0') % 2 == 1 ? 1 : 2;
    }

    /** The birthday in an 18-digit ID-card number, as epoch seconds (UTC+8 midnight); "" when there is none. */
    private static String birthdayOf(String idcard) {
        try {
            return String.valueOf(java.time.LocalDate.parse(idcard.substring(6, 14),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(java.time.ZoneOffset.ofHours(8)).toEpochSecond());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static JsonObject webUrl(String url) {
        JsonObject d = new JsonObject();
        d.addProperty("weburl", url);
        d.addProperty("url", url);
        return d;
    }

    private JsonObject upload(List<Part> parts) {
        if (parts.isEmpty()) {
            return err("未收到文件");
        }
        Part part = parts.get(0);
        for (Part x : parts) {
            if ("file0".equals(x.name)) {
                part = x;
            }
        }
        String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
        String name = newId() + ext.replaceAll("[^A-Za-z0-9.]", "");
        files.put(name, part.bytes);
        fileTypes.put(name, part.type);
        String url = baseUrl() + "/files/" + name;
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("file_name", part.fileName);
        row.addProperty("url", url);
        row.addProperty("size", part.bytes.length);
        row.addProperty("post_time", now());
        table("uploads").add(row);
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        file.addProperty("path", url);
        file.addProperty("msg", "上传成功");
        JsonObject d = new JsonObject();
        d.add("file", file);
        d.add("file0", file);
        d.add("image", file);
        return reply(1, "上传成功", d);
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject d = copy(u);
        d.remove("password");
        d.addProperty("name", s(u, "truename"));
        d.addProperty("phone", s(u, "mobilephone"));
        d.addProperty("gender", s(u, "sex"));
        if (!d.has("sex")) {
            d.addProperty("sex", 0);
        }
        return d;
    }

    private JsonObject mark(Map<String, String> p) {
        JsonObject e = missing(p, "uid", "tableid");
        if (e != null) {
            return e;
        }
        String uid = arg(p, "uid");
        String tableId = arg(p, "tableid");
        List<JsonObject> have = rows("marks", r -> s(r, "uid").equals(uid) && s(r, "table_id").equals(tableId));
        if (!have.isEmpty()) {
            remove("marks", have.get(0));
            return ok("已取消收藏");
        }
        // tableid is the onlyid of category_info_list_new ("<module>-<region>-<distinguish>") or the service name.
        String[] key = tableId.split("-", -1);
        JsonObject module = key.length == 3 ? find("modules", "id", key[0]) : find("modules", "name", tableId);
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("table_id", tableId);
        row.addProperty("table_name", module == null ? tableId : s(module, "name"));
        row.addProperty("module_type", module == null ? "" : s(module, "id"));
        row.addProperty("region", key.length == 3 ? key[1] : "");
        int dis = 0;
        try {
            dis = Integer.parseInt(key.length == 3 ? key[2] : module == null ? "0"
                    : module.get("distinguish").getAsJsonArray().get(0).getAsString());
        } catch (RuntimeException ignored) {
        }
        row.addProperty("distinguish", dis);
        row.addProperty("post_time", now());
        insert("marks", row);
        return ok("收藏成功");
    }

    private JsonObject recruit(JsonObject r) {
        JsonObject d = copy(r);
        String region = name("region", s(r, "region"), "region_name");
        String type = name("jobtype", s(r, "jobtype"), "i_type");
        String education = name("education", s(r, "education"), "edu_name");
        String scale = name("scale", s(r, "scale"), "scale");
        JsonArray welfare = new JsonArray();
        for (String id : s(r, "welfare").split(",")) {
            if (!name("welfare", id.trim(), "type").isEmpty()) {
                welfare.add(name("welfare", id.trim(), "type"));
            }
        }
        d.addProperty("region_info", region);
        d.addProperty("recruit_type", type);
        d.addProperty("recruit_education", education);
        d.addProperty("recruit_scale", scale);
        d.add("welfare_info", welfare);
        // names the screens read that the wire has no own field for
        d.addProperty("companyName", s(r, "name"));
        d.addProperty("jobTitle", s(r, "jobtitle"));
        d.addProperty("creditCode", s(r, "credit_code"));
        StringBuilder benefits = new StringBuilder();
        for (JsonElement w : welfare) {
            benefits.append(benefits.length() > 0 ? "、" : "").append(w.getAsString());
        }
        d.addProperty("benefits", benefits.toString());
        d.addProperty("workYears", s(r, "worklife"));
        d.addProperty("ageRequirement", "不限");
        d.add("tags", welfare);
        d.addProperty("duties", s(r, "jobtitle"));
        d.addProperty("category", type);
        d.addProperty("contactName", s(r, "post_user"));
        d.addProperty("phone", s(r, "tel"));
        d.addProperty("description", s(r, "responsibility"));
        d.addProperty("requirements", s(r, "qualifications"));
        d.addProperty("jobtypeName", type);
        d.addProperty("educationName", education);
        d.addProperty("regionName", region);
        d.addProperty("scaleName", scale);
        d.add("welfareNames", welfare);
        return d;
    }

    private JsonObject saveRecruit(boolean add, Map<String, String> p) {
        JsonObject e = missing(p, "uid", "name", "tel", "jobtitle", "jobtype", "region");
        if (e != null) {
            return e;
        }
        JsonObject row;
        if (add) {
            row = new JsonObject();
        } else if ((row = find("recruits", "id", arg(p, "id"))) == null) {
            return err("招聘信息不存在");
        } else if (!s(row, "uid").equals(arg(p, "uid"))) {
            return err("无权修改该信息");
        }
        put(row, p, "uid", "region", "name", "credit_code", "tel", "jobtitle", "jobtype", "responsibility",
                "qualifications", "recruiters", "education", "post_user", "salary", "scale", "welfare", "worklife", "workplace");
        row.addProperty("mark", 0);
        row.addProperty("mark_info", "");
        row.addProperty("audit_status", 1);
        row.addProperty("audit_status_name", "审核通过");
        row.addProperty("operate_time", now());
        if (add) {
            insert("recruits", row);
        }
        return ok(add ? "发布成功" : "修改成功");
    }

    private JsonObject resume(JsonObject r) {
        JsonObject d = copy(r);
        String region = name("region", s(r, "region"), "region_name");
        String type = name("jobtype", s(r, "jobtype"), "i_type");
        String education = name("education", s(r, "education"), "edu_name");
        d.addProperty("region_info", region);
        d.addProperty("get_job_type", type);
        d.addProperty("get_job_education", education);
        d.addProperty("info_jobtitle", s(r, "jobtitle"));
        d.addProperty("jobTypeName", type);
        d.addProperty("educationName", education);
        d.addProperty("regionName", region);
        d.addProperty("jobTypeId", s(r, "jobtype"));
        d.addProperty("educationId", s(r, "education"));
        d.addProperty("regionId", s(r, "region"));
        d.addProperty("companyName", s(r, "name"));
        d.addProperty("contact", s(r, "name"));
        d.addProperty("phone", s(r, "tel"));
        d.addProperty("address", region);
        d.addProperty("description", s(r, "self_introduction"));
        d.addProperty("requirement", s(r, "work_experience"));
        d.addProperty("experience", s(r, "worklife"));
        d.addProperty("publishTime", java.time.Instant.ofEpochSecond(Long.parseLong(s(r, "operate_time")))
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString());
        return d;
    }

    private JsonObject saveResume(boolean add, Map<String, String> p) {
        JsonObject e = missing(p, "uid", "name", "tel", "jobtitle");
        if (e != null) {
            return e;
        }
        JsonObject row;
        if (add) {
            row = new JsonObject();
        } else if ((row = find("resumes", "id", arg(p, "id"))) == null) {
            return err("求职信息不存在");
        } else if (!s(row, "uid").equals(arg(p, "uid"))) {
            return err("无权修改该信息");
        }
        put(row, p, "uid", "region", "name", "birthday", "sex", "education", "jobtitle", "tel", "worklife", "jobtype",
                "salary", "self_introduction", "work_experience", "post_user");
        row.addProperty("audit_status", 1);
        row.addProperty("audit_status_name", "审核通过");
        row.addProperty("operate_time", now());
        if (add) {
            insert("resumes", row);
        }
        return ok(add ? "发布成功" : "修改成功");
    }

    private String workName(String id) {
        for (JsonObject t : rows("train_types", r -> true)) {
            for (JsonElement w : t.getAsJsonArray("train_type_work")) {
                if (s(w.getAsJsonObject(), "id").equals(id)) {
                    return s(w.getAsJsonObject(), "type_work_name");
                }
            }
        }
        return "";
    }

    /** Classes with their names, teachers and enrolment counts filled in. */
    private List<JsonObject> classes(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list) {
            JsonObject d = copy(c);
            JsonArray teachers = new JsonArray();
            if (c.has("teacher_ids")) {
                for (JsonElement id : c.getAsJsonArray("teacher_ids")) {
                    JsonObject t = find("teachers", "id", id.getAsString());
                    if (t != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", s(t, "name"));
                        o.addProperty("introduction", s(t, "introduction"));
                        teachers.add(o);
                    }
                }
            }
            d.add("teacher_list", teachers);
            d.addProperty("region_name", name("region", s(c, "region"), "region_name"));
            d.addProperty("work_type_name", workName(s(c, "type_work")));
            d.addProperty("work_level_name", name("levels", s(c, "type_level"), "level_name"));
            d.addProperty("organ_name", name("organs", s(c, "organ_id"), "organ_name"));
            d.addProperty("enroll_num", String.valueOf(rows("enrolls", r -> s(r, "class_id").equals(s(c, "id"))).size()));
            out.add(d);
        }
        return newestFirst(out, "post_time");
    }

    private List<JsonObject> classList(Map<String, String> p) {
        String teacher = arg(p, "teacher_id");
        long now = System.currentTimeMillis() / 1000;
        int[] days = {0, 0, 7, 30, 90};
        int ts = 1;
        try {
            ts = Integer.parseInt(arg(p, "time_status"));
        } catch (NumberFormatException ignored) {
        }
        long until = ts >= 2 && ts <= 4 ? now + days[ts] * 86400L : Long.MAX_VALUE;
        return rows("classes", c -> (teacher.isEmpty() || contains(c, "teacher_ids", teacher))
                && eqOrAll(arg(p, "type"), s(c, "type")) && eqOrAll(arg(p, "type_work"), s(c, "type_work"))
                && eqOrAll(arg(p, "type_level"), s(c, "type_level")) && eqOrAll(arg(p, "region"), s(c, "region"))
                && Long.parseLong(s(c, "train_start_time")) <= until);
    }

    private List<JsonObject> teachers(Map<String, String> p) {
        String classId = arg(p, "class_id");
        if (!classId.isEmpty()) {
            JsonObject c = find("classes", "id", classId);
            return rows("teachers", t -> c != null && contains(c, "teacher_ids", s(t, "id")));
        }
        return rows("teachers", t -> eqOrAll(arg(p, "region"), s(t, "region"))
                && eqOrAll(arg(p, "jy_type"), s(t, "jy_type")) && eqOrAll(arg(p, "type_work"), s(t, "type_work"))
                && eqOrAll(arg(p, "type_level"), s(t, "type_level")));
    }

    private JsonObject enrollInfo(JsonObject u) {
        List<JsonObject> mine = rows("enrolls", r -> s(r, "uid").equals(s(u, "uid")));
        JsonObject last = mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1);
        JsonObject d = new JsonObject();
        d.addProperty("name", s(u, "truename"));
        d.addProperty("idcard", s(u, "idcard"));
        d.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
        d.addProperty("tel", s(u, "mobilephone"));
        d.addProperty("email", s(u, "email"));
        d.addProperty("register_id", s(u, "uid"));
        for (String k : new String[]{"edu_record", "hk_address", "now_address", "now_status_id", "now_status_name",
                "train_person_type", "train_person_typename"}) {
            d.addProperty(k, s(last, k));
        }
        return d;
    }

    private JsonObject enroll(Map<String, String> p) {
        JsonObject e = missing(p, "uid", "class_id");
        if (e != null) {
            return e;
        }
        JsonObject c = find("classes", "id", arg(p, "class_id"));
        if (c == null) {
            return err("班级不存在");
        }
        if (!rows("enrolls", r -> s(r, "uid").equals(arg(p, "uid")) && s(r, "class_id").equals(arg(p, "class_id"))).isEmpty()) {
            return err("您已报名该班级");
        }
        JsonObject row = new JsonObject();
        put(row, p, "uid", "class_id", "edu_record", "photo", "hk_address", "now_address", "train_person_type",
                "now_status_name", "business_register", "entered_train", "type_work", "train_time");
        row.addProperty("train_person_typename", name("person_types", arg(p, "train_person_type"), "type_name"));
        row.addProperty("status", 1);
        row.addProperty("address", s(c, "address"));
        row.addProperty("train_start_time", s(c, "train_start_time"));
        row.addProperty("train_end_time", s(c, "train_end_time"));
        row.addProperty("type_work_name", workName(s(c, "type_work")));
        row.addProperty("type_level_name", name("levels", s(c, "type_level"), "level_name"));
        row.addProperty("class_name", s(c, "class_name"));
        row.addProperty("post_time", now());
        insert("enrolls", row);
        return ok("报名成功");
    }

    private JsonObject trainCert(JsonObject r) {
        JsonObject d = copy(r);
        String id = s(r, "id_card");
        d.addProperty("name", s(r, "truename"));
        d.addProperty("gender", sexOf(id) == 1 ? "男" : sexOf(id) == 2 ? "女" : "");
        d.addProperty("birthDate", id.length() == 18 ? id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14) : "");
        d.addProperty("idNumber", id);
        d.addProperty("certNo", s(r, "card_id"));
        d.addProperty("certType", s(r, "work_type"));
        d.addProperty("grade", s(r, "work_level"));
        d.addProperty("unit", s(r, "organ_name"));
        d.addProperty("issueDate", s(r, "train_time_end"));
        d.addProperty("validDate", "长期有效");
        d.addProperty("status", "有效");
        return d;
    }
}

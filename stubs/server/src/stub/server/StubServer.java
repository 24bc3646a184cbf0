/*
 * Stand-in for the app's own backend, which can't be had here: the /vaccine/api/ endpoints of the placeholder hosts
 * api.example, service.example and api.service.example, the Qiniu form upload, and the files served back (uploaded
 * images, ad image, APK, placeholder images, H5 pages, static map, network clock). The app's client sends every request
 * for those hosts here with path and query unchanged, so this routes on the path alone. State lives in memory, seeded
 * from seed.json next to this file. Passwords arrive RSA-encrypted with the app's public key and the private key is not
 * here: a password login is accepted for any mobile that has set a password. The request signature (placeholder
 * secrets) is not checked. Everything else is checked for real.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String API = "/vaccine/api", H5 = "http://portal.example/vaccine-h5/";
    private static final int[] RANGES = {1, 2, 3, 7, 8, 9};
    private static final String[] TIMES = {"08:00-09:00", "09:00-10:00", "10:00-11:00", "14:00-15:00", "15:00-16:00", "16:00-17:00"};
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("GET /token", "GET /token/code", "GET /sms",
            "GET /sms/verification", "POST /user/password", "GET /common/appConfig", "GET /appconfig/home/bottom", "GET /discover",
            "GET /vaccine/info", "GET /vaccine/detail", "GET /hospital/list", "GET /hospital/info", "GET /article/query",
            "GET /article/queryTab", "GET /article/getlevel2Tab", "GET /article/addShare", "GET /bbs/report/reasonList",
            "GET /bbs/circle/getCircleCategory"));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mP438PwHx9mGBkKAOFlooFOsPOjAAAAAElFTkSuQmCC");
    private static final Object NO = new Object();

    private final HttpServer http;
    private final JSONObject seed;
    private final Random rnd = new Random();
    private long seq = 1000, last;
    private final Map<String, JSONObject> users = new LinkedHashMap<>(), sessions = new HashMap<>(), babies = new LinkedHashMap<>(),
            hospitals = new LinkedHashMap<>(), vaccines = new LinkedHashMap<>(), reservations = new LinkedHashMap<>(),
            circles = new LinkedHashMap<>(), topics = new LinkedHashMap<>(), comments = new LinkedHashMap<>(),
            articles = new LinkedHashMap<>(), bans = new LinkedHashMap<>(),
            drafts = new HashMap<>(), files = new HashMap<>();
    private final List<JSONObject> sms = new ArrayList<>(), msgs = new ArrayList<>(), follows = new ArrayList<>(),
            members = new ArrayList<>(), favs = new ArrayList<>(), records = new ArrayList<>(), threads = new ArrayList<>();
    private final List<String> outbox = new ArrayList<>();
    private final Set<String> marks = new HashSet<>();
    private final Map<String, Integer> booked = new HashMap<>();
    private final Map<String, int[]> queues = new HashMap<>();

    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One request: query and body (JSON object, form or multipart) merged into {@code p}, body winning. */
    static final class Req {
        final String method, path;
        final Headers h;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject me;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            h = ex.getRequestHeaders();
            URI u = ex.getRequestURI();
            path = u.getPath();
            form(u.getRawQuery());
            byte[] b = ex.getRequestBody().readAllBytes();
            String ct = h.getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().contains("multipart/")) multipart(b, ct);
            else if (b.length > 0) {
                String s = new String(b, UTF8).trim();
                if (s.startsWith("{")) {
                    for (Map.Entry<String, Object> e : JSON.parseObject(s).entrySet())
                        if (e.getValue() != null)
                            p.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : JSON.toJSONString(e.getValue()));
                } else form(s);
            }
        }

        private void form(String s) {
            if (s != null) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF8));
            }
        }

        private void multipart(byte[] b, String ct) {
            String bd = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), s = new String(b, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
            for (int i = s.indexOf(bd), next; i >= 0 && !s.startsWith("--", i + bd.length()); i = next) {
                next = s.indexOf(bd, i + bd.length());
                if (next < 0) break;
                String part = s.substring(i + bd.length() + 2, next - 2);
                int he = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(part.substring(0, Math.max(he, 0)));
                if (he < 0 || !m.find()) continue;
                byte[] data = part.substring(he + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, he).contains("filename=")) files.put(m.group(1), data);
                else p.put(m.group(1), new String(data, UTF8));
            }
        }

        String p(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String need(String k) {
            String v = p(k);
            if (v == null) throw new Err(1001, "缺少参数：" + k);
            return v;
        }

        int num(String k, int d) {
            try {
                return p(k) == null ? d : Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                throw new Err(1001, "参数错误：" + k);
            }
        }

        JSONArray list(String k) {
            String v = p(k);
            return v == null ? new JSONArray() : v.startsWith("[") ? JSON.parseArray(v) : new JSONArray(new ArrayList<Object>(Arrays.asList(v.split(","))));
        }
    }

    private StubServer(int port) throws IOException {
        seed = JSON.parseObject(readSeed(), Feature.OrderedField);
        long now = now();
        for (JSONObject p : objs(seed, "periods"))
            for (JSONObject v : objs(p, "vaccines")) vaccines.put(v.getString("id"), v.fluentPut("period", p.getIntValue("id")));
        for (JSONObject h : objs(seed, "hospitals")) hospitals.put(h.getString("hospital_id"), h);
        for (JSONObject u : objs(seed, "users")) users.put(u.getString("uid"), u.fluentPut("birthday", ""));
        for (JSONObject b : objs(seed, "babies"))
            babies.put(b.getString("id"), b.fluentPut("birthday", today().minusDays((Integer) b.remove("ageDays")).toString()));
        for (JSONObject c : objs(seed, "circles")) circles.put(c.getString("id"), c);
        JSONArray ms = seed.getJSONArray("members"), fs = seed.getJSONArray("follows");
        for (int i = 0; i < ms.size(); i++) members.add(o("uid", ms.getJSONArray(i).getString(0), "id", ms.getJSONArray(i).getString(1), "_t", now - 86400000L + i));
        for (int i = 0; i < fs.size(); i++) follows.add(o("from", fs.getJSONArray(i).getString(0), "to", fs.getJSONArray(i).getString(1), "_t", now - 86400000L + i));
        for (JSONObject t : objs(seed, "topics")) {
            long at = now - 3600000L * (Integer) t.remove("hoursAgo");
            JSONArray vote = (JSONArray) t.remove("vote");
            topics.put(t.getString("id"), t.fluentPut("status", 1).fluentPut("_ct", at).fluentPut("_lt", at));
            if (vote != null) t.put("_vote", newVote(t.getString("id"), vote));
        }
        List<String> cids = new ArrayList<>();
        for (JSONObject c : objs(seed, "comments")) {
            JSONObject t = topics.get(c.getString("topicId"));
            int floor = commentsOf(t.getString("id")).size() + 1;
            long at = t.getLongValue("_ct") + 600000L * floor;
            Integer ref = (Integer) c.remove("refer");
            cids.add(id());
            comments.put(cids.get(cids.size() - 1), c.fluentPut("commentId", cids.get(cids.size() - 1)).fluentPut("floor", floor)
                    .fluentPut("_t", at).fluentPut("_ref", ref == null ? null : cids.get(ref - 1)));
            t.put("_lt", at);
        }
        for (JSONObject a : objs(seed, "articles")) articles.put(a.getString("id"), a);
        for (JSONObject n : objs(seed, "sysNotices"))
            msg(4, "*", n.getString("content"), o("jump_url", n.getString("jump_url")), now - 3600000L * n.getIntValue("hoursAgo"));
        for (JSONObject l : objs(seed, "letters"))
            threads.add(letter(l.getString("from"), l.getString("to"), l.getString("content"), now - 3600000L * l.getIntValue("hoursAgo")).fluentPut("_read", l.getBooleanValue("read")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static String readSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), UTF8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/src/stub/server/seed.json")), UTF8);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSmsCode(String mobile) {
        for (int i = sms.size() - 1; i >= 0; i--) if (sms.get(i).getString("mobile").equals(mobile)) return sms.get(i).getString("code");
        return null;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith(API + "/")) api(ex, r);
            else if (r.method.equals("POST")) upload(ex, r);
            else file(ex, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Req r) throws IOException {
        String key = r.method + " " + r.path.substring(API.length());
        JSONObject env = o("code", 0, "msg", "操作成功", "data", null);
        try {
            r.me = session(r, !PUBLIC.contains(key));
            Object d = account(r, key);
            if (d == NO) d = booking(r, key);
            if (d == NO) d = messages(r, key);
            if (d == NO) d = articles(r, key);
            if (d == NO) d = circles(r, key);
            if (d == NO) d = topics(r, key);
            if (d == NO) d = people(r, key);
            if (d == NO) throw new Err(404, "接口不存在：" + key);
            env.put("data", d);
        } catch (Err e) {
            env.fluentPut("code", e.code).put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.fluentPut("code", 500).put("msg", "服务器错误");
        }
        send(ex, 200, "application/json;charset=utf-8",
                JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
    }

    private JSONObject session(Req r, boolean need) {
        String t = r.h.getFirst("access-token");
        JSONObject s = t == null ? null : sessions.get(t);
        if (need && (t == null || t.isEmpty())) throw new Err(10, "请先登录");
        if (need && s == null) throw new Err(13, "登录已失效，请重新登录");
        if (s != null && s.getLongValue("exp") < now()) {
            if (need) throw new Err(12, "登录已过期，请重新登录");
            return null;
        }
        return s == null ? null : users.get(s.getString("uid"));
    }

    /** Qiniu form upload: multipart token, key, file; answers the way the SDK expects (X-Reqid + JSON). */
    private void upload(HttpExchange ex, Req r) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        String t = r.p("token"), key = r.p("key"), type = "application/json";
        byte[] data = r.files.get("file");
        long deadline = 0;
        try {
            deadline = JSON.parseObject(new String(Base64.getUrlDecoder().decode(t.split(":")[2]), UTF8)).getLongValue("deadline");
        } catch (RuntimeException ignored) {
        }
        // Qiniu checks the token's signature; here a token passes only if GET /qiniu/token issued
        // it (kept in marks) and its deadline, in seconds, has not passed.
        if (!marks.contains("upt|" + t) || deadline < now() / 1000) send(ex, 401, type, "{\"error\":\"invalid token\"}".getBytes(UTF8));
        else if (data == null) send(ex, 400, type, "{\"error\":\"file is empty\"}".getBytes(UTF8));
        else {
            // Hex SHA-1 of the bytes, not Qiniu's own etag hash (a base64url string), so the key
            // returned when the app sends none differs from the one Qiniu would give.
            String hash = sha1(data);
            key = key == null ? hash : key;
            if (files.containsKey(key)) send(ex, 614, type, "{\"error\":\"file exists\"}".getBytes(UTF8));
            else {
                files.put(key, o("bytes", data, "type", key.endsWith(".png") ? "image/png" : "image/jpeg"));
                send(ex, 200, type, o("hash", hash, "key", key).toJSONString().getBytes(UTF8));
            }
        }
    }

    /** Uploaded files by key, the APK, H5 pages, the clock page; any other path is a placeholder image. */
    private void file(HttpExchange ex, Req r) throws IOException {
        JSONObject f = files.get(r.path.substring(1));
        if (f != null) serve(ex, r, (byte[]) f.get("bytes"), f.getString("type"));
        else if (r.path.endsWith(".apk")) serve(ex, r, Arrays.copyOf("stand-in APK".getBytes(UTF8), 65536), "application/vnd.android.package-archive");
        else if (r.path.equals("/") || r.path.startsWith("/vaccine-h5"))
            send(ex, 200, "text/html;charset=utf-8", ("<html><body>" + r.path + "</body></html>").getBytes(UTF8));
        else serve(ex, r, PNG, "image/png");
    }

    private static void serve(HttpExchange ex, Req r, byte[] b, String type) throws IOException {
        String range = r.h.getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            send(ex, 200, type, b);
            return;
        }
        // Only the start counts: bytes=100-199 on a 1000-byte file answers 206 with bytes
        // 100-999/1000.
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        ex.getResponseHeaders().set("Content-Range", from >= b.length ? "bytes */" + b.length : "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        if (from >= b.length) send(ex, 416, null, new byte[0]);
        else send(ex, 206, type, Arrays.copyOfRange(b, from, b.length));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    // ---------------------------------------------------------------- account, baby, config

    private Object account(Req r, String key) {
        JSONObject me = r.me, u;
        switch (key) {
            case "GET /token":
                u = byMobile(r.need("mobile"));
                if (u == null) throw new Err(1003, "该手机号未注册");
                if (u.get("_pwd") == null) throw new Err(1004, "未设置密码，请用验证码登录");
                r.need("password");
                return login(u);
            case "GET /token/code": {
                String m = mobile(r.need("mobile"));
                useCode(m, r.need("code"), true);
                u = byMobile(m);
                if (u == null) {
                    u = o("uid", id(), "mobile", m, "nickname", m.substring(0, 3) + "****" + m.substring(7), "avatar", "", "gender", "", "birthday", "",
                            "isChanged", false, "isBBsAdmin", false);
                    users.put(u.getString("uid"), u);
                }
                return login(u);
            }
            case "PUT /token":
                sessions.remove(r.h.getFirst("access-token"));
                return o("mobile", me.getString("mobile"));
            case "GET /sms": {
                String m = mobile(r.need("mobile")), code = String.format("%06d", rnd.nextInt(1000000));
                sms.add(o("mobile", m, "type", r.p("type"), "code", code, "exp", now() + 600000L, "used", false));
                // No SMS is sent: the text only goes to outbox, and callers get the code through
                // lastSmsCode.
                outbox.add(m + "：您的验证码是" + code + "，10分钟内有效。");
                return null;
            }
            case "GET /sms/verification":
                useCode(r.need("mobile"), r.need("code"), false);
                return null;
            case "GET /user":
                return user(me);
            case "POST /user/info": {
                String n = r.p("nickname"), g = r.p("gender");
                boolean rename = n != null && !n.equals(me.getString("nickname"));
                if (rename && !nickEnabled(me)) throw new Err(1006, "昵称每月只能修改一次");
                if (g != null && !g.matches("[12]")) throw new Err(1001, "性别参数错误");
                if (rename) me.fluentPut("nickname", n).put("_nickAt", now());
                for (String k : new String[]{"avatar", "gender", "birthday"}) if (r.p(k) != null) me.put(k, r.p(k));
                return user(me);
            }
            case "POST /user/mobile": {
                String m = mobile(r.need("new_mobile"));
                if (byMobile(m) != null && byMobile(m) != me) throw new Err(1005, "该手机号已被使用");
                useCode(m, r.need("code"), true);
                me.put("mobile", m);
                return user(me);
            }
            case "POST /user/nickname": {
                String n = r.need("nickname").trim();
                if (n.isEmpty() || n.length() > 8) throw new Err(1001, "昵称为1-8个字");
                me.fluentPut("nickname", n).put("isChanged", true);
                if (r.p("avatar") != null) me.put("avatar", r.p("avatar"));
                return user(me);
            }
            case "POST /user/password": {
                u = byMobile(r.need("mobile"));
                if (u == null) throw new Err(1003, "该手机号未注册");
                String pwd = r.need("password");
                useCode(u.getString("mobile"), r.need("code"), true);
                u.put("_pwd", pwd);
                return null;
            }
            case "POST /baby/bind":
                if (r.p("id") != null) return strip(setBaby(ownBaby(me, r.p("id")), r));
                if (!babiesOf(me).isEmpty()) throw new Err(2339, "您已绑定宝宝");
                return strip(newBaby(me, r));
            case "GET /baby/info":
                return strip(ownBaby(me, null));
            case "GET /baby/list":
                return babyList(me);
            case "POST /baby/add":
                if (babiesOf(me).size() >= 3) throw new Err(2341, "最多添加3个宝宝");
                newBaby(me, r);
                return babyList(me);
            case "DELETE /baby/delete": {
                JSONObject b = ownBaby(me, r.need("id"));
                if (active(b) != null) throw new Err(2102, "该宝宝有待接种的预约，不能删除");
                babies.remove(b.getString("id"));
                return babyList(me);
            }
            case "POST /feedback/save":
                records.add(o("kind", "feedback", "uid", me.getString("uid"), "content", r.need("content"), "mobile", r.p("mobile"), "_t", now()));
                return null;
            case "GET /qiniu/token": {
                long dl = now() / 1000 + 3600;
                // Laid out like a Qiniu upload token (access key, signature, base64url put
                // policy), but the middle part is random rather than a signature of the policy.
                String t = "stub-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + Base64.getUrlEncoder().encodeToString(o("scope", "vaccine", "deadline", dl).toJSONString().getBytes(UTF8));
                marks.add("upt|" + t);
                return o("token", t, "domain", "cdn.example", "expires", String.valueOf(dl));
            }
            case "GET /common/appConfig":
                return seed.getJSONObject("appConfig");
            case "GET /appconfig/home/bottom":
                return o("navigationBar", seed.getJSONArray("navigationBar"));
            case "GET /discover":
                return o("appAdvertisements", seed.getJSONArray("ads"), "articleTabList", tabs("0"));
            default:
                return NO;
        }
    }

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, o("uid", u.getString("uid"), "exp", now() + 30 * 86400000L));
        return o("token", token, "key", UUID.randomUUID().toString().replace("-", ""), "uid", u.getString("uid"), "info", user(u));
    }

    private JSONObject user(JSONObject u) {
        String uid = u.getString("uid");
        List<JSONObject> bs = babiesOf(u);
        return strip(u).fluentPut("nicknameEnable", nickEnabled(u)).fluentPut("bindChild", !bs.isEmpty())
                .fluentPut("babyInfo", bs.isEmpty() ? null : strip(bs.get(0))).fluentPut("babyInfoList", babyList(u))
                .fluentPut("fansCount", String.valueOf(count(follows, f -> f.getString("to").equals(uid))))
                .fluentPut("attentCount", String.valueOf(count(follows, f -> f.getString("from").equals(uid))));
    }

    private boolean nickEnabled(JSONObject u) {
        return u.getLongValue("_nickAt") + 30 * 86400000L < now();
    }

    private JSONObject byMobile(String m) {
        for (JSONObject u : users.values()) if (u.getString("mobile").equals(m)) return u;
        return null;
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Err(1001, "手机号格式不正确");
        return m;
    }

    private void useCode(String mobile, String code, boolean consume) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            JSONObject s = sms.get(i);
            if (s.getString("mobile").equals(mobile) && s.getString("code").equals(code) && !s.getBooleanValue("used") && s.getLongValue("exp") > now()) {
                if (consume) s.put("used", true);
                return;
            }
        }
        throw new Err(1002, "验证码错误或已过期");
    }

    private JSONObject newBaby(JSONObject me, Req r) {
        r.need("babyName");
        r.need("gender");
        r.need("birthday");
        JSONObject b = setBaby(o("id", id(), "parentid", me.getString("uid"), "babyName", "", "gender", "", "birthday", "", "photo", ""), r);
        babies.put(b.getString("id"), b);
        return b;
    }

    private JSONObject setBaby(JSONObject b, Req r) {
        String g = r.p("gender"), d = r.p("birthday");
        if (g != null && !g.matches("[12]")) throw new Err(1001, "性别参数错误");
        if (d != null && (date(d).isAfter(today()) || date(d).isBefore(today().minusYears(6)))) throw new Err(1001, "请选择6岁以内的生日");
        for (String k : new String[]{"babyName", "gender", "birthday", "photo"}) if (r.p(k) != null) b.put(k, r.p(k).trim());
        return b;
    }

    private List<JSONObject> babiesOf(JSONObject u) {
        return filter(babies.values(), b -> b.getString("parentid").equals(u.getString("uid")));
    }

    private List<JSONObject> babyList(JSONObject u) {
        return map(babiesOf(u), StubServer::strip);
    }

    /** The caller's baby with this id, or the caller's first baby when the id is empty. */
    private JSONObject ownBaby(JSONObject me, String id) {
        List<JSONObject> bs = babiesOf(me);
        JSONObject b = id == null ? (bs.isEmpty() ? null : bs.get(0)) : babies.get(id);
        if (b == null || !bs.contains(b)) throw new Err(2340, id == null ? "您还没有绑定宝宝" : "宝宝不存在");
        return b;
    }

    // ---------------------------------------------------------------- vaccines, hospitals, booking

    private Object booking(Req r, String key) {
        JSONObject me = r.me, b, h, x;
        switch (key) {
            case "GET /home":
                return home(ownBaby(me, null));
            case "GET /vaccine/info": {
                JSONArray a = new JSONArray();
                for (JSONObject p : periods()) a.add(o(p.getString("name"), vacs(p, true)));
                return o("vaccineMap", a);
            }
            case "GET /vaccine/detail": {
                JSONObject v = vaccines.get(r.need("uid"));
                if (v == null) throw new Err(1001, "疫苗不存在");
                JSONArray dos = new JSONArray(), rel = new JSONArray();
                for (JSONObject w : vaccines.values()) {
                    if (w.getString("vaccineName").equals(v.getString("vaccineName")))
                        dos.add(o("dose", w.getString("dose"), "period", period(w.getIntValue("period")).getString("name")));
                    else if (w.getIntValue("period") == v.getIntValue("period")) rel.add(vac(w, false));
                }
                return o("vaccinedesc", o("id", v.getString("id"), "effect", v.getString("description"), "part", v.getString("part"), "probably", "",
                        "forbidden", "", "related", "", "notice", seed.getString("vaccineNotice")), "vaccineDos", dos, "relatedVaccines", rel);
            }
            case "GET /hospital/list":
                return page(map(hospitals.values(), StubServer::strip), r, 10);
            case "GET /hospital/info":
                return strip(hosp(r.need("hospital_id")));
            case "GET /vaccine/reservation/isCanReservation": {
                b = ownBaby(me, r.p("baby_id"));
                x = active(b);
                JSONObject p = current(b), lastRes = resOf(me).stream().findFirst().orElse(null);
                JSONObject j = o("is_can_reservation", 0, "tips_type", 0, "msg", "", "reservation_id", null,
                        "default_hospital", lastRes == null ? null : strip(hospitals.get(lastRes.getString("hid"))));
                if (x != null) j.fluentPut("tips_type", 1).fluentPut("reservation_id", x.getString("id"))
                        .put("msg", b.getString("babyName") + "已预约" + when(x) + "在" + hospitals.get(x.getString("hid")).getString("hospital_name") + "接种");
                else if (!bookable(b, p)) j.fluentPut("tips_type", 3).put("msg", p.getString("name") + "疫苗" + due(b, p).minusDays(30) + "起可预约");
                else j.put("is_can_reservation", 1);
                return j;
            }
            case "GET /vaccine/reservation/useableVaccines": {
                b = ownBaby(me, r.p("baby_id"));
                List<JSONObject> ps = periods();
                JSONArray a = new JSONArray();
                for (int i = ps.indexOf(current(b)), k = i; k < ps.size() && a.size() < 3; k++)
                    if (k == i || bookable(b, ps.get(k)))
                        a.add(o("name", ps.get(k).getString("name"), "is_default", k == i ? 1 : 0, "period", ps.get(k).getIntValue("id"), "list", vacs(ps.get(k), true)));
                return a;
            }
            case "GET /vaccine/reservation/scheduleDate": {
                h = hosp(r.need("hospital_id"));
                b = ownBaby(me, r.p("baby_id"));
                JSONObject p = r.num("period", 0) == 0 ? current(b) : period(r.num("period", 0));
                LocalDate s = due(b, p).minusDays(30).isAfter(today()) ? due(b, p).minusDays(30) : today();
                JSONArray a = new JSONArray();
                for (int k = 0; k < 14; k++) {
                    LocalDate d = s.plusDays(k);
                    boolean free = false;
                    for (int range : RANGES) free |= free(h, d.toString(), range) > 0;
                    a.add(o("date", d.toString(), "is_work", works(h, d) && free ? 1 : 0));
                }
                return o("content", a, "more", false);
            }
            case "GET /vaccine/reservation/scheduleTime": {
                h = hosp(r.need("hospital_id"));
                String date = r.need("date");
                boolean open = works(h, date(date)) && !date(date).isBefore(today());
                JSONArray am = new JSONArray(), pm = new JSONArray();
                for (int i = 0; i < RANGES.length; i++) {
                    int f = free(h, date, RANGES[i]);
                    (i < 3 ? am : pm).add(o("timeRange", RANGES[i], "is_work", open ? 1 : 0, "status", f <= 0 ? 1 : f * 3 <= h.getIntValue("_cap") ? 2 : 3,
                            "timeShow", TIMES[i], "timeShowOut", (i < 3 ? "上午 " : "下午 ") + TIMES[i]));
                }
                return o("am", am, "pm", pm, "tips", open ? "" : "该日停诊，请选择其他日期");
            }
            case "POST /vaccine/reservation/addMemory": {
                h = hosp(r.need("hospital_id"));
                b = ownBaby(me, r.need("baby_id"));
                x = r.p("reservation_id") == null ? null : changeable(me, r); // a reschedule: the baby's own active reservation
                if (x == null && active(b) != null) throw new Err(2101, "宝宝已有待接种的预约");
                if (x == null) bookablePeriod(b, r.num("period", 0));
                checkSlot(h, r.need("date"), r.num("timeRange", 0), x);
                drafts.put(b.getString("id"), o("hospital_id", h.getString("hospital_id"), "date", r.p("date"), "timeRange", r.p("timeRange"), "period", r.p("period")));
                return null;
            }
            case "POST /vaccine/reservation/schedule": {
                h = hosp(r.need("hospital_id"));
                b = ownBaby(me, r.need("baby_id"));
                String date = r.need("date");
                int range = r.num("timeRange", 0);
                if (r.p("code") == null) { // pre-check of a reschedule: the slot only
                    checkSlot(h, date, range, active(b));
                    return null;
                }
                if (active(b) != null) throw new Err(2101, "宝宝已有待接种的预约");
                JSONObject p = bookablePeriod(b, r.num("period", 0));
                checkSlot(h, date, range, null);
                useCode(me.getString("mobile"), r.p("code"), true);
                long t = stamp();
                x = o("id", id(), "uid", me.getString("uid"), "babyId", b.getString("id"), "hid", h.getString("hospital_id"), "period", p.getIntValue("id"),
                        "date", date, "range", range, "status", 0, "_t", t, "_u", t, "sign", 0L, "queueNo", 0);
                x.put("order_sn", "YM" + date.replace("-", "") + x.getString("id"));
                reservations.put(x.getString("id"), x);
                book(x, 1);
                drafts.remove(b.getString("id"));
                appointMsg(x, "预约成功");
                return o("reservation_id", x.getString("id"));
            }
            case "POST /vaccine/reservation/rescheduling": {
                x = changeable(me, r);
                String date = r.need("date");
                int range = r.num("timeRange", 0);
                checkSlot(hospitals.get(x.getString("hid")), date, range, x);
                useCode(me.getString("mobile"), r.need("code"), true);
                book(x, -1);
                x.fluentPut("date", date).fluentPut("range", range).put("_u", now());
                book(x, 1);
                appointMsg(x, "预约修改成功");
                return null;
            }
            case "GET /vaccine/reservation/cancel":
                x = changeable(me, r);
                x.fluentPut("status", 3).put("_u", now());
                book(x, -1);
                appointMsg(x, "预约已取消");
                return null;
            case "GET /vaccine/reservation/sendCode":
                x = ownRes(me, r.need("reservation_id"));
                if (st(x) != 0) throw new Err(2102, "该预约已失效");
                // As with GET /sms, the text only goes to outbox; nothing is sent.
                outbox.add(me.getString("mobile") + "：您已预约" + when(x) + "在" + hospitals.get(x.getString("hid")).getString("hospital_name") + "接种，订单号" + x.getString("order_sn"));
                return null;
            case "GET /reservation/detail":
                return res(ownRes(me, r.need("reservationId")));
            case "GET /vaccine/reservation/list":
                return page(map(resOf(me), this::res), r, 10);
            case "GET /vaccine/reservation/living": {
                List<JSONObject> mine = resOf(me), act = filter(mine, y -> st(y) == 0);
                return o("info", act.isEmpty() ? null : res(act.get(0)), "has_history", mine.size() > act.size() ? 1 : 0, "reservation_count", mine.size());
            }
            case "GET /reservation/topReservationInfo": {
                LocalTime now = LocalTime.now();
                for (JSONObject y : resOf(me)) {
                    if (st(y) != 0 || !y.getString("date").equals(today().toString())) continue;
                    h = hospitals.get(y.getString("hid"));
                    LocalTime close = LocalTime.parse(h.getString("_close"));
                    if (now.isAfter(close)) continue;
                    int[] q = queue(h);
                    if (y.getLongValue("sign") > 0)
                        return o("status", "1", "hospitalId", y.getString("hid"), "closeTime", h.getString("_close"),
                                "msg", "排队中：您是" + y.getIntValue("queueNo") + "号，前面还有" + Math.max(0, y.getIntValue("queueNo") - q[1]) + "人");
                    if (!now.isBefore(close.minusHours(1)))
                        return o("status", "5", "hospitalId", y.getString("hid"), "closeTime", h.getString("_close"),
                                "msg", h.getString("hospital_name") + "将于" + h.getString("_close") + "停止接种，请尽快签到");
                }
                return o("status", "0", "hospitalId", "", "closeTime", "", "msg", "");
            }
            case "GET /reservation/signUp": {
                h = hosp(r.need("hospitalId"));
                x = null;
                for (JSONObject y : resOf(me))
                    if (x == null && st(y) == 0 && y.getString("hid").equals(h.getString("hospital_id")) && y.getString("date").equals(today().toString())) x = y;
                if (x == null) return o("resultCode", 1, "msg", "您今天在该接种点没有待接种的预约");
                if (LocalTime.now().isAfter(LocalTime.parse(h.getString("_close")))) return o("resultCode", 2, "msg", "今日接种已结束");
                int[] q = queue(h);
                if (x.getIntValue("queueNo") == 0) {
                    x.fluentPut("queueNo", ++q[0]).put("sign", now());
                    appointMsg(x, "签到成功");
                }
                int no = x.getIntValue("queueNo");
                return o("resultCode", 0, "msg", "签到成功", "reservationTime", when(x), "reservationNumMe", String.valueOf(no),
                        "reservationNumFirst", String.valueOf(q[1]), "count", Math.max(0, no - q[1]));
            }
            default:
                return NO;
        }
    }

    private JSONObject home(JSONObject b) {
        JSONObject p = current(b), x = active(b);
        LocalDate d = due(b, p);
        return o("babyInfoDto", strip(b).fluentPut("age", age(b.getString("birthday"))), "periodName", p.getString("name"), "vaccines", vacs(p, false),
                "leftDays", (int) Math.max(0, ChronoUnit.DAYS.between(today(), d)), "vaccineTime", d.format(DateTimeFormatter.ofPattern("yyyy年M月d日")),
                "day", "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1), "tomorrow", today().plusDays(1).toString(),
                "appointmentTime", x == null ? "" : when(x), "hospitalId", x == null ? "" : x.getString("hid"), "advertisement", null,
                "noticeTips", x == null ? null : o("noticeMsg", "您已预约" + when(x) + "在" + hospitals.get(x.getString("hid")).getString("hospital_name") + "接种，请按时前往",
                        "noticeUrl", seed.getJSONObject("appConfig").getString("reservationProcess")));
    }

    private List<JSONObject> periods() {
        return objs(seed, "periods");
    }

    private JSONObject period(int id) {
        for (JSONObject p : periods()) if (p.getIntValue("id") == id) return p;
        throw new Err(1001, "接种阶段不存在");
    }

    private LocalDate due(JSONObject b, JSONObject p) {
        return LocalDate.parse(b.getString("birthday")).plusDays(p.getIntValue("days"));
    }

    /** The first period not yet done whose due date is at most 30 days ago. */
    private JSONObject current(JSONObject b) {
        List<JSONObject> ps = periods();
        for (JSONObject p : ps) if (!done(b, p) && !due(b, p).isBefore(today().minusDays(30))) return p;
        return ps.get(ps.size() - 1);
    }

    private boolean done(JSONObject b, JSONObject p) {
        return count(reservations.values(), x -> x.getString("babyId").equals(b.getString("id")) && x.getIntValue("period") == p.getIntValue("id") && st(x) == 2) > 0;
    }

    private boolean bookable(JSONObject b, JSONObject p) {
        return !due(b, p).minusDays(30).isAfter(today());
    }

    private JSONObject bookablePeriod(JSONObject b, int id) {
        JSONObject p = period(id);
        if (!bookable(b, p)) throw new Err(2103, p.getString("name") + "疫苗暂不可预约");
        return p;
    }

    private JSONArray vacs(JSONObject p, boolean typeAsString) {
        JSONArray a = new JSONArray();
        for (JSONObject v : objs(p, "vaccines")) a.add(vac(v, typeAsString));
        return a;
    }

    private static JSONObject vac(JSONObject v, boolean typeAsString) {
        JSONObject j = strip(v).fluentPut("url", H5 + "vaccine?id=" + v.getString("id"));
        return typeAsString ? j.fluentPut("type", v.getString("type")) : j;
    }

    private JSONObject hosp(String id) {
        JSONObject h = hospitals.get(id);
        if (h == null) throw new Err(1001, "接种点不存在");
        return h;
    }

    private static boolean works(JSONObject h, LocalDate d) {
        return h.getJSONArray("_days").contains(d.getDayOfWeek().getValue());
    }

    private int free(JSONObject h, String date, int range) {
        return h.getIntValue("_cap") - booked.getOrDefault(h.getString("hospital_id") + "|" + date + "|" + range, 0);
    }

    private void book(JSONObject x, int n) {
        booked.merge(x.getString("hid") + "|" + x.getString("date") + "|" + x.getIntValue("range"), n, Integer::sum);
    }

    /** The slot must be open and have room, except for the reservation {@code self} already holding it. */
    private void checkSlot(JSONObject h, String date, int range, JSONObject self) {
        LocalDate d = date(date);
        if (Arrays.stream(RANGES).noneMatch(v -> v == range)) throw new Err(1001, "请选择接种时段");
        if (d.isBefore(today()) || d.isAfter(today().plusDays(60))) throw new Err(1001, "该日期不可预约");
        if (!works(h, d)) throw new Err(2100, "该日停诊，请选择其他日期");
        boolean mine = self != null && self.getString("hid").equals(h.getString("hospital_id")) && self.getString("date").equals(date) && self.getIntValue("range") == range;
        if (!mine && free(h, date, range) <= 0) throw new Err(2100, "该时段已约满，请选择其他时段");
    }

    private int[] queue(JSONObject h) {
        return queues.computeIfAbsent(h.getString("hospital_id") + "|" + today(), k -> new int[]{0, 1});
    }

    /** Status as shown: a waiting reservation whose day has passed is done (signed in) or missed. */
    private static int st(JSONObject x) {
        int s = x.getIntValue("status");
        return s == 0 && date(x.getString("date")).isBefore(today()) ? (x.getLongValue("sign") > 0 ? 2 : 1) : s;
    }

    private JSONObject active(JSONObject b) {
        for (JSONObject x : reservations.values()) if (x.getString("babyId").equals(b.getString("id")) && st(x) == 0) return x;
        return null;
    }

    private List<JSONObject> resOf(JSONObject me) {
        return newest(filter(reservations.values(), x -> x.getString("uid").equals(me.getString("uid"))));
    }

    private JSONObject ownRes(JSONObject me, String id) {
        JSONObject x = reservations.get(id);
        if (x == null || !x.getString("uid").equals(me.getString("uid"))) throw new Err(1001, "预约不存在");
        return x;
    }

    private JSONObject changeable(JSONObject me, Req r) {
        JSONObject x = ownRes(me, r.need("reservation_id"));
        if (st(x) != 0 || x.getLongValue("sign") > 0 || (r.p("baby_id") != null && !r.p("baby_id").equals(x.getString("babyId"))))
            throw new Err(2102, "该预约不能修改或取消");
        return x;
    }

    private static String when(JSONObject x) {
        return x.getString("date") + " " + slot(x.getIntValue("range"));
    }

    private static String slot(int range) {
        for (int i = 0; i < RANGES.length; i++) if (RANGES[i] == range) return (i < 3 ? "上午" : "下午") + TIMES[i];
        return "";
    }

    private JSONObject res(JSONObject x) {
        JSONObject h = hospitals.get(x.getString("hid")), b = babies.get(x.getString("babyId")), u = users.get(x.getString("uid"));
        LocalDate d = date(x.getString("date"));
        return o("id", x.getString("id"), "order_sn", x.getString("order_sn"), "hospital_Id", h.getString("hospital_id"),
                "hospital_name", h.getString("hospital_name"), "hospital_address", h.getString("hospital_address"), "department", h.getString("_dept"),
                "type", 1, "period", x.getIntValue("period"), "periodStr", period(x.getIntValue("period")).getString("name"),
                "reservation_date", x.getString("date"), "reservation_week", "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1),
                "reservation_time", slot(x.getIntValue("range")), "child_id", x.getString("babyId"), "child_name", b == null ? "" : b.getString("babyName"),
                "parent_tel", u.getString("mobile"), "examine_type", "常规接种", "status", st(x), "is_passed", st(x) == 2 ? 1 : 0,
                "del_flag", x.getLongValue("sign") > 0 ? "1" : "0", "create_time", fmt(x.getLongValue("_t")), "update_time", fmt(x.getLongValue("_u")),
                "notice_msg", st(x) == 0 ? h.getString("notice") : "", "reservation_code", x.getString("order_sn"),
                "sign_time", x.getLongValue("sign") > 0 ? fmt(x.getLongValue("sign")) : null);
    }

    // ---------------------------------------------------------------- messages and surveys

    private Object messages(Req r, String key) {
        JSONObject me = r.me;
        String uid = me == null ? null : me.getString("uid");
        switch (key) {
            case "GET /messages": {
                JSONArray a = new JSONArray();
                for (int c = 1; c <= 4; c++) {
                    JSONObject m = filter(inbox(me, c), i -> !marks.contains("r|" + uid + "|" + i.getString("id"))).stream().findFirst().orElse(null);
                    a.add(o("type", c, "message", m == null ? "" : m.getString("_text"), "time", m == null ? "" : fmt(m.getLongValue("_t"))));
                }
                return o("list", a, "more", false, "more_params", new JSONObject(), "extras", new JSONObject());
            }
            case "GET /messages/unReadMsg":
                for (int c = 1; c <= 4; c++) for (JSONObject m : inbox(me, c)) if (!marks.contains("r|" + uid + "|" + m.getString("id"))) return true;
                return false;
            case "GET /messages/notice":
                return inboxPage(r, 1, StubServer::strip);
            case "GET /messages/appoint":
                return inboxPage(r, 2, StubServer::strip);
            case "GET /bbs/msg/dynamic/list":
                return inboxPage(r, 3, m -> {
                    JSONObject a = users.get(m.getString("actor"));
                    return topicItem(topics.get(m.getString("topicId"))).fluentPut("uid", a.getString("uid")).fluentPut("nickName", a.getString("nickname"))
                            .fluentPut("avatar", a.getString("avatar")).fluentPut("babyAge", babyAge(a)).fluentPut("lastCommentTime", m.getString("msgtime"))
                            .fluentPut("isAdmin", admin(a.getString("uid"), topics.get(m.getString("topicId")).getString("circleId")));
                });
            case "GET /bbs/msg/sysnotice/list":
                return inboxPage(r, 4, m -> o("uid", uid, "msgtype", 1, "msgtime", m.getString("msgtime"), "content", m.getString("_text"), "jump_url", m.getString("jump_url")));
            case "GET /survey/isSubmit":
                return marks.contains("s|" + uid + "|" + ownRes(me, r.need("appointid")).getString("id"));
            case "GET /survey/enableSur":
                return page(map(objs(seed, "surveys"), StubServer::strip), r, 10)
                        .fluentPut("hasSubmit", marks.contains("s|" + uid + "|" + ownRes(me, r.need("appointid")).getString("id")));
            case "POST /survey/submit": {
                JSONObject x = ownRes(me, r.need("appointids"));
                String k = "s|" + uid + "|" + x.getString("id");
                List<String> ids = Arrays.asList(r.need("surveyids").split(",")), ans = Arrays.asList(r.need("answers").split(","));
                if (marks.contains(k)) throw new Err(2201, "您已提交过问卷");
                if (ids.size() != ans.size() || !new HashSet<>(ids).equals(new HashSet<>(map(objs(seed, "surveys"), s -> s.getString("id"))))
                        || !ans.stream().allMatch(a -> a.matches("option[12]"))) throw new Err(1001, "请回答全部问题");
                records.add(o("kind", "survey", "uid", uid, "reservation", x.getString("id"), "surveyids", ids, "answers", ans, "_t", now()));
                marks.add(k);
                return true;
            }
            default:
                return NO;
        }
    }

    private void msg(int cat, String to, String text, JSONObject m, long at) {
        msgs.add(m.fluentPut("id", id()).fluentPut("msgtime", fmt(at)).fluentPut("_cat", cat).fluentPut("_to", to).fluentPut("_text", text).fluentPut("_t", at));
    }

    private void appointMsg(JSONObject x, String title) {
        JSONObject h = hospitals.get(x.getString("hid"));
        msg(2, x.getString("uid"), title + "：" + when(x) + " " + h.getString("hospital_name"), o("title", title, "hospitalname", h.getString("hospital_name"),
                "duty", h.getString("_dept"), "type", "常规接种", "time", when(x), "orderid", x.getString("id")), stamp());
    }

    /** Category 1 (reminders) is derived from the babies; 2..4 are stored messages. Newest first. */
    private List<JSONObject> inbox(JSONObject me, int cat) {
        if (cat != 1) return newest(filter(msgs, m -> m.getIntValue("_cat") == cat && (m.getString("_to").equals("*") || m.getString("_to").equals(me.getString("uid")))));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : babiesOf(me))
            for (JSONObject p : periods()) {
                LocalDate d = due(b, p);
                if (done(b, p) || d.isBefore(today().minusDays(30)) || d.isAfter(today().plusDays(7))) continue;
                long at = d.minusDays(7).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                l.add(o("id", "n" + b.getString("id") + "-" + p.getString("id"), "msgtime", fmt(at), "vaccineTime", d.toString(), "vaccines", vacs(p, false),
                        "_text", b.getString("babyName") + "该接种" + p.getString("name") + "疫苗了（" + d + "）", "_t", at));
            }
        return newest(l);
    }

    private JSONObject inboxPage(Req r, int cat, Function<JSONObject, JSONObject> f) {
        List<JSONObject> l = inbox(r.me, cat);
        JSONObject pg = page(map(l, f), r, 10);
        if (r.num("page", 1) <= 1) for (JSONObject m : l) marks.add("r|" + r.me.getString("uid") + "|" + m.getString("id"));
        return pg;
    }

    // ---------------------------------------------------------------- articles

    private Object articles(Req r, String key) {
        JSONObject me = r.me, a;
        switch (key) {
            case "GET /article/query":
                return page(map(filter(articles.values(), x -> r.p("useplace") == null || r.p("useplace").equals(x.getString("useplace"))), this::article), r, 10);
            case "GET /article/getlevel2Tab":
                return page(tabs(r.need("tabid")), r, 20);
            case "GET /article/queryTab":
                return page(map(filter(articles.values(), x -> x.getJSONArray("_tabs").contains(r.p("tabid"))), this::article), r, 10);
            case "GET /article/isCollect":
                a = art(r.p("id") != null ? r.p("id") : r.p("articleid"));
                a.put("pv", a.getIntValue("pv") + 1);
                return o("favorite", fav(me, "a", a.getString("id")) != null,
                        "shareDto", o("thumb", a.getString("thumb"), "title", a.getString("title"), "desc", a.getString("brief"), "url", article(a).getString("url")));
            case "GET /article/collect":
                a = art(r.need("articleid"));
                if (fav(me, "a", a.getString("id")) == null) favs.add(o("kind", "a", "uid", me.getString("uid"), "id", a.getString("id"), "_t", stamp()));
                return null;
            case "DELETE /article/cancle":
                favs.remove(fav(me, "a", art(r.need("articleid")).getString("id")));
                return null;
            case "GET /article/collects":
                return page(map(newest(filter(favs, f -> f.getString("kind").equals("a") && f.getString("uid").equals(me.getString("uid")))),
                        f -> article(articles.get(f.getString("id")))), r, 10);
            case "GET /article/addShare":
                a = art(r.need("articleid"));
                a.put("share", a.getIntValue("share") + 1);
                return null;
            default:
                return NO;
        }
    }

    private JSONObject art(String id) {
        JSONObject a = id == null ? null : articles.get(id);
        if (a == null) throw new Err(1001, "文章不存在");
        return a;
    }

    private JSONObject article(JSONObject a) {
        String id = a.getString("id");
        return strip(a).fluentPut("pv", a.getString("pv")).fluentPut("share", a.getString("share")).fluentPut("url", H5 + "article?id=" + id + "&for_type=article")
                .fluentPut("collect", String.valueOf(a.getIntValue("collect") + count(favs, f -> f.getString("kind").equals("a") && f.getString("id").equals(id))));
    }

    private List<JSONObject> tabs(String parent) {
        return map(filter(objs(seed, "articleTabs"), t -> t.getString("parent").equals(parent)), StubServer::strip);
    }

    private JSONObject fav(JSONObject me, String kind, String id) {
        for (JSONObject f : favs) if (f.getString("kind").equals(kind) && f.getString("id").equals(id) && f.getString("uid").equals(me.getString("uid"))) return f;
        return null;
    }

    // ---------------------------------------------------------------- circles

    private Object circles(Req r, String key) {
        JSONObject me = r.me, c;
        String uid = me == null ? "" : me.getString("uid");
        switch (key) {
            case "GET /bbs/circle/bannerAndMyCircles":
                return o("bannerList", seed.getJSONArray("banners"), "myCircleList",
                        map(newest(filter(members, m -> m.getString("uid").equals(uid))), m -> circleItem(circles.get(m.getString("id")), uid)));
            case "GET /bbs/circle/getCircleCategory":
                return map(objs(seed, "categories"), k -> strip(k).fluentPut("moreCircles", categoryCircles(k.getIntValue("id"), uid)));
            case "GET /bbs/circle/getCirclesByCategoryId":
                return categoryCircles(r.num("categoryId", 0), uid);
            case "POST /bbs/circle/joinLeaveCircle":
                c = circle(r.need("circleId"));
                if (c.getBooleanValue("_disabled")) throw new Err(2002, "该圈子已停用");
                if (!member(uid, c)) members.add(o("uid", uid, "id", c.getString("id"), "_t", stamp()));
                return null;
            case "DELETE /bbs/circle/joinLeaveCircle": {
                String id = circle(r.need("circleId")).getString("id");
                members.removeIf(m -> m.getString("uid").equals(uid) && m.getString("id").equals(id));
                return null;
            }
            case "GET /bbs/circle/home": {
                c = circle(r.need("circleId"));
                String today = today().toString();
                Set<String> active = new HashSet<>();
                for (JSONObject t : topicsOf(c)) {
                    if (fmt(t.getLongValue("_ct")).startsWith(today)) active.add(t.getString("uid"));
                    for (JSONObject cm : commentsOf(t.getString("id"))) if (fmt(cm.getLongValue("_t")).startsWith(today)) active.add(cm.getString("uid"));
                }
                return circleItem(c, uid).fluentPut("todayActiveCount", active.size())
                        .fluentPut("tabs", Arrays.asList(o("tabId", "0", "tabName", "全部"), o("tabId", "1", "tabName", "精华"), o("tabId", "2", "tabName", "投票")))
                        .fluentPut("topTopics", map(filter(topicsOf(c), t -> t.getBooleanValue("isTop")), t -> o("id", t.getString("id"), "title", t.getString("title"),
                                "isBest", t.getBooleanValue("isBest"), "isVote", t.get("_vote") != null, "commentCount", commentsOf(t.getString("id")).size())))
                        .fluentPut("userPublishStatus", c.getBooleanValue("_disabled") ? 3 : ban(uid) != null ? 2 : 1);
            }
            case "GET /bbs/circle/getCircleInfo": {
                JSONObject ci = circle(r.need("circleId"));
                JSONObject k = filter(objs(seed, "categories"), x -> x.getIntValue("id") == ci.getIntValue("categoryId")).get(0);
                return circleItem(ci, uid).fluentPut("categoryId", k.getIntValue("id")).fluentPut("categoryName", k.getString("name"))
                        .fluentPut("topicCount", String.valueOf(topicsOf(ci).size()))
                        .fluentPut("circleManCount", String.valueOf(count(members, m -> m.getString("id").equals(ci.getString("id")))))
                        .fluentPut("adminList", map(ci.getJSONArray("_admins").toJavaList(String.class),
                                a -> o("id", a, "nickname", users.get(a).getString("nickname"), "avatar", users.get(a).getString("avatar"))));
            }
            default:
                return NO;
        }
    }

    private JSONObject circle(String id) {
        JSONObject c = circles.get(id);
        if (c == null) throw new Err(1001, "圈子不存在");
        return c;
    }

    private boolean member(String uid, JSONObject c) {
        return count(members, m -> m.getString("uid").equals(uid) && m.getString("id").equals(c.getString("id"))) > 0;
    }

    private JSONObject circleItem(JSONObject c, String uid) {
        return o("id", c.getString("id"), "icon", c.getString("icon"), "name", c.getString("name"), "description", c.getString("description"),
                "ifAttent", member(uid, c) ? 1 : 0, "rank", c.getIntValue("rank"));
    }

    private List<JSONObject> categoryCircles(int category, String uid) {
        List<JSONObject> l = map(filter(circles.values(), c -> c.getIntValue("categoryId") == category), c -> circleItem(c, uid));
        l.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("rank")).reversed());
        return l;
    }

    // ---------------------------------------------------------------- topics, comments, favourites, reports

    private Object topics(Req r, String key) {
        JSONObject me = r.me, t, c;
        String uid = me == null ? "" : me.getString("uid");
        switch (key) {
            case "GET /bbs/topic/user/recommendList": {
                List<JSONObject> all = filter(topics.values(), x -> x.getIntValue("status") == 1 && !circles.get(x.getString("circleId")).getBooleanValue("_disabled"));
                List<JSONObject> best = filter(all, x -> x.getBooleanValue("isBest"));
                return page(map(byActivity(best.isEmpty() ? all : best), this::topicItem), r, 10);
            }
            case "GET /bbs/topic/circle/list": {
                c = circle(r.need("circleId"));
                String tab = r.p("tabId") == null ? "0" : r.p("tabId");
                return page(map(byActivity(filter(topicsOf(c), x -> tab.equals("1") ? x.getBooleanValue("isBest") : !tab.equals("2") || x.get("_vote") != null)), this::topicItem), r, 10);
            }
            case "GET /bbs/user/isCanPublishTopic":
                c = circle(r.need("circleId"));
                return ban(uid) != null ? o("status", 2, "info", "您已被禁言，不能发帖") : c.getBooleanValue("_disabled") ? o("status", 4, "info", "该圈子已停用")
                        : !member(uid, c) ? o("status", 3, "info", "加入该圈子才能发布话题") : o("status", 0, "info", "");
            case "POST /bbs/topic/publish": {
                c = circle(r.need("circlrId"));
                if (c.getBooleanValue("_disabled")) throw new Err(2002, "该圈子已停用");
                if (ban(uid) != null) throw new Err(2003, "您已被禁言，不能发帖");
                if (!member(uid, c)) throw new Err(2004, "加入该圈子才能发布话题");
                String title = r.need("title").trim(), content = r.p("content") == null ? "" : r.p("content");
                if (title.length() < 2 || title.length() > 30 || content.length() > 5000) throw new Err(1001, "标题2-30个字，内容不超过5000字");
                JSONArray votes = new JSONArray(filter(r.list("voteItems"), v -> !String.valueOf(v).trim().isEmpty()));
                long at = stamp();
                t = o("id", id(), "circleId", c.getString("id"), "uid", uid, "title", title, "content", content, "imgs", r.list("imgs"),
                        "isBest", false, "isTop", false, "status", 1, "_ct", at, "_lt", at);
                if (votes.size() >= 2) t.put("_vote", newVote(t.getString("id"), votes));
                topics.put(t.getString("id"), t);
                return null;
            }
            case "GET /bbs/topic/view":
                return topicDetail(topic(r.need("topicId")), uid);
            case "POST /bbs/topic/vote": {
                t = topic(r.need("topicId"));
                JSONObject v = t.getJSONObject("_vote");
                String item = r.need("voteItemId");
                if (v == null || !v.getString("voteId").equals(r.need("voteId")) || filter(objs(v, "items"), i -> i.getString("itemId").equals(item)).isEmpty())
                    throw new Err(1001, "投票选项不存在");
                if (v.getJSONObject("ballots").containsKey(uid)) throw new Err(2005, "您已经投过票了");
                v.getJSONObject("ballots").put(uid, item);
                return topicDetail(t, uid);
            }
            case "GET /bbs/comment/list": {
                t = topic(r.need("topicId"));
                String owner = t.getString("uid");
                List<JSONObject> l = filter(commentsOf(t.getString("id")), x -> !"1".equals(r.p("getOwnerReply")) || x.getString("uid").equals(owner));
                int total = Math.max(1, (l.size() + 19) / 20), pg = r.num("page", 1), floor = r.num("floor", 0), i = 0;
                if (floor > 0) {
                    while (i < l.size() && l.get(i).getIntValue("floor") < floor) i++;
                    pg = i / 20 + 1;
                }
                pg = pg == -1 || pg > total ? total : Math.max(1, pg);
                return o("list", map(l.subList((pg - 1) * 20, Math.min(l.size(), pg * 20)), this::reply), "more", pg < total,
                        "more_params", pg < total ? o("page", String.valueOf(pg + 1)) : new JSONObject(), "extras", o("page", pg, "totalPage", total));
            }
            case "POST /bbs/comment/publish": {
                t = topic(r.need("topicId"));
                if (circles.get(t.getString("circleId")).getBooleanValue("_disabled")) throw new Err(2002, "该圈子已停用");
                if (ban(uid) != null) throw new Err(2003, "您已被禁言，不能回复");
                String text = r.need("content"), ref = r.p("referCommentId");
                JSONObject rc = ref == null ? null : comments.get(ref);
                if (ref != null && (rc == null || !rc.getString("topicId").equals(t.getString("id")))) throw new Err(1001, "引用的评论不存在");
                int floor = commentsOf(t.getString("id")).size() + 1;
                long at = stamp();
                JSONObject cm = o("commentId", id(), "topicId", t.getString("id"), "uid", uid, "content", text, "floor", floor, "_t", at, "_ref", ref);
                comments.put(cm.getString("commentId"), cm);
                t.put("_lt", at);
                if (!t.getString("uid").equals(uid))
                    msg(3, t.getString("uid"), me.getString("nickname") + "回复了你的话题：" + t.getString("title"), o("topicId", t.getString("id"), "actor", uid), at);
                if (rc != null && !rc.getString("uid").equals(uid) && !rc.getString("uid").equals(t.getString("uid")))
                    msg(3, rc.getString("uid"), me.getString("nickname") + "回复了你的评论", o("topicId", t.getString("id"), "actor", uid), at);
                return o("commentId", cm.getString("commentId"), "floor", floor);
            }
            case "DELETE /bbs/comment/delete": {
                JSONObject cm = comments.get(r.need("commentId"));
                if (cm == null) throw new Err(1001, "评论不存在");
                if (!cm.getString("uid").equals(uid) && !admin(uid, topics.get(cm.getString("topicId")).getString("circleId"))) throw new Err(2002, "没有权限");
                cm.put("_del", true);
                return null;
            }
            case "POST /bbs/collect/addTopic": {
                t = topics.get(r.need("topicId"));
                if (t == null) throw new Err(2001, "话题不存在");
                JSONObject f = fav(me, "t", t.getString("id"));
                if (f != null) favs.remove(f);
                else favs.add(o("kind", "t", "uid", uid, "id", t.getString("id"), "_t", stamp()));
                return null;
            }
            case "GET /bbs/collect/topicList":
                return page(map(newest(filter(favs, f -> f.getString("kind").equals("t") && f.getString("uid").equals(uid))),
                        f -> topicItem(topics.get(f.getString("id")))), r, 10);
            case "DELETE /bbs/user/delTopic":
                t = topic(r.need("topicId"));
                if (!t.getString("uid").equals(uid) && !admin(uid, t.getString("circleId"))) throw new Err(2002, "没有权限");
                t.put("status", 0);
                if (!t.getString("uid").equals(uid))
                    msg(4, t.getString("uid"), "您的话题《" + t.getString("title") + "》已被管理员删除", o("jump_url", seed.getJSONObject("appConfig").getString("vrules")), stamp());
                return null;
            case "GET /bbs/user/topics": {
                String who = person(r.p("uid") == null ? uid : r.p("uid")).getString("uid");
                List<JSONObject> l = filter(topics.values(), x -> x.getString("uid").equals(who) && x.getIntValue("status") == 1);
                l.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("_ct")).reversed());
                return page(map(l, this::topicItem), r, 10);
            }
            case "GET /bbs/user/comments": {
                String who = person(r.p("uid") == null ? uid : r.p("uid")).getString("uid");
                return page(map(newest(filter(comments.values(), x -> x.getString("uid").equals(who))), this::reply), r, 10);
            }
            case "GET /bbs/report/reasonList":
                return seed.getJSONObject("reportReasons");
            case "POST /bbs/report/topicReport":
            case "POST /bbs/report/commentReport": {
                boolean topic = key.endsWith("topicReport");
                String id = r.need(topic ? "topicId" : "commentId");
                if (topic) topic(id);
                else if (!comments.containsKey(id)) throw new Err(1001, "评论不存在");
                if (!seed.getJSONObject("reportReasons").containsKey(r.need("reportReason"))) throw new Err(1001, "请选择举报原因");
                records.add(o("kind", topic ? "topicReport" : "commentReport", "uid", uid, "id", id, "reason", r.p("reportReason"), "_t", now()));
                return null;
            }
            default:
                return NO;
        }
    }

    private JSONObject newVote(String topicId, JSONArray items) {
        JSONArray l = new JSONArray();
        for (int i = 0; i < items.size(); i++) l.add(o("itemId", topicId + "-" + (i + 1), "itemContent", items.getString(i)));
        return o("voteId", "v" + topicId, "items", l, "ballots", new JSONObject());
    }

    private JSONObject topic(String id) {
        JSONObject t = topics.get(id);
        if (t == null || t.getIntValue("status") != 1) throw new Err(2001, "话题不存在或已被删除");
        return t;
    }

    private List<JSONObject> topicsOf(JSONObject c) {
        return filter(topics.values(), t -> t.getString("circleId").equals(c.getString("id")) && t.getIntValue("status") == 1);
    }

    private List<JSONObject> commentsOf(String topicId) {
        return filter(comments.values(), c -> c.getString("topicId").equals(topicId));
    }

    private static List<JSONObject> byActivity(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("_lt")).reversed());
        return l;
    }

    private boolean admin(String uid, String circleId) {
        JSONObject u = users.get(uid);
        return u != null && u.getBooleanValue("isBBsAdmin") || circles.get(circleId).getJSONArray("_admins").contains(uid);
    }

    private JSONObject topicItem(JSONObject t) {
        JSONObject u = users.get(t.getString("uid"));
        JSONArray imgs = t.getJSONArray("imgs");
        return o("id", t.getString("id"), "title", t.getString("title"), "content", t.getString("content"), "imgs", imgs, "imgCount", imgs.size(),
                "isBest", t.getBooleanValue("isBest"), "isVote", t.get("_vote") != null, "status", t.getIntValue("status"),
                "uid", u.getString("uid"), "nickName", u.getString("nickname"), "avatar", u.getString("avatar"), "babyAge", babyAge(u),
                "isAdmin", admin(u.getString("uid"), t.getString("circleId")), "commentCount", String.valueOf(commentsOf(t.getString("id")).size()),
                "lastCommentTime", fmt(t.getLongValue("_lt")), "publishTime", fmt(t.getLongValue("_ct")),
                "circleId", t.getString("circleId"), "circleName", circles.get(t.getString("circleId")).getString("name"));
    }

    private JSONObject topicDetail(JSONObject t, String uid) {
        JSONObject v = t.getJSONObject("_vote"), info = null, c = circles.get(t.getString("circleId"));
        JSONArray imgs = t.getJSONArray("imgs");
        if (v != null) {
            Collection<Object> ballots = v.getJSONObject("ballots").values();
            info = o("voteId", v.getString("voteId"), "voteTotalCount", ballots.size(), "voteItems", map(objs(v, "items"),
                    i -> strip(i).fluentPut("voteCount", Collections.frequency(ballots, i.getString("itemId")))));
        }
        return topicItem(t).fluentPut("createTime", fmt(t.getLongValue("_ct"))).fluentPut("topicContents", Collections.singletonList(o("content", t.getString("content"), "imgs", imgs)))
                .fluentPut("voteInfo", info).fluentPut("isVoted", v != null && v.getJSONObject("ballots").containsKey(uid))
                .fluentPut("isCollected", fav(users.getOrDefault(uid, o("uid", "")), "t", t.getString("id")) != null)
                .fluentPut("userCommentStatus", c.getBooleanValue("_disabled") ? 3 : ban(uid) != null ? 2 : 1)
                .fluentPut("shareInfo", o("thumb", imgs.isEmpty() ? c.getString("icon") : imgs.getString(0), "title", t.getString("title"),
                        "desc", t.getString("content").length() > 50 ? t.getString("content").substring(0, 50) : t.getString("content"), "url", H5 + "topic?id=" + t.getString("id")));
    }

    private JSONObject reply(JSONObject cm) {
        JSONObject t = topics.get(cm.getString("topicId")), ref = cm.getString("_ref") == null ? null : comments.get(cm.getString("_ref"));
        JSONObject j = author(cm, t).fluentPut("commentId", cm.getString("commentId")).fluentPut("floor", cm.getIntValue("floor"))
                .fluentPut("topicId", t.getString("id")).fluentPut("topicTitle", t.getString("title")).fluentPut("topicUid", t.getString("uid"));
        if (ref != null) {
            JSONObject a = author(ref, t);
            j.put("referCommentInfo", o("referNickName", a.getString("nickName"), "referUid", a.getString("uid"), "isOwner", a.get("isOwner"), "isAdmin", a.get("isAdmin"),
                    "content", a.getString("content"), "floor", ref.getIntValue("floor"), "status", a.get("status"), "createTime", a.getString("createTime")));
        }
        return j;
    }

    private JSONObject author(JSONObject cm, JSONObject t) {
        JSONObject u = users.get(cm.getString("uid"));
        return o("uid", u.getString("uid"), "nickName", u.getString("nickname"), "avatar", u.getString("avatar"), "babyAge", babyAge(u),
                "isOwner", u.getString("uid").equals(t.getString("uid")), "isAdmin", admin(u.getString("uid"), t.getString("circleId")),
                "status", cm.getBooleanValue("_del") ? 2 : ban(u.getString("uid")) != null ? 0 : 1, "content", cm.getString("content"),
                "createTime", fmt(cm.getLongValue("_t")));
    }

    // ---------------------------------------------------------------- users, follows, bans, letters

    private Object people(Req r, String key) {
        JSONObject me = r.me, u, b;
        String uid = me == null ? "" : me.getString("uid");
        switch (key) {
            case "GET /bbs/user/home": {
                u = person(r.need("uid"));
                String who = u.getString("uid");
                b = ban(who);
                return o("uid", who, "nickName", u.getString("nickname"), "avatar", u.getString("avatar"), "babyAge", babyAge(u),
                        "attentCount", count(follows, f -> f.getString("from").equals(who)), "fansCount", count(follows, f -> f.getString("to").equals(who)),
                        "isAdmin", u.getBooleanValue("isBBsAdmin") ? 1 : 0, "isAttent", follows(uid, who) ? 1 : 0, "attentStatus", follows(uid, who) && follows(who, uid) ? 1 : 0,
                        "banStatus", b == null ? 0 : b.getIntValue("expire") < 0 ? -1
                                : (int) Math.max(1, (b.getLongValue("_t") + b.getIntValue("expire") * 3600000L - now() + 3599999L) / 3600000L));
            }
            case "POST /bbs/fans/attent": {
                String other = person(r.need("otherId")).getString("uid");
                if (other.equals(uid)) throw new Err(1001, "不能关注自己");
                if (!follows(uid, other)) follows.add(o("from", uid, "to", other, "_t", stamp()));
                return o("attentStatus", follows(other, uid) ? "1" : "0");
            }
            case "DELETE /bbs/fans/attent":
                follows.removeIf(f -> f.getString("from").equals(uid) && f.getString("to").equals(r.p("otherId")));
                return null;
            case "GET /bbs/fans/getAttentList":
            case "GET /bbs/fans/list": {
                String who = person(r.p("clickUid") == null ? uid : r.p("clickUid")).getString("uid");
                boolean fans = key.endsWith("/list");
                return page(map(newest(filter(follows, f -> f.getString(fans ? "to" : "from").equals(who))), f -> attention(f.getString(fans ? "from" : "to"), uid)), r, 10);
            }
            case "GET /bbs/userlocking/search":
                b = ban(person(r.need("uid")).getString("uid"));
                return b == null ? new JSONObject() : o("expire", b.getString("expire"), "reason", b.getString("reason"));
            case "POST /bbs/userlocking/enable": {
                u = bannable(me, r);
                String e = r.need("expire"), reason = r.p("reason") == null ? "" : r.p("reason");
                if (!e.matches("1|12|24|-1") || reason.length() > 50) throw new Err(1001, "请选择禁言时长，理由不超过50字");
                if (ban(u.getString("uid")) != null) ban(u.getString("uid")).put("_lifted", true);
                b = o("id", id(), "uid", u.getString("uid"), "byUid", uid, "expire", Integer.parseInt(e), "reason", reason, "_t", stamp());
                bans.put(b.getString("id"), b);
                msg(4, u.getString("uid"), "您已被" + banText(b) + (reason.isEmpty() ? "" : "，理由：" + reason), o("jump_url", H5 + "ban?id=" + b.getString("id")), b.getLongValue("_t"));
                return null;
            }
            case "POST /bbs/userlocking/disable":
                u = bannable(me, r);
                b = ban(u.getString("uid"));
                if (b == null) throw new Err(1001, "该用户未被禁言");
                b.put("_lifted", true);
                msg(4, u.getString("uid"), "您的禁言已解除", o("jump_url", ""), stamp());
                return null;
            case "GET /bbs/userlocking/detail": {
                b = bans.get(r.need("banID"));
                if (b == null) throw new Err(1001, "禁言记录不存在");
                u = users.get(b.getString("uid"));
                return o("id", b.getString("id"), "msgTime", fmt(b.getLongValue("_t")), "avatar", u.getString("avatar"), "nickName", u.getString("nickname"),
                        "babyAge", babyAge(u), "statusText", banText(b), "reason", b.getString("reason"), "banStatus", inForce(b) ? "1" : "0");
            }
            case "GET /bbs/letter/conversations": { // one per partner, from the letters: the last one, and those not read yet
                Map<String, JSONObject> lastOf = new LinkedHashMap<>();
                for (JSONObject m : thread(uid, null)) lastOf.put(partner(m, uid), m);
                return page(map(newest(new ArrayList<>(lastOf.values())), m -> {
                    JSONObject p = users.get(partner(m, uid));
                    return o("id", p.getString("uid"), "uid", uid, "letterUid", p.getString("uid"), "nickname", p.getString("nickname"),
                            "avatar", p.getString("avatar"), "lastLetterContent", m.getString("content"), "updateTime", fmt(m.getLongValue("_t")),
                            "noRead", count(thread(uid, p.getString("uid")), x -> x.getString("_to").equals(uid) && !x.getBooleanValue("_read")));
                }), r, 10);
            }
            case "DELETE /bbs/letter/conversation": {
                List<JSONObject> t = thread(uid, r.need("id"));
                if (t.isEmpty()) throw new Err(1001, "会话不存在");
                for (JSONObject m : t) m.getJSONArray("_gone").add(uid);
                return null;
            }
            case "POST /bbs/letter/readAll":
                for (JSONObject m : thread(uid, null)) if (m.getString("_to").equals(uid)) m.put("_read", true);
                return null;
            case "GET /bbs/letter/list": { // the newest page first, each page oldest first; uid "0" marks the caller's own letters
                String other = person(r.need("letterUid")).getString("uid");
                List<JSONObject> t = newest(thread(uid, other));
                for (JSONObject m : t) if (m.getString("_to").equals(uid)) m.put("_read", true);
                JSONObject p = page(map(t, m -> o("id", m.getIntValue("id"), "uid", m.getString("_from").equals(uid) ? "0" : other,
                        "avatar", users.get(m.getString("_from")).getString("avatar"), "content", m.getString("content"), "createTime", fmt(m.getLongValue("_t")))), r, 20);
                Collections.reverse((List<?>) p.get("list"));
                return p;
            }
            case "POST /bbs/letter/send":
                threads.add(letter(uid, person(r.need("letterUid")).getString("uid"), r.need("content"), stamp()));
                return null;
            case "POST /bbs/letter/delete": {
                List<Integer> ids = JSON.parseArray(r.need("letterIds"), Integer.class);
                for (JSONObject m : thread(uid, null)) if (ids.contains(m.getIntValue("id"))) m.getJSONArray("_gone").add(uid);
                return null;
            }
            default:
                return NO;
        }
    }

    private JSONObject letter(String from, String to, String content, long at) {
        return o("id", (int) ++seq, "_from", from, "_to", to, "content", content, "_t", at, "_gone", new JSONArray());
    }

    /** The letters between uid and other (every partner when other is null) that uid hasn't deleted, oldest first. */
    private List<JSONObject> thread(String uid, String other) {
        List<JSONObject> t = filter(threads, m -> (m.getString("_from").equals(uid) || m.getString("_to").equals(uid))
                && (other == null || partner(m, uid).equals(other)) && !m.getJSONArray("_gone").contains(uid));
        t.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("_t")));
        return t;
    }

    private static String partner(JSONObject letter, String uid) {
        return letter.getString(letter.getString("_from").equals(uid) ? "_to" : "_from");
    }

    private JSONObject person(String uid) {
        JSONObject u = users.get(uid);
        if (u == null) throw new Err(1003, "用户不存在");
        return u;
    }

    private JSONObject bannable(JSONObject me, Req r) {
        JSONObject u = person(r.need("uid"));
        if (!me.getBooleanValue("isBBsAdmin") || u.getBooleanValue("isBBsAdmin")) throw new Err(2002, "没有权限");
        return u;
    }

    private boolean follows(String from, String to) {
        return count(follows, f -> f.getString("from").equals(from) && f.getString("to").equals(to)) > 0;
    }

    private JSONObject attention(String other, String viewer) {
        JSONObject u = users.get(other);
        List<JSONObject> bs = babiesOf(u);
        JSONObject b = bs.isEmpty() ? new JSONObject() : bs.get(0);
        return o("otherId", other, "fans_avatar", u.getString("avatar"), "fans_nickname", u.getString("nickname"), "fans_gender", u.getString("gender"),
                "baby_age", babyAge(u), "baby_name", b.getString("babyName"), "baby_birthday", b.getString("birthday"), "baby_gender", b.getString("gender"),
                "baby_uid", b.getString("id"), "is_attention", follows(viewer, other) ? "1" : "0", "attentStatus", follows(viewer, other) && follows(other, viewer) ? "1" : "0");
    }

    private JSONObject ban(String uid) {
        for (JSONObject b : bans.values()) if (b.getString("uid").equals(uid) && inForce(b)) return b;
        return null;
    }

    private boolean inForce(JSONObject b) {
        int e = b.getIntValue("expire");
        return !b.getBooleanValue("_lifted") && (e < 0 || b.getLongValue("_t") + e * 3600000L > now());
    }

    private static String banText(JSONObject b) {
        return b.getIntValue("expire") < 0 ? "永久禁言" : "禁言" + b.getIntValue("expire") + "小时";
    }

    // ---------------------------------------------------------------- helpers

    private String babyAge(JSONObject u) {
        List<JSONObject> bs = babiesOf(u);
        return bs.isEmpty() ? "" : age(bs.get(0).getString("birthday"));
    }

    private static String age(String birthday) {
        Period p = Period.between(LocalDate.parse(birthday), today());
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        return p.getMonths() > 0 ? p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "") : p.getDays() + "天";
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            throw new Err(1001, "日期格式错误");
        }
    }

    /** Real time through java.time (Robolectric fakes System.currentTimeMillis in the classes it loads). */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    /** A creation time, strictly increasing so that "newest first" is well defined. */
    private long stamp() {
        return last = Math.max(now(), last + 1);
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String fmt(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String sha1(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /** A copy without the internal keys (those starting with "_"). */
    private static JSONObject strip(JSONObject s) {
        JSONObject j = new JSONObject(true);
        for (Map.Entry<String, Object> e : s.entrySet()) if (!e.getKey().startsWith("_")) j.put(e.getKey(), e.getValue());
        return j;
    }

    private static List<JSONObject> objs(JSONObject j, String key) {
        JSONArray a = j.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static JSONObject page(List<?> all, Req r, int size) {
        int pg = Math.max(1, r.num("page", 1)), from = Math.min(all.size(), (pg - 1) * size), to = Math.min(all.size(), from + size);
        return o("list", new ArrayList<>(all.subList(from, to)), "more", to < all.size(),
                "more_params", to < all.size() ? o("page", String.valueOf(pg + 1)) : new JSONObject(), "extras", new JSONObject());
    }

    private static <T> List<T> filter(Collection<T> c, Predicate<T> f) {
        return c.stream().filter(f).collect(Collectors.toList());
    }

    private static <T, R> List<R> map(Collection<T> c, Function<T, R> f) {
        return c.stream().map(f).collect(Collectors.toList());
    }

    private static <T> int count(Collection<T> c, Predicate<T> f) {
        return (int) c.stream().filter(f).count();
    }

    private static List<JSONObject> newest(List<JSONObject> l) {
        l.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("_t")).reversed());
        return l;
    }
}

/*
 * Stand-in for the app's backend (the server behind ApiRetrofit.BASE_URL), which can't be had
 * here. A small working replacement on the JDK's HTTP server: it answers every route the app
 * calls under /index.php?r=<route> with the envelope {code, message, data}, keeps real state in
 * memory for the life of the process (seeded from stubs/server/data) and computes every reply
 * from that state and the request. It also plays the SMS provider on /sms/send, "delivering" each
 * code by printing it on the console, and the sign-in servers of WeChat and Alipay on /oauth/code,
 * which give their app a one-time auth code for an account; the app's routes take it in exchange.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StubServer {
    private static final String SEP = "@we45tr23e@";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String baseUrl;

    // state; every handler runs under the server's lock
    private final Map<Integer, User> users = new TreeMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();   // access-token -> uid
    private final Map<String, Integer> identities = new HashMap<>(); // "qq:<openId>" -> uid
    private final Map<Integer, Photo> photos = new TreeMap<>(Comparator.reverseOrder()); // newest first
    private final List<Comment> comments = new ArrayList<>();
    private final Set<String> commentReads = new HashSet<>();        // "<uid>:<comment id>"
    private final List<Mention> mentions = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Mark> likes = new ArrayList<>(), reports = new ArrayList<>(), follows = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();      // "<uid>/<filename>"
    private final Map<String, String[]> smsPending = new HashMap<>(); // phone -> {token, code}
    private final Map<String, String> smsLast = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();   // "weixin:<code>" -> account
    private final Map<String, Integer> ids = new HashMap<>();
    private JsonElement splash, upgrade, business;

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        int id, status = 10;
        String username, nickname, headimgurl, motto = "", token;
        final Set<String> thirdparty = new LinkedHashSet<>();
        long created;
    }

    private static final class Photo {
        int id, uid, cStatus, cardtype;
        String comment, place, adlink = "";
        final List<String> files = new ArrayList<>();
        long created, updated;
    }

    private static final class Comment {
        int id, pid, from, to;
        String content;
        long created;
    }

    /** A like (a = photo), a report (a = photo, type) or a follow (a = follower, b = followed). */
    private static final class Mark {
        int id, a, b, type;
        long created;
    }

    private static final class Mention {
        int id, pid, cid, from, at;
        boolean read;
    }

    private static final class Share {
        int id, pid, uid;
        String wm;
    }

    private static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        String dir = System.getProperty("stub.server.data");
        load(Paths.get(dir != null ? dir : "stubs/server/data"));
        http.createContext("/", this::handle);
    }

    /** Starts the server on the port (0 = a free one) with the seed data loaded. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e, e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "delivered" to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsLast.get(phone);
    }

    /** Test hook: the upgrade record's version_code (the seed's 1 is the manifest's versionCode). */
    public synchronized void setUpgradeVersion(int versionCode) {
        upgrade.getAsJsonObject().addProperty("version_code", versionCode);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed data

    private void load(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) throw new IOException("no seed data at " + dir.toAbsolutePath());
        File[] owners = dir.resolve("images").toFile().listFiles();
        for (File owner : owners == null ? new File[0] : owners) {
            File[] files = owner.listFiles();
            for (File f : files == null ? new File[0] : files) {
                images.put(owner.getName() + "/" + f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
        String text = new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8);
        JsonObject seed = gson.fromJson(text.replace("{base}", baseUrl), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.username = o.get("username").getAsString();
            u.nickname = o.get("nickname").getAsString();
            u.headimgurl = imageUrl(u.id, o.get("head").getAsString());
            u.motto = o.get("motto").getAsString();
            u.status = o.get("status").getAsInt();
            u.created = o.get("created_at").getAsLong();
            login(u, o.get("token").getAsString());
            for (Map.Entry<String, JsonElement> id : o.getAsJsonObject("ids").entrySet()) {
                identities.put(id.getKey() + ":" + id.getValue().getAsString(), u.id);
                u.thirdparty.add(id.getKey());
            }
            users.put(u.id, u);
            ids.merge("user", u.id, Math::max);
        }
        for (JsonElement e : seed.getAsJsonArray("photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo();
            p.id = o.get("id").getAsInt();
            p.uid = o.get("uid").getAsInt();
            p.comment = o.get("comment").getAsString();
            p.place = o.get("place").getAsString();
            p.cardtype = o.get("cardtype").getAsInt();
            p.adlink = o.get("adlink").getAsString();
            p.files.addAll(Arrays.asList(o.get("filenames").getAsString().split("#")));
            p.created = p.updated = o.get("created_at").getAsLong();
            photos.put(p.id, p);
            ids.merge("photo", p.id, Math::max);
        }
        splash = seed.get("splash");
        upgrade = seed.get("upgrade");
        business = seed.get("business");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req q = new Req(ex);
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.equals("/sms/send")) {
                    reply = ok(smsSend(q.get("phone").trim()));
                } else if (path.equals("/oauth/code")) {
                    reply = ok(authCode(q.need("service"), q.need("account")));
                } else if (path.equals("/index.php")) {
                    reply = route(q.get("r"), q);
                    if (!(reply instanceof Raw)) reply = ok(reply);
                } else {
                    throw new Fail(404, "没有这个路径: " + path);
                }
            }
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope(500, "服务器出错了: " + e, null);
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw("application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        if (!raw.type.startsWith("image/")) ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(200, raw.bytes.length);
        ex.getResponseBody().write(raw.bytes);
        ex.close();
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = map("code", code, "message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(200, "ok", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Boolean> flag(boolean b) {
        return Collections.singletonList(b);
    }

    // ---------------------------------------------------------------- routes

    private Object route(String r, Req q) {
        switch (r) {
            case "userinfo/weixinlogin": return userJson(loginBy("weixin", account("weixin", q.need("code"))), true);
            case "userinfo/alilogin": return userJson(loginBy("alipay", account("alipay", q.need("code"))), true);
            case "userinfo/smslogin": return userJson(loginBy("phone", smsCheck(q)), true);
            case "userinfo/qqlogin": q.need("accessToken"); return userJson(loginBy("qq", q.need("openId")), true);
            case "userinfo/weibologin": q.need("accessToken"); return userJson(loginBy("weibo", q.need("openId")), true);
            case "userinfo/splash":
                if (splash == null) throw new Fail(404, "暂无闪屏");
                return splash;
            case "userinfo/contact": return business;
            case "upgrade/index": return upgrade;
            case "upload/view": {
                byte[] b = images.get(q.num("u_id", 0) + "/" + q.get("filename"));
                if (b == null) throw new Fail(404, "图片不存在");
                return new Raw(imageType(b), b);
            }
            case "share/view": return shareView(q.num("id", 0));
            default:
        }
        User me = caller(q);
        switch (r) {
            // photos
            case "photo/index": {
                Stream<Photo> s = photos.values().stream();
                if (q.has("comment_search")) {
                    String text = q.get("comment_search");
                    s = s.filter(p -> p.comment.contains(text));
                } else if (q.flag("only_ad")) {
                    s = s.filter(p -> p.cardtype == 10);
                } else if (!q.flag("all")) {
                    int uid = q.num("u_id", 0);
                    s = s.filter(p -> uid == 0 ? following(me.id, p.uid) : p.uid == uid);
                }
                return page(q, s.map(this::photoJson));
            }
            case "photo/view": return photoJson(photo(q.num("id", 0)));
            case "photo/create": {
                Photo p = new Photo();
                p.id = next("photo");
                p.uid = me.id;
                p.cStatus = q.num("c_status", 0);
                p.place = q.get("place").isEmpty() ? "default" : q.get("place");
                p.comment = q.get("comment");
                p.created = p.updated = now();
                photos.put(p.id, p);
                return photoJson(p);
            }
            case "photo/delete": {
                Photo p = photo(q.num("id", 0));
                if (p.uid != me.id) throw new Fail(403, "只能删除自己的照片");
                removePhoto(p.id);
                return flag(true);
            }
            case "plike/create": {
                Photo p = photo(q.num("p_id", 0));
                if (likes.stream().anyMatch(l -> l.a == p.id && l.b == me.id)) throw new Fail(409, "已经赞过了");
                Mark l = mark(likes, "like", p.id, me.id, 0);
                return map("id", l.id, "p_id", p.id, "u_id", me.id, "created_at", l.created);
            }
            case "black/photo": {
                Photo p = photo(q.num("p_id", 0));
                int type = q.num("type", 0);
                if (type < 1 || type > 4) throw new Fail(400, "举报类型无效: " + type);
                if (reports.stream().anyMatch(x -> x.a == p.id && x.b == me.id)) throw new Fail(409, "已经举报过了");
                Mark x = mark(reports, "report", p.id, me.id, type);
                return map("id", x.id, "p_id", p.id, "type", type, "u_id", me.id, "created_at", x.created);
            }
            // uploads
            case "upload/create": {
                Photo p = photo(q.num("p_id", 0));
                if (p.uid != me.id) throw new Fail(403, "只能给自己的照片上传图片");
                if (p.files.size() >= 9) throw new Fail(400, "最多九张图片");
                String name = store(me, q);
                p.files.add(name);
                p.updated = now();
                return map("created_at", p.updated, "filename", name, "id", next("upload"), "p_id", p.id,
                        "size", q.image.length, "type", imageType(q.image), "u_id", me.id, "updated_at", p.updated);
            }
            case "upload/headimg": return map("url", imageUrl(me.id, store(me, q)));
            // comments, mentions, shares
            case "comment/index": {
                Photo p = photo(q.num("p_id", 0));
                return page(q, comments.stream().filter(c -> c.pid == p.id).map(this::commentJson));
            }
            case "comment/create": {
                Photo p = photo(q.num("p_id", 0));
                Comment c = new Comment();
                c.content = q.need("content");
                c.to = q.num("to_uid", 0);
                if (c.to != 0) user(c.to);
                c.id = next("comment");
                c.pid = p.id;
                c.from = me.id;
                c.created = now();
                comments.add(c);
                return commentJson(c);
            }
            case "comment/delete": {
                Comment c = comment(q.num("id", 0));
                if (c.from != me.id && photos.get(c.pid).uid != me.id) throw new Fail(403, "只能删除自己的评论");
                comments.remove(c);
                mentions.removeIf(m -> m.cid == c.id);
                return map("ok", true);
            }
            case "comment/notread":
                return flag(comments.stream().anyMatch(c -> concerns(c, me) && !commentReads.contains(me.id + ":" + c.id)));
            case "comment/read": {
                Photo p = photo(q.num("p_id", 0));
                comments.stream().filter(c -> c.pid == p.id && concerns(c, me)).forEach(c -> commentReads.add(me.id + ":" + c.id));
                return flag(true);
            }
            case "comment/aggregation":
                return page(q, newestFirst(comments.stream().filter(c -> concerns(c, me)), c -> c.id).map(c -> {
                    User from = users.get(c.from);
                    Map<String, Object> m = map("id", c.id, "p_id", c.pid, "p_uid", photos.get(c.pid).uid, "content", c.content,
                            "from_user_headimg", from.headimgurl, "state", commentReads.contains(me.id + ":" + c.id) ? 1 : 0,
                            "from_user_nickname", from.nickname);
                    m.putAll(photoPart(photos.get(c.pid)));
                    return m;
                }));
            case "comment/atperson": {
                Photo p = photo(q.num("pid", 0));
                Comment c = comment(q.num("cid", 0));
                if (c.pid != p.id) throw new Fail(404, "评论不属于这张照片");
                Mention m = new Mention();
                m.at = user(q.num("atuid", 0)).id;
                m.id = next("mention");
                m.pid = p.id;
                m.cid = c.id;
                m.from = me.id;
                mentions.add(m);
                return map("ok", true);
            }
            case "comment/atpersonread": {
                int pid = q.num("pid", 0);
                mentions.stream().filter(m -> m.pid == pid && m.at == me.id).forEach(m -> m.read = true);
                return flag(true);
            }
            case "comment/atpersonnotread": return flag(mentions.stream().anyMatch(m -> m.at == me.id && !m.read));
            case "comment/atpersonagg":
                return page(q, newestFirst(mentions.stream().filter(m -> m.at == me.id), m -> m.id).map(m -> {
                    User from = users.get(m.from);
                    Map<String, Object> o = map("id", m.id, "pid", m.pid, "cid", m.cid, "status", m.read ? 1 : 0,
                            "from_user_headimg", from.headimgurl, "from_user_nickname", from.nickname);
                    o.putAll(photoPart(photos.get(m.pid)));
                    o.put("p_uid", photos.get(m.pid).uid);
                    return o;
                }));
            case "usershare/create": {
                Share s = new Share();
                s.wm = q.need("sharewm");
                s.pid = photo(q.num("pid", 0)).id;
                s.uid = me.id;
                s.id = next("share");
                shares.add(s);
                return map("ok", true);
            }
            case "usershare/index": {
                Photo p = photo(q.num("pid", 0));
                return page(q, newestFirst(shares.stream().filter(s -> s.pid == p.id), s -> s.id).map(s -> map(
                        "id", s.id, "p_id", s.pid, "share_wm", s.wm, "headimgurl", users.get(s.uid).headimgurl,
                        "nickname", users.get(s.uid).nickname, "share_uid", s.uid)));
            }
            // follows and profile
            case "follow/query": return flag(following(me.id, q.num("to_uid", 0)));
            case "follow/create": {
                User to = user(q.num("to", 0));
                if (to.id == me.id) throw new Fail(400, "不能关注自己");
                if (following(me.id, to.id)) throw new Fail(409, "已经关注过了");
                Mark f = mark(follows, "follow", me.id, to.id, 0);
                return map("id", f.id, "from", me.id, "to", to.id, "created_at", f.created);
            }
            case "follow/delete": {
                int to = q.num("u_id", 0);
                if (!follows.removeIf(f -> f.a == me.id && f.b == to)) throw new Fail(404, "还没有关注这个用户");
                return flag(true);
            }
            case "follow/from": {
                int uid = q.num("uid", 0) == 0 ? me.id : user(q.num("uid", 0)).id;
                return page(q, newestFirst(follows.stream().filter(f -> f.b == uid), f -> f.id).map(f -> userinfoJson(users.get(f.a))));
            }
            case "follow/to": {
                int uid = q.num("uid", 0) == 0 ? me.id : user(q.num("uid", 0)).id;
                return page(q, newestFirst(follows.stream().filter(f -> f.a == uid), f -> f.id).map(f -> userinfoJson(users.get(f.b))));
            }
            case "follow/me": {
                User u = q.num("uid", 0) == 0 ? me : user(q.num("uid", 0));
                return map("id", u.id, "username", u.username, "nickname", u.nickname, "uid", u.id, "motto", u.motto,
                        "headimgurl", u.headimgurl, "photoCount", photos.values().stream().filter(p -> p.uid == u.id).count(),
                        "followFromCount", follows.stream().filter(f -> f.b == u.id).count(),
                        "followToCount", follows.stream().filter(f -> f.a == u.id).count(), "status", u.status);
            }
            // accounts
            case "user/weixinbind": return bind(me, "weixin", account("weixin", q.need("code")));
            case "user/alibind": return bind(me, "alipay", account("alipay", q.need("code")));
            case "user/smsbind": return bind(me, "phone", smsCheck(q));
            case "user/qqbind": q.need("accessToken"); return bind(me, "qq", q.need("openId"));
            case "user/weibobind": q.need("accessToken"); return bind(me, "weibo", q.need("openId"));
            case "user/personalinfo": {
                String value = null;
                for (String field : new String[]{"headimgurl", "motto", "nickname"}) {
                    String v = q.get(field).trim();
                    if (v.isEmpty()) continue;
                    if (field.equals("nickname")) me.nickname = v;
                    else if (field.equals("motto")) me.motto = v;
                    else me.headimgurl = v;
                    value = v;
                }
                if (value == null) throw new Fail(400, "没有要修改的内容");
                return map("value", value);
            }
            case "user/abortme": {
                me.status = 0;
                sessions.remove(me.token);
                identities.values().removeIf(uid -> uid == me.id);
                follows.removeIf(f -> f.a == me.id || f.b == me.id);
                new ArrayList<>(photos.values()).stream().filter(p -> p.uid == me.id).forEach(p -> removePhoto(p.id));
                return map("ok", true);
            }
            // search
            case "user/index": {
                String name = q.get("nickname");
                return users.values().stream().filter(u -> u.status != 0 && u.nickname.contains(name))
                        .map(this::userinfoJson).collect(Collectors.toList());
            }
            case "user/finduser": {
                String name = q.get("nickname");
                return page(q, users.values().stream().filter(u -> u.status != 0 && u.nickname.contains(name)).map(u -> userJson(u, false)));
            }
            case "user/placesearch": {
                String text = q.get("place");
                Map<Integer, Set<String>> byUser = new TreeMap<>();
                photos.values().stream().filter(p -> !p.place.equals("default") && p.place.contains(text))
                        .forEach(p -> byUser.computeIfAbsent(p.uid, k -> new LinkedHashSet<>()).add(p.place));
                return byUser.entrySet().stream().map(e -> map("id", e.getKey(), "u_id", e.getKey(),
                        "wx_headimgurl", users.get(e.getKey()).headimgurl, "wx_nickname", users.get(e.getKey()).nickname,
                        "places", String.join(", ", e.getValue()))).collect(Collectors.toList());
            }
            default:
                throw new Fail(404, "没有这个接口: " + r);
        }
    }

    // ---------------------------------------------------------------- accounts and SMS

    private Map<String, Object> smsSend(String phone) {
        if (phone.isEmpty()) throw new Fail(400, "手机号不能为空");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String token = hex(16);
        smsPending.put(phone, new String[]{token, code});
        smsLast.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return map("token", token);
    }

    /** The phone number, when code and token are the ones last sent to it; each is good once. */
    private String smsCheck(Req q) {
        String phone = q.need("phoneNum");
        String[] sent = smsPending.get(phone);
        if (sent == null || !sent[0].equals(q.get("token")) || !sent[1].equals(q.get("code").trim())) {
            throw new Fail(403, "验证码错误");
        }
        smsPending.remove(phone);
        return phone;
    }

    /** WeChat's or Alipay's sign-in server: a fresh auth code for the account, good once. */
    private Map<String, Object> authCode(String service, String account) {
        // Codes made here stay valid until they are used, with no time limit, while WeChat's own
        // sign-in codes lapse after five minutes if they are not exchanged.
        String code = hex(16);
        authCodes.put(service + ":" + code, account);
        return map("code", code);
    }

    /** The account that the auth code was given for; a code is taken once. */
    private String account(String service, String code) {
        String account = authCodes.remove(service + ":" + code);
        if (account == null) throw new Fail(403, "授权码无效");
        return account;
    }

    private User loginBy(String kind, String name) {
        Integer uid = identities.get(kind + ":" + name);
        if (uid != null) return users.get(uid);
        User u = new User();
        u.id = next("user");
        u.username = "user" + u.id;
        u.nickname = "用户" + u.id;
        u.headimgurl = imageUrl(0, "head.png");
        u.created = now();
        u.thirdparty.add(kind);
        identities.put(kind + ":" + name, u.id);
        users.put(u.id, u);
        login(u, hex(16));
        return u;
    }

    private void login(User u, String token) {
        u.token = token;
        sessions.put(token, u.id);
    }

    private Object bind(User me, String kind, String name) {
        Integer owner = identities.get(kind + ":" + name);
        if (owner != null && owner != me.id) throw new Fail(409, "该账号已绑定其他用户");
        identities.put(kind + ":" + name, me.id);
        me.thirdparty.add(kind);
        return userJson(me, true);
    }

    private User caller(Req q) {
        Integer uid = sessions.get(q.get("access-token"));
        if (uid == null) throw new Fail(401, "登录已失效，请重新登录");
        return users.get(uid);
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User user(int id) {
        User u = users.get(id);
        if (u == null || u.status == 0) throw new Fail(404, "用户不存在: " + id);
        return u;
    }

    private Photo photo(int id) {
        Photo p = photos.get(id);
        if (p == null) throw new Fail(404, "照片不存在: " + id);
        return p;
    }

    private Comment comment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail(404, "评论不存在: " + id));
    }

    private boolean following(int from, int to) {
        return follows.stream().anyMatch(f -> f.a == from && f.b == to);
    }

    /** A comment by someone else on the user's photo, or addressed to the user. */
    private boolean concerns(Comment c, User u) {
        return c.from != u.id && (photos.get(c.pid).uid == u.id || c.to == u.id);
    }

    private void removePhoto(int id) {
        photos.remove(id);
        comments.removeIf(c -> c.pid == id);
        mentions.removeIf(m -> m.pid == id);
        shares.removeIf(s -> s.pid == id);
        likes.removeIf(l -> l.a == id);
        reports.removeIf(x -> x.a == id);
    }

    private Mark mark(List<Mark> list, String kind, int a, int b, int type) {
        Mark m = new Mark();
        m.id = next(kind);
        m.a = a;
        m.b = b;
        m.type = type;
        m.created = now();
        list.add(m);
        return m;
    }

    private String store(User me, Req q) {
        if (q.image == null || q.image.length == 0) throw new Fail(400, "缺少图片（multipart 的 image 部分）");
        String type = imageType(q.image);
        if (!type.startsWith("image/")) throw new Fail(400, "不是图片: " + q.imageName);
        String name = hex(8) + "." + type.substring(6).replace("jpeg", "jpg");
        images.put(me.id + "/" + name, q.image);
        return name;
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) return "image/webp";
        return "application/octet-stream";
    }

    private String imageUrl(int uid, String filename) {
        return baseUrl + "/index.php?r=upload/view&u_id=" + uid + "&filename=" + filename;
    }

    private Object shareView(int id) {
        Photo p = photos.get(id);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (p == null) {
            html.append("照片不存在</title></head><body><p>这张照片已经不在了。</p>");
        } else {
            User u = users.get(p.uid);
            html.append(esc(u.nickname)).append(" 的照片</title></head><body><h3>").append(esc(u.nickname))
                    .append("</h3><p>").append(esc(p.comment)).append("</p>");
            for (String f : p.files) html.append("<img src=\"").append(esc(imageUrl(p.uid, f))).append("\" width=\"100%\">");
        }
        return new Raw("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static <T> Stream<T> newestFirst(Stream<T> s, java.util.function.ToIntFunction<T> id) {
        return s.sorted(Comparator.comparingInt(id).reversed());
    }

    /** The page of items that page × pageSize points at. */
    private static List<Object> page(Req q, Stream<?> items) {
        int page = q.num("page", 0), size = q.num("pageSize", 10);
        if (page < 0 || size <= 0) throw new Fail(400, "分页参数无效: page=" + page + ", pageSize=" + size);
        return items.skip((long) page * size).limit(size).collect(Collectors.toList());
    }

    private int next(String kind) {
        return ids.merge(kind, 1, Integer::sum);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---------------------------------------------------------------- JSON shapes of the app's models

    private Map<String, Object> userJson(User u, boolean withToken) {
        return map("id", u.id, "username", u.username, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "thirdparty_user", String.join(",", u.thirdparty), "im_usersig", "", "im_usersig_create_at", 0,
                "auth_key", "", "password_hash", "", "password_hash_token", "", "email", "",
                "accessToken", withToken ? u.token : "", "allowance", 0, "allowance_updated_at", 0,
                "status", u.status, "created_at", u.created, "updated_at", u.created);
    }

    private Map<String, Object> userinfoJson(User u) {
        return map("id", u.id, "u_id", u.id, "wx_openid", "", "wx_access_token", "", "wx_expires_in", 0,
                "wx_refresh_token", "", "wx_scope", "", "wx_nickname", u.nickname, "wx_sex", "", "wx_province", "",
                "wx_city", "", "wx_country", "", "wx_headimgurl", u.headimgurl, "wx_union", "",
                "created_at", u.created, "updated_at", u.created);
    }

    /** The photo fields that CommentNotRead and Atperson carry. */
    private Map<String, Object> photoPart(Photo p) {
        User owner = users.get(p.uid);
        return map("photo_user_headimgurl", owner.headimgurl, "photo_user_nickname", owner.nickname,
                "likes", likes.stream().filter(l -> l.a == p.id).count(),
                "replies", comments.stream().filter(c -> c.pid == p.id).count(),
                "adlink", p.adlink, "cardtype", p.cardtype,
                "shares", shares.stream().filter(s -> s.pid == p.id).count(),
                "filenames", String.join("#", p.files), "comment", p.comment);
    }

    private Map<String, Object> photoJson(Photo p) {
        User owner = users.get(p.uid);
        Map<String, Object> part = photoPart(p);
        return map("c_status", p.cStatus, "comment", p.comment, "created_at", p.created, "filenames", part.get("filenames"),
                "likes", part.get("likes"), "cardtype", p.cardtype, "adlink", p.adlink, "id", p.id, "place", p.place,
                "replies", part.get("replies"), "shares", part.get("shares"),
                "u_id", owner.id + SEP + owner.nickname + SEP + owner.headimgurl, "updated_at", p.updated);
    }

    private Map<String, Object> commentJson(Comment c) {
        User from = users.get(c.from), to = users.get(c.to);
        return map("content", c.content, "created_at", c.created, "from_uid", c.from, "from_user", from.nickname,
                "from_user_headimg", from.headimgurl, "id", c.id, "p_id", c.pid, "to_uid", c.to,
                "to_user", to == null ? "" : to.nickname);
    }
}

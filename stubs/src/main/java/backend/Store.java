// Stands in for the app's server: in-memory state and the answer of every route, computed from each request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;

class Store {
    static final BigDecimal ZERO = BigDecimal.ZERO;
    /** A driving session with no command or charge for this long is taken as left. */
    static final long SESSION_IDLE_SECS = 300;
    static final Set<String> CONTROLS = new HashSet<>(Arrays.asList("forward", "backward", "forward_left",
            "forward_right", "backward_left", "backward_right", "stop", "gear1", "gear2"));

    static class User {
        String id, mobile = "", password = "", nickname, avatar = "", level = "1", teenPass = "", isTeen = "0", isPost = "1";
        BigDecimal money = ZERO, consume = ZERO;
        long driveTime, createtime;
        final Set<String> thirds = new HashSet<>();
    }

    static class Comment {
        String id, postId, userId, content;
        long time;
    }

    static class Post {
        String id, userId, content;
        List<String> images = new ArrayList<>();
        long time;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Chat {
        String id, categoryId, userId, content;
        long time;
    }

    static class Session {
        String userId, driveId;
        long start, last;
        int charges;
    }

    static class Drive {
        String id, userId, productId;
        long start, end;
        BigDecimal money = ZERO;
    }

    static class MoneyLog {
        String id, userId, money, before, after, memo;
        long time;
    }

    static class Order {
        String sn, userId;
        BigDecimal money, give;
        boolean paid;
        long time;
    }

    final JsonObject config, agreements, version, pay;
    final JsonArray categories, products, banners, packages;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Post> posts = new ArrayList<>();
    final List<Chat> chats = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<Drive> drives = new ArrayList<>();
    final List<MoneyLog> moneyLogs = new ArrayList<>();
    final List<Map<String, Object>> commands = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Req.Part> uploads = new HashMap<>();
    private int seq = 10000;

    Store(JsonObject seed) {
        config = seed.getAsJsonObject("config");
        agreements = seed.getAsJsonObject("agreements");
        version = seed.getAsJsonObject("version");
        pay = seed.getAsJsonObject("pay");
        categories = seed.getAsJsonArray("categories");
        products = seed.getAsJsonArray("products");
        banners = seed.getAsJsonArray("banners");
        packages = seed.getAsJsonArray("packages");
        Map<String, User> byMobile = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "mobile"));
            u.password = str(o, "password");
            u.nickname = str(o, "nickname");
            u.money = money(str(o, "money"), ZERO);
            u.level = str(o, "level");
            byMobile.put(u.mobile, u);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = nextId();
            p.userId = byMobile.get(str(o, "user")).id;
            p.content = str(o, "content");
            p.time = now() - o.get("minutes_ago").getAsLong() * 60;
            for (JsonElement img : o.getAsJsonArray("images")) p.images.add(img.getAsString());
            for (JsonElement c : o.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                addComment(p, byMobile.get(str(co, "user")).id, str(co, "content"), p.time + 60);
            }
            posts.add(p);
        }
    }

    // ---------- helpers ----------

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal money(String s, BigDecimal dflt) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String full(Req r, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return r.base + (path.startsWith("/") ? path : "/" + path);
    }

    static <T> List<T> page(List<T> all, Req r) {
        int size = r.i("pageSize", 10), from = (r.i("page", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.nickname = "车手" + u.id;
        u.createtime = now();
        users.put(u.id, u);
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.mobile)) return u;
        return null;
    }

    /** The user of the request's token; 401 when there is none. */
    User me(Req r) {
        User u = optUser(r);
        if (u == null) throw new Refusal(401, "请先登录");
        return u;
    }

    User optUser(Req r) {
        String id = tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    void checkCode(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) throw new Refusal("验证码不正确");
        smsCodes.remove(key);
    }

    void log(User u, BigDecimal delta, String memo) {
        MoneyLog l = new MoneyLog();
        l.id = nextId();
        l.userId = u.id;
        l.before = fmt(u.money);
        u.money = u.money.add(delta);
        l.after = fmt(u.money);
        l.money = (delta.signum() >= 0 ? "+" : "") + fmt(delta);
        l.memo = memo;
        l.time = now();
        moneyLogs.add(l);
    }

    Map<String, Object> userJson(User u, String token) {
        return m("id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile,
                "token", token, "money", fmt(u.money), "consume_money", fmt(u.consume),
                "drive_time", String.valueOf(u.driveTime), "level", u.level,
                "set_teenager", u.teenPass.isEmpty() ? "0" : "1", "is_teenager", u.isTeen, "is_post", u.isPost,
                "createtime", String.valueOf(u.createtime));
    }

    /** What others see of a user (posts, comments, chat). */
    Map<String, Object> brief(User u) {
        return m("id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "level", u.level);
    }

    Map<String, Object> login(User u, String msg, Req r) {
        r.msg = msg;
        return m("userinfo", userJson(u, newToken(u)));
    }

    // ---------- account ----------

    Object smsSend(Req r) {
        String mobile = r.t("mobile"), event = r.t("event");
        if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        if (event.isEmpty()) event = "default";
        if (byMobile(mobile) == null && Arrays.asList("resetpwd", "logoff", "teenager").contains(event))
            throw new Refusal("该手机号未注册");
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
        smsCodes.put(mobile + "|" + event, code);
        // Unlike a real SMS gateway, which would text the code to the phone, this stub only prints
        // the code to standard output, so the console is where the login, reset, logoff and
        // teenager codes must be read.
        System.out.println("[sms] to " + mobile + " (" + event + "): code " + code);
        r.msg = "发送成功";
        return null;
    }

    Object mobileLogin(Req r) {
        String mobile = r.t("mobile");
        checkCode(mobile, "mobilelogin", r.t("captcha"));
        User u = byMobile(mobile);
        if (u == null) u = newUser(mobile);
        return login(u, "登录成功", r);
    }

    Object passwordLogin(Req r) {
        User u = byMobile(r.t("account"));
        if (u == null) throw new Refusal("账号不存在");
        if (u.password.isEmpty() || !u.password.equals(r.p("password"))) throw new Refusal("密码错误");
        return login(u, "登录成功", r);
    }

    Object third(Req r) {
        String platform = r.t("platform"), code = r.t("code");
        if (!"wechat".equals(platform) && !"qq".equals(platform)) throw new Refusal("不支持的登录方式");
        if (code.isEmpty()) throw new Refusal("授权失败");
        String openid = code;
        if ("qq".equals(platform)) {
            try {
                openid = str(new Gson().fromJson(code, JsonObject.class), "openid");
            } catch (RuntimeException e) {
                openid = code;
            }
            if (openid.isEmpty()) throw new Refusal("授权失败");
        }
        String key = platform + ":" + openid;
        User u = null;
        for (User x : users.values()) if (x.thirds.contains(key)) u = x;
        if (u == null) {
            u = newUser("");
            u.nickname = ("wechat".equals(platform) ? "微信用户" : "QQ用户") + u.id;
            u.thirds.add(key);
        }
        return login(u, u.mobile.isEmpty() ? "请绑定手机号" : "登录成功", r);
    }

    Object bindMobile(Req r) {
        String mobile = r.t("mobile");
        User u = users.get(r.t("user_id"));
        if (u == null) throw new Refusal("用户不存在");
        if (!mobile.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        checkCode(mobile, "mobilelogin", r.t("captcha"));
        User owner = byMobile(mobile);
        if (owner != null && owner != u) {
            // The phone already has an account: the third-party sign-in moves onto it.
            owner.thirds.addAll(u.thirds);
            removeUser(u);
            u = owner;
        }
        u.mobile = mobile;
        return login(u, "绑定成功", r);
    }

    Object resetPwd(Req r) {
        String mobile = r.t("mobile"), pw = r.p("newpassword");
        User u = byMobile(mobile);
        if (u == null) throw new Refusal("该手机号未注册");
        if (pw.isEmpty()) throw new Refusal("请输入新密码");
        checkCode(mobile, "resetpwd", r.t("captcha"));
        u.password = pw;
        r.msg = "密码重置成功";
        return null;
    }

    Object logout(Req r) {
        me(r);
        tokens.remove(r.token);
        r.msg = "退出成功";
        return null;
    }

    Object logoff(Req r) {
        User u = me(r);
        if (!u.mobile.equals(r.t("mobile"))) throw new Refusal("手机号与当前账号不符");
        checkCode(u.mobile, "logoff", r.t("code"));
        removeUser(u);
        r.msg = "账号已注销";
        return null;
    }

    void removeUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(u.id::equals);
        posts.removeIf(p -> p.userId.equals(u.id));
        for (Post p : posts) {
            p.likes.remove(u.id);
            p.comments.removeIf(c -> c.userId.equals(u.id));
        }
        chats.removeIf(c -> c.userId.equals(u.id));
    }

    Object profile(Req r) {
        User u = me(r);
        String nickname = r.t("nickname"), avatar = r.t("avatar");
        if (nickname.isEmpty() && avatar.isEmpty()) throw new Refusal("没有要修改的内容");
        if (!nickname.isEmpty()) u.nickname = nickname;
        if (!avatar.isEmpty()) u.avatar = avatar;
        r.msg = "修改成功";
        return null;
    }

    Object info(Req r) {
        return userJson(me(r), r.token);
    }

    Object setTeenager(Req r) {
        User u = me(r);
        String pw = r.p("password"), type = r.t("type");
        if (pw.isEmpty()) throw new Refusal("请输入密码");
        if (u.teenPass.isEmpty()) {
            u.teenPass = pw;
            r.msg = "设置成功";
            return null;
        }
        if (!u.teenPass.equals(pw)) throw new Refusal("密码错误");
        if (!"0".equals(type) && !"1".equals(type)) throw new Refusal("参数错误");
        u.isTeen = type;
        r.msg = "1".equals(type) ? "青少年模式已开启" : "青少年模式已关闭";
        return null;
    }

    Object changeTeenager(Req r) {
        User u = me(r);
        if (!u.mobile.equals(r.t("mobile"))) throw new Refusal("手机号与当前账号不符");
        if (r.p("password").isEmpty()) throw new Refusal("请输入密码");
        checkCode(u.mobile, "teenager", r.t("code"));
        u.teenPass = r.p("password");
        r.msg = "密码修改成功";
        return null;
    }

    Object advertisement(Req r) {
        User u = me(r);
        BigDecimal credit = money(str(config, "advertisementMoney"), BigDecimal.ONE);
        log(u, credit, "观看广告奖励");
        r.msg = "领取成功";
        return m("advertisement_money", fmt(credit));
    }

    // ---------- config, texts, update ----------

    Object config(Req r) {
        String group = r.t("group");
        return group.isEmpty() || "system".equals(group) ? config : new JsonObject();
    }

    Object agreement(Req r) {
        String text = str(agreements, r.t("name"));
        if (text.isEmpty()) throw new Refusal("协议不存在");
        return text;
    }

    Object check(Req r) {
        // The app sends no version: it compares newversion with its own.
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : version.entrySet()) o.put(e.getKey(), e.getValue());
        o.put("downloadurl", r.base + "/download/app-" + str(version, "name") + ".apk");
        r.msg = "发现新版本";
        return o;
    }

    Object accessToken(Req r) {
        return m("accessToken", "at." + hash(UUID.randomUUID().toString()).substring(0, 32),
                "expireTime", String.valueOf((now() + 7 * 86400) * 1000));
    }

    Object upload(Req r) {
        Req.Part f = r.files.get("file");
        if (f == null || f.bytes.length == 0) throw new Refusal("请选择要上传的文件");
        String name = f.filename == null ? "" : f.filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String path = "/uploads/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + hash(nextId() + name).substring(0, 16) + ext;
        uploads.put(path, f);
        r.msg = "上传成功";
        return m("url", path, "fullurl", r.base + path);
    }

    // ---------- home ----------

    Object bannerList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : banners) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("image_text", full(r, str(b, "image")));
            list.add(b);
        }
        return list;
    }

    JsonObject category(String id) {
        for (JsonElement e : categories) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject product(String id) {
        for (JsonElement e : products) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Refusal("车辆不存在");
    }

    Map<String, Object> categoryJson(JsonObject c, Req r) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) o.put(e.getKey(), e.getValue());
        o.put("image", full(r, str(c, "image")));
        o.put("thumb_image_text", full(r, str(c, "thumb_image")));
        int total = 0, online = 0, idle = 0;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "equipment_category_id").equals(str(c, "id"))) continue;
            total++;
            if (busy(p, null)) online++;
            else if (!"charging".equals(str(p, "state"))) idle++;
        }
        o.put("total_quantity", String.valueOf(total));
        o.put("online_number", String.valueOf(online));
        o.put("idle_number", String.valueOf(idle));
        return o;
    }

    Map<String, Object> productJson(JsonObject p, Req r, User viewer) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!"state".equals(e.getKey())) o.put(e.getKey(), e.getValue());
        o.put("image_text", full(r, str(p, "image")));
        o.put("work", busy(p, viewer == null ? null : viewer.id) ? "1" : "0");
        o.put("power_status", "charging".equals(str(p, "state")) ? "0" : "1");
        JsonObject c = category(str(p, "equipment_category_id"));
        o.put("category", c == null ? null : categoryJson(c, r));
        return o;
    }

    Object categoryList(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : categories) list.add(categoryJson(e.getAsJsonObject(), r));
        return list;
    }

    Object categoryDetail(Req r) {
        JsonObject c = category(r.t("equipment_category_id"));
        if (c == null) throw new Refusal("分类不存在");
        return categoryJson(c, r);
    }

    Object productList(Req r) {
        String cid = r.t("equipment_category_id");
        User viewer = optUser(r);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            if (cid.isEmpty() || cid.equals(str(p, "equipment_category_id"))) list.add(productJson(p, r, viewer));
        }
        return list;
    }

    Object productDetail(Req r) {
        return productJson(product(r.t("equipment_product_id")), r, optUser(r));
    }

    // ---------- driving ----------

    /** The product's live session, closing one left idle too long. */
    Session liveSession(String productId) {
        Session s = sessions.get(productId);
        if (s != null && now() - s.last > SESSION_IDLE_SECS) {
            closeSession(productId, s, s.last);
            return null;
        }
        return s;
    }

    /** Taken by someone other than viewerId (a car the seed marks "driving" always is). */
    boolean busy(JsonObject p, String viewerId) {
        if ("driving".equals(str(p, "state"))) return true;
        Session s = liveSession(str(p, "id"));
        return s != null && !s.userId.equals(viewerId);
    }

    Session session(JsonObject p, User u) {
        if (busy(p, u.id)) throw new Refusal("当前正在驾驶中，请选择其他赛车~");
        if ("charging".equals(str(p, "state"))) throw new Refusal("当前正在充电中，请选择其他赛车~");
        String id = str(p, "id");
        Session s = sessions.get(id);
        if (s == null) {
            s = new Session();
            s.userId = u.id;
            s.start = now();
            Drive d = new Drive();
            d.id = nextId();
            d.userId = u.id;
            d.productId = id;
            d.start = s.start;
            drives.add(d);
            s.driveId = d.id;
            sessions.put(id, s);
        }
        s.last = now();
        return s;
    }

    void closeSession(String productId, Session s, long end) {
        for (Drive d : drives) if (d.id.equals(s.driveId)) d.end = end;
        User u = users.get(s.userId);
        if (u != null) u.driveTime += Math.max(0, end - s.start);
        sessions.remove(productId);
    }

    Object carCommand(Req r) {
        User u = me(r);
        JsonObject p = product(r.t("equipment_product_id"));
        String control = r.t("control");
        if (!CONTROLS.contains(control)) throw new Refusal("无效的指令");
        // A stop sent to a car that nobody drives any more opens no new drive.
        if (!"stop".equals(control) || sessions.containsKey(str(p, "id"))) session(p, u);
        commands.add(m("equipment_product_id", str(p, "id"), "user_id", u.id, "control", control, "time", now()));
        r.msg = "指令已发送";
        return m("equipment_product_id", str(p, "id"), "control", control);
    }

    Object deduction(Req r) {
        User u = me(r);
        JsonObject p = product(r.t("equipment_product_id"));
        BigDecimal amount = money(r.t("money"), BigDecimal.ONE);
        if (amount.signum() <= 0) throw new Refusal("扣费金额错误");
        Session s = session(p, u);
        if ("1".equals(str(p, "id"))) {
            // The practice car: one free run per session, then the run is over.
            if (s.charges > 0) throw new Refusal(3, "教练车培训已结束");
            s.charges++;
            r.msg = "免费练习开始";
            return m("money", "0.00", "balance", fmt(u.money));
        }
        if (u.money.compareTo(amount) < 0) throw new Refusal(2, "余额不足，请充值");
        log(u, amount.negate(), "驾驶" + str(p, "name") + "消耗电量");
        u.consume = u.consume.add(amount);
        for (Drive d : drives) if (d.id.equals(s.driveId)) d.money = d.money.add(amount);
        s.charges++;
        r.msg = "扣费成功";
        return m("money", fmt(amount), "balance", fmt(u.money));
    }

    Object quit(Req r) {
        User u = me(r);
        String id = str(product(r.t("equipment_product_id")), "id");
        Session s = liveSession(id);
        long duration = 0;
        if (s != null && s.userId.equals(u.id)) {
            duration = now() - s.start;
            closeSession(id, s, now());
        }
        r.msg = "已退出驾驶";
        return m("duration", String.valueOf(duration));
    }

    Object driveList(Req r) {
        User u = me(r);
        List<Drive> mine = new ArrayList<>();
        for (Drive d : drives) if (d.userId.equals(u.id)) mine.add(0, d);
        List<Object> list = new ArrayList<>();
        for (Drive d : page(mine, r)) {
            long end = d.end == 0 ? now() : d.end;
            list.add(m("id", d.id, "equipment_product_id", d.productId, "product", productJson(product(d.productId), r, u),
                    "duration", String.valueOf(end - d.start), "money", fmt(d.money),
                    "starttime", String.valueOf(d.start), "endtime", d.end == 0 ? "" : String.valueOf(d.end)));
        }
        return m("data", list, "total", String.valueOf(mine.size()));
    }

    Object moneyLogList(Req r) {
        User u = me(r);
        List<MoneyLog> mine = new ArrayList<>();
        for (MoneyLog l : moneyLogs) if (l.userId.equals(u.id)) mine.add(0, l);
        List<Object> list = new ArrayList<>();
        for (MoneyLog l : page(mine, r))
            list.add(m("id", l.id, "money", l.money, "before", l.before, "after", l.after, "memo", l.memo,
                    "createtime", String.valueOf(l.time)));
        return m("data", list, "total", String.valueOf(mine.size()));
    }

    // ---------- chat ----------

    Object chatList(Req r) {
        me(r);
        String cid = r.t("equipment_category_id");
        if (category(cid) == null) throw new Refusal("房间不存在");
        List<Object> list = new ArrayList<>();
        for (Chat c : chats) {
            User u = users.get(c.userId);
            if (c.categoryId.equals(cid) && u != null)
                list.add(m("id", c.id, "content", c.content, "type", 1, "createtime", String.valueOf(c.time), "user", brief(u)));
        }
        return list.size() > 50 ? new ArrayList<>(list.subList(list.size() - 50, list.size())) : list;
    }

    Object addChat(Req r) {
        User u = me(r);
        String cid = r.t("equipment_category_id");
        if (category(cid) == null) throw new Refusal("房间不存在");
        if (r.t("content").isEmpty()) throw new Refusal("请输入内容");
        Chat c = new Chat();
        c.id = nextId();
        c.categoryId = cid;
        c.userId = u.id;
        c.content = r.p("content");
        c.time = now();
        chats.add(c);
        r.msg = "发送成功";
        return m("id", c.id, "content", c.content, "type", 1, "createtime", String.valueOf(c.time), "user", brief(u));
    }

    // ---------- community ----------

    Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Refusal("动态不存在");
    }

    Comment addComment(Post p, String userId, String content, long time) {
        Comment c = new Comment();
        c.id = nextId();
        c.postId = p.id;
        c.userId = userId;
        c.content = content;
        c.time = time;
        p.comments.add(c);
        return c;
    }

    Map<String, Object> commentJson(Comment c) {
        return m("id", c.id, "content", c.content, "post_id", c.postId, "user_id", c.userId,
                "createtime", String.valueOf(c.time), "user", brief(users.get(c.userId)));
    }

    Object postList(Req r) {
        User viewer = optUser(r);
        List<Post> all = new ArrayList<>(posts);
        all.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.id.compareTo(a.id));
        List<Object> list = new ArrayList<>();
        for (Post p : page(all, r)) {
            List<String> imgs = new ArrayList<>();
            for (String i : p.images) imgs.add(full(r, i));
            List<Object> comments = new ArrayList<>();
            for (Comment c : p.comments) comments.add(commentJson(c));
            list.add(m("id", p.id, "createtime", String.valueOf(p.time), "content", p.content,
                    "images", String.join(",", p.images), "images_text", imgs, "anchor_id", p.userId,
                    "user", brief(users.get(p.userId)),
                    "is_favourite", viewer != null && p.likes.contains(viewer.id) ? "1" : "0",
                    "favourite_num", String.valueOf(p.likes.size()), "comment_list", comments));
        }
        return m("data", list, "total", String.valueOf(all.size()));
    }

    Object addPost(Req r) {
        User u = me(r);
        Post p = new Post();
        for (String s : r.t("images").split(",")) if (!s.trim().isEmpty()) p.images.add(s.trim());
        if (p.images.isEmpty() && r.t("content").isEmpty()) throw new Refusal("请上传图片或正文");
        p.id = nextId();
        p.userId = u.id;
        p.content = r.p("content");
        p.time = now();
        posts.add(p);
        r.msg = "发布成功";
        return null;
    }

    Object favourite(Req r) {
        User u = me(r);
        Post p = post(r.t("post_id"));
        boolean wasLiked = p.likes.remove(u.id);
        if (!wasLiked) p.likes.add(u.id);
        r.msg = wasLiked ? "已取消点赞" : "点赞成功";
        return m("is_favourite", wasLiked ? "0" : "1", "favourite_num", String.valueOf(p.likes.size()));
    }

    Object comment(Req r) {
        User u = me(r);
        Post p = post(r.t("post_id"));
        if (r.t("content").isEmpty()) throw new Refusal("请输入评论内容");
        r.msg = "评论成功";
        return commentJson(addComment(p, u.id, r.p("content"), now()));
    }

    Object delComment(Req r) {
        User u = me(r);
        String id = r.t("content_id");
        for (Post p : posts)
            for (Comment c : p.comments)
                if (c.id.equals(id)) {
                    // The comment's writer or the post's author may remove it.
                    if (!c.userId.equals(u.id) && !p.userId.equals(u.id)) throw new Refusal("只能删除自己的评论");
                    p.comments.remove(c);
                    r.msg = "删除成功";
                    return null;
                }
        throw new Refusal("评论不存在");
    }

    Object delPost(Req r) {
        User u = me(r);
        Post p = post(r.t("post_id"));
        if (!p.userId.equals(u.id)) throw new Refusal("只能删除自己的动态");
        posts.remove(p);
        r.msg = "删除成功";
        return null;
    }

    // ---------- recharge ----------

    Object packageList(Req r) {
        return packages;
    }

    Object orderPay(Req r) {
        User u = me(r);
        BigDecimal amount = money(r.t("money"), ZERO);
        if (amount.signum() <= 0) throw new Refusal("充值金额错误");
        String type = r.t("pay_type");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refusal("请选择支付方式");
        BigDecimal give = ZERO;
        for (JsonElement e : packages) {
            JsonObject k = e.getAsJsonObject();
            if (money(str(k, "money"), ZERO).compareTo(amount) == 0) give = money(str(k, "give"), ZERO);
        }
        Order o = new Order();
        o.sn = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        o.userId = u.id;
        o.money = amount;
        o.give = give;
        o.time = now();
        orders.put(o.sn, o);
        Map<String, Object> wechat = null;
        String alipay = "";
        String stamp = String.valueOf(o.time);
        if ("1".equals(type)) {
            wechat = m("appid", str(pay, "wx_appid"), "partnerid", str(pay, "wx_partnerid"), "prepayid", "wx" + o.sn,
                    "packages", "Sign=WXPay", "noncestr", hash(o.sn + stamp).substring(0, 32), "timestamp", stamp);
            // In this stub the WeChat sign is the upper-cased first 32 hex characters of a SHA-256
            // of the map's toString. WeChat Pay's app sign is computed over the sorted key=value
            // pairs with the merchant key, so the stub's value would not pass a real WeChat check.
            wechat.put("sign", hash(wechat.toString()).substring(0, 32).toUpperCase(Locale.ROOT));
        } else {
            String biz = "{\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\"" + fmt(amount) + "\",\"subject\":\"充值"
                    + fmt(amount) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            alipay = "app_id=" + str(pay, "alipay_appid") + "&biz_content=" + enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    + "&version=1.0";
            // Alipay's sign_type=RSA2 calls for a base64 RSA signature with SHA-256 made with the
            // merchant's private key. In this stub the sign is only the URL-encoded hex SHA-256 of
            // the unsorted string, so the order string is usable only against this stub.
            alipay += "&sign=" + enc(hash(alipay));
        }
        r.msg = "订单已创建";
        return m("ordersn", o.sn, "money", fmt(amount), "pay_type", type, "wechat", wechat, "alipay", alipay);
    }

    /** Marks an order paid (null = the latest unpaid one) and credits money plus gift. */
    boolean markPaid(String sn) {
        Order o = null;
        for (Order x : orders.values()) if (sn == null ? !x.paid : x.sn.equals(sn)) o = x;
        User u = o == null ? null : users.get(o.userId);
        if (o == null || o.paid || u == null) return false;
        o.paid = true;
        log(u, o.money.add(o.give), "充值" + fmt(o.money) + (o.give.signum() > 0 ? "，赠送" + fmt(o.give) : ""));
        return true;
    }

    // ---------- feedback ----------

    Object feedback(Req r) {
        User u = me(r);
        if (r.t("describe").isEmpty()) throw new Refusal("请补充描述");
        if (r.t("question").isEmpty()) throw new Refusal("请选择您想反馈的问题点");
        List<String> images = new ArrayList<>();
        for (String s : r.t("images").split(",")) if (!s.trim().isEmpty()) images.add(s.trim());
        feedbacks.add(m("id", nextId(), "user_id", u.id, "question", r.t("question"), "describe", r.p("describe"),
                "images", images, "createtime", String.valueOf(now())));
        r.msg = "提交成功，感谢您的反馈";
        return null;
    }
}

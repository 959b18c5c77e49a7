// Stands in for the app's server: a small HTTP server (JDK httpserver + Gson) answering the app's routes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final List<BackendServer> RUNNING = new CopyOnWriteArrayList<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** A one-pixel grey PNG served for the seed's pictures. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGO4cfcZAAUsApxaZ5sxAAAAAElFTkSuQmCC");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        Store s = store;
        routes.put("/api/sms/send", s::smsSend);
        routes.put("/api/user/mobilelogin", s::mobileLogin);
        routes.put("/api/user/login", s::passwordLogin);
        routes.put("/api/user/third", s::third);
        routes.put("/api/user/bindMobile", s::bindMobile);
        routes.put("/api/user/resetpwd", s::resetPwd);
        routes.put("/api/user/logout", s::logout);
        routes.put("/api/user/logoff", s::logoff);
        routes.put("/api/user/profile", s::profile);
        routes.put("/api/user/info", s::info);
        routes.put("/api/user/setTeenagerPassword", s::setTeenager);
        routes.put("/api/user/changeTeenagerPassword", s::changeTeenager);
        routes.put("/api/user/advertisement", s::advertisement);
        routes.put("/api/config/index", s::config);
        routes.put("/api/config/agreement", s::agreement);
        routes.put("/api/common/check", s::check);
        routes.put("/api/common/upload", s::upload);
        routes.put("/api/camera/getAccessToken", s::accessToken);
        routes.put("/api/banner/getBannerList", s::bannerList);
        routes.put("/api/equipment/category/getCategoryList", s::categoryList);
        routes.put("/api/equipment/category/detail", s::categoryDetail);
        routes.put("/api/equipment/Product/getProductList", s::productList);
        routes.put("/api/equipment/Product/detail", s::productDetail);
        routes.put("/api/equipment/Product/carCommand", s::carCommand);
        routes.put("/api/equipment/Product/deduction", s::deduction);
        routes.put("/api/equipment/Product/quit", s::quit);
        routes.put("/api/equipment/drive/getDriveList", s::driveList);
        routes.put("/api/user.money_log/getMoneyLogList", s::moneyLogList);
        routes.put("/api/user.chat/getChatList", s::chatList);
        routes.put("/api/user.chat/addChat", s::addChat);
        routes.put("/api/post/postList", s::postList);
        routes.put("/api/post/addPost", s::addPost);
        routes.put("/api/post/favourite", s::favourite);
        routes.put("/api/post/comment", s::comment);
        routes.put("/api/post/delComment", s::delComment);
        routes.put("/api/post/delPost", s::delPost);
        routes.put("/api/recharge/package/getPackageList", s::packageList);
        routes.put("/api/recharge.order/pay", s::orderPay);
        routes.put("/api/feedback/add", s::feedback);
    }

    /** Starts a server on the port (0 = any free port) with the seed state. */
    public static BackendServer start(int port) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the class path");
            JsonObject seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(port), 0), new Store(seed));
            s.http.createContext("/", s::handle);
            s.http.setExecutor(s.pool);
            s.http.start();
            RUNNING.add(s);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For tests only: marks a recharge order paid (null = the latest unpaid one) and credits it. */
    public static boolean markOrderPaid(String ordersn) {
        for (BackendServer s : RUNNING) {
            synchronized (s.store) {
                if (s.store.markPaid(ordersn)) return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null ? "/" : path;
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if ("GET".equals(method) && serveFile(ex, path)) return;
            Function<Req, Object> route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope(0, "接口不存在", null));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestHeaders().getFirst("token"),
                    "http://" + (host == null ? "127.0.0.1:" + port() : host));
            parse(ex, body, r);
            int code = 1;
            Object data;
            String msg;
            synchronized (store) {
                try {
                    data = route.apply(r);
                    msg = r.msg;
                } catch (Refusal f) {
                    code = f.code;
                    msg = f.getMessage();
                    data = null;
                }
            }
            send(ex, 200, envelope(code, msg, data));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(0, "服务器错误：" + e, null));
        } finally {
            ex.close();
        }
    }

    private static String envelope(int code, String msg, Object data) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", code);
        o.put("msg", msg);
        o.put("time", String.valueOf(Store.now()));
        o.put("data", data);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    /** Uploaded files, seed pictures (a plain placeholder) and the update package. */
    private boolean serveFile(HttpExchange ex, String path) {
        if (path.startsWith("/uploads/")) {
            Req.Part u;
            synchronized (store) {
                u = store.uploads.get(path);
            }
            if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, u.contentType == null ? "application/octet-stream" : u.contentType, u.bytes);
            return true;
        }
        if (path.startsWith("/static/")) {
            send(ex, 200, "image/png", PLACEHOLDER_PNG);
            return true;
        }
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            // An empty zip archive: the app only downloads it and hands it to the installer.
            byte[] zip = Base64.getDecoder().decode("UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==");
            send(ex, 200, "application/vnd.android.package-archive", zip);
            return true;
        }
        return false;
    }

    // ---------- request parsing: query, form, multipart ----------

    private static void parse(HttpExchange ex, byte[] body, Req r) {
        form(ex.getRequestURI().getRawQuery(), r.params);
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) multipart(body, b.group(1), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps bytes one to one, so file bytes survive the string search.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) break;
            start = s.indexOf("\r\n", start) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = s.substring(start, split);
            byte[] content = s.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(headers), file = FILENAME.matcher(headers), ct = CONTENT_TYPE.matcher(headers);
            if (name.find()) {
                if (file.find())
                    r.files.put(name.group(1), new Req.Part(file.group(1), ct.find() ? ct.group(1) : null, content));
                else r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }
}

/*
 * Singleton front for OkGo. init installs an OkHttpClient with 15-second timeouts for later
 * requests. posts, gets and upload build a request from the route, tag it with that route, add the
 * token header and run it with a TradeHttpCallback that parses the answer. cancel uses the tag, so
 * it drops every pending request of the same route at once.
 */
package come.best.my.common.http;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import come.best.my.common.utils.UserUtil;
import okhttp3.OkHttpClient;

/**
 * Requests to the app server. Each request is tagged with its route, so cancel(route) drops the
 * pending ones.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().setOkHttpClient(client);
    }

    private String getUrl(String route) {
        // The base address can be overridden with the system property app.server. Routes are
        // appended without a separator, so a route such as /api/user/info must carry its leading
        // slash.
        return System.getProperty("app.server", "https://api.example") + route;
    }

    private <R extends Request> R withToken(R request) {
        String token = UserUtil.getToken();
        if (!TextUtils.isEmpty(token)) {
            // When nobody is logged in, no token header is sent at all, rather than an empty one.
            request.headers("token", token);
        }
        return request;
    }

    public <T> void posts(String route, Map<String, String> params, TradeHttpCallback<T> callback) {
        withToken(OkGo.<T>post(getUrl(route)).tag(route).params(params)).execute(callback);
    }

    public <T> void gets(String route, Map<String, String> params, TradeHttpCallback<T> callback) {
        withToken(OkGo.<T>get(getUrl(route)).tag(route).params(params)).execute(callback);
    }

    /**
     * Multipart upload, the file goes in field "file".
     */
    public <T> void upload(String route, File file, TradeHttpCallback<T> callback) {
        withToken(OkGo.<T>post(getUrl(route)).tag(route).params("file", file)).execute(callback);
    }

    public void cancel(String route) {
        OkGo.getInstance().cancelTag(route);
    }
}

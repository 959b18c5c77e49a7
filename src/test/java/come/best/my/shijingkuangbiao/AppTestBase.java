/*
 * Base for the app's Robolectric tests. A local backend server starts once per JVM, and a system
 * property points the app's server root at it. Before each test, the app's static singletons, the
 * click debounce and the session are reset. Helpers run the main looper and OkHttp until quiet,
 * sign a fresh user in with the SMS code read from the server's output, start activities from the
 * intents the app fired, and post straight to server routes through the app's HttpClient.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import come.best.my.common.bean.AppConfigBean;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.bean.LoginBean;
import come.best.my.shijingkuangbiao.utils.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in once and points the app's server root at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static so it outlives one test class; the null check in startServer makes later classes
     * reuse it.
     */
    private static BackendServer server;

    /**
     * Latest code per mobile number, written from whatever thread prints and taken by smsCode,
     * hence the concurrent map.
     */
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // The stand-in's SMS gateway prints each code it sends; tests read them from there.
            PrintStream out = System.out;
            System.setOut(new PrintStream(out, true) {
                @Override
                public void println(String line) {
                    // A matching line stores group 1, the mobile, against group 2, the code,
                    // overwriting any earlier code for that number; the line is printed either
                    // way.
                    Matcher m = SMS.matcher(String.valueOf(line));
                    if (m.find()) {
                        smsCodes.put(m.group(1), m.group(2));
                    }
                    super.println(line);
                }
            });
            // Port 0 lets the system choose a free port, read back through port() to build the
            // server root.
            server = BackendServer.start(0);
            System.setProperty("app.server", "http://127.0.0.1:" + server.port());
        }
    }

    /**
     * For a line like "[sms] to 13900000001 ... code 1234" it takes the digits after "to" and,
     * since .* is greedy, the digits after the last "code ".
     */
    private static final Pattern SMS = Pattern.compile("\\[sms\\] to (\\d+) .*code (\\d+)");

    /** Singletons that hold the previous test's application, settings or popups. */
    private static final String[][] SINGLETONS = {
            {"come.best.my.common.utils.SpUtil", "sInstance"},
            {"come.best.my.common.bean.AppConfigUtil", "sInstance"},
            {"come.best.my.common.utils.DialogUitl", "sInstance"},
            {"come.best.my.common.utils.AppManager", "instance"},
            {"come.best.my.common.utils.selectimg.UpdateImageUtil", "instance"},
            {"come.best.my.shijingkuangbiao.update.UpDataUtil", "sInstance"},
            {"come.best.my.shijingkuangbiao.ali.AliPay", "INSTANCE"},
            {"com.videogo.openapi.EZOpenSDK", "sInstance"},
    };

    /**
     * Runs before every test. The class and field names must match exactly, or forName or
     * getDeclaredField throws and the test errors before it starts. Static fields need no
     * instance, hence set(null, null).
     */
    @Before
    public void signOut() throws ReflectiveOperationException {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // ButterKnife blocks a second click until the looper runs; a test may end in between.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Turning enabled back on keeps the first click of this test from being swallowed by a
        // debounce left over from the previous one.
        clicks.set(null, true);
        UserUtil.setUserBeans(null);
        HttpClient.getInstance().init();
    }

    /** The last SMS code the stand-in sent to this number. */
    protected static String smsCode(String mobile) {
        // waitFor fails after ten seconds if no code came; remove takes the code, so the next call
        // for that number waits for a newer one.
        waitFor("an SMS code for " + mobile, () -> smsCodes.containsKey(mobile));
        return smsCodes.remove(mobile);
    }

    protected static String newMobile() {
        // For example, a counter of 1234561 gives 13901234561; %08d pads to eight digits, so
        // numbers stay eleven long while the counter is below 100000000.
        return "139" + String.format("%08d", mobiles.incrementAndGet());
    }

    /**
     * Seeded from the clock as millis mod 1000000 times ten, so it starts at 9999990 at most, and
     * each call adds one.
     */
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.currentTimeMillis() % 1000000) * 10);

    /** Signs a new user in by SMS code, as the login screens do, and keeps the session. */
    protected static UserBean loginNewUser() {
        String mobile = newMobile();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("event", "mobilelogin");
        // The send's answer is not awaited; smsCode waits for the printed code instead.
        HttpClient.getInstance().posts(HttpUtil.smssend, map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
            }
        });
        // The same map, now with captcha, is the login body, so mobile and event go with it.
        map.put("captcha", smsCode(mobile));
        LoginBean[] login = new LoginBean[1];
        HttpClient.getInstance().posts(HttpUtil.mobilelogin, map, new TradeHttpCallback<JsonBean<LoginBean>>() {
            @Override
            public void onSuccess(JsonBean<LoginBean> bean) {
                login[0] = bean.getData();
            }
        });
        waitFor("login", () -> login[0] != null);
        // settle lets whatever setLogin triggers finish before the session is read back.
        UserUtil.setLogin(login[0].getUserinfo());
        settle();
        return UserUtil.getUserBean();
    }

    /** Runs the main looper until no request is in flight and nothing more is posted. */
    protected static void settle() {
        // Three quiet passes in a row are needed because a response handled on one pass can queue
        // the next request, and a single check could land between the two. After ten seconds it
        // returns without failing.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
            quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
            sleep();
        }
    }

    /**
     * Each round idles the main looper so callbacks posted there can make the condition true, then
     * sleeps 10 ms; fail ends the test once ten seconds pass.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** The activity that the app asked Android to start last, started and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started intent is
        // launched once at most.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return launch(type, intent).get();
    }

    /**
     * Starts an activity as a device does: its first frame is laid out before a reply to what
     * onResume asks the server can come in.
     */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible();
        // idleFor moves the looper clock 50 ms ahead and runs what falls due, so the first layout
        // happens before resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        controller.resume().topActivityResumed(true);
        settle();
        return controller;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** A view of the popup (or page) on top of the screen. */
    protected static View top(Activity a, int id) {
        // Relies on a popup being added as the last child of the content view; with no popup, this
        // is the page itself.
        ViewGroup content = a.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1).findViewById(id);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) top(a, id)).getText().toString();
    }

    protected static void tap(Activity a, int id) {
        top(a, id).performClick();
        settle();
    }

    /** ClickUtils ignores a tap within 600 ms (wall clock) of the one before. */
    protected static void waitTapGap() {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of a view inside v. */
    protected static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Answers the system picker that the screen opened with a picture at this content Uri. */
    protected static void pick(Activity activity, String uri) {
        settle();
        // The bytes are registered before the result is delivered, so the screen can open the Uri
        // as it handles the result; CommunityTest reads the same {1, 2, 3} back after upload.
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(new byte[]{1, 2, 3}));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The screen must have opened a GET_CONTENT picker, and the answer goes back against that
        // same request intent.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        settle();
    }

    protected static UserBean info() {
        return new Gson().fromJson(post("/api/user/info"), UserBean.class);
    }

    /** Posts through the app's HttpClient; the answer's data, or null when the server refused. */
    protected static JsonElement post(String route, String... kv) {
        Map<String, String> map = new HashMap<>();
        // kv holds key-value pairs: post("/r", "a", "1", "b", "2") sends {a=1, b=2}.
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        Object[] data = new Object[1];
        // done[0] marks the end of the call whatever the outcome and done[1] marks only success,
        // so waiting on done[0] still returns when the server refuses.
        boolean[] done = new boolean[2];
        HttpClient.getInstance().posts(route, map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> bean) {
                data[0] = bean.getData();
                done[1] = true;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(route, () -> done[0]);
        return done[1] ? new Gson().toJsonTree(data[0]) : null;
    }

    /** The server's app config, with the given switches changed. */
    protected static AppConfigBean serverConfig(String... kv) {
        JsonObject config = post("/api/config/index").getAsJsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            // addProperty stores each value as a JSON string, replacing the server's value for
            // that key.
            config.addProperty(kv[i], kv[i + 1]);
        }
        return new Gson().fromJson(config, AppConfigBean.class);
    }

    /** Makes WeChat look installed: a com.tencent.mm package signed with the certificate the SDK checks for. */
    protected static void installWeChat() throws Exception {
        String cls;
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and
            // ASCII text inside the class reads unchanged.
            cls = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // The scan starts at the first "308202" and runs while characters are hex digits; that run
        // is passed to Signature as hex text.
        int start = cls.indexOf("308202"), end = start;
        while (Character.digit(cls.charAt(end), 16) >= 0) {
            end++;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(cls.substring(start, end))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

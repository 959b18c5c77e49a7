/*
 * Drives the car screen end to end against the test backend: a full drive and leave, the refusals
 * at launch, and the low-balance paths. openMain wraps the OkGo client with an interceptor that
 * copies every control value posted to carCommand into commands, so assertions can read exactly
 * what left for the server. Each test logs a user in and funds them, calls choose to launch
 * CarDetail for one product id, then calls startCar to build the activity from the intent that
 * launch fired. startCar keeps the controller in car, and leaveCar destroys it after a test unless
 * closeCar already did.
 */
package come.best.my.shijingkuangbiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.utils.SpUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.CarDetail;
import come.best.my.shijingkuangbiao.activity.ChongZhi;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.MainActivity;
import come.best.my.shijingkuangbiao.adapter.ChatListAdapter;
import come.best.my.shijingkuangbiao.bean.ProductListBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class DriveTest extends AppTestBase {
    /**
     * Filled by the OkHttp interceptor, which may run off the test thread, and read by the test,
     * hence a CopyOnWriteArrayList; it keeps every command in send order, repeats included, and is
     * never cleared during a test.
     */
    private final List<String> commands = new CopyOnWriteArrayList<>();
    /**
     * Set by startCar and left on the last car screen started; closeCar acts on it unguarded, so
     * startCar must run before it.
     */
    private ActivityController<CarDetail> car;
    private MainActivity main;

    /**
     * The interceptor is installed before MainActivity is built, so no command sent from that
     * point on escapes recording.
     */
    @Before
    public void openMain() {
        // The drive commands the app sends, as they leave for the server.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Only carCommand requests are inspected; any other request passes straight through.
            if (chain.request().url().encodedPath().endsWith("/carCommand")) {
                // The cast assumes carCommand is posted as a form body; every field named control
                // is appended, so one request carrying two such fields records both.
                FormBody f = (FormBody) chain.request().body();
                for (int i = 0; i < f.size(); i++) {
                    if ("control".equals(f.name(i))) {
                        commands.add(f.value(i));
                    }
                }
            }
            // The request is always forwarded unchanged, so recording never alters what the server
            // receives.
            return chain.proceed(chain.request());
        }).build());
        // The sounds are real wav files; Robolectric's player must be told it can play them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The server config is stored before MainActivity is set up.
        AppConfigUtil.getInstance().setConfig(serverConfig());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Tests that left through closeCar have already destroyed the activity, so isDestroyed keeps
     * it from being destroyed twice; tests that never start a car leave car null.
     */
    @After
    public void leaveCar() {
        // Stops the session's timers and polling and releases the car on the server.
        if (car != null && !car.get().isDestroyed()) {
            closeCar();
        }
    }

    @Test
    public void driveACarThenLeave() {
        // A new user funded with 6 picks product 2, clears the first-drive guide, drives, chats,
        // flips a setting and leaves, then the server's drive record is checked.
        loginNewUser();
        fund("6");
        choose("2");
        assertEquals("欢迎驾驶沙漠猛禽", text(main, R.id.name));
        tap(main, R.id.goumai);
        CarDetail a = startCar();

        // Live view up: the loading cover goes and, on a first drive, a four-page guide shows.
        assertEquals(View.GONE, a.findViewById(R.id.jiazai).getVisibility());
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.tvNext).performClick();
        }
        settle();
        assertNull(a.findViewById(R.id.tvNext));
        // Any balance other than the funded 6.00 means the server has taken the first charge; the
        // total charged is checked against the drive record at the end.
        waitFor("the first charge", () -> !"6.00".equals(info().getMoney()));

        // Press (+) and release (-): gas, left, gas off, left off, brake, right, right off, brake off.
        touch(a, R.id.qianjin, R.id.zuo, -R.id.qianjin, -R.id.zuo, R.id.shache, R.id.you, -R.id.you, -R.id.shache);
        a.findViewById(R.id.gearview).performClick();
        settle();
        // Repeats collapsed: with every button up the app sends stop again as a safety net.
        List<String> sent = new ArrayList<>();
        for (String c : commands) {
            if (sent.isEmpty() || !sent.get(sent.size() - 1).equals(c)) {
                sent.add(c);
            }
        }
        // The brake maps to backward, releasing right while the brake is held falls back to
        // backward, and the gear view's click adds gear2 last.
        assertEquals(List.of("forward", "forward_left", "stop", "backward", "backward_right", "backward", "stop", "gear2"), sent);
        // A held button whose touch is cancelled (a popup takes it) is let go: the car stops.
        touch(a, R.id.qianjin);
        // ACTION_CANCEL comes with no matching UP, so the stop has to come from the cancel
        // handling alone.
        a.findViewById(R.id.qianjin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        settle();
        // Only the newest command is checked, since commands holds the whole history.
        assertEquals("stop", commands.get(commands.size() - 1));

        // Voice input needs the record permission granted before the tap; the button's tag then
        // reads 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        waitTapGap();
        tap(a, R.id.yuyin);
        assertEquals("1", a.findViewById(R.id.yuyin).getTag());

        // Chat: the line sent shows in the room list.
        a.findViewById(R.id.ll_input).performClick();
        ((EditText) a.findViewById(R.id.content)).setText("冲啊");
        tap(a, R.id.fasong);
        // The send button is gone because the input sheet closed after sending.
        assertNull(a.findViewById(R.id.fasong));
        waitFor("the chat line", () -> hasText(a.findViewById(R.id.lv_live_room), "冲啊"));
        // Back sends a line too, once.
        a.findViewById(R.id.ll_input).performClick();
        ((EditText) a.findViewById(R.id.content)).setText("稳住");
        // The input sheet is taken as the newest child of the content frame, so the back key
        // reaches the sheet itself rather than the activity.
        ViewGroup screen = a.findViewById(android.R.id.content);
        View sheet = screen.getChildAt(screen.getChildCount() - 1);
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertNull(a.findViewById(R.id.fasong));
        // Counting adapter entries rather than views catches a line sent twice: a second send
        // would make the count 2.
        assertEquals(1, ((ChatListAdapter) ((RecyclerView) a.findViewById(R.id.lv_live_room)).getAdapter()).getData().stream().filter(c -> "稳住".equals(c.getContent())).count());

        // Settings popup: a switch keeps its new state when the popup opens again.
        tap(a, R.id.setting);
        // The switch's starting state is read rather than assumed, so the check holds whichever
        // way it began.
        boolean sound = ((Checkable) top(a, R.id.yuanvideo)).isChecked();
        top(a, R.id.yuanvideo).performClick();
        tap(a, R.id.tv_cancel);
        tap(a, R.id.setting);
        assertEquals(!sound, ((Checkable) top(a, R.id.yuanvideo)).isChecked());
        tap(a, R.id.tv_cancel);

        // Leave through the confirm popup; the server closes the drive record with its charges.
        tap(a, R.id.back);
        assertEquals("离开", text(a, R.id.tv_ok));
        tap(a, R.id.tv_ok);
        assertTrue(a.isFinishing());
        // closeCar destroys the finished screen and idles the looper before the drive list is
        // fetched.
        closeCar();
        // Element 0 is taken as this drive; the user is new, so this is their only drive.
        JsonObject drive = post("/api/equipment/drive/getDriveList").getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2", drive.get("equipment_product_id").getAsString());
        // The record's money must equal what left the balance: with 6 funded and 4.5 left, the
        // record must read 1.5, within 0.001.
        assertEquals(6 - Double.parseDouble(info().getMoney()), drive.get("money").getAsDouble(), 0.001);
        assertTrue(drive.get("endtime").getAsString().length() > 0);
    }

    @Test
    public void launchNeedsLoginAndRefusesBusyOrChargingCars() {
        // With nobody logged in, choosing a car starts Login instead of any car screen.
        choose("4");
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        fund("6");
        choose("4");
        tap(main, R.id.goumai);
        // After login, car 4 is refused as busy and car 3 as charging; each refusal only shows a
        // popup.
        assertEquals("当前正在驾驶中，请选择其他赛车~", text(main, R.id.desc));
        tap(main, R.id.tv_ok);
        choose("3");
        tap(main, R.id.goumai);
        assertEquals("当前正在充电中，请选择其他赛车~", text(main, R.id.desc));
        // The Login intent was already taken at the first check, so null here proves neither
        // refusal started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lowBalanceAsksForRechargeExceptOnThePracticeCar() throws Exception {
        loginNewUser();
        SpUtil.getInstance().setBooleanValue("yindao", true);
        choose("1");
        assertEquals("可免费驾驶体验1次", text(main, R.id.tip));
        tap(main, R.id.goumai);
        CarDetail practice = startCar();
        assertEquals("赛场：教练车", ((TextView) practice.findViewById(R.id.fenlei)).getText().toString());
        // Its one free run is charged at the start; at the next charge the run is over.
        Field next = CarDetail.class.getDeclaredField("koufeitime");
        next.setAccessible(true);
        next.setInt(practice, 1);
        waitFor("the practice run's end", practice::isFinishing);
        closeCar();

        // Product 6 with an empty balance is refused before the car screen opens; OK on that popup
        // leads to ChongZhi.
        choose("6");
        tap(main, R.id.goumai);
        assertEquals("当前不足1电量，赶快去充值吧~", text(main, R.id.desc));
        tap(main, R.id.tv_ok);
        assertEquals(ChongZhi.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The balance shown is 6 but it was spent on another device: the first charge is refused.
        fund("6");
        // Spends the new 6 directly on the server against product 5 and quits it, so the server
        // balance is 0 while the stored user still shows 6.
        post("/api/equipment/Product/deduction", "equipment_product_id", "5", "money", "6");
        post("/api/equipment/Product/quit", "equipment_product_id", "5");
        choose("6");
        tap(main, R.id.goumai);
        CarDetail a = startCar();
        // The refusal comes from the first charge after the screen opens, so the test waits for
        // the popup instead of checking at once.
        waitFor("the no-money popup", () -> top(a, R.id.tv_clear) != null);
        assertEquals("当前余额不足，赶快去充值吧~", text(a, R.id.desc));
        tap(a, R.id.tv_ok);
        assertEquals(ChongZhi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After OK has opened the recharge screen the popup stays, and its other button leaves the
        // drive.
        assertEquals("退出驾驶", text(a, R.id.tv_clear));
        tap(a, R.id.tv_clear);
        assertTrue(a.isFinishing());
        closeCar();
    }

    /** Starts a car from the main screen as the product list does. */
    private void choose(String productId) {
        // The product is parsed with Gson from the server's detail endpoint, so the bean matches
        // what the server holds for that id.
        ProductListBean product = new Gson().fromJson(post("/api/equipment/Product/detail", "equipment_product_id", productId), ProductListBean.class);
        CarDetail.launch(main, product);
        settle();
    }

    /**
     * Must follow a tap that started a car: it takes the next started intent, asserts it targets
     * CarDetail and builds the activity from that same intent so its extras reach the screen.
     */
    private CarDetail startCar() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarDetail.class.getName(), intent.getComponent().getClassName());
        car = Robolectric.buildActivity(CarDetail.class, intent).setup();
        settle();
        return car.get();
    }

    /** Closes the finished car screen as Android does, then runs the clock on past the tasks it left queued. */
    private void closeCar() {
        // The controller steps through pause, stop and destroy in that order, as a finishing
        // activity does.
        car.pause().stop().destroy();
        settle();
        // Four seconds of looper time let delayed tasks posted by the screen run before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
    }

    /**
     * Each id becomes one event, settled before the next, so every press and release is handled on
     * its own; a positive id sends DOWN and a negative one UP.
     */
    private static void touch(CarDetail a, int... ids) {
        for (int id : ids) {
            a.findViewById(Math.abs(id)).dispatchTouchEvent(MotionEvent.obtain(0, 0, id > 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0));
            settle();
        }
    }

    /**
     * Depth-first search of the view tree: true when v or any descendant is a TextView whose text
     * equals s exactly; for a view that is not a group the loop ends at once.
     */
    static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    /** Tops the signed-in user up by a paid order and refreshes the stored user. */
    static void fund(String money) {
        // The order is paid with pay_type 2 and marked paid directly on BackendServer; the stored
        // user is then replaced with what info() returns, so later screens read the new balance.
        String sn = post("/api/recharge.order/pay", "money", money, "pay_type", "2").getAsJsonObject().get("ordersn").getAsString();
        assertTrue(BackendServer.markOrderPaid(sn));
        UserUtil.setUserBeans(info());
    }

}

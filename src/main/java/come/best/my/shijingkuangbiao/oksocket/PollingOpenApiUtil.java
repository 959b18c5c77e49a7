/*
 * Process-wide singleton that polls /api/user.chat/getChatList every 6 seconds on one background
 * thread and hands each successful result to one registered listener. startPolling stores the
 * equipment category id and starts the schedule, and stopPolling shuts it down. getData can also
 * be called directly for a one-off fetch. Each poll is skipped when the user is logged out or the
 * id is empty.
 */
package come.best.my.shijingkuangbiao.oksocket;

import android.text.TextUtils;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.bean.ChatBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PollingOpenApiUtil {
    private static PollingOpenApiUtil sInstance;

    /**
     * Creates the instance lazily, checking again inside the lock so that two threads racing here
     * do not both create one.
     */
    public static PollingOpenApiUtil getInstance() {
        if (sInstance == null) {
            synchronized (PollingOpenApiUtil.class) {
                if (sInstance == null) {
                    sInstance = new PollingOpenApiUtil();
                }
            }
        }
        return sInstance;
    }
    private PollingOpenApiUtil() {
    }
    public interface OnNoticeListener{
        void setNewMsg(List<ChatBean> listBean);
    }
    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops delivery.
     */
    private OnNoticeListener onNoticeListener;
    public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
    }



    private ScheduledExecutorService scheduledExecutor;

    public void stopPolling() {
        if (scheduledExecutor != null) {
            // shutdownNow interrupts a poll in progress. Setting the field to null lets
            // startPolling begin again.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }
    private String equipment_category_id;
    public void startPolling(String equipment_category_id) {
        // While polling is running, later calls are ignored, including ones with a different
        // equipment_category_id. Call stopPolling first to change the id.
        if (scheduledExecutor != null) {
            return;
        }
        this.equipment_category_id = equipment_category_id;
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first run starts at once (delay 0), then repeats every 6 seconds on the single
        // scheduler thread.
        scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 0, 6, TimeUnit.SECONDS);
    }

    public void getData() {
        if (!UserUtil.isLogin()){
            return;
        }
        // An empty id skips the request. This also covers getData called before startPolling.
        if (TextUtils.isEmpty(equipment_category_id)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("equipment_category_id", equipment_category_id);
        HttpClient.getInstance().posts("/api/user.chat/getChatList", map,new TradeHttpCallback<JsonBean<List<ChatBean>>>() {
            @Override
            public void onSuccess(JsonBean<List<ChatBean>> response) {

                if (onNoticeListener != null){
                    // The list is passed on as returned, with no comparison against earlier polls,
                    // so the listener receives the full list on each success.
                    onNoticeListener.setNewMsg(response.getData());
                }

            }
        });
    }
}

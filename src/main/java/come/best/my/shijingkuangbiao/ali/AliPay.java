/*
 * Starts an Alipay payment on a worker thread and reports the outcome to a listener on the thread
 * whose Looper the Handler was built with. pay stores the listener in a static field, runs
 * PayTask.payV2 off that thread and posts the result map back as a message. The handler wraps the
 * map in PayResult and calls onSuccess or onFail depending on the status.
 */
package come.best.my.shijingkuangbiao.ali;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import come.best.my.shijingkuangbiao.wx.interfaces.PayResultListener;

import java.util.Map;

public class AliPay {

    private Context mContext;

    /**
     * There is one instance, and it keeps the Context of the latest getInstance call. That Context
     * is cast to Activity in pay, so each caller must pass an Activity.
     */
    private static AliPay INSTANCE;

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static and replaced by every pay call, so a result is delivered to whichever listener the
     * most recent pay call set.
     */
    private static PayResultListener mPayResultListener;

    /**
     * Built with no Looper argument, so it binds to the thread that first calls getInstance; that
     * thread must have a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        mPayResultListener.onSuccess(null);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        mPayResultListener.onFail(null);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private AliPay(Context context) {
        this.mContext = context;
    }

    public synchronized static AliPay getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new AliPay(context);
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    /**
     * 启动支付宝
     */
    public void pay(final String data, PayResultListener payresult) {

        mPayResultListener = payresult;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                // payV2 returns only when the payment flow ends, which is why it runs on this new
                // thread rather than on the caller's thread.
                Map<String, String> result = alipay.payV2(data, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

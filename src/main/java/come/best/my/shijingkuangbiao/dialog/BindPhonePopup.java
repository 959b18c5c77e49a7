/*
 * Bottom sheet that binds a mobile number to the given user. The user types a number and requests
 * an SMS code through /api/sms/send. Once that succeeds, a 60-second countdown keeps the send
 * button off. Confirming posts the number, the code and the user's id to /api/user/bindMobile,
 * hands the returned UserBean to the listener and closes the sheet. The counting flag is shared by
 * the text watcher, the send callback and the timer, so editing the number mid-countdown can't
 * turn sending back on.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.widget.EditTextWithDel;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePopup extends BottomPopupView {
    Context context;
    SelectListener listener;
    EditTextWithDel mobileNumber, codeedit;
    Button btok;
    TextView iv_yanzhengma;
    /**
     * User being bound; its id is sent with the request, so it must not be null.
     */
    UserBean alldata;

    /**
     * Listener and user are kept for setData; the views are looked up only in onCreate.
     */
    public BindPhonePopup(Context context, UserBean alldata, SelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.alldata = alldata;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mobileNumber = findViewById(R.id.mobileNumber);
        codeedit = findViewById(R.id.codeedit);
        iv_yanzhengma = findViewById(R.id.iv_yanzhengma);
        btok = findViewById(R.id.btok);
        // The views exist only after the layout is inflated, so all lookups and listeners are set
        // up here.
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both buttons are enabled only at exactly 11 characters, and this is re-checked
                // after every edit; the send button also waits out a running countdown.
                if (editable.toString().length() == 11) {
                    btok.setEnabled(true);
                    iv_yanzhengma.setEnabled(!counting);
                } else {
                    btok.setEnabled(false);
                    iv_yanzhengma.setEnabled(false);
                }
            }
        });

        iv_yanzhengma.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    /**
     * Only emptiness is checked here; the 11-character rule lives in the text watcher that enables
     * this button.
     */
    private void setData() {
        if (TextUtils.isEmpty(mobileNumber.getText().toString())) {
            ToastUtil.initToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(codeedit.getText().toString())) {
            ToastUtil.initToast("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobileNumber.getText().toString());
        map.put("captcha", codeedit.getText().toString());//验证码
        map.put("user_id", alldata.getId());
        HttpClient.getInstance().posts("/api/user/bindMobile", map, new TradeHttpCallback<JsonBean<LoginBean>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(final JsonBean<LoginBean> bean) {
                // Passes on the userinfo from the response, not the alldata given to the
                // constructor.
                listener.selectOK(bean.getData().getUserinfo());
                dismiss();
            }
        });
    }

    private void sendCode() {
        if (TextUtils.isEmpty(mobileNumber.getText().toString())) {
            ToastUtil.initToast("请输入您的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobileNumber.getText().toString());
        map.put("event", "mobilelogin");
        HttpClient.getInstance().posts("/api/sms/send", map, new TradeHttpCallback<JsonBean<String>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(final JsonBean<String> bean) {
                ToastUtil.initToast(bean.getMsg());
                iv_yanzhengma.setEnabled(false);
                // Clears any code typed for an earlier request.
                codeedit.setText("");
                // Order matters: counting is set before the timer starts, so a text edit during
                // the countdown keeps the send button disabled.
                counting = true;
                countDownTimer.start();
            }
        });
    }

    /**
     * Sixty seconds in one-second ticks; started only after a successful send and cancelled in
     * dismiss.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {//l毫秒为单位倒计时
            // Whole seconds by integer division: with 45300 ms left it shows 重新发送45S.
            iv_yanzhengma.setText("重新发送" + l / 1000 + "S");
        }

        @Override
        public void onFinish() {//倒计时完成时被调用
            // Clears the flag so the next edit of an 11-character number can turn sending back on.
            counting = false;
            iv_yanzhengma.setText("重新发送");
            iv_yanzhengma.setEnabled(true);
        }
    };

    /** True while the countdown runs: editing the number doesn't turn the send button on. */
    private boolean counting;

    /** The countdown stops with the popup, so it updates no dismissed view. */
    @Override
    public void dismiss() {
        countDownTimer.cancel();
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ephone_bottom_popup;
    }


    public interface SelectListener {
        void selectOK(UserBean userBean);
    }
}

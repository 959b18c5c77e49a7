/*
 * Lets a signed-in user change the teenager password through SMS verification. On opening, the
 * screen shows the stored mobile number after passing it through AllUtils.desensitizePhone.
 * Tapping iv_yanzhengma posts that mobile, with event "teenager", to the SMS endpoint; on success
 * the button is disabled and the shared countDownTimer starts, relabelling the button each second
 * and re-enabling it after 60 seconds. Tapping buok checks the code and both password fields
 * locally, then posts mobile, code and password to the change endpoint and closes the screen on
 * success. onDestroy cancels the timer so no tick touches the views after the screen is gone.
 */
package come.best.my.shijingkuangbiao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 青少年密码
 */
public class QingShaoNianPass extends BaseActivity {

    @BindView(R.id.phoneedit)
    TextView phoneedit;
    @BindView(R.id.iv_yanzhengma)
    TextView iv_yanzhengma;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.pass1)
    EditText pass1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qingshaonianpass;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        phoneedit.setText(AllUtils.desensitizePhone(UserUtil.getUserBean().getMobile()));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_yanzhengma, R.id.buok})
    public void onClick(View v) {
        // Both buttons reach this method through the generated binding, and the view id decides
        // which request is sent.
        int i = v.getId();
        if (i == R.id.iv_yanzhengma) {

            Map<String, String> params = new HashMap<>();
            params.put("mobile", UserUtil.getUserBean().getMobile());
            params.put("event", "teenager");
            HttpClient.getInstance().posts("/api/sms/send", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    ToastUtil.initToast(data.getMsg());
                    // The button stays disabled until the timer's onFinish, so no second SMS can
                    // be requested during the countdown. The code field is cleared because a new
                    // code was just sent.
                    iv_yanzhengma.setEnabled(false);
                    code.setText("");
                    countDownTimer.start();
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });

        } else if (i == R.id.buok) {
            // Checks run in the order code, password, match; the first failure shows a toast and
            // nothing is sent.
            if (TextUtils.isEmpty(code.getText().toString())) {
                ToastUtil.initToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(pass.getText().toString())) {
                ToastUtil.initToast("请设置密码");
                return;
            }
            // The comparison is exact, with no trimming, so "1234" and "1234 " differ. An empty
            // confirm field also fails here, because pass is already known to be non-empty.
            if (!pass.getText().toString().equals(pass1.getText().toString())) {
                ToastUtil.initToast("两次密码不一致");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", UserUtil.getUserBean().getMobile());
            params.put("code", code.getText().toString());
            params.put("password", pass.getText().toString());
            HttpClient.getInstance().posts("/api/user/changeTeenagerPassword", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    ToastUtil.initToast(data.getMsg());
                    // Only onSuccess closes the screen from here.
                    finish();
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });
        }
    }


    /**
     * Created together with the activity: it runs 60000 ms with a tick every 1000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 45300 ms left shows 45.
            iv_yanzhengma.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            iv_yanzhengma.setText("获取验证码");
            iv_yanzhengma.setEnabled(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

/*
 * Second step of SMS login. It shows the number passed in "data", takes the code in a
 * VerificationCodeView and posts mobile and captcha to "/api/user/mobilelogin". On success it
 * caches the number under "ZHANGHAO", stores the user and closes. initData starts a 60-second
 * countdown on the resend control, and when the countdown ends the control is enabled with the
 * text to resend. Resending posts "/api/sms/send" again, disables the control, clears the input
 * and restarts the countdown. Entering a full code submits it without a button press.
 */
package come.best.my.shijingkuangbiao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.utils.keyboard.SoftKeyboardUtils;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.LoginBean;
import come.best.my.shijingkuangbiao.dialog.KeFuPopup;
import come.best.my.shijingkuangbiao.view.VerificationCodeView;

import java.util.HashMap;
import java.util.Map;

public class LoginCode extends BaseActivity {

    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.etText)
    VerificationCodeView etText;
    @BindView(R.id.iv_yanzhengma)
    TextView iv_yanzhengma;
    @BindView(R.id.shouquan)
    Button shouquan;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The extras must contain "data", which Login.toPhone puts there.
        phone.setText(extras.getString("data"));
        etText.setOnInputListener(new VerificationCodeView.OnInputListener() {
            @Override
            public void onInputFinished(String code) {
                // A full code hides the keyboard, enables the button and submits at once.
                SoftKeyboardUtils.hideSoftInput(LoginCode.this);
                shouquan.setEnabled(true);
                toPhone();
            }
        });
    }

    @Override
    protected void initData() {
        AllUtils.showKeyboard(etText.getEditText());
        countDownTimer.start();
    }

    /**
     * Counts down 60,000 ms in steps of 1,000 ms. Integer division shows whole seconds, so 59,999
     * ms left reads "59s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            iv_yanzhengma.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            iv_yanzhengma.setText("重新发送");
            iv_yanzhengma.setEnabled(true);
        }
    };

    @OnClick({R.id.xiugai, R.id.shouquan, R.id.iv_yanzhengma, R.id.shoubudao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiugai:
                // Closing this screen returns to the Login screen that is still underneath, so the
                // number can be changed.
                finish();
                break;
            case R.id.shouquan:
                toPhone();
                break;
            case R.id.iv_yanzhengma:
                Map<String, String> map = new HashMap<>();
                // The resend uses the number shown on screen, the same one the login request
                // posts.
                map.put("mobile", phone.getText().toString());
                map.put("event", "mobilelogin");
                HttpClient.getInstance().posts("/api/sms/send", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> jsonBean) {
                        ToastUtil.initToast(jsonBean.getMsg());
                        iv_yanzhengma.setEnabled(false);
                        etText.setText("");
                        countDownTimer.start();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
                break;
            case R.id.shoubudao:
                new XPopup.Builder(this).asCustom(new KeFuPopup(this)).show();
                break;
        }
    }

    private void toPhone() {
        // Stops here when no code has been entered, so a tap on the button alone sends nothing.
        if (TextUtils.isEmpty(etText.getText())) {
            ToastUtil.initToast("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone.getText().toString());
        map.put("captcha", etText.getText());
        HttpClient.getInstance().posts("/api/user/mobilelogin", map, new TradeHttpCallback<JsonBean<LoginBean>>() {
            @Override
            public void onSuccess(JsonBean<LoginBean> jsonBean) {
                ToastUtil.initToast(jsonBean.getMsg());
                try {
                    // A cache failure is ignored so that the login still completes.
                    ACache.get(LoginCode.this).put("ZHANGHAO", phone.getText().toString());
                } catch (Exception e) {

                }
                UserUtil.setLogin(jsonBean.getData().getUserinfo());
                finish();
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logincode;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after the screen is
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

}

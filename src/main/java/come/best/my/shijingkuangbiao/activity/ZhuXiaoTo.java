/*
 * Runs the final account-cancellation step: it shows the logged-in user's mobile, requests an SMS
 * code for the logoff event, and after a confirmation dialog posts that mobile plus the typed code
 * to the logoff endpoint. A successful code request disables the request button and starts one
 * 60-second CountDownTimer that relabels the button each second and re-enables it at the end;
 * onDestroy cancels that timer. A successful logoff clears the stored login and restarts
 * MainActivity in a fresh task.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;

import java.util.HashMap;
import java.util.Map;

public class ZhuXiaoTo extends BaseActivity {


    @BindView(R.id.iv_yanzhengma)
    TextView iv_yanzhengma;

    @BindView(R.id.phoneedit)
    TextView phoneedit;
    @BindView(R.id.pass)
    EditText pass;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiaozhuxiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The number comes from the cached user and is only displayed; the requests below read the
        // cache again rather than this label.
        phoneedit.setText(UserUtil.getUserBean().getMobile());
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_yanzhengma, R.id.tijiao})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tijiao) {
            // Only emptiness is checked here; whether the code is right is left to the server.
            if (TextUtils.isEmpty(pass.getText().toString())) {
                ToastUtil.initToast("请输入验证码");
                return;
            }
            // The confirmation message embeds the displayed number; selectOK sends the request,
            // while clearOK does nothing, leaving the user on this screen.
            new XPopup.Builder(this)
                    .asCustom(new DescPopup(this, "温馨提示", "账号注销后将不能恢复，确认注销" + phoneedit.getText().toString() + "账号？", "再想想", "去意已决", new DescPopup.SelectListener() {
                        @Override
                        public void selectOK() {

                            Map<String, String> map1 = new HashMap<>();
                            map1.put("mobile", UserUtil.getUserBean().getMobile());
                            // The code is read when the user confirms in the dialog, not when the
                            // dialog opened.
                            map1.put("code", pass.getText().toString());
                            HttpClient.getInstance().posts("/api/user/logoff", map1, new TradeHttpCallback<JsonBean<String>>() {
                                @Override
                                public void onSuccess(JsonBean<String> bean) {
                                    ToastUtil.initToast(bean.getMsg());
                                    // Login state is cleared only after the server reports
                                    // success, so a failed request keeps the user signed in.
                                    UserUtil.setLogin(null);
                                    Intent intent = ActivityRouter.getIntent(ZhuXiaoTo.this, "come.best.my.shijingkuangbiao.activity.MainActivity");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//跳转时将其他的activity移出栈
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public boolean showLoadingDialog() {
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void clearOK() {
                        }
                    }))
                    .show();


        } else if (id == R.id.iv_yanzhengma) {
            // The label is filled from the cached mobile, so this stops the request only when that
            // stored number is empty.
            if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                ToastUtil.initToast("请输入手机号码");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("mobile", UserUtil.getUserBean().getMobile());
            map.put("event", "logoff");
            HttpClient.getInstance().posts("/api/sms/send", map, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> bean) {
                    ToastUtil.initToast(bean.getMsg());
                    // Disabling the button before the timer starts blocks a second request during
                    // the countdown, and clearing the field keeps an old code from being resent.
                    iv_yanzhengma.setEnabled(false);
                    pass.setText("");
                    countDownTimer.start();
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });

        }
    }


    /**
     * 60000 ms in total with a tick every 1000 ms; the field is created with the activity, so
     * every code request reuses this one timer.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 45300 ms left shows 45.
            iv_yanzhengma.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            // At the end the label returns to its starting text and the button can be used again.
            iv_yanzhengma.setText("获取验证码");

            iv_yanzhengma.setEnabled(true);
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing into the views of a destroyed screen.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}

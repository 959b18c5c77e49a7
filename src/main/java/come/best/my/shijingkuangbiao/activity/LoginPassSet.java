/*
 * Resets the login password. The user requests an SMS code for the phone number, enters that code
 * and the new password twice, and all three are posted to /api/user/resetpwd. A 60-second
 * countDownTimer together with the counting flag keeps the send-code button off while a code is
 * pending, and the phone TextWatcher honors that flag. The phone is prefilled from the intent or
 * the ACache entry and is locked when it was passed in or the user is logged in. An incoming event
 * with code 9001 and non-null data closes the screen.
 */
package come.best.my.shijingkuangbiao.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.ToastUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.dialog.KeFuPopup;

import java.util.HashMap;
import java.util.Map;

public class LoginPassSet extends BaseActivity {


    @BindView(R.id.shouquan)
    Button shouquan;
    @BindView(R.id.phoneedit)
    EditText phoneedit;
    @BindView(R.id.passedit)
    EditText passedit;
    @BindView(R.id.passedit1)
    EditText passedit1;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.yincang)
    ImageView yincang;
    @BindView(R.id.yincang1)
    ImageView yincang1;
    @BindView(R.id.iv_yanzhengma)
    TextView iv_yanzhengma;

    /**
     * Ticks every 1000 ms over 60000 ms, and the label shows whole seconds left; for example,
     * 42500 ms remaining shows 42. onFinish clears counting and re-enables the button.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            iv_yanzhengma.setText(millisUntilFinished / 1000 + "后重新获取");
        }

        @Override
        public void onFinish() {
            counting = false;
            iv_yanzhengma.setText("获取验证码");
            iv_yanzhengma.setEnabled(true);
        }
    };

    /** True while the countdown runs: editing the phone number doesn't turn the send button on. */
    private boolean counting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginpassset;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Finishes only for code 9001 with data attached. Every event still goes to super first.
        if (event.getCode() == 9001) {
            if (event.getData() != null) {
                finish();
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // A logged-in user cannot edit the number.
        if (isLogined()) {
            phoneedit.setEnabled(false);
        }

        phoneedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the send-code and submit buttons need exactly 11 characters in the phone
                // field; the send-code button also waits out a running countdown.
                if (s.toString().length() == 11) {
                    iv_yanzhengma.setEnabled(!counting);
                    shouquan.setEnabled(true);
                } else {
                    iv_yanzhengma.setEnabled(false);
                    shouquan.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // A phone passed in the intent locks the field, while a cached number stays editable.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            try {
                String acPhone = ACache.get(this).getAsString("ZHANGHAO");
                if (!TextUtils.isEmpty(acPhone)) {
                    phoneedit.setText(acPhone);
                    phoneedit.setSelection(acPhone.length());
                }

            } catch (Exception e) {

            }
        } else {
            phoneedit.setText(phone);
            phoneedit.setEnabled(false);
        }
    }


    @OnClick({R.id.shouquan, R.id.iv_yanzhengma, R.id.yincang, R.id.yincang1, R.id.kefu})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.shouquan) {
            // Validation order is phone, code, password, then a matching confirmation; the first
            // failure shows a toast and stops. The two passwords must be exactly equal as strings.
            if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                ToastUtil.initToast("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(code.getText().toString())) {
                ToastUtil.initToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(passedit.getText().toString())) {
                ToastUtil.initToast("请输入登录密码");
                return;
            }
            if (!passedit.getText().toString().equals(passedit1.getText().toString())) {
                ToastUtil.initToast("两次密码不一致");
                return;
            }

            // captcha carries the SMS code requested below with event "resetpwd".
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneedit.getText().toString());
            map.put("newpassword", passedit.getText().toString());
            map.put("captcha", code.getText().toString());

            HttpClient.getInstance().posts(
                    "/api/user/resetpwd",
                    map,
                    new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onSuccess(JsonBean<String> result) {
                            ToastUtil.initToast(result.getMsg());
                            // Finishes only on success, so on failure the entered values stay for
                            // another attempt.
                            finish();
                        }
                    });


        } else if (id == R.id.iv_yanzhengma) {
            // Only an empty phone is rejected here; its length is not checked in this branch.
            if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                ToastUtil.initToast("请输入手机号码");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("mobile", phoneedit.getText().toString());
            // The request is tagged with event "resetpwd", the same purpose as the endpoint used
            // on submit.
            map.put("event", "resetpwd");
            HttpClient.getInstance().posts(
                    "/api/sms/send",
                    map,
                    new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }

                        @Override
                        public void onSuccess(JsonBean<String> result) {
                            ToastUtil.initToast(result.getMsg());
                            // Runs only after a successful send. It disables the button and clears
                            // any old code, and it sets counting before starting the timer, so
                            // phone edits during the countdown keep the button off.
                            iv_yanzhengma.setEnabled(false);
                            code.setText("");
                            counting = true;
                            countDownTimer.start();
                        }
                    });
        } else if (id == R.id.yincang) {
            // Empty tag means masked: switch to plain text and set "1"; otherwise mask again and
            // clear the tag.
            if (TextUtils.isEmpty(yincang.getTag().toString())) {
                yincang.setTag("1");
                yincang.setImageResource(R.mipmap.imgimgxi1);
                passedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                yincang.setTag("");
                yincang.setImageResource(R.mipmap.imgimgxi1s);
                passedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.yincang1) {
            // Same toggle for the confirmation field, using its own tag so each field toggles
            // independently.
            if (TextUtils.isEmpty(yincang1.getTag().toString())) {
                yincang1.setTag("1");
                yincang1.setImageResource(R.mipmap.imgimgxi1);
                passedit1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                yincang1.setTag("");
                yincang1.setImageResource(R.mipmap.imgimgxi1s);
                passedit1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.kefu) {
            // Opens KeFuPopup with no input needed, so it stays reachable before any field is
            // filled.
            new XPopup.Builder(this)
                    .asCustom(new KeFuPopup(this))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating iv_yanzhengma after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

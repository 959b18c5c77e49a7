/*
 * Runs the login screen: SMS login by phone number, a switch to password login, a customer-service
 * popup, and WeChat or QQ login. The phone path sends an SMS code through "/api/sms/send" and then
 * opens LoginCode with the number. The WeChat and QQ paths get a code from their SDK and post it
 * to "/api/user/third". If the returned user has no mobile, a bind-phone popup must finish first.
 * All three paths require the agreement checkbox. When it is unchecked, the row shakes and an
 * agreement popup appears, and confirming that popup continues the same action. setLoginOk caches
 * the mobile, stores the user through UserUtil and closes the screen.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ACache;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.EditTextWithDel;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.LoginBean;
import come.best.my.shijingkuangbiao.dialog.BindPhonePopup;
import come.best.my.shijingkuangbiao.dialog.KeFuPopup;
import come.best.my.shijingkuangbiao.dialog.XieYiDescPopup;
import come.best.my.shijingkuangbiao.qqapi.QQLogin;
import come.best.my.shijingkuangbiao.wx.WxLogin;
import come.best.my.shijingkuangbiao.wx.interfaces.WxLoginResultListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Login extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phoneedit)
    EditTextWithDel phoneedit;
    @BindView(R.id.shouquan)
    Button shouquan;
    @BindView(R.id.gouxuan)
    TextView gouxuan;
    @BindView(R.id.register_agree)
    CheckBox register_agree;
    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;

    /**
     * Bus events arrive here because useEventBus returns true. An event with code 9001 and
     * non-null data closes the screen.
     */
    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        if (event.getCode() == 9001 && event.getData() != null) {
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // ADJUST_NOTHING stops the layout from resizing or shifting when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        title.setText("欢迎登录" + getString(R.string.app_name));
        phoneedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The login button is enabled only at exactly 11 characters, so 10 or 12
                // characters disable it. The characters are not checked to be digits.
                if (s.toString().length() == 11)
                    shouquan.setEnabled(true);
                else
                    shouquan.setEnabled(false);
            }
        });
    }

    @Override
    protected void initData() {
        // An intent extra "phone" takes priority. Otherwise the last account cached under
        // "ZHANGHAO" fills the field; both setLoginOk and LoginCode write it. If the cache throws,
        // the field simply stays empty.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            try {
                String acPhone = ACache.get(this).getAsString("ZHANGHAO");
                if (!TextUtils.isEmpty(acPhone)) {
                    phoneedit.setText(acPhone);
                    // Puts the cursor after the last character.
                    phoneedit.setSelection(acPhone.length());
                }
            } catch (Exception e) {

            }
        } else {
            phoneedit.setText(phone);
            phoneedit.setSelection(phone.length());
        }

        // The span indices depend on this exact text. In the 20-character string, 7 to 13 covers
        // 《用户协议》 (characters 7 through 12) and 14 to 20 covers 《隐私政策》 (14 through 19). If the
        // wording changes, the indices must change with it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《用户协议》和《隐私政策》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap fetches the agreement text by name from "/api/config/agreement" and opens
                // Web with the returned data. Web opens only in onSuccess.
                Map<String, String> map = new HashMap<>();
                map.put("name", "user_agreement");
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> jsonBean) {
                        Web.startWebActivity(Login.this, "用户协议", "", jsonBean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link part in the theme blue and without an underline.
                ds.setColor(getResources().getColor(R.color.color_4565EC));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("name", "privacy_policy");
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> jsonBean) {
                        Web.startWebActivity(Login.this, "隐私政策", "", jsonBean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_4565EC));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 0);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.shouquan, R.id.passlogin, R.id.kefu, R.id.weixinlogin, R.id.qqlogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shouquan:
                if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                    ToastUtil.initToast("请输入手机号码");
                    return;
                }
                // When the box is unchecked, selectOK in the agreement popup carries on with the
                // same action and clearOK does nothing. Each of the three login buttons repeats
                // this block with its own action.
                if (!register_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                    ll_shake.startAnimation(shake);
                    new XPopup.Builder(this).asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                        @Override
                        public void selectOK() {
                            toPhone();
                        }

                        @Override
                        public void clearOK() {
                        }
                    })).show();
                    return;
                }
                toPhone();
                break;
            case R.id.passlogin:
                // Password login replaces this screen instead of stacking on top of it.
                startActivity(new Intent(this, LoginPass.class));
                finish();
                break;
            case R.id.kefu:
                new XPopup.Builder(this).asCustom(new KeFuPopup(this)).show();
                break;
            case R.id.weixinlogin:
                if (!register_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                    ll_shake.startAnimation(shake);
                    new XPopup.Builder(this).asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                        @Override
                        public void selectOK() {
                            toWX();
                        }

                        @Override
                        public void clearOK() {
                        }
                    })).show();
                    return;
                }
                toWX();
                break;
            case R.id.qqlogin:
                if (!register_agree.isChecked()) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                    ll_shake.startAnimation(shake);
                    new XPopup.Builder(this).asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                        @Override
                        public void selectOK() {
                            toQQ();
                        }

                        @Override
                        public void clearOK() {
                        }
                    })).show();
                    return;
                }
                toQQ();
                break;
        }
    }

    /**
     * Sends the SMS code with event "mobilelogin", then opens LoginCode with the number under
     * "data", which LoginCode reads in initView. This screen stays open underneath.
     */
    private void toPhone() {
        // Ticks the box so that the path confirmed through the popup also leaves it checked.
        register_agree.setChecked(true);
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneedit.getText().toString());
        map.put("event", "mobilelogin");
        HttpClient.getInstance().posts("/api/sms/send", map, new TradeHttpCallback<JsonBean<String>>() {
            @Override
            public void onSuccess(JsonBean<String> jsonBean) {
                Intent intent = new Intent(Login.this, LoginCode.class);
                Bundle bundle = new Bundle();
                bundle.putString("data", phoneedit.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }
        });
    }

    private void toWX() {
        register_agree.setChecked(true);
        WxLogin.getInstance().login(new WxLoginResultListener() {
            @Override
            public void onSuccess(String code) {
                Log.i("Login", "third-party code received--");
                Map<String, String> map = new HashMap<>();
                map.put("code", code);//微信code
                map.put("platform", "wechat");
                // Exchanges the WeChat code for a user at the server, with platform "wechat".
                HttpClient.getInstance().posts("/api/user/third", map, new TradeHttpCallback<JsonBean<LoginBean>>() {
                    @Override
                    public void onSuccess(JsonBean<LoginBean> jsonBean) {
                        // With no mobile on record, the bind-phone popup ignores back presses and
                        // outside taps, so this login can finish only through selectOK with the
                        // bound user.
                        if (TextUtils.isEmpty(jsonBean.getData().getUserinfo().getMobile())) {
                            new XPopup.Builder(Login.this).autoOpenSoftInput(true).autoFocusEditText(false).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new BindPhonePopup(Login.this, jsonBean.getData().getUserinfo(), new BindPhonePopup.SelectListener() {
                                @Override
                                public void selectOK(UserBean userBean) {
                                    ToastUtil.initToast("登录成功");
                                    setLoginOk(userBean);
                                }
                            })).show();
                        } else {
                            // A user who already has a mobile is logged in directly, after the
                            // server's message is shown.
                            ToastUtil.initToast(jsonBean.getMsg());
                            setLoginOk(jsonBean.getData().getUserinfo());
                        }
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
            }

            @Override
            public void onError(String message) {
                // An error is shown only when it has a message. A cancel is ignored.
                if (!TextUtils.isEmpty(message))
                    ToastUtil.initToast(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void toQQ() {
        register_agree.setChecked(true);
        // QQ uses the WeChat listener interface and the same server exchange and bind-phone
        // handling, with platform "qq".
        QQLogin.getInstance().login(new WxLoginResultListener() {
            @Override
            public void onSuccess(String code) {
                Log.i("Login", "third-party code received--");
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                map.put("platform", "qq");
                HttpClient.getInstance().posts("/api/user/third", map, new TradeHttpCallback<JsonBean<LoginBean>>() {
                    @Override
                    public void onSuccess(JsonBean<LoginBean> jsonBean) {
                        if (TextUtils.isEmpty(jsonBean.getData().getUserinfo().getMobile())) {
                            new XPopup.Builder(Login.this).autoOpenSoftInput(true).autoFocusEditText(false).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new BindPhonePopup(Login.this, jsonBean.getData().getUserinfo(), new BindPhonePopup.SelectListener() {
                                @Override
                                public void selectOK(UserBean userBean) {
                                    ToastUtil.initToast("登录成功");
                                    setLoginOk(userBean);
                                }
                            })).show();
                        } else {
                            ToastUtil.initToast(jsonBean.getMsg());
                            setLoginOk(jsonBean.getData().getUserinfo());
                        }
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                });
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message))
                    ToastUtil.initToast(message);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void setLoginOk(UserBean userBean) {
        // Leaves the EventBus before closing, so events posted from here on no longer reach
        // onEventComing.
        EventBus.getDefault().unregister(this);
        try {
            // Failures while caching the mobile are ignored, so the login still completes.
            ACache.get(this).put("ZHANGHAO", userBean.getMobile());
        } catch (Exception e) {

        }
        UserUtil.setLogin(userBean);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginphone;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * The QQ login result comes back as an activity result. It is passed to the Tencent instance
     * with QQLogin's listener, but only once mTencent exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (QQLogin.getInstance().mTencent != null)
            QQLogin.getInstance().mTencent.handleLoginData(data, QQLogin.getInstance().loginListener);
    }

}

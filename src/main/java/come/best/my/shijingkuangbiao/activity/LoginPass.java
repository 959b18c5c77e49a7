/*
 * Password login screen that also leads to code login, to LoginPassSet and to two code-based
 * third-party logins. initView ties the submit button's enabled state to an 11-character phone
 * field. initData fills the phone from the intent or the ACache entry and builds agreement text
 * with two tappable ranges that fetch and show the documents. onClick validates input and the
 * register_agree checkbox; when the box is unchecked it shakes the row and shows XieYiDescPopup,
 * whose confirm runs the same login path. Every successful login ends in setLoginOk, which caches
 * the phone, records the user with UserUtil and finishes the activity.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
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
import come.best.my.shijingkuangbiao.dialog.XieYiDescPopup;
import come.best.my.shijingkuangbiao.qqapi.QQLogin;
import come.best.my.shijingkuangbiao.wx.WxLogin;
import come.best.my.shijingkuangbiao.wx.interfaces.WxLoginResultListener;

import java.util.HashMap;
import java.util.Map;

public class LoginPass extends BaseActivity {


    /**
     * onClick reads and writes this view's tag to track password visibility: an empty tag means
     * masked, "1" means shown.
     */
    @BindView(R.id.yincang)
    ImageView yincang;
    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;
    @BindView(R.id.shouquan)
    Button shouquan;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phoneedit)
    EditTextWithDel phoneedit;
    @BindView(R.id.passedit)
    EditText passedit;

    @BindView(R.id.gouxuan)
    TextView gouxuan;
    /**
     * Every login button checks this box first. The login methods themselves set it checked, so
     * arriving through the popup's confirm leaves it ticked.
     */
    @BindView(R.id.register_agree)
    CheckBox register_agree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loginpass;
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }


    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
        // opens.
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
                // Only exactly 11 characters enable shouquan, so 10 or 12 characters both disable
                // it. The length is counted on the raw text, so spaces or other characters count
                // too.
                if (s.toString().length() == 11) {
                    shouquan.setEnabled(true);
                } else {
                    shouquan.setEnabled(false);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // An intent extra "phone" takes priority. Only when it is null or empty does the number
        // that setLoginOk saved under "ZHANGHAO" fill the field.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            // Any exception while reading the cache is swallowed, leaving the field empty.
            try {
                String acPhone = ACache.get(this).getAsString("ZHANGHAO");
                if (!TextUtils.isEmpty(acPhone)) {
                    phoneedit.setText(acPhone);
                    // Puts the cursor after the last character, here and in the intent branch
                    // below.
                    phoneedit.setSelection(acPhone.length());
                }
            } catch (Exception e) {

            }
        } else {
            phoneedit.setText(phone);
            phoneedit.setSelection(phone.length());
        }

        // Span offsets count characters: 《 at index 7 through 》 at 12 form the first link (end 13
        // is exclusive), and 《 at 14 through 》 at 19 form the second (end 20, the full length of
        // the text).
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意《用户协议》和《隐私政策》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap posts the document name to /api/config/agreement and hands the returned
                // data, with its title, to Web.startWebActivity. Nothing is cached, so every tap
                // makes a new request.
                Map<String, String> map = new HashMap<>();
                map.put("name", "user_agreement");
                HttpClient.getInstance().posts(
                        "/api/config/agreement",
                        map,
                        new TradeHttpCallback<JsonBean<String>>() {
                            @Override
                            public void onSuccess(JsonBean<String> result) {
                                Web.startWebActivity(LoginPass.this, "用户协议", "", result.getData());
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling, then overrides the color with color_64B7FF and
                // removes the underline. The second span repeats this.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }

        }, 7, 13, 0);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String, String> map = new HashMap<>();
                map.put("name", "privacy_policy");
                HttpClient.getInstance().posts(
                        "/api/config/agreement",
                        map,
                        new TradeHttpCallback<JsonBean<String>>() {
                            @Override
                            public void onSuccess(JsonBean<String> result) {
                                Web.startWebActivity(LoginPass.this, "隐私政策", "", result.getData());
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }

        }, 14, 20, 0);

        // LinkMovementMethod is needed for taps on the ClickableSpan ranges to reach their
        // onClick.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(ssb, TextView.BufferType.SPANNABLE);
    }


    @OnClick({R.id.shouquan,
            R.id.codelogin,
            R.id.wangji,
            R.id.yincang,
            R.id.weixinlogin,
            R.id.qqlogin})
    public void onClick(View view) {
        int id = view.getId();
        // Checks run in the order phone, password, agreement. The first failure shows a toast or
        // the popup and stops there.
        if (id == R.id.shouquan) {
            if (TextUtils.isEmpty(phoneedit.getText().toString())) {
                ToastUtil.initToast("请输入手机号码");
                return;
            }
            if (TextUtils.isEmpty(passedit.getText().toString())) {
                ToastUtil.initToast("请输入登录密码");
                return;
            }
            if (!register_agree.isChecked()) {
                // When the agreement is unchecked, ll_shake plays the shake animation and
                // XieYiDescPopup opens. Its selectOK goes straight on to toPhone, while clearOK
                // does nothing and leaves the user on this screen.
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.translate_checkbox_shake);//加载动画资源文件
                ll_shake.startAnimation(shake); //给组件播放动画效果
                new XPopup.Builder(this)
                        .asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                toPhone();
                            }

                            @Override
                            public void clearOK() {

                            }
                        }))
                        .show();
                return;
            }
            toPhone();
        } else if (id == R.id.codelogin) {
            // Finishes this activity after starting Login, so going back from Login does not
            // return here.
            startActivity(new Intent(this, Login.class));
            finish();
        } else if (id == R.id.yincang) {
            // Toggles between plain and masked text. An empty tag means the password is currently
            // masked, so it switches to plain text and sets the tag to "1"; otherwise it does the
            // reverse.
            if (TextUtils.isEmpty(yincang.getTag().toString())) {
                yincang.setTag("1");
                yincang.setImageResource(R.mipmap.imgimgxi1);
                passedit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                yincang.setTag("");
                yincang.setImageResource(R.mipmap.imgimgxi1s);
                passedit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (id == R.id.wangji) {
            // Opens LoginPassSet without finishing, so returning from it lands back on this
            // screen.
            startActivity(new Intent(this, LoginPassSet.class));
        } else if (id == R.id.weixinlogin) {
            // Same agreement gate as shouquan, but confirming continues to toWX, and no phone or
            // password is required.
            if (!register_agree.isChecked()) {
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.translate_checkbox_shake);//加载动画资源文件
                ll_shake.startAnimation(shake); //给组件播放动画效果
                new XPopup.Builder(this)
                        .asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                toWX();
                            }

                            @Override
                            public void clearOK() {

                            }
                        }))
                        .show();
                return;
            }
            toWX();
        } else if (id == R.id.qqlogin) {
            // Same gate again, with confirmation continuing to toQQ.
            if (!register_agree.isChecked()) {
                Animation shake = AnimationUtils.loadAnimation(this,
                        R.anim.translate_checkbox_shake);//加载动画资源文件
                ll_shake.startAnimation(shake); //给组件播放动画效果
                new XPopup.Builder(this)
                        .asCustom(new XieYiDescPopup(this, new XieYiDescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                toQQ();
                            }

                            @Override
                            public void clearOK() {

                            }
                        }))
                        .show();
                return;
            }
            toQQ();
        }
    }

    /**
     * 手机号登录
     */
    private void toPhone() {
        // Setting the box here means a login confirmed through the popup leaves the agreement
        // shown as accepted.
        register_agree.setChecked(true);
        Map<String, String> map = new HashMap<>();
        map.put("account", phoneedit.getText().toString());
        map.put("password", passedit.getText().toString());
        // Posts account and password to /api/user/login. showLoadingDialog returning true asks the
        // callback to show a loading dialog during the request. Only onSuccess is overridden here,
        // so a failed login does not reach setLoginOk and the screen stays open.
        HttpClient.getInstance().posts(
                "/api/user/login",
                map,
                new TradeHttpCallback<JsonBean<LoginBean>>() {
                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public void onSuccess(JsonBean<LoginBean> result) {
                        ToastUtil.initToast(result.getMsg());
                        // The returned userinfo goes to setLoginOk, which saves it and closes the
                        // screen.
                        setLoginOk(result.getData().getUserinfo());
                    }
                });
    }

    /**
     * 微信登录
     */
    private void toWX() {
        register_agree.setChecked(true);
        // WxLogin returns a code string through the listener. That code is posted to
        // /api/user/third with platform "wechat" and exchanged for a LoginBean.
        WxLogin.getInstance().login(new WxLoginResultListener() {
            @Override
            public void onSuccess(String code) {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                map.put("platform", "wechat");
                HttpClient.getInstance().posts(
                        "/api/user/third",
                        map,
                        new TradeHttpCallback<JsonBean<LoginBean>>() {
                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(JsonBean<LoginBean> result) {
                                // A returned user with an empty mobile must bind one first.
                                // BindPhonePopup cannot be closed by touching outside or pressing
                                // back, and only its selectOK, with the updated UserBean,
                                // completes the login. A user who already has a mobile logs in
                                // directly with the returned data.
                                if (TextUtils.isEmpty(result.getData().getUserinfo().getMobile())) {
                                    new XPopup.Builder(LoginPass.this)
                                            .autoOpenSoftInput(true)
                                            .autoFocusEditText(false)
                                            .enableDrag(false)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .asCustom(new BindPhonePopup(LoginPass.this, result.getData().getUserinfo(), new BindPhonePopup.SelectListener() {
                                                @Override
                                                public void selectOK(UserBean data) {
                                                    ToastUtil.initToast("登录成功");
                                                    setLoginOk(data);
                                                }
                                            }))
                                            .show();
                                } else {
                                    ToastUtil.initToast(result.getMsg());
                                    setLoginOk(result.getData().getUserinfo());
                                }
                            }
                        });
            }

            @Override
            public void onError(String msg) {
                // Errors show a toast only when a message is present. onCancel does nothing,
                // leaving the screen as it was.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.initToast(msg);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * QQ登录
     */
    private void toQQ() {
        register_agree.setChecked(true);
        // Same flow as toWX, but QQLogin supplies the code and the platform sent is "qq". It
        // reuses WxLoginResultListener as its callback type.
        QQLogin.getInstance().login(new WxLoginResultListener() {
            @Override
            public void onSuccess(String code) {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                map.put("platform", "qq");
                HttpClient.getInstance().posts(
                        "/api/user/third",
                        map,
                        new TradeHttpCallback<JsonBean<LoginBean>>() {
                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }

                            @Override
                            public void onSuccess(JsonBean<LoginBean> result) {
                                // Same mobile-binding branch as the "wechat" path: BindPhonePopup
                                // must finish before login completes.
                                if (TextUtils.isEmpty(result.getData().getUserinfo().getMobile())) {
                                    new XPopup.Builder(LoginPass.this)
                                            .autoOpenSoftInput(true)
                                            .autoFocusEditText(false)
                                            .enableDrag(false)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .asCustom(new BindPhonePopup(LoginPass.this, result.getData().getUserinfo(), new BindPhonePopup.SelectListener() {
                                                @Override
                                                public void selectOK(UserBean data) {
                                                    ToastUtil.initToast("登录成功");
                                                    setLoginOk(data);
                                                }
                                            }))
                                            .show();
                                } else {
                                    ToastUtil.initToast(result.getMsg());
                                    setLoginOk(result.getData().getUserinfo());
                                }
                            }
                        });
            }

            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.initToast(msg);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Caches the mobile under "ZHANGHAO" so that initData here and in LoginPassSet can prefill it
     * next time. A cache failure is ignored, and the login state is still saved and the screen
     * closed.
     */
    private void setLoginOk(UserBean userBean) {
        try {
            ACache.get(this).put("ZHANGHAO", userBean.getMobile());
        } catch (Exception e) {

        }
        UserUtil.setLogin(userBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result, whatever its requestCode, to mTencent.handleLoginData
        // with QQLogin's loginListener, unless mTencent is null.
        if (QQLogin.getInstance().mTencent != null) {
            QQLogin.getInstance().mTencent.handleLoginData(data, QQLogin.getInstance().loginListener);
        }
    }


}

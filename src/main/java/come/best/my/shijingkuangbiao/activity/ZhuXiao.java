/*
 * Shows the account-cancellation consent screen: a label whose two bracketed titles are tappable
 * links, and a checkbox that must be ticked before submit moves on to ZhuXiaoTo. Each link fetches
 * its agreement from the server by name and opens the returned data in Web. Tapping the label also
 * toggles the checkbox through onClick, and each link compensates for that toggle so a link tap
 * leaves the box as it was. initData writes into the bound label, so it must run after binding.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.shijingkuangbiao.R;

import java.util.HashMap;
import java.util.Map;

public class ZhuXiao extends BaseActivity {
    @BindView(R.id.register_agree)
    CheckBox register_agree;
    @BindView(R.id.gouxuan)
    TextView gouxuan;
    @BindView(R.id.ll_shake)
    LinearLayout ll_shake;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {

        // Index positions in this 20-character text: the first bracketed title covers 7 up to 13
        // (end exclusive, brackets included) and the second covers 14 up to 20, matching the
        // setSpan ranges below; changing the text means recounting both.
        SpannableStringBuilder spannableFuwuxieyi = new SpannableStringBuilder();
        spannableFuwuxieyi.append( "我已阅读并同意《注销协议》和《隐私政策》");
        spannableFuwuxieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A link tap also reaches the gouxuan click handler, which flips the box; this
                // extra flip offsets that one, done before the request so that it holds whatever
                // the request's outcome.
                register_agree.setChecked(!register_agree.isChecked());

                // The name parameter picks which agreement the server returns; the Web page is
                // opened only from onSuccess.
                Map<String, String> map = new HashMap<>();
                map.put("name", "logout");
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(ZhuXiao.this, "注销协议", "",
                                bean.getData());

                    }
                });


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling, then recolors the link and removes its
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        },7, 13, 0);

        spannableFuwuxieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Same compensating flip as in the first link, for the same reason.
                register_agree.setChecked(!register_agree.isChecked());

                Map<String, String> map = new HashMap<>();
                map.put("name", "privacy_policy");
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {

                        Web.startWebActivity(ZhuXiao.this, "隐私政策", "",
                                bean.getData());

                    }
                });

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF));
                ds.setUnderlineText(false);
            }
        },14, 20, 0);



        // Without LinkMovementMethod the ClickableSpans never receive taps; the text is set as
        // SPANNABLE so the spans stay attached.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(spannableFuwuxieyi, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.gouxuan, R.id.tijiao})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tijiao) {
            // An unticked box blocks navigation: the row holding the checkbox shakes and a toast
            // asks the user to tick it.
            if (!register_agree.isChecked()) {
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
                ll_shake.startAnimation(shake);

                ToastUtil.initToast("请先勾选同意《注销协议》和《隐私政策》");
                return;
            }

            // finish removes this screen, so Back from the next step does not return to the
            // consent page.
            startActivity(new Intent(this, ZhuXiaoTo.class));
            finish();

        } else if (id == R.id.gouxuan) {
            // Tapping the label toggles the checkbox, so the label behaves as part of it.
            register_agree.setChecked(!register_agree.isChecked());
        }
    }
}

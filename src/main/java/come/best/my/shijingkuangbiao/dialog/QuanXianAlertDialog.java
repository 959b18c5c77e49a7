/*
 * Bottom sheet asking the user to accept the terms before continuing. onCreate sets a welcome
 * title that includes the app name, and builds a consent sentence in which the two bracketed
 * document names are clickable spans. Tapping a span fetches that document from
 * /api/config/agreement and opens it in the Web activity. The butongyi and yes buttons report
 * cancel or selectOK to the optional listener and then dismiss the sheet.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Web;

import java.util.HashMap;
import java.util.Map;

public class QuanXianAlertDialog extends BottomPopupView {
    TextView gouxuan;
    SelectListener listener;
    private Context mContext;

    public QuanXianAlertDialog(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_quanxian;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.title);
        title.setText("欢迎使用" + mContext.getString(R.string.app_name));
        gouxuan = findViewById(R.id.gouxuan);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The span offsets below are character indices into this exact literal, so any edit to the
        // text means recomputing them.
        spannableString.append("登录即代表您同意《用户协议》和《隐私政策》");

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("name", "user_agreement");
                // The name parameter picks the document. The returned data string goes as the last
                // argument to Web.startWebActivity, under the page title 用户协议.
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(mContext, "用户协议", "", bean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // Indices 8 to 14 (end exclusive) cover 《用户协议》: the prefix 登录即代表您同意 is 8 characters long
        // and the bracketed title is 6.
        spannableString.setSpan(userAgreementSpan, 8, 14, 0);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                map.put("name", "privacy_policy");
                HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                    @Override
                    public void onSuccess(JsonBean<String> bean) {
                        Web.startWebActivity(mContext, "隐私政策", "", bean.getData());
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_64B7FF)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        };
        // 15 to 21 covers 《隐私政策》 and skips 和 at index 14, so the joining word is not clickable.
        spannableString.setSpan(privacyPolicySpan, 15, 21, 0);

        // LinkMovementMethod dispatches taps to ClickableSpan.onClick; without it the spans would
        // only be colored.
        gouxuan.setMovementMethod(LinkMovementMethod.getInstance());
        gouxuan.setText(spannableString, TextView.BufferType.SPANNABLE);

        findViewById(R.id.butongyi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.cancel();
                dismiss();
            }
        });
        findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.selectOK();
                dismiss();
            }
        });

    }

    public interface SelectListener {
        void selectOK();

        void cancel();
    }
}

/*
 * Builds a centered prompt whose message carries two tappable agreement titles and whose two
 * buttons report the user's choice. onCreate fills the title and message and wires the buttons;
 * each AgreementSpan posts its agreement name on tap and, on success, opens the returned text in
 * Web using the popup's context. The listener may be null, in which case the buttons only dismiss.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.Web;

import java.util.HashMap;
import java.util.Map;

/**
 * Centered prompt shown when a login is tried without ticking the agreement box. Both titles in
 * the text open their agreement in Web; tv_ok reports selectOK, tv_clear reports clearOK, and both
 * dismiss.
 */
public class XieYiDescPopup extends CenterPopupView {
    /**
     * Package-visible and nullable; both button handlers check it before calling.
     */
    SelectListener listener;
    /**
     * Kept for Web.startWebActivity, which runs from a network callback after the tap.
     */
    private Context mContext;

    public XieYiDescPopup(Context context, SelectListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_xieyi;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.title);
        TextView desc = findViewById(R.id.desc);
        title.setText("温馨提示");

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The span offsets below index into this exact text: [6, 12) and [13, 19) are the two
        // bracketed titles.
        spannable.append("请阅读并同意《用户协议》和《隐私政策》后继续登录");
        // Each span gets its server name and the Web page title; changing the sentence means
        // moving both index pairs.
        spannable.setSpan(new AgreementSpan("user_agreement", "用户协议"), 6, 12, 0);
        spannable.setSpan(new AgreementSpan("privacy_policy", "隐私政策"), 13, 19, 0);
        // Without LinkMovementMethod the spans would not receive taps.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setText(spannable, TextView.BufferType.SPANNABLE);

        findViewById(R.id.tv_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first and the popup dismisses after, so the handler runs
                // while the popup is still shown.
                if (listener != null)
                    listener.clearOK();
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.selectOK();
                dismiss();
            }
        });
    }

    /**
     * Fetches the agreement text by name on each tap and opens it in Web under the given title.
     */
    private class AgreementSpan extends ClickableSpan {
        private final String name;
        private final String pageTitle;

        AgreementSpan(String name, String pageTitle) {
            this.name = name;
            this.pageTitle = pageTitle;
        }

        @Override
        public void onClick(View widget) {
            // Nothing is cached: every tap sends a new request, and only onSuccess here opens Web.
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            HttpClient.getInstance().posts("/api/config/agreement", map, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> bean) {
                    Web.startWebActivity(mContext, pageTitle, "", bean.getData());
                }
            });
        }

        /**
         * Sets the link color from R.color.color_4565EC and drops the underline that ClickableSpan
         * draws by default.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_4565EC));
            ds.setUnderlineText(false);
        }
    }

    /**
     * selectOK answers tv_ok and clearOK answers tv_clear; both run before dismissal.
     */
    public interface SelectListener {
        void selectOK();

        void clearOK();
    }
}

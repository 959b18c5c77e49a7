/*
 * Bottom sheet that collects a payment method and starts a recharge for a fixed amount. onCreate
 * fills in the price and the optional description, preselects the Alipay option, and makes a tap
 * on each row check its radio button. The buy button either shows QingShaoNianPopup when
 * AppConfigUtil's qingshaonian flag is set, or maps the checked option to a pay_type code and
 * calls getPay. getPay posts the order and hands the returned payload to WxPay or AliPay. Only a
 * successful payment result broadcasts an EventBus event, notifies the listener and closes the
 * sheet.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.ali.AliPay;
import come.best.my.shijingkuangbiao.bean.PayBean;
import come.best.my.shijingkuangbiao.utils.ClickUtils;
import come.best.my.shijingkuangbiao.wx.WxPay;
import come.best.my.shijingkuangbiao.wx.interfaces.PayResultListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayPop extends BottomPopupView {
    SelectListener listener;
    private Context context;
    /**
     * The amount string, sent unchanged as the money request parameter and also shown as the price
     * text.
     */
    private String money;
    private String descstr;

    public PayPop(Context context, String money, String desc, SelectListener listener) {
        super(context);
        this.context = context;
        this.money = money;
        this.descstr = desc;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RadioGroup rg_pay = findViewById(R.id.rg_pay);
        findViewById(R.id.alipayview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rg_pay.check(R.id.rb_alipay);
            }
        });
        findViewById(R.id.wechatview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rg_pay.check(R.id.rb_wechat);
            }
        });

        TextView price = findViewById(R.id.price);
        TextView desc = findViewById(R.id.desc);

        // Preselecting Alipay means a method is checked from the start. The buy handler's "choose
        // a payment method" toast covers the case where nothing is checked.
        rg_pay.check(R.id.rb_alipay);
        // The description view keeps its layout-defined visibility when descstr is empty; it is
        // only made visible here.
        if (!TextUtils.isEmpty(descstr)) {
            desc.setVisibility(VISIBLE);
            desc.setText(descstr);
        }
        price.setText(money);

        findViewById(R.id.goumai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfigUtil.getInstance().qingshaonian()) {
                    new XPopup.Builder(context).asCustom(new QingShaoNianPopup(context, null)).show();
                } else {
                    // Proceeds only when ClickUtils.isFastClick() returns true; otherwise the tap
                    // is ignored without feedback.
                    if (ClickUtils.isFastClick()) {
                        if (rg_pay.getCheckedRadioButtonId() == R.id.rb_wechat) {
                            // The WeChat path requires the WeChat app to be installed. Without it,
                            // a toast asks the user to install it and no order is requested.
                            if (!AllUtils.isInstallApk(context, "com.tencent.mm")) {
                                ToastUtil.initToast("请先安装微信");
                                return;
                            }
                            // pay_type codes: "1" selects the WeChat branch and "2" the Alipay
                            // branch in getPay's onSuccess.
                            getPay("1");
                        } else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay) {
                            getPay("2");
                        } else {
                            ToastUtil.initToast("请选择支付方式");
                        }
                    }
                }
            }
        });

    }

    private void getPay(String pay_type) {
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        map.put("pay_type", pay_type);
        HttpClient.getInstance().posts("/api/recharge.order/pay", map, new TradeHttpCallback<JsonBean<PayBean>>() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(JsonBean<PayBean> bean) {

                // The same pay_type string chooses which field of the returned PayBean is used:
                // getWechat for "1" and getAlipay for "2". Any other code does nothing.
                if ("1".equals(pay_type)) {
                    WxPay.getInstance(context).pay(bean.getData().getWechat(), new PayResultListener() {
                        @Override
                        public void onSuccess(String info) {
                            // The MessageEvent is posted before the listener is notified, so
                            // subscribers hear of the payment even when listener is null.
                            EventBus.getDefault().post(new MessageEvent<>(9002));
                            if (listener != null)
                                listener.selectOK();
                            ToastUtil.initToast("支付成功");
                            dismiss();
                        }

                        // A failed payment leaves the sheet open with no message, so the user can
                        // press buy again with either method.
                        @Override
                        public void onFail(String msg) {
                        }
                    });
                } else if ("2".equals(pay_type)) {
                    AliPay.getInstance(context).pay(bean.getData().getAlipay(), new PayResultListener() {
                        @Override
                        public void onSuccess(String info) {
                            EventBus.getDefault().post(new MessageEvent<>(9002));
                            if (listener != null)
                                listener.selectOK();
                            ToastUtil.initToast("支付成功");
                            dismiss();
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
                }

            }
        });
    }

    public interface SelectListener {
        void selectOK();
    }

}

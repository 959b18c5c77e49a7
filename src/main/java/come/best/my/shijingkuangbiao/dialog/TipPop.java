/*
 * Bottom sheet that describes one ProductListBean vehicle and confirms the choice to drive it.
 * onCreate fills in the name, the feature text and the image, plus a label list built only from
 * the non-empty speed, rotation, voltage and battery fields. It then shows a free-trial layout
 * when the product id is "1" and a priced layout otherwise. The goumai button reports selectOK for
 * the free product, or when the user's balance reaches the minimum recharge, and otherwise shows a
 * recharge prompt. It closes the sheet in every case.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.ChongZhi;
import come.best.my.shijingkuangbiao.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

public class TipPop extends BottomPopupView {
    ProductListBean data;
    SelectListener listener;
    private Context context;

    public TipPop(Context context, ProductListBean data, SelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView name = findViewById(R.id.name);
        RoundedImageView img = findViewById(R.id.img);
        TextView price = findViewById(R.id.price);
        TextView tedian = findViewById(R.id.tedian);
        TextView desc = findViewById(R.id.desc);
        TextView tip = findViewById(R.id.tip);
        LabelsView labels = findViewById(R.id.labels);
        LinearLayout price_view = findViewById(R.id.price_view);

        TextView free = findViewById(R.id.free);

        name.setText("欢迎驾驶" + data.getName());
        tedian.setText("车辆特点：" + data.getCharacteristic());
        GlideUtil.showImg(getContext(), data.getImage_text(), img);
        // Each label is added only when its source field is non-empty. A product with speed 20 and
        // voltage 12 and no other values shows two labels: 时速20m and 电压12v.
        List<String> labelsList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getSpeed()))
            labelsList.add("时速" + data.getSpeed() + "m");
        if (!TextUtils.isEmpty(data.getRotational()))
            labelsList.add("转速" + data.getRotational() + "rpm");
        if (!TextUtils.isEmpty(data.getVoltage()))
            labelsList.add("电压" + data.getVoltage() + "v");
        if (!TextUtils.isEmpty(data.getBattery_level()))
            labelsList.add("电量" + data.getBattery_level() + "%");
        // The provider returns each string unchanged as its label text.
        labels.setLabels(labelsList, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

        findViewById(R.id.goumai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id "1" is the free product and skips the balance check. listener is used without
                // a null check here and below, so a non-null SelectListener is required.
                if ("1".equals(data.getId())) {
                    listener.selectOK();
                } else {
                    // The balance is parsed from the user bean's money string and compared with
                    // getMinRecharge. With a balance of 5 and a minimum of 10, the DescPopup
                    // appears instead of selectOK, and its confirm button opens ChongZhi.
                    if ((Double.parseDouble(UserUtil.getUserBean().getMoney())) >= AppConfigUtil.getInstance().getMinRecharge()) {
                        listener.selectOK();
                    } else {
                        new XPopup.Builder(context).asCustom(new DescPopup(context, "温馨提示", "当前不足" + AppConfigUtil.getInstance().getMinRecharge() + "电量，赶快去充值吧~", "", "立即充值", new DescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                ChongZhi.launch(context);
                            }

                            @Override
                            public void clearOK() {

                            }
                        })).show();
                    }
                }
                // Runs after every branch, so the sheet closes whether the user goes on to drive
                // or is offered the recharge prompt.
                dismiss();
            }
        });

        // The same id test chooses the layout. For id "1" with time 30, the free badge reads 30秒/次
        // and the price row is hidden. For any other id, price reads 30秒 and the description
        // explains per-unit billing.
        if ("1".equals(data.getId())) {
            tip.setText("可免费驾驶体验1次");
            free.setVisibility(VISIBLE);
            free.setText(data.getTime() + "秒/次");
            price_view.setVisibility(GONE);
            desc.setText("可练习1次，驾驶" + data.getTime() + "秒");
        } else {
            tip.setText("每1电量可驾驶" + data.getTime() + "秒");
            free.setVisibility(GONE);
            price_view.setVisibility(VISIBLE);
            price.setText(data.getTime() + "秒");
            desc.setText("每1电量可驾驶" + data.getTime() + "秒，每1电量记一次费用，不足1电量按照1电量计算，加载完画面开始进行计费");
        }

    }

    public interface SelectListener {
        void selectOK();
    }


}

/*
 * Builds the home list of products. Each row shows an image, a name, a status badge, the feature
 * text, either a free marker or a time price, and a set of optional metric labels; tapping a row
 * opens CarDetail for that item. replaceAll copies the given products into the adapter's own list
 * and hands that list to the base adapter, so a null argument simply empties the list.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.donkingliang.labels.LabelsView;

import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.CarDetail;
import come.best.my.shijingkuangbiao.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Use:首页
 */
public class HomeItemAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {


    /**
     * Backing list handed to setNewData; replaceAll clears and refills it rather than adopting the
     * caller's list.
     */
    private final List<ProductListBean> dataList = new ArrayList<>();

    public HomeItemAdapter() {
        super(R.layout.homeitem_item);
    }


    public void replaceAll(List<ProductListBean> newDataList) {
        if (newDataList != null) {
            dataList.clear();
            dataList.addAll(newDataList);
            setNewData(dataList);
            notifyDataSetChanged();
        } else {
            dataList.clear();
            setNewData(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductListBean item) {

        GlideUtil.showImg(getContext(), item.getImage_text(), helper.getView(R.id.img));
        helper.setText(R.id.name, item.getName());
        // The badge is hidden first because rows are recycled; only the driving or charging state
        // shows it again.
        helper.setGone(R.id.fanmang, true);

        // Work status takes precedence over power status: work "1" with power_status "0" still
        // shows the driving badge. The charging badge appears only when work is not "1" and
        // power_status is "0". Otherwise the badge stays hidden and tobt gets r_shenlan instead of
        // r_qianlan10.
        if ("1".equals(item.getWork())) {
            helper.setGone(R.id.fanmang, false);
            helper.setText(R.id.fanmang, "驾驶中");
            helper.setTextColor(R.id.fanmang, getContext().getResources().getColor(R.color.white));
            helper.setBackgroundResource(R.id.fanmang, R.drawable.r_hong2);
            helper.setBackgroundResource(R.id.tobt, R.drawable.r_qianlan10);
        } else {
            if ("0".equals(item.getPower_status())) {
                helper.setGone(R.id.fanmang, false);
                helper.setText(R.id.fanmang, "充电中");
                helper.setTextColor(R.id.fanmang, getContext().getResources().getColor(R.color.textss));
                helper.setBackgroundResource(R.id.fanmang, R.drawable.r_huitext);
                helper.setBackgroundResource(R.id.tobt, R.drawable.r_qianlan10);
            } else {
                helper.setBackgroundResource(R.id.tobt, R.drawable.r_shenlan);
            }
        }
        helper.setText(R.id.tedian, "车辆特点：" + item.getCharacteristic());

        // Id "1" is treated as the free item, so price_view is hidden and free is shown. Any other
        // id shows the time as the price, so time "30" reads "30秒".
        if ("1".equals(item.getId())) {
            helper.setGone(R.id.price_view, true);
            helper.setGone(R.id.free, false);
        } else {
            helper.setGone(R.id.price_view, false);
            helper.setGone(R.id.free, true);
            helper.setText(R.id.prcie, item.getTime() + "秒");
        }

        // Only non-empty metrics become labels, each with its unit. For example, speed "12" and
        // battery_level "80" with the others empty give two labels, "时速12m" and "电量80%". If all
        // four are empty, the LabelsView gets no labels.
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getSpeed())) {
            labels.add("时速" + item.getSpeed() + "m");
        }
        if (!TextUtils.isEmpty(item.getRotational())) {
            labels.add("转速" + item.getRotational() + "rpm");
        }
        if (!TextUtils.isEmpty(item.getVoltage())) {
            labels.add("电压" + item.getVoltage() + "v");
        }
        if (!TextUtils.isEmpty(item.getBattery_level())) {
            labels.add("电量" + item.getBattery_level() + "%");
        }

        LabelsView labelsView = helper.findView(R.id.labels);
        // The provider returns each string unchanged, because the labels are already formatted
        // above.
        labelsView.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

        helper.findView(R.id.allview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarDetail.launch(getContext(), item);
            }
        });
    }

}

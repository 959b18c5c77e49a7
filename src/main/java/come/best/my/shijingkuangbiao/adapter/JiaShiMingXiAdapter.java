/*
 * Lists driving records page by page. replaceAll loads a first page, or clears the list on null,
 * and addDataList appends further pages to the same backing list and notifies only the new range.
 * Each row shows the product's image, name and feature text, the duration in seconds, the money
 * value under the power-used label, and the start time formatted as yyyy-MM-dd HH:mm:ss.
 */
package come.best.my.shijingkuangbiao.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.DriveListBean;

import java.util.ArrayList;
import java.util.List;

public class JiaShiMingXiAdapter extends BaseQuickAdapter<DriveListBean.Data, BaseViewHolder> {

    private final List<DriveListBean.Data> dataList = new ArrayList<>();

    public JiaShiMingXiAdapter() {
        super(R.layout.jiashimingxi_item);
    }


    public void replaceAll(List<DriveListBean.Data> newDataList) {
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

    public void addDataList(List<DriveListBean.Data> morelist) {
        // The insert position is the old size, taken before appending: with 10 rows and a page of
        // 5, this notifies positions 10 to 14. morelist must not be null, since its size is read.
        int position = dataList.size();
        dataList.addAll(morelist);
        setNewData(dataList);
        notifyItemRangeInserted(position, morelist.size());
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
    protected void convert(BaseViewHolder helper, DriveListBean.Data item) {
        // Every record needs a non-null product, because the image, name and characteristic are
        // all read from it.
        GlideUtil.showImg(getContext(), item.getProduct().getImage_text(), helper.findView(R.id.imageView));
        helper.setText(R.id.productName, item.getProduct().getName());
        helper.setText(R.id.tegong_tag, item.getProduct().getCharacteristic());
        helper.setText(R.id.time, "驾驶时长：" + item.getDuration() + "s");
        helper.setText(R.id.liyou, "消耗电量：" + item.getMoney());
        helper.setText(R.id.jieguo, "驾驶时间：" + AllUtils.setTime(item.getStarttime(), "yyyy-MM-dd HH:mm:ss"));
    }
}

/*
 * Lists money records with paging. replaceAll resets the backing list, with null meaning empty,
 * and addDataList appends a page and notifies only the added range. Each row shows the formatted
 * creation time, the memo, and the amount colored by its sign.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AllUtils;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.MoneyListBean;

import java.util.ArrayList;
import java.util.List;

public class MingXiAdapter extends BaseQuickAdapter<MoneyListBean.Data, BaseViewHolder> {

    private final List<MoneyListBean.Data> dataList = new ArrayList<>();

    public MingXiAdapter() {
        super(R.layout.mingxi_item);
    }


    public void replaceAll(List<MoneyListBean.Data> newDataList) {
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

    public void addDataList(List<MoneyListBean.Data> morelist) {
        // The old size, read before appending, is where the new rows start: 20 rows plus a page of
        // 10 gives notifyItemRangeInserted(20, 10).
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
    protected void convert(BaseViewHolder helper, MoneyListBean.Data item) {
        helper.setText(R.id.time, AllUtils.setTime(item.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.name, item.getMemo());

        // A "-" anywhere in the amount string selects #24b8b5, otherwise #fe3846, so "-5.00" and
        // "10.00" get different colors. getMoney must not return null.
        if(item.getMoney().contains("-")){
            helper.setTextColor(R.id.money,Color.parseColor("#24b8b5"));
        }else{
            helper.setTextColor(R.id.money,Color.parseColor("#fe3846"));
        }
        helper.setText(R.id.money, item.getMoney());

    }
}

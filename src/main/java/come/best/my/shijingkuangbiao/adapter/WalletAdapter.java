/*
 * Shows recharge packages in a fixed three-column grid, highlights the one last tapped and opens a
 * payment popup for it. Callers feed rows through replaceAll, and convert binds each row and wires
 * its click. A click first requires a logged-in user. It then moves the highlight through
 * setIndex, which refreshes only the old and new cells. Finally it turns the package's money plus
 * bonus, times the configured rate, into an approximate driving time shown in the popup.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import come.best.my.common.ActivityRouter;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.Arith;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.PackageListBean;
import come.best.my.shijingkuangbiao.dialog.PayPop;
import come.best.my.shijingkuangbiao.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<PackageListBean, BaseViewHolder> {

    private List<PackageListBean> dataList = new ArrayList<>();
    /**
     * Adapter position of the highlighted package; -1 means none is highlighted yet.
     */
    int index = -1;

    public WalletAdapter() {
        super(R.layout.item_wallet);
    }


    /**
     * 替换已有数据
     */
    public void replaceAll(List<PackageListBean> list) {
        // A null list clears the grid rather than keeping the old rows; either way dataList stays
        // the list handed to the adapter.
        if (null != list) {
            this.dataList.clear();
            this.dataList.addAll(list);
            setNewData(dataList);
            notifyDataSetChanged();
        } else {
            this.dataList.clear();
            setNewData(dataList);
            notifyDataSetChanged();
        }
    }

    private void setIndex(int index){
        // Tapping the highlighted cell again does nothing; otherwise both the old and the new cell
        // are rebound so convert redraws their backgrounds.
        if (this.index != index){
            notifyItemChanged(this.index);//有效刷新
            notifyItemChanged(index);
            this.index = index;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);
        // With no item animator, highlight changes redraw without a change animation.
        recyclerView.setItemAnimator(null);

        // Scrolling is turned off in both directions, so the grid itself never scrolls.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });


        // Added only when none exists, so attaching again does not stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, AllUtils.dip2px(getContext(), 10), true));
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper,  final PackageListBean item) {

        helper.setText(R.id.tv_gift, item.name);
        helper.setText(R.id.tv_count, item.money);

        if (getItemPosition(item) == index){
            helper.setBackgroundResource(R.id.ll_item,R.drawable.r10x_ff6a00);
        }else {
            helper.setBackgroundResource(R.id.ll_item,R.drawable.r10x_e8e8e8);
        }

        helper.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查登录
                if (!UserUtil.isLogin()) {
                    ActivityRouter.toPoint(getContext(), "come.best.my.shijingkuangbiao.activity.Login");
                    return;
                }

                setIndex(getItemPosition(item));
                // Example: money 10 and give 2 at a rate of 30 give 360, treated as seconds, which
                // reads as about 6 minutes. Both fields must parse as numbers.
                int duration = (int) Arith.mul((Double.parseDouble(item.money) + Double.parseDouble(item.give)), AppConfigUtil.getInstance().getRate());
                String content = item.name + "，";
                // Units are cut by integer division, so 7199 seconds shows as 1 hour and 119
                // seconds as 1 minute.
                if (duration < 60) {
                    content += "可驾驶约" + duration + "秒";
                } else if (duration < 60 * 60) {
                    duration = duration / 60;
                    content += "可驾驶约" + duration + "分钟";
                } else {
                    duration = duration / 60 / 60;
                    content += "可驾驶约" + duration + "小时";
                }

                BasePopupView pop = new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .autoFocusEditText(false)
                        .asCustom(new PayPop(getContext(), item.money, content, null));
                pop.show();
            }
        });
    }
}

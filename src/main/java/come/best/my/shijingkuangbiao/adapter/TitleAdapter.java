/*
 * Shows a horizontal strip of category tabs kept in step with a ViewPager. Tapping a tab only
 * moves the pager; the pager's onPageSelected callback then scrolls the strip to that tab and
 * records it as index, which onBindViewHolder uses to highlight it. The RecyclerView is captured
 * in onAttachedToRecyclerView and the pager in setViewPager. addMyData, replaceAll, onPageSelected
 * and tab clicks all use them, so both must be set first.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import come.best.my.common.utils.GlideUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.CategorizeBean;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> implements ViewPager.OnPageChangeListener {
    private Context context;
    private final List<CategorizeBean> dataList = new ArrayList<>();
    /**
     * Position of the highlighted tab, starting at the first.
     */
    private int index = 0;
    private ViewPager mViewPager;
    private RecyclerView mRecyclerView;

    public TitleAdapter(Context context) {
        this.context = context;

    }

    /**
     * Out-of-range values are ignored; otherwise every tab is rebound so the old highlight is
     * cleared.
     */
    private void setIndex(int index) {
        if (index > dataList.size() || index < 0) {
            return;
        }
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView is kept and given a horizontal layout manager; later
            // attaches change nothing.
            if (mRecyclerView == null) {
                mRecyclerView = recyclerView;
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(mLinearLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addMyData(CategorizeBean data) {
        dataList.add(data);
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Appends the given categories to those already held; null or empty input adds nothing but
     * still refreshes and scrolls back to the first tab.
     */
    public void replaceAll(List<CategorizeBean> list) {
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager or one without an adapter is ignored, and any earlier pager stays in use.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        mViewPager = viewPager;
        // Removing first keeps this adapter registered once, even if setViewPager is called again
        // with the same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(final int position) {
        // SNAP_TO_ANY scrolls just far enough to bring the selected tab into view instead of
        // pinning it to the start edge.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_ANY;
            }
        };
        smoothScroller.setTargetPosition(position);
        mRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty image URL falls back to a bundled placeholder.
        if (TextUtils.isEmpty(dataList.get(position).image)) {
            GlideUtil.showImg(context, R.mipmap.img8, holder.img);
        } else {
            GlideUtil.showImg(context, dataList.get(position).image, holder.img);
        }
        holder.title.setText(dataList.get(position).name);
        // Both branches set background and text color, since recycled holders keep the previous
        // tab's look.
        if (index == position) {
            holder.itemview.setBackgroundResource(R.drawable.rlanxian);
            holder.title.setTextColor(Color.parseColor("#3e97e6"));
        } else {
            holder.itemview.setBackgroundResource(R.drawable.r_hui_30);
            holder.title.setTextColor(Color.parseColor("#9f9f9f"));
        }
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection goes through the pager; onPageSelected then updates index and the
                // highlight.
                mViewPager.setCurrentItem(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img;
        LinearLayout itemview;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            img = view.findViewById(R.id.img);
            itemview = view.findViewById(R.id.itemview);
        }
    }

}

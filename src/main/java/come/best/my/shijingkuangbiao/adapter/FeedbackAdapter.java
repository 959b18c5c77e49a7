/*
 * Feeds a list widget with FeedbackBean rows, each a name beside a CheckBox whose state is read
 * from isSelect on every bind. The adapter holds the caller's list by reference and never changes
 * selection itself. Clicks on the row or the checkbox are only reported to the OnNoticeListener
 * with the row position, leaving the caller to update the beans and refresh.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.FeedbackBean;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Both click handlers call this without a null check, so it must be set before any row can be
     * clicked.
     */
    private OnNoticeListener onNoticeListener;

    public void setOnNoticeListener(OnNoticeListener onNoticeListener) {
        this.onNoticeListener = onNoticeListener;
    }

    private List<FeedbackBean> list;
    private Context context;

    public FeedbackAdapter(Context context, List<FeedbackBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; on reuse, the holder stored in
        // the tag spares the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_item, parent, false);
            holder.gouxuan = convertView.findViewById(R.id.gouxuan);
            holder.register_agree = convertView.findViewById(R.id.register_agree);
            holder.itemLinearLayout = convertView.findViewById(R.id.itemLinearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FeedbackBean infoBean = list.get(position);
        holder.gouxuan.setText(infoBean.getName());
        holder.register_agree.setChecked(infoBean.isSelect());

        // Listeners are reassigned on each bind, so a recycled view reports its current position
        // rather than the one it was first built for.
        holder.itemLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoticeListener.setNoticeListener(0, position, "");
            }
        });
        holder.register_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoticeListener.setNoticeListener(0, position, "");
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView gouxuan;
        private CheckBox register_agree;
        private LinearLayout itemLinearLayout;
    }

    public interface OnNoticeListener {
        /**
         * This adapter always passes 0 for po and an empty measure; only position varies.
         */
        void setNoticeListener(int po, int position, String measure);
    }
}

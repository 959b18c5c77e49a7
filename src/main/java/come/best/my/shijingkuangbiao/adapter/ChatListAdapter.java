/*
 * Shows live chat messages in a vertical RecyclerView, binding each ChatBean into item_live_chat,
 * where the message type picks one of two blocks. The adapter sets up the RecyclerView itself when
 * attached, so a screen only assigns it and then feeds messages through either add overload, each
 * of which appends and redraws the list.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.widget.flowlayout.SpaceItemDecoration;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.ChatBean;
import come.best.my.shijingkuangbiao.view.MyLinearLayoutManager;

import java.util.List;

/**
 * Use:聊天列表适配器
 */
public class ChatListAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {
    /**
     * Kept for onAttachedToRecyclerView, which needs a Context to build the layout manager and to
     * convert the 8dp spacing to pixels.
     */
    private Context mContext;

    public ChatListAdapter(Context context) {
        super(R.layout.item_live_chat);
        this.mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, AllUtils.dip2px(mContext, 8), 0, 0));
    }

    public void add(ChatBean dataBean) {
        addData(dataBean);
        // This is a full refresh: every visible row is rebound, not only the appended one.
        notifyDataSetChanged();
    }

    public void add(List<ChatBean> list) {
        addData(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        // Both blocks are hidden first because rows are recycled. Type 2 then shows only ll_mss1
        // with the text, type 1 shows ll_mss with avatar, nickname and text, and any other type
        // leaves the row empty.
        helper.setGone(R.id.ll_mss, true);
        helper.setGone(R.id.ll_mss1, true);
        if (2 == item.getType()) {
            helper.setGone(R.id.ll_mss1, false);
            helper.setText(R.id.tv_chat1, item.getContent());
        } else if (1 == item.getType()) {
            helper.setGone(R.id.ll_mss, false);
            GlideUtil.showHeadImg(getContext(), item.getUser().getAvatar(), helper.findView(R.id.imageView));
            helper.setText(R.id.name, item.getUser().getNickname());
            helper.setText(R.id.tv_chat, item.getContent());
        }
    }
}

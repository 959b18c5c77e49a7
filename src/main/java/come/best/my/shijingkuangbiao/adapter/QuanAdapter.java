/*
 * Binds a feed of posts to a RecyclerView, each row showing author, time, text, an image grid, a
 * comment list, a like toggle and a reply action. Rows keep their data in dataList, which is
 * handed to setNewData, so this class and the base adapter work on the same list. Delete, like and
 * reply act on the bound bean and then refresh from it. Delete removes the bean from dataList,
 * like flips is_favourite after the server confirms, and reply appends a local comment. Comment
 * deletion happens in a nested MsgItemAdapter, which calls back here to redraw the whole feed.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.my.common.widget.NoScrollGridView;
import come.best.my.common.widget.NoScrollListView;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.PostListBean;
import come.best.my.shijingkuangbiao.dialog.EditTextQuanPopup;
import come.best.my.shijingkuangbiao.utils.SetUiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuanAdapter extends BaseQuickAdapter<PostListBean.Data,
        BaseViewHolder> {

    /**
     * Owned list behind the adapter; replaceAll and addDataList edit it in place and pass it again
     * to setNewData.
     */
    private final List<PostListBean.Data> dataList = new ArrayList<>();

    public QuanAdapter() {
        super(R.layout.quan_item);
    }

    /**
     * A null list empties the feed rather than being ignored.
     */
    public void replaceAll(List<PostListBean.Data> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            setNewData(dataList);
            notifyDataSetChanged();
        } else {
            dataList.clear();
            setNewData(dataList);
            notifyDataSetChanged();
        }

    }

    /**
     * Example: 10 posts shown and 5 more appended give startPos 10, so only items 10 to 14 are
     * announced as inserted.
     */
    public void addDataList(List<PostListBean.Data> list) {
        int startPos = dataList.size();
        dataList.addAll(list);
        setNewData(dataList);
        notifyItemRangeInserted(startPos, list.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.clearFocus();
        recyclerView.setFocusable(false);
        // With no item animator, the notifyItemChanged calls for likes and replies redraw a row
        // without a change animation.
        recyclerView.setItemAnimator(null);
        // The adapter installs its own vertical LinearLayoutManager, replacing any set on the
        // RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListBean.Data bean) {
        if (bean.user != null) {
            GlideUtil.showHeadImg(getContext(), bean.user.getAvatar(), helper.getView(R.id.img));
            helper.setText(R.id.name, bean.user.getNickname());
            SetUiUtil.setDengJi(getContext(), helper.findView(R.id.level), bean
                    .user.getLevel());
            // The delete icon shows only when the signed-in user wrote this post; rows are
            // recycled, so every branch sets its visibility.
            if (UserUtil.isLogin() && bean.user.getUser_id().equals(UserUtil.getUserBean().getId())) {
                helper.setGone(R.id.delimg, false);
                helper.findView(R.id.delimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at tap time, since login state can change after the row
                        // was bound.
                        if (!UserUtil.isLogin()) {
                            ActivityRouter.toPoint(getContext(), "come.best.my.shijingkuangbiao.activity.Login");
                            return;
                        }
                        new XPopup.Builder(getContext()).asCustom(new DescPopup(getContext(), "温馨提示",
                                "确定删除此赛事？",
                                "取消", "删除",
                                new DescPopup.SelectListener() {
                            @Override
                            public void selectOK() {
                                Map<String, String> map = new HashMap<>();
                                map.put("post_id", bean.id);
                                HttpClient.getInstance().posts("/api/post/delPost", map, new TradeHttpCallback<JsonBean<Object>>() {
                                    @Override
                                    public void onSuccess(JsonBean<Object> result) {
                                        ToastUtil.initToast("删除成功");
                                        // The post itself is removed when the call succeeds, so
                                        // earlier removals don't shift which post is removed, and
                                        // one a refresh has dropped already is left alone.
                                        dataList.remove(bean);
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void clearOK() {

                            }
                        })).show();
                    }
                });
            } else {
                helper.setGone(R.id.delimg, true);
            }
        } else {
            helper.setGone(R.id.delimg, true);
        }
        helper.setText(R.id.time, AllUtils.setTime(bean.createtime, "yyyy-MM-dd HH:mm:ss"));
        if (TextUtils.isEmpty(bean.content)) {
            helper.setGone(R.id.content, true);
        } else {
            helper.setGone(R.id.content, false);
            helper.setText(R.id.content, bean.content);
        }
        // Null or empty images hide the grid; otherwise a new ImgGridAdapter is set on each bind.
        if (bean.images_text != null && bean.images_text.size() != 0) {
            helper.setGone(R.id.gridview, false);
            NoScrollGridView gridView = helper.findView(R.id.gridview);
            gridView.setAdapter(new ImgGridAdapter(getContext(), bean
                    .images_text));
        } else {
            helper.setGone(R.id.gridview, true);
        }

        if (bean.comment_list != null && bean.comment_list.size() > 0) {
            helper.setGone(R.id.listview, false);
            NoScrollListView noScrollListView = helper.findView(R.id.listview);
            // The comment adapter gets the whole post bean and edits its comment_list itself;
            // after a delete it calls back here and the full feed is redrawn.
            noScrollListView.setAdapter(new MsgItemAdapter(getContext(), bean, new MsgItemAdapter.SelectListener() {
                @Override
                public void selectOK() {
                    notifyDataSetChanged();
                }
            }));
        } else {
            helper.setGone(R.id.listview, true);
        }
        // is_favourite "1" picks the liked icon; any other value, null included, picks the other.
        helper.setImageResource(R.id.pingzan, "1".equals(bean.is_favourite) ? R.mipmap.img171 : R.mipmap.img177);

        helper.findView(R.id.zanview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin()) {
                    ActivityRouter.toPoint(getContext(), "come.best.my.shijingkuangbiao.activity.Login");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("post_id", bean.id);
                HttpClient.getInstance().posts("/api/post/favourite", map, new TradeHttpCallback<JsonBean<Object>>() {
                    @Override
                    public void onSuccess(JsonBean<Object> result) {
                        // Flips only after the server accepted the call: "0" becomes "1", and any
                        // other value becomes "0".
                        bean.is_favourite = "0".equals(bean.is_favourite) ? "1" : "0";
                        // Looks up the position when the response arrives, since rows may have
                        // moved since bind.
                        notifyItemChanged(getItemPosition(bean));
                    }
                });
            }
        });

        helper.findView(R.id.huifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin()) {
                    ActivityRouter.toPoint(getContext(), "come.best.my.shijingkuangbiao.activity.Login");
                    return;
                }
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .autoOpenSoftInput(true)
                        .autoFocusEditText(true).asCustom(new EditTextQuanPopup(getContext(), bean.id, new EditTextQuanPopup.SelectListener() {
                    @Override
                    public void selectOK(String info) {
                        // Builds the new comment locally from the entered text and the current
                        // user, so it shows without reloading the feed.
                        PostListBean.CommentList commentList = new PostListBean.CommentList();
                        commentList.content = info;
                        commentList.user = UserUtil.getUserBean();
                        // A post with no comments yet may have a null list, so the list is created
                        // before the append.
                        if (bean.comment_list == null) {
                            bean.comment_list = new ArrayList<>();
                        }
                        bean.comment_list.add(commentList);
                        notifyItemChanged(getItemPosition(bean));
                    }
                })).show();
            }
        });
    }
}

/*
 * Lists the comments of one post as rows of a single TextView, each showing the commenter's
 * nickname and the comment text as two clickable spans. The adapter reads comment_list from the
 * post bean it is given, so removing a comment from that bean's list is what changes getCount.
 * Tapping either span opens a confirmation popup, but only when the signed-in user owns the post.
 * On confirm it posts a delete request, removes the comment from the post's list on success and
 * then calls the listener so the owner of this adapter can redraw.
 */
package come.best.my.shijingkuangbiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.bean.PostListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgItemAdapter extends BaseAdapter {
    private Context context;
    private List<PostListBean.CommentList> list;
    /**
     * The post the comments belong to; its user decides who may delete, and its comment_list is
     * the same list this adapter shows.
     */
    PostListBean.Data itembean;
    /**
     * Called after a comment was deleted on the server and removed locally; the adapter does not
     * notify itself, so the listener has to trigger the redraw.
     */
    SelectListener listener;

    public MsgItemAdapter(Context context, PostListBean.Data itembean, SelectListener listener) {
        this.context = context;
        this.itembean = itembean;
        // Keeps a reference, not a copy, so adds and removes made on itembean.comment_list
        // elsewhere show up on the next rebind.
        this.list = itembean.comment_list;
        this.listener = listener;
    }

    public interface SelectListener {
        void selectOK();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msgitem, parent, false);
            viewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PostListBean.CommentList bean = list.get(position);
        // The separator is a full-width colon, one char long, which the span offsets set below
        // rely on.
        String text = bean.user.getNickname() + "：" + bean.content;
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan nameSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only the author of the post, not of the comment, may delete; for a guest or any
                // other user the tap does nothing. The login check comes first, so getUserBean is
                // only read when someone is logged in.
                if (!UserUtil.isLogin() || !itembean.user.getUser_id().equals(UserUtil.getUserBean().getId())){
                    return;
                }
                new XPopup.Builder(context).asCustom(new DescPopup(context, "温馨提示", "确定删除此条消息吗？", "取消", "确定", new DescPopup.SelectListener() {
                    @Override
                    public void selectOK() {
                        Map<String, String> map = new HashMap<>();
                        // bean is the row's comment captured at bind time, so the request names
                        // that comment even if the list changes before the user confirms.
                        map.put("content_id", bean.id);
                        HttpClient.getInstance().posts("/api/post/delComment", map, new TradeHttpCallback<JsonBean<Object>>() {
                            @Override
                            public void onSuccess(JsonBean<Object> result) {
                                // Removes by the position captured when the row was bound, then
                                // leaves the redraw to the listener.
                                itembean.comment_list.remove(position);
                                listener.selectOK();
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }
                        });
                    }

                    @Override
                    public void clearOK() {

                    }
                })).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本的颜色
                ds.setColor(Color.parseColor("#2aa4e5"));

                //设置文本无下划线
                ds.setUnderlineText(false);
            }
        };
        // Behaves the same as nameSpan. Only the draw color differs, so the content looks
        // different from the name.
        ClickableSpan contentSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!UserUtil.isLogin() || !itembean.user.getUser_id().equals(UserUtil.getUserBean().getId())){
                    return;
                }
                new XPopup.Builder(context).asCustom(new DescPopup(context, "温馨提示", "确定删除此条消息吗？", "取消", "确定", new DescPopup.SelectListener() {
                    @Override
                    public void selectOK() {
                        Map<String, String> map = new HashMap<>();
                        map.put("content_id", bean.id);
                        HttpClient.getInstance().posts("/api/post/delComment", map, new TradeHttpCallback<JsonBean<Object>>() {
                            @Override
                            public void onSuccess(JsonBean<Object> result) {
                                itembean.comment_list.remove(position);
                                listener.selectOK();
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                return true;
                            }
                        });
                    }

                    @Override
                    public void clearOK() {

                    }
                })).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文本的颜色
                ds.setColor(Color.parseColor("#565656"));

                //设置文本无下划线
                ds.setUnderlineText(false);
            }
        };
        // Example: nickname "Amy" and content "hi" give text "Amy：hi" of length 6. The name span
        // covers 0 to 3, the colon at 3 gets no span, and the content span covers 4 to 6.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(nameSpan, 0, bean.user.getNickname().length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(contentSpan, bean.user.getNickname().length() + 1, text.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.name.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither onClick would run.
        viewHolder.name.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    /**
     * Caches the row's TextView in the convertView tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView name;
    }
}

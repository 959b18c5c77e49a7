/*
 * Lets a signed-in user publish a post made of text, images or both. launch sends users who are
 * not logged in to the login screen instead of opening this one. The grid adapter is given a
 * maximum of 8 photos. Tapping fabu joins their full URLs into one comma-separated images value
 * and posts it with the content text. On success it broadcasts a MessageEvent on the default
 * EventBus and closes the screen.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.NoScrollGridView;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.adapter.PublishGridAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShaiDanFabu extends BaseActivity {

    @BindView(R.id.gridviewimg)
    NoScrollGridView noScrollgridview;
    @BindView(R.id.content)
    EditText content;
    private PublishGridAdapter adapterimg = null;

    public static void launch(Context context) {
        if (!UserUtil.isLogin()) {
            ActivityRouter.toPoint(context, "come.best.my.shijingkuangbiao.activity.Login");
            return;
        }
        Intent intent = new Intent(context, ShaiDanFabu.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaidanfabu;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

        // The adapter's change callback is left empty, because the photos are read from the
        // adapter only when fabu is tapped.
        adapterimg = new PublishGridAdapter(this, new PublishGridAdapter.OnListener() {
            @Override
            public void setListener() {

            }
        });
        adapterimg.setMaxNum(8);
        adapterimg.setMyImg(R.mipmap.img288);
        noScrollgridview.setAdapter(adapterimg);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.fabu})
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.fabu) {

            // Rejects the post only when both images and text are missing. The text is not
            // trimmed, so whitespace alone counts as content.
            if (adapterimg.getPhoto().size() == 0 && TextUtils.isEmpty(content.getText().toString())) {
                ToastUtil.initToast("请上传图片或正文！");
                return;
            }

            int s = adapterimg.getPhoto().size();
            String imgUrl = "";
            // Every URL gets a trailing comma, e.g. "a,b,".
            for (int j = 0; j < s; j++) {
                imgUrl += adapterimg.getPhoto().get(j).getFullurl() + ",";
            }
            Map<String, String> params = new HashMap<>();
            params.put("content", content.getText().toString());
            if (!TextUtils.isEmpty(imgUrl)) {
                // Drops the final comma, so "a,b," becomes "a,b". With no photos imgUrl stays
                // empty and images is left out of the request.
                params.put("images", imgUrl.substring(0, imgUrl.length() - 1));
            }
            HttpClient.getInstance().posts("/api/post/addPost", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    ToastUtil.initToast("发布成功！");
                    // Subscribers elsewhere receive this event, and it is posted before finish.
                    EventBus.getDefault().post(new MessageEvent<>(9007, 1));
                    finish();
                }
            });
        }

    }

}

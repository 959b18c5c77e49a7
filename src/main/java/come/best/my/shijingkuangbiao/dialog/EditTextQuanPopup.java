/*
 * Both the send button and the back key call setData. It checks for text, posts post_id and the
 * content to /api/post/comment, and on success passes the text to the listener and closes the
 * sheet.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;

import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.shijingkuangbiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom sheet that posts a comment on the post whose id is post_id.
 */
public class EditTextQuanPopup extends BottomPopupView {
    Context context;
    SelectListener listener;
    EditText content;
    /**
     * Id sent as post_id with each comment, stored and sent as given.
     */
    String post_id;

    /**
     * Listener and post id are stored for setData; the text field is bound in onCreate.
     */
    public EditTextQuanPopup(Context context,String post_id , SelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.post_id = post_id;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        content = findViewById(R.id.content);
        findViewById(R.id.fasong).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        // Every key is consumed, and back (on its release) tries to send rather than closing the
        // sheet.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    setData();
                }
                return true;
            }
        });
    }

    private void setData() {
        // Zero-length text is rejected with a prompt; whitespace passes because nothing is
        // trimmed.
        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtil.initToast("想对她说点啥？");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("post_id", post_id);//id
        map.put("content", content.getText().toString());//回复内容
        // Within this request, only onSuccess closes the sheet.
        HttpClient.getInstance().posts("/api/post/comment", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> result) {
                // The text is read from the field again when the response arrives, rather than
                // captured at send time.
                listener.selectOK(content.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edittextquan_popup;
    }


    /**
     * Receives the posted comment text after a successful post.
     */
    public interface SelectListener {
        void selectOK(String content);
    }
}

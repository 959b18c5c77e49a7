/*
 * Bottom sheet for sending a chat message under an equipment category. Both the send button and
 * the back key go to setData. It posts the category id and the typed text to
 * /api/user.chat/addChat and, on success, notifies the listener and closes the sheet.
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

public class EditTextBottomPopup extends BottomPopupView {
    Context context;
    SelectListener listener;
    EditText content;
    /**
     * Category id sent as equipment_category_id with each message.
     */
    String equipment_category_id;

    /**
     * Listener and id are stored for setData; the text field is looked up in onCreate.
     */
    public EditTextBottomPopup(Context context,String equipment_category_id , SelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.equipment_category_id = equipment_category_id;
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
        // Every key is consumed. Back (on its release) tries to send instead of closing, so with
        // empty input the sheet stays open and shows a toast.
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
        // Only zero-length text is rejected; spaces are sent as typed because nothing is trimmed.
        if (TextUtils.isEmpty(content.getText().toString())) {
            ToastUtil.initToast("说说你的想法");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("equipment_category_id", equipment_category_id);//分类id
        map.put("content", content.getText().toString());//回复内容
        // Within this request, only onSuccess closes the sheet.
        HttpClient.getInstance().posts("/api/user.chat/addChat", map, new TradeHttpCallback<JsonBean<Object>>() {
            @Override
            public void onSuccess(JsonBean<Object> result) {
                // The listener is told first and then the sheet closes; the listener receives no
                // content.
                listener.selectOK();
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edittext_popup;
    }


    public interface SelectListener {
        void selectOK();
    }
}

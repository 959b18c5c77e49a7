/*
 * Centered dialog with a title, an input prefilled with descstr, and custom cancel and confirm
 * labels. Confirm trims the input and, if anything remains, hands it to the listener and closes;
 * cancel just closes.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.common.utils.ToastUtil;
import come.best.my.shijingkuangbiao.R;

public class EditPopup extends CenterPopupView {
    private Context context;
    /**
     * Must not be null: confirm calls it without a check.
     */
    SelectListener listener;
    String titlestr, descstr, clearstr, okstr;
    TextView tv_content, tv_cancel, tv_confirm;
    EditText et_input;

    /**
     * The four strings are only stored here and are applied to the views in onCreate.
     */
    public EditPopup(Context context, String titlestr, String descstr, String clearstr, String okstr, SelectListener listener) {
        super(context);
        this.context = context;
        this.titlestr = titlestr;
        this.descstr = descstr;
        this.clearstr = clearstr;
        this.okstr = okstr;
        this.listener = listener;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        et_input = findViewById(R.id.et_input);
        tv_content.setText(titlestr);
        et_input.setText(descstr);
        tv_cancel.setText(clearstr);
        tv_confirm.setText(okstr);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only input counts as empty, so "  " shows the
                // prompt and the dialog stays open.
                String sstr =  et_input.getText().toString().trim();
                if (TextUtils.isEmpty(sstr)){
                    ToastUtil.initToast("请输入");
                    return;
                }

                // The listener runs before dismiss, so it receives the text while the dialog is
                // still showing.
                listener.selectOK(sstr);
                dismiss();
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.view_confirm_dialog;
    }

    public interface SelectListener {
        void selectOK(String content);
    }
}

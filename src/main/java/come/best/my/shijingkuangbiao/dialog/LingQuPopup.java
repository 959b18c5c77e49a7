/*
 * Centered dialog that shows an amount with two buttons: quguanguang tells the listener and
 * closes, and guanbi only closes.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.shijingkuangbiao.R;

public class LingQuPopup extends CenterPopupView {
    private Context context;
    SelectListener listener;
    String amount;

    public LingQuPopup(Context context, String amount, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.amount = amount;
    }

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that.
     */
    @BindView(R.id.money)
    TextView money;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before money is used, since the bound views exist only after this call.
        ButterKnife.bind(this, centerPopupContainer.getChildAt(0));

        money.setText(amount);
    }

    @OnClick({R.id.quguanguang, R.id.guanbi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quguanguang: {
                // Only selectOK is called here; guanbi closes without notifying the listener.
                listener.selectOK();
                dismiss();
                break;
            }
            case R.id.guanbi: {
                dismiss();
                break;
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_lingqu;
    }

    public interface SelectListener {
        void selectOK();

        void clearOK();
    }
}

/*
 * Centered notice that offers to open the QingShaoNian activity or to be closed. Both buttons call
 * the optional listener's cancel before acting, and this popup never calls selectOK. The
 * qingshaonian button starts the activity from the stored context and then dismisses, while
 * ivClose only dismisses.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.activity.QingShaoNian;

public class QingShaoNianPopup extends CenterPopupView {
    SelectListener listener;
    private Context context;

    public QingShaoNianPopup(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_qingshaonian;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.qingshaonian).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.cancel();
                // PayPop opens this popup with a null listener, so in that case only the
                // navigation and the dismiss run.
                Intent intent = new Intent(context, QingShaoNian.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.cancel();
                dismiss();
            }
        });
    }

    public interface SelectListener {
        void selectOK();

        void cancel();
    }
}

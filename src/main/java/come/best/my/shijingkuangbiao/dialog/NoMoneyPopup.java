/*
 * Shows a centered confirm dialog whose title, description and two button labels come from the
 * constructor. A text left null or empty hides its view instead of showing it blank. The views are
 * looked up and filled in onCreate, so the strings must be passed in before the popup is first
 * shown. The clear button calls clearOK and closes the popup, while the ok button only calls
 * selectOK and leaves the popup showing.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.shijingkuangbiao.R;

public class NoMoneyPopup extends CenterPopupView {
    SelectListener listener;
    String titlestr;
    String descstr;
    String clearstr;
    String okstr;
    TextView title;
    TextView desc;
    TextView tv_clear;
    TextView tv_ok;
    private Context context;


    public NoMoneyPopup(Context context, String title, String desc, String clear, String ok, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;

        this.titlestr = title;
        this.descstr = desc;
        this.clearstr = clear;
        this.okstr = ok;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_nomoney;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        tv_clear = findViewById(R.id.tv_clear);
        tv_ok = findViewById(R.id.tv_ok);

        // TextUtils.isEmpty treats null and an empty string alike, so passing null for the title
        // gives the same GONE result as passing nothing visible.
        if (TextUtils.isEmpty(titlestr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titlestr);
            title.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(descstr)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(descstr);
            desc.setVisibility(View.VISIBLE);
        }


        if (TextUtils.isEmpty(clearstr)) {
            tv_clear.setVisibility(View.GONE);
        } else {
            tv_clear.setText(clearstr);
            tv_clear.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(okstr)) {
            tv_ok.setVisibility(View.GONE);
        } else {
            tv_ok.setText(okstr);
            tv_ok.setVisibility(View.VISIBLE);
        }



        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.clearOK();
                dismiss();
            }
        });

        // This handler has no dismiss, so the popup stays on screen after selectOK returns.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.selectOK();

            }
        });

    }

    /**
     * Callbacks for the two buttons. The listener may be null, in which case a click only affects
     * the popup itself.
     */
    public interface SelectListener {
        void selectOK();

        void clearOK();
    }

}

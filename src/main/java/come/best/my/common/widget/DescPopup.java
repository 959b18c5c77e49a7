/*
 * The four strings are held from construction until onCreate, when the views can be looked up.
 * Each string is then bound to its view through setText. Both buttons get handlers that tell the
 * listener first and dismiss second.
 */
package come.best.my.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.common.R;

/**
 * Centered notice with a title, a text and two buttons; a part whose string is null or empty is
 * hidden (an empty cancel text leaves a single button). Either button closes the popup after
 * telling the listener.
 */
public class DescPopup extends CenterPopupView {
    /**
     * May be null; a click then only dismisses.
     */
    SelectListener listener;
    String titlestr;
    String descstr;
    String clearstr;
    String okstr;
    TextView title;
    TextView desc;
    TextView tv_clear;
    TextView tv_ok;

    /**
     * Only stores the values, because binding waits for onCreate.
     */
    public DescPopup(Context context, String title, String desc, String clear, String ok, SelectListener listener) {
        super(context);
        this.listener = listener;
        this.titlestr = title;
        this.descstr = desc;
        this.clearstr = clear;
        this.okstr = ok;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_desc;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        tv_clear = findViewById(R.id.tv_clear);
        tv_ok = findViewById(R.id.tv_ok);

        setText(title, titlestr);
        setText(desc, descstr);
        setText(tv_clear, clearstr);
        setText(tv_ok, okstr);

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearOK runs while the popup is still showing, because dismiss comes after it.
                if (listener != null)
                    listener.clearOK();
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.selectOK();
                dismiss();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and zero length alike, so a null okstr hides the ok button
     * just as an empty one does.
     */
    private void setText(TextView view, String str) {
        if (TextUtils.isEmpty(str)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(str);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * selectOK answers the tv_ok button and clearOK the tv_clear button.
     */
    public interface SelectListener {
        void selectOK();

        void clearOK();
    }
}

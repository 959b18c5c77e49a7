/*
 * Centered dialog with one entry that opens customer service through WxShareInstance and then
 * closes.
 */
package come.best.my.shijingkuangbiao.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;

import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.wx.WxShareInstance;

public class KeFuPopup extends CenterPopupView {
    private Context mContext;

    public KeFuPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds the inflated layout, the container's first child, so the generated binding wires
        // llonline's click to onClick.
        ButterKnife.bind(this, centerPopupContainer.getChildAt(0));
    }

    @OnClick({R.id.llonline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llonline: {
                // The popup closes right after openKeFu returns.
                new WxShareInstance(mContext, "WX_APP_ID_PLACEHOLDER").openKeFu();
                dismiss();
                break;
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_dialog_service;
    }
}

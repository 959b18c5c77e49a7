/*
 * Shows whether the qingshaonian mode reported by AppConfigUtil is on, with a matching image and
 * button label, and routes the button to the next screen. The display is set in initData and set
 * again when an event with code 9001 and non-null data arrives. Tapping the button opens
 * QingShaoNianCode when the saved user's set_teenager is "1", otherwise QingShaoNianSet.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.MessageEvent;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;

public class QingShaoNian extends BaseActivity {
    @BindView(R.id.btok)
    Button btok;
    @BindView(R.id.img)
    ImageView img;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, QingShaoNian.class));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void onEventComing(MessageEvent event) {
        super.onEventComing(event);
        // Only the code and a non-null payload are checked; the new state is read again from
        // AppConfigUtil, not from the event.
        if (event.getCode() == 9001 && event.getData() != null) {
            if (AppConfigUtil.getInstance().qingshaonian()) {
                img.setImageResource(R.mipmap.img20);
                btok.setText("关闭青少年模式");
            } else {
                img.setImageResource(R.mipmap.img21);
                btok.setText("开启青少年模式");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qingshaonian;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {

    }

    @Override
    protected void initData() {
        if (AppConfigUtil.getInstance().qingshaonian()) {
            img.setImageResource(R.mipmap.img20);
            btok.setText("关闭青少年模式");
        } else {
            img.setImageResource(R.mipmap.img21);
            btok.setText("开启青少年模式");
        }
    }


    @OnClick({R.id.btok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btok:
                // Comparing from the literal means a null set_teenager falls to the else branch
                // and opens QingShaoNianSet.
                if ("1".equals(UserUtil.getUserBean().getSet_teenager())) {
                    startActivity(new Intent(this, QingShaoNianCode.class));
                } else {
                    startActivity(new Intent(this, QingShaoNianSet.class));
                }
                break;
        }


    }

}

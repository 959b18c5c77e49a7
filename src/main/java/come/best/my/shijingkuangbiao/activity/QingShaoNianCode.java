/*
 * Collects a code through CodeEditText and, once it is complete, posts it to the server to switch
 * the qingshaonian mode to the state opposite the one AppConfigUtil reports. On success the new
 * state is stored in the saved user bean and the screen closes. The wangji view opens
 * QingShaoNianPass instead.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.AppConfigUtil;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.AllUtils;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.view.CodeEditText;

import java.util.HashMap;
import java.util.Map;

public class QingShaoNianCode extends BaseActivity {
    @BindView(R.id.codeedit)
    CodeEditText codeedit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qingshaoniancode;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        codeedit.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence finish, int num) {
                // Fires when the CodeEditText reports its input finished; the count argument is
                // not used.
                setData(finish.toString());
            }
        });
    }

    @Override
    protected void initData() {
        AllUtils.showKeyboard(codeedit);
    }

    @OnClick({R.id.wangji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wangji:
                startActivity(new Intent(this, QingShaoNianPass.class));
                break;
        }
    }


    private void setData(String password) {
        // Requests the opposite state, "0" when the mode is on and "1" when it is off; final so
        // the callback stores exactly the value that was sent.
        final String type = AppConfigUtil.getInstance().qingshaonian() ? "0" : "1";
        Map<String, String> req = new HashMap<>();
        req.put("password", password);
        req.put("type", type);
        HttpClient.getInstance().posts("/api/user/setTeenagerPassword", req, new TradeHttpCallback<JsonBean<String>>() {
            @Override
            public void onSuccess(JsonBean<String> resp) {
                ToastUtil.initToast("操作成功");
                UserBean userBean = UserUtil.getUserBean();
                userBean.setIs_teenager(type);
                // Only is_teenager on the saved user is updated; AppConfigUtil is not changed
                // here.
                UserUtil.setUserBeans(userBean);
                // finish runs only on success, so a failed request leaves the screen open for
                // another try.
                finish();
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

        });
    }
}

/*
 * Sets the teenager password for the first time. Tapping btok checks that the password is
 * non-empty and matches its confirmation. It then posts the password with type "1" to the set
 * endpoint, and on success marks the cached user bean as set before closing. No SMS code or mobile
 * number is sent here.
 */
package come.best.my.shijingkuangbiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 青少年模式设置密码
 */
public class QingShaoNianSet extends BaseActivity {

    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.pass1)
    EditText pass1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qingshaonianset;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btok})
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.btok) {

            if (TextUtils.isEmpty(pass.getText().toString())) {
                ToastUtil.initToast("请设置密码");
                return;
            }
            // An empty confirmation fails here, because pass is already known to be non-empty.
            // There is no trimming, so trailing spaces count.
            if (!pass.getText().toString().equals(pass1.getText().toString())) {
                ToastUtil.initToast("两次密码不一致");
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("password", pass.getText().toString());
            params.put("type", "1");
            HttpClient.getInstance().posts("/api/user/setTeenagerPassword", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    ToastUtil.initToast("设置成功");
                    UserBean userBean = UserUtil.getUserBean();
                    // Updates the locally stored user bean so that later reads of its set_teenager
                    // value see "1" without fetching the user again. It is saved before finish.
                    userBean.setSet_teenager("1");
                    UserUtil.setUserBeans(userBean);
                    finish();
                }

                @Override
                public boolean showLoadingDialog() {
                    return true;
                }
            });

        }

    }

}

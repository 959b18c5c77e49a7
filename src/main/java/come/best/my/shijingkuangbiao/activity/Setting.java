/*
 * A screen whose tuijian switch is stored under the "TUIJIAN" preference key and whose buttons all
 * go through one onClick that dispatches on view id. Some buttons just open another activity or
 * the Web screen. The two agreement buttons first fetch their content from the same config
 * endpoint, each with a different name. Update checking is handed to UpDataUtil. Logout asks for
 * confirmation, calls the server, then clears the local login and restarts MainActivity in a fresh
 * task.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.SpUtil;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.update.UpDataUtil;

import java.util.HashMap;
import java.util.Map;

public class Setting extends BaseActivity {

    @BindView(R.id.tuijian)
    Switch tuijian;

    /**
     * A plain start with no extras and no login check, unlike ShaiDanFabu.launch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, Setting.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back. Every later toggle is saved at once.
        tuijian.setChecked(SpUtil.getInstance().getBooleanValue("TUIJIAN"));
        tuijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtil.getInstance().setBooleanValue("TUIJIAN", isChecked);
            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.xieyi, R.id.yinsi, R.id.tuihcu, R.id.passview, R.id.banquan, R.id.jiancha, R.id.zhuxiao})
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.banquan) {
            // Passes a fixed title and URL with an empty last argument, while the agreement
            // buttons below pass an empty URL and the fetched text instead.
            Web.startWebActivity(this, "鲁ICP备2024085599号-4A", "https://beian.miit.gov.cn", "");

        } else if (i == R.id.jiancha) {
            UpDataUtil.getInstance().checkApp(true, new UpDataUtil.OnNoticeListener() {
                @Override
                public void setListener(String str) {
                    // Null or empty messages are skipped, so no blank toast appears.
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtil.initToast(str);
                    }
                }
            });
        } else if (i == R.id.zhuxiao) {
            startActivity(new Intent(this, ZhuXiao.class));

        } else if (i == R.id.xieyi) {

            Map<String, String> params = new HashMap<>();
            params.put("name", "user_agreement");
            HttpClient.getInstance().posts("/api/config/agreement", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    // The fetched data string is passed as content and the URL slot is left empty;
                    // the privacy branch below does the same with the name "privacy_policy".
                    Web.startWebActivity(Setting.this, "用户协议", "", data.getData());
                }
            });

        } else if (i == R.id.yinsi) {

            Map<String, String> params = new HashMap<>();
            params.put("name", "privacy_policy");
            HttpClient.getInstance().posts("/api/config/agreement", params, new TradeHttpCallback<JsonBean<String>>() {
                @Override
                public void onSuccess(JsonBean<String> data) {
                    Web.startWebActivity(Setting.this, "隐私政策", "", data.getData());
                }
            });


        } else if (i == R.id.tuihcu) {

            new XPopup.Builder(this).asCustom(new DescPopup(this, "温馨提示", "确定退出当前登录？", "取消", "确定", new DescPopup.SelectListener() {
                @Override
                public void selectOK() {
                    // Sends no parameters, and the local login is cleared only when the server
                    // reports success.
                    HttpClient.getInstance().posts("/api/user/logout", null, new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public void onSuccess(JsonBean<String> data) {
                            UserUtil.setLogin(null);

                            Intent intent = ActivityRouter.getIntent(Setting.this, "come.best.my.shijingkuangbiao.activity.MainActivity");
                            // CLEAR_TASK together with NEW_TASK drops every activity in the
                            // current task, so Back cannot return to screens from the signed-out
                            // session.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public boolean showLoadingDialog() {
                            return true;
                        }
                    });
                }

                @Override
                public void clearOK() {
                }
            })).show();
        } else if (i == R.id.passview) {
            startActivity(new Intent(this, LoginPassSet.class));
        }

    }

}

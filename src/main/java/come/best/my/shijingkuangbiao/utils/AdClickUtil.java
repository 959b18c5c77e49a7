/*
 * Turns a tapped ad or notification payload into navigation. A null payload, or one with an empty
 * url type or url, is ignored. A logged-out user is sent to the login screen instead of the
 * target. Otherwise the payload opens a web page, the customer-service popup, or an activity
 * resolved through ActivityRouter with extras copied from the payload. Any exception is printed
 * and swallowed, so a bad payload simply does nothing.
 */
package come.best.my.shijingkuangbiao.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.utils.UserUtil;
import come.best.my.shijingkuangbiao.activity.Login;
import come.best.my.shijingkuangbiao.activity.Web;
import come.best.my.shijingkuangbiao.bean.NotificationExtrasBean;
import come.best.my.shijingkuangbiao.dialog.KeFuPopup;

/**
 * @对象描述：广告/通知点击事件
 */
public class AdClickUtil {


    public static void adclick(Context context, NotificationExtrasBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getUrl_type()) || TextUtils.isEmpty(bean.getAndroid_url())) {
            return;
        }
        try {
            // The Bundle put on the login intent is empty, so the tapped target is not passed on
            // to the login screen.
            if (!UserUtil.isLogin()) {
                Intent it = new Intent(context, Login.class);
                Bundle bd = new Bundle();
                it.putExtras(bd);
                context.startActivity(it);
                return;
            }
            if ("2".equals(bean.getUrl_type())) {
                // A url starting with "http" is passed as the page address; any other value goes
                // in the last argument and the address is left empty.
                if (bean.getAndroid_url().startsWith("http")) {
                    Web.startWebActivity(context, "详情",
                            bean.getAndroid_url(), "");
                } else {
                    Web.startWebActivity(context, "详情",
                            "", bean.getAndroid_url());
                }

                return;
            }
            if ("kefu".equals(bean.getAndroid_url())) {
                new XPopup.Builder(context).asCustom(new KeFuPopup(context)).show();
                return;
            }
            // Any url that is neither a type "2" link nor "kefu" is used as a route key, and each
            // android_json entry becomes one extra named by its key.
            Intent intent = ActivityRouter.getIntent(context, bean.getAndroid_url());
            if (bean.getAndroid_json() != null && bean.getAndroid_json().size() > 0) {
                int length = bean.getAndroid_json().size();
                for (int i = 0; i < length; i++) {
                    intent.putExtra(bean.getAndroid_json().get(i).getKey(), bean.getAndroid_json().get(i).getData());
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

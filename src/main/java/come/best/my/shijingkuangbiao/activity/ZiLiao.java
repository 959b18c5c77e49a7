/*
 * Shows and edits the logged-in user's profile: initData fills the avatar and nickname from the
 * cached user, and two tappable rows change them. The nickname row opens an edit popup, and the
 * avatar row picks and crops an image that comes back as an uploaded URL. Both then post to the
 * profile endpoint and, only on success, write the new value into the cached UserBean and onto the
 * screen, so the cache never runs ahead of the server.
 */
package come.best.my.shijingkuangbiao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.bean.UploadBean;
import come.best.my.common.bean.UserBean;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.interfaces.OnUpdateImgListener;
import come.best.my.common.utils.GlideUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.utils.selectimg.UpdateImageUtil;
import come.best.my.shijingkuangbiao.R;
import come.best.my.shijingkuangbiao.dialog.EditPopup;

import java.util.HashMap;
import java.util.Map;

public class ZiLiao extends BaseActivity {

    /**
     * Starts this screen from any Context; a non-activity context would need a new-task flag for
     * this call to succeed.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ZiLiao.class));
    }

    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.username)
    TextView username;

    @BindView(R.id.guajianimg)
    ImageView guajianimg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ziliao;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {


    }

    @Override
    protected void initData() {

        // An empty avatar skips loading and leaves the layout's own image in place.
        if (!TextUtils.isEmpty(UserUtil.getUserBean().getAvatar())) {
            GlideUtil.showHeadImg(this, UserUtil.getUserBean().getAvatar(), img);
        }

        username.setText(UserUtil.getUserBean().getNickname());
    }


    @OnClick({R.id.imgview, R.id.nichengview})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nichengview) {
            // The popup is destroyed on dismiss and opens the keyboard with focus already on its
            // input.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .autoOpenSoftInput(true)
                    .autoFocusEditText(true)
                    .asCustom(new EditPopup(this, "修改昵称", "", "取消", "确定", new EditPopup.SelectListener() {
                        @Override
                        public void selectOK(final String nickname) {
                            Map<String, String> map = new HashMap<>();
                            map.put("nickname", nickname);
                            HttpClient.getInstance().posts("/api/user/profile", map, new TradeHttpCallback<JsonBean<String>>() {
                                @Override
                                public void onSuccess(JsonBean<String> bean) {
                                    // Reads the cached user, changes one field and stores it back,
                                    // leaving the other cached fields as they were.
                                    UserBean userBean = UserUtil.getUserBean();
                                    userBean.setNickname(nickname);
                                    UserUtil.setUserBeans(userBean);
                                    username.setText(nickname);
                                }
                            });

                        }
                    }))
                    .show();
        } else if (id == R.id.imgview) {
            // The selector crops the picked image and reports an UploadBean; its full URL is what
            // the profile request sends.
            UpdateImageUtil.getInstance().startSelectorWithCrop(this, new OnUpdateImgListener() {
                @Override
                public void onSuccess(final UploadBean url, String s) {

                    Map<String, String> map = new HashMap<>();
                    map.put("avatar", url.getFullurl());
                    HttpClient.getInstance().posts("/api/user/profile", map, new TradeHttpCallback<JsonBean<String>>() {
                        @Override
                        public void onSuccess(JsonBean<String> bean) {
                            UserBean userBean = UserUtil.getUserBean();
                            userBean.setAvatar(url.getFullurl());
                            UserUtil.setUserBeans(userBean);
                            // The new URL is shown straight away instead of re-reading the cache.
                            GlideUtil.showImg(ZiLiao.this, url.getFullurl(), img);
                        }
                    });

                }
            });
        }
    }
}

package come.best.my.shijingkuangbiao.bean;

import come.best.my.common.bean.UserBean;

/**
 * Response wrapper holding one UserBean under userinfo, read by BindPhonePopup after binding.
 */
public class LoginBean {
    private UserBean userinfo;

    public UserBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserBean userinfo) {
        this.userinfo = userinfo;
    }
}

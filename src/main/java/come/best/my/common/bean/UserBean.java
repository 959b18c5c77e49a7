/*
 * Gson model of a user, Serializable so the whole object can be put into an Intent or Bundle.
 * Numbers such as money and drive_time stay strings, so callers parse them. Only nickname, avatar,
 * token and the two teenager flags have setters; every other field is read-only after parsing.
 */
package come.best.my.common.bean;

import java.io.Serializable;

/**
 * The user as the server sends it (/api/user/info, userinfo of the login answers, post and chat
 * authors). All values are strings; flags are "1" / "0".
 */
public class UserBean implements Serializable {
    private String id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String token;
    private String money;
    private String consume_money;
    private String drive_time;
    private String level;
    private String set_teenager;
    private String is_teenager;
    private String is_post;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMoney() {
        return money;
    }

    public String getConsume_money() {
        return consume_money;
    }

    public String getDrive_time() {
        return drive_time;
    }

    public String getLevel() {
        return level;
    }

    /**
     * "1" once a teenager-mode password has been set.
     */
    public String getSet_teenager() {
        return set_teenager;
    }

    public void setSet_teenager(String set_teenager) {
        this.set_teenager = set_teenager;
    }

    /**
     * "1" while teenager mode is on.
     */
    public String getIs_teenager() {
        // AppConfigUtil.qingshaonian compares this to "1"; null or any other value counts as off.
        return is_teenager;
    }

    public void setIs_teenager(String is_teenager) {
        this.is_teenager = is_teenager;
    }

    /**
     * "1" when the user may publish posts.
     */
    public String getIs_post() {
        // Like the other flags, anything but "1" reads as no.
        return is_post;
    }
}

/*
 * Plain data holder for one chat line: four private fields read through getters, two of them also
 * settable.
 */
package come.best.my.shijingkuangbiao.bean;

import come.best.my.common.bean.UserBean;

/**
 * One chat line of a car room. type 1 is a user's message (avatar, nickname, text); type 2 is a
 * system notice shown as text alone.
 */
public class ChatBean {

    private String id;
    private String content;
    private int type;
    private UserBean user;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only content and type have setters, so a ChatBean built in code keeps id and user null.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserBean getUser() {
        return user;
    }
}

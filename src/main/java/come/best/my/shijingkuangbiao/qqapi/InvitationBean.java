/*
 * Data holder for a QQ share: two address strings read through getters, with no setters.
 */
package come.best.my.shijingkuangbiao.qqapi;

/**
 * Share content for QQ: the page to open and the picture to show with it.
 */
public class InvitationBean {

    private String url;
    private String imgurl;

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }
}

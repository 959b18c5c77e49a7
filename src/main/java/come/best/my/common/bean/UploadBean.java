/*
 * Gson model filled from the upload answer's data; it exposes getters only.
 */
package come.best.my.common.bean;

/**
 * Answer of the upload route: url is the stored path, fullurl the address to show.
 */
public class UploadBean {
    private String url;
    private String fullurl;

    public String getUrl() {
        return url;
    }

    public String getFullurl() {
        return fullurl;
    }
}

/*
 * Gson fills accessToken from the JSON key of the same name; the class carries only that one
 * value.
 */
package come.best.my.common.bean;

/**
 * Camera access token from /api/camera/getAccessToken.
 */
public class AccessTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

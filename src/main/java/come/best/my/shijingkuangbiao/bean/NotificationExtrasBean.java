/*
 * Data holder for a tap target: a picture plus either a web address or an activity class name with
 * extras, chosen by url_type.
 */
package come.best.my.shijingkuangbiao.bean;

import java.util.List;

/**
 * A banner or notification target. url_type "2" opens android_url in Web; otherwise
 * android_url names an activity class and android_json its extras.
 */
public class NotificationExtrasBean {

    private String image_text;
    /**
     * Kept as text, so "2" must match exactly; any other value takes the activity route.
     */
    private String url_type;
    private String android_url;
    /**
     * Null or empty when the activity needs no extras; each entry adds one key and its text value.
     */
    private List<AndroidJson> android_json;

    public String getImage_text() {
        return image_text;
    }

    public String getUrl_type() {
        return url_type;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public List<AndroidJson> getAndroid_json() {
        return android_json;
    }

    /**
     * One Intent extra: key and its value.
     */
    public static class AndroidJson {

        private String key;
        private String data;

        public String getKey() {
            return key;
        }

        public String getData() {
            return data;
        }
    }
}

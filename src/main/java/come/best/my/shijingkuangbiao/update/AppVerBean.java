/*
 * Data holder for the version check answer, all values as text.
 */
package come.best.my.shijingkuangbiao.update;

/**
 * Answer of the version check. newversion and minversion are version codes (numeric text);
 * enforce "1" makes the update mandatory; content may hold HTML.
 */
public class AppVerBean {

    private String name;
    /**
     * Parse both codes to integers before comparing; as text "10" sorts before "9".
     */
    private String newversion;
    private String minversion;
    /**
     * Compare with "1" by equals; any other value leaves the update optional.
     */
    private String enforce;
    private String content;
    private String downloadurl;

    public String getName() {
        return name;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getEnforce() {
        return enforce;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}

/*
 * Plain Gson model with getters only. Its fields are filled by reflection from keys with the same
 * names and read by AppConfigUtil, which treats a missing or non-numeric value as off or 0.
 */
package come.best.my.common.bean;

/**
 * App settings from /api/config/index (group "system"). Values come as strings; AppConfigUtil
 * parses them.
 */
public class AppConfigBean {
    private String advertisement;// "1" 开启广告
    private String talkback;// "1" 显示语音对讲
    private String frames;// 视频清晰度
    private String ssDoll;// "1" 显示抓娃娃入口
    private String minRecharge;// 开始驾驶所需的最低余额
    private String rate;// 每1余额可驾驶的秒数

    public String getAdvertisement() {
        return advertisement;
    }

    public String getTalkback() {
        return talkback;
    }

    public String getFrames() {
        return frames;
    }

    public String getSsDoll() {
        return ssDoll;
    }

    public String getMinRecharge() {
        return minRecharge;
    }

    public String getRate() {
        return rate;
    }
}

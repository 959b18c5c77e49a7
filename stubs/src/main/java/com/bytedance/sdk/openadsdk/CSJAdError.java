// Stand-in for the ad SDK's CSJAdError: the message of a failed splash load.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private String msg;

    public String getMsg() {
        return msg;
    }
}

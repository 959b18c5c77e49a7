// Stand-in for the ad SDK's TTAdLoadType: how a load is meant (the app asks for LOAD).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

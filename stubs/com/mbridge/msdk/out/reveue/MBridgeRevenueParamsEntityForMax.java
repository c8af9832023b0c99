// Stand-in for the Mintegral SDK's revenue reporting (not served): the revenue of an AppLovin MAX ad (nothing is kept, as track sends nothing).
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax {
    public MBridgeRevenueParamsEntityForMax(String attributionPlatformName, String attributionPlatformUserId) {}

    public void setMaxAdInfo(String adInfo, String waterfallInfo) {}

    public void setMaxRevenueInfo(String revenuePrecision, double revenue) {}
}

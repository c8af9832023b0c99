// Stand-in for the Mintegral SDK's revenue reporting (not served): the revenue of an AdMob ad (nothing is kept, as track sends nothing).
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForAdmob {
    public MBridgeRevenueParamsEntityForAdmob(String attributionPlatformName, String attributionPlatformUserId) {}

    public void setAdmobRevenueInfo(int precisionType, long valueMicros, String currencyCode) {}

    public void setAdmobResponseInfo(String responseInfo) {}
}

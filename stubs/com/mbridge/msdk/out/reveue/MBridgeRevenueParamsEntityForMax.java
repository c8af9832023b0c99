// Stand-in for the Mintegral SDK's revenue reporting (not served): the revenue of an AppLovin MAX ad.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax {
    private final String attributionPlatformName;
    private final String attributionPlatformUserId;
    private String maxAdInfo;
    private String maxWaterfallInfo;
    private String revenuePrecision;
    private double revenue;

    public MBridgeRevenueParamsEntityForMax(String attributionPlatformName, String attributionPlatformUserId) {
        this.attributionPlatformName = attributionPlatformName;
        this.attributionPlatformUserId = attributionPlatformUserId;
    }

    public void setMaxAdInfo(String adInfo, String waterfallInfo) {
        this.maxAdInfo = adInfo;
        this.maxWaterfallInfo = waterfallInfo;
    }

    public void setMaxRevenueInfo(String revenuePrecision, double revenue) {
        this.revenuePrecision = revenuePrecision;
        this.revenue = revenue;
    }

    public String getAttributionPlatformName() { return attributionPlatformName; }

    public String getAttributionPlatformUserId() { return attributionPlatformUserId; }

    public String getMaxAdInfo() { return maxAdInfo; }

    public String getMaxWaterfallInfo() { return maxWaterfallInfo; }

    public String getRevenuePrecision() { return revenuePrecision; }

    public double getRevenue() { return revenue; }
}

// Stand-in for the Mintegral SDK's revenue reporting (not served): the revenue of an AdMob ad.
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForAdmob {
    private final String attributionPlatformName;
    private final String attributionPlatformUserId;
    private int precisionType;
    private long valueMicros;
    private String currencyCode;
    private String responseInfo;

    public MBridgeRevenueParamsEntityForAdmob(String attributionPlatformName, String attributionPlatformUserId) {
        this.attributionPlatformName = attributionPlatformName;
        this.attributionPlatformUserId = attributionPlatformUserId;
    }

    public void setAdmobRevenueInfo(int precisionType, long valueMicros, String currencyCode) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public void setAdmobResponseInfo(String responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getAttributionPlatformName() { return attributionPlatformName; }

    public String getAttributionPlatformUserId() { return attributionPlatformUserId; }

    public int getPrecisionType() { return precisionType; }

    public long getValueMicros() { return valueMicros; }

    public String getCurrencyCode() { return currencyCode; }

    public String getResponseInfo() { return responseInfo; }
}

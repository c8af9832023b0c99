// Stand-in for Google Mobile Ads (ad service, not rebuilt): the response of a loaded (blank) ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    /** The response every blank ad here carries. */
    public static ResponseInfo blank() {
        return new ResponseInfo(new AdapterResponseInfo("AdMob Network"));
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }

    @Override
    public String toString() {
        return "ResponseInfo{adSourceName=" + loadedAdapterResponseInfo.getAdSourceName() + "}";
    }
}

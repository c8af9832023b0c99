// Stand-in for the Galdelia attribution SDK (not served): no attribution (an empty map) and no installation id.
package com.galdelia.android;

import android.content.Context;

import java.util.HashMap;

public class GaldeliaSDK {
    public enum AppStoreType { googleplay }

    private static GaldeliaSDK instance;

    private GaldeliaSDK() {}

    public static synchronized GaldeliaSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new GaldeliaSDK();
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {}

    public void connect() {}

    /** Always null: there is no installation id. */
    public String getAnalyticsInstallationId() {
        return null;
    }

    public void getAttributionInfo(AttributionInfoCallback callback) {
        callback.onSuccess(new HashMap<String, String>());
    }
}

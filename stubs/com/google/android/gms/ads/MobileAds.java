// Stand-in for Google Mobile Ads (ad service, not rebuilt): initialization reports every adapter READY at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public final class MobileAds {
    private static InitializationStatus initializationStatus;

    private MobileAds() {}

    /**
     * Only the AdMob adapter is listed here, and always as READY. The real SDK reports each
     * mediation adapter and may mark some as NOT_READY.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> statusMap = new HashMap<>();
        statusMap.put(AdMobAdapter.class.getName(), new AdapterStatus(AdapterStatus.State.READY));
        initializationStatus = new InitializationStatus(statusMap);
        if (listener != null) {
            listener.onInitializationComplete(initializationStatus);
        }
    }

    /** Null before initialize. */
    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }
}

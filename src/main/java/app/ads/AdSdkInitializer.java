/*
 * Reports whether an ad SDK is ready. A remote config flag, read on every call, chooses between
 * the AppLovin SDK state and the Google Mobile Ads adapter states. The AppLovin path needs
 * MainApp's application context to be available.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.torvavel.bloodpressure.MainApp;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;
import java.util.Set;

import app.analytics.RemoteConfigHelper;

public final class AdSdkInitializer {

    /**
     * With boost_max the AppLovin SDK state is used; otherwise Mobile Ads counts as
     * initialized once any of its adapters reports READY.
     */
    public static boolean isInitialized() {
        boolean initialized;
        if (RemoteConfigHelper.INSTANCE.getMaxControl().getBoost_max()) {
            initialized = AppLovinSdk.getInstance(MainApp.Companion.getAppContext()).isInitialized();
        } else {
            initialized = false;
            // Stays null unless a READY adapter is found. An exception, a null status, a null map
            // or an empty map all end with false.
            Map.Entry<String, AdapterStatus> readyEntry = null;
            try {
                InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
                if (initializationStatus != null) {
                    Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                    if (adapterStatusMap != null) {
                        Set<Map.Entry<String, AdapterStatus>> entries = adapterStatusMap.entrySet();
                        if (entries != null) {
                            // Stops at the first READY adapter. One ready adapter out of, say,
                            // five is enough to return true.
                            for (Map.Entry<String, AdapterStatus> entry : entries) {
                                if (entry.getValue().getInitializationState() == AdapterStatus.State.READY) {
                                    readyEntry = entry;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (readyEntry != null) {
                initialized = true;
            }
        }
        return initialized;
    }
}

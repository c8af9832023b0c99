/*
 * Handles the Mobile Ads SDK initialization callback: it logs success, records an
 * "admob_sdk_init_success" analytics event and posts an empty "event_ad_initialled" message on
 * LiveEventBus for any subscribers.
 */
package app.ads

import android.os.Bundle
import android.util.Log

import app.analytics.RevenueTracker
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.jeremyliao.liveeventbus.LiveEventBus

class AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.e("AdMobAd", "MobileAds initialize success")
        RevenueTracker.logGaldeliaEvent("admob_sdk_init_success", Bundle())
        LiveEventBus.get<Any>("event_ad_initialled").post("")
    }

}

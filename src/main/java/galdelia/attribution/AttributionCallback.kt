/*
 * Takes the attribution map from the Galdelia SDK, copies up to six known keys into MMKV, and
 * reports a result only when ad_network arrives non-blank. All writes happen while holding the
 * GaldeliaTracker lock. The stored ad_network value is what later stops
 * GaldeliaTracker.requestAttribution from asking again.
 */
package galdelia.attribution

import app.analytics.RevenueTracker
import android.os.Bundle
import com.sollanex.reportReferrer as reportAttribution
import com.tencent.mmkv.MMKV
import com.galdelia.android.AttributionInfoCallback

/**
 * Receives Galdelia attribution data and stores each non-blank field in the default MMKV store. An
 * empty map writes and reports nothing.
 */
class AttributionCallback : AttributionInfoCallback {

    /**
     * Blank or missing values leave any earlier stored value in place, and non-blank values
     * overwrite it. Example: {"ad_network": "organic", "site_id": ""} stores only ad_network, sets
     * saved and reports; {"campaign_id": "7"} stores that id but reports nothing.
     */
    override fun onSuccess(info: MutableMap<String, String>) {
        if (info.isNotEmpty()) {
            // Locks the same object that requestAttribution and initGaldelia synchronize on, so
            // these writes never interleave with them.
            synchronized(GaldeliaTracker) {

                // Only ad_network sets this flag; the other five keys are stored without affecting
                // whether a report is made.
                var saved = false
                if (info.containsKey("ad_network")) {
                    val v = info["ad_network"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("ad_network", v)
                        saved = true
                    }
                }
                if (info.containsKey("campaign_name")) {
                    val v = info["campaign_name"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("campaign_name", v)
                    }
                }

                if (info.containsKey("campaign_id")) {
                    val v = info["campaign_id"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("campaign_id", v)
                    }
                }

                if (info.containsKey("advertising_id")) {
                    val v = info["advertising_id"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("advertising_id", v)
                    }
                }

                if (info.containsKey("creative_name")) {
                    val v = info["creative_name"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("creative_name", v)
                    }
                }

                if (info.containsKey("site_id")) {
                    val v = info["site_id"]
                    if (!v.isNullOrBlank()) {
                        MMKV.defaultMMKV().putString("site_id", v)
                    }
                }

                // Runs at most once per callback, logging galdelia_request_result and then calling
                // reportAttribution with 1 and null.
                if (saved) {
                    RevenueTracker.logGaldeliaEvent("galdelia_request_result", Bundle())
                    reportAttribution(1, null)
                }

                info.toString()
            }
        }
    }

}

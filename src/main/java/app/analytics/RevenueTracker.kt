/*
 * Sends ad revenue and impression data to Firebase Analytics and to the MBridge revenue manager.
 * Firebase events carry attribution values stored in AdPrefs. The two track…Revenue methods build
 * MBridge revenue entities from AdMob or MAX data, tagged with the Galdelia SDK's analytics
 * installation id. The impression and total-revenue methods build Bundles and pass them to
 * logGaldeliaEvent. That method is the common sink: it may request attribution, adds the stored
 * network and campaign fields, and logs through a FirebaseAnalytics instance fetched once and kept
 * in firebaseAnalytics.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.torvavel.bloodpressure.MainApp
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.mbridge.msdk.out.reveue.MBridgeRevenueManager
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForAdmob
import com.mbridge.msdk.out.reveue.MBridgeRevenueParamsEntityForMax
import com.tencent.mmkv.MMKV
import com.galdelia.android.GaldeliaSDK
import app.ads.AdPrefs
import galdelia.attribution.GaldeliaTracker

object RevenueTracker {
    /**
     * Filled on the first logging call and then reused by both logMaxImpression and
     * logGaldeliaEvent.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * The Galdelia instance is created lazily on first use, so the !! below only fails if
     * getInstance returns null.
     */
    fun trackAdmobRevenue(context: Context, value: AdValue, adNetworkName: String?) {
        if (GaldeliaTracker.galdeliaSdk == null) {
            GaldeliaTracker.galdeliaSdk =
                GaldeliaSDK.getInstance(MainApp.appContext, "YOUR_GALDELIA_API_KEY")
        }
        val instance1 = GaldeliaTracker.galdeliaSdk
        val analyticsInstallationId = instance1!!.analyticsInstallationId
        val revParamEntity = MBridgeRevenueParamsEntityForAdmob(
            "Galdelia",
            analyticsInstallationId
        )
        // Revenue is passed in micros as given, with no conversion, unlike trackAdImpression.
        revParamEntity.setAdmobRevenueInfo(
            value.precisionType,
            value.valueMicros,
            value.currencyCode
        )
        // The network name is passed on unchanged, null included.
        revParamEntity.setAdmobResponseInfo(adNetworkName)
        MBridgeRevenueManager.track(context, revParamEntity)
    }

    fun trackMaxRevenue(impressionData: MaxAd) {
        if (GaldeliaTracker.galdeliaSdk == null) {
            GaldeliaTracker.galdeliaSdk =
                GaldeliaSDK.getInstance(MainApp.appContext, "YOUR_GALDELIA_API_KEY")
        }
        val instance1 = GaldeliaTracker.galdeliaSdk
        val analyticsInstallationId = instance1!!.analyticsInstallationId
        val revParamEntity = MBridgeRevenueParamsEntityForMax(
            "Galdelia",
            analyticsInstallationId
        )
        // Ad info is passed as the toString forms of the MaxAd and its waterfall, not as separate
        // fields.
        revParamEntity.setMaxAdInfo(
            impressionData.toString(),
            impressionData.waterfall.toString()
        )
        revParamEntity.setMaxRevenueInfo(impressionData.revenuePrecision, impressionData.revenue)
        // The application context is used here, while the AdMob variant uses the caller's context.
        MBridgeRevenueManager.track(MainApp.appContext, revParamEntity)
    }

    fun trackAdImpression(value: AdValue?, adNetworkName: String?) {
        // A null value returns without logging anything.
        if (value == null) return

        val bundle = Bundle().apply {
            // Micros are converted to units, e.g. 2500 micros / 1,000,000 = 0.0025, in the ad
            // value's own currency.
            putDouble("value", value.valueMicros.toDouble() / 1000000)
            putString("currency", value.currencyCode)
            putString("bdNetwork", adNetworkName)
            // The precision type is sent as its integer in string form.
            putString("precisionType", value.precisionType.toString())
        }
        logGaldeliaEvent("Ad_Impression_revenue", bundle)
    }

    fun trackMaxImpression(impressionData: MaxAd?) {
        if (impressionData == null) return

        val bundle = Bundle().apply {
            // MAX revenue is already in currency units, so it is not divided. The currency is
            // always sent as USD.
            putDouble("value", impressionData.revenue)
            putString("currency", "USD")
            putString("bdNetwork", impressionData.networkName)
            putString("bdFormat", impressionData.format.label)
        }
        // Same event name as trackAdImpression, so AdMob and MAX impressions land in one event.
        logGaldeliaEvent("Ad_Impression_revenue", bundle)
    }

    fun trackTotalRevenue(adRevenue: Double?) {
        if (adRevenue == null) return

        // Revenue accumulates until it reaches 0.01, then it is reported and reset
        val previousRevenue = MMKV.defaultMMKV().getFloat("total_ads_revenue", 0.0f)
        val updatedRevenue = previousRevenue + adRevenue

        // Example: stored 0.004 plus 0.007 gives 0.011, which is reported and reset. Stored 0.004
        // plus 0.003 gives 0.007, which is saved and waits for later revenue.
        if (updatedRevenue >= 0.01) {
            val bundle = Bundle().apply {
                putDouble("value", updatedRevenue)
                putString("currency", "USD")
            }
            logGaldeliaEvent("Total_Ads_Revenue_001", bundle)

            // The total is reset to zero rather than reduced by 0.01, so the whole accumulated
            // amount is reported once.
            MMKV.defaultMMKV().putFloat("total_ads_revenue", 0.0f)
        } else {
            MMKV.defaultMMKV().putFloat("total_ads_revenue", updatedRevenue.toFloat())
        }
    }

    fun logMaxImpression(impressionData: MaxAd?) {
        // A null impression still logs an ad_impression event, with an empty bundle.
        val params = Bundle().apply {
            if (impressionData != null) {
                putString(FirebaseAnalytics.Param.AD_PLATFORM, "appLovin")
                putString(FirebaseAnalytics.Param.AD_UNIT_NAME, impressionData.adUnitId)
                putString(FirebaseAnalytics.Param.AD_FORMAT, impressionData.format.displayName)
                putString(FirebaseAnalytics.Param.AD_SOURCE, impressionData.networkName)
                putDouble(FirebaseAnalytics.Param.VALUE, impressionData.revenue)
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            }
        }

        if (firebaseAnalytics == null) {
            firebaseAnalytics = Firebase.analytics
        }
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params)
    }

    fun logGaldeliaEvent(eventName: String, params: Bundle) {
        // Attribution is requested only while no ad_network is stored and Galdelia is initialized.
        // This event is still logged with whatever values are stored at this point.
        if (AdPrefs.getString("ad_network").isNullOrBlank() && GaldeliaTracker.initialized) {
            GaldeliaTracker.requestAttribution()
        }
        // Attach the stored attribution values that are present
        if (!AdPrefs.getString("ad_network").isNullOrBlank()) {
            // These keys are added to the caller's Bundle itself, so the caller's Bundle keeps
            // them after the call returns.
            params.putString("galdelia_network", AdPrefs.getString("ad_network"))
        }
        if (!AdPrefs.getString("campaign_name").isNullOrBlank()) {
            params.putString("galdelia_campain", AdPrefs.getString("campaign_name"))
        }
        if (!AdPrefs.getString("campaign_id").isNullOrBlank()) {
            params.putString("galdelia_campain_id", AdPrefs.getString("campaign_id"))
        }
        // Firebase.analytics is fetched only once and then kept for later calls.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = Firebase.analytics
        }
        firebaseAnalytics?.logEvent(eventName, params)
    }
}

/*
 * Reads ad, link and tip settings from Firebase Remote Config, parsing each JSON-valued key with
 * Gson into a static field of AdResultData and returning that field. Each getter follows the same
 * path. It reads its key and overwrites the cached field only when the string is non-blank and
 * parses. If the field is still null, it fills it with a default. The object getters fall back to
 * a default-constructed instance, and the two tip getters fall back to a bundled asset file.
 * fetchRemoteConfig refreshes the server values at most once an hour, gated by the MMKV time
 * fb_last_refresh_time.
 */
package app.analytics

import android.annotation.SuppressLint
import app.listeners.TaskOrSdkInitListener
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.datamodel.AdResultData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.IOException
import java.nio.charset.Charset
import kotlin.math.abs

object RemoteConfigHelper {

    /**
     * Filled lazily by getRemoteConfig and reused by every getter.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Example: if admob_id is blank, the value parsed on an earlier call is returned unchanged. On
     * a first call it is a default MobileAdId().
     */
    fun getMobileAdId(): AdResultData.MobileAdId {
        val json = getRemoteConfig()?.getString("admob_id")
        if (!json.isNullOrBlank()) {
            // A malformed JSON string is swallowed, so the last value that parsed stays in
            // AdResultData.
            try {
                AdResultData.mobileAdId =
                    Gson().fromJson(json, AdResultData.MobileAdId::class.java)

            } catch (e: Exception) {

            }

        }
        if (AdResultData.mobileAdId == null) AdResultData.mobileAdId =
            AdResultData.MobileAdId()
        AdResultData.mobileAdId!!.toString()
        if (AdResultData.mobileAdId == null) AdResultData.mobileAdId =
            AdResultData.MobileAdId()
        return AdResultData.mobileAdId!!
    }

    // property-style reads of getMaxControl()/getMobileAdId() from Kotlin
    val maxControl: AdResultData.MaxControl @JvmName("maxControl") get() = getMaxControl()
    /**
     * Each property read calls its getter, so the key is read and parsed again every time.
     */
    val mobileAdId: AdResultData.MobileAdId @JvmName("mobileAdId") get() = getMobileAdId()

    /**
     * Same path as getMobileAdId, for the max_control key.
     */
    fun getMaxControl(): AdResultData.MaxControl {
        val json = getRemoteConfig()?.getString("max_control")

        if (!json.isNullOrBlank()) {
            try {
                AdResultData.maxControl =
                    Gson().fromJson(json, AdResultData.MaxControl::class.java)
            } catch (e: Exception) {
            }
        }

        if (AdResultData.maxControl == null) AdResultData.maxControl =
            AdResultData.MaxControl()
        AdResultData.maxControl!!.toString()
        if (AdResultData.maxControl == null) AdResultData.maxControl =
            AdResultData.MaxControl()
        return AdResultData.maxControl!!
    }

    fun getLuckUrl(): AdResultData.LuckUrl {
        val json = getRemoteConfig()?.getString("appluck_url")

        if (!json.isNullOrBlank()) {
            try {
                AdResultData.luckUrl = Gson().fromJson(json, AdResultData.LuckUrl::class.java)
            } catch (e: Exception) {

            }
        }

        if (AdResultData.luckUrl == null) AdResultData.luckUrl = AdResultData.LuckUrl()
        AdResultData.luckUrl!!.toString()
        if (AdResultData.luckUrl == null) AdResultData.luckUrl = AdResultData.LuckUrl()
        return AdResultData.luckUrl!!
    }

    /**
     * The out_side_interval_time key is parsed into OutSideSwitch, following the same
     * keep-last-or-default rules.
     */
    fun getOutSideSwitch(): AdResultData.OutSideSwitch {
        val json = getRemoteConfig()?.getString("out_side_interval_time")
        if (!json.isNullOrBlank()) {
            try {
                AdResultData.outSideSwitch =
                    Gson().fromJson(json, AdResultData.OutSideSwitch::class.java)
            } catch (e: Exception) {

            }

        }
        if (AdResultData.outSideSwitch == null) AdResultData.outSideSwitch =
            AdResultData.OutSideSwitch()
        AdResultData.outSideSwitch!!.toString()
        if (AdResultData.outSideSwitch == null) AdResultData.outSideSwitch =
            AdResultData.OutSideSwitch()
        return AdResultData.outSideSwitch!!
    }

    /**
     * FirebaseRemoteConfig.getInstance() returns the default app's instance, so the default
     * FirebaseApp must already be initialized.
     */
    fun getRemoteConfig(): FirebaseRemoteConfig? {
        if (remoteConfig == null) remoteConfig = FirebaseRemoteConfig.getInstance()
        return remoteConfig
    }


    fun getAdControlSwitch(): AdResultData.AdControlSwitch {
        val json = getRemoteConfig()?.getString("ad_interval_time")
        if (!json.isNullOrBlank()) {
            try {
                AdResultData.adControlSwitch =
                    Gson().fromJson(json, AdResultData.AdControlSwitch::class.java)
            } catch (e: Exception) {

            }
        }
        if (AdResultData.adControlSwitch == null) AdResultData.adControlSwitch =
            AdResultData.AdControlSwitch()
        AdResultData.adControlSwitch!!.toString()
        if (AdResultData.adControlSwitch == null) AdResultData.adControlSwitch =
            AdResultData.AdControlSwitch()
        return AdResultData.adControlSwitch!!
    }

    /**
     * The remote list wins. Otherwise the bundled health.json is used once, and the result stays
     * cached in healthTips, so the asset is not read again on later calls.
     */
    fun getNotifyHealthTips(): ArrayList<AdResultData.OutsideData?> {
        val json = getRemoteConfig()?.getString("notify_health_tip")

        // A remote value of "[]" yields an empty list, which is non-null, so the asset fallback
        // below is skipped.
        if (!json.isNullOrBlank()) {
            try {
                AdResultData.healthTips =
                    Gson().fromJson(json, Array<AdResultData.OutsideData>::class.java).toList()
                        .toCollection(ArrayList())
            } catch (e: Exception) {

            }
        }

        if (AdResultData.healthTips == null) {
            // Fall back to the tips bundled in the assets
            val jsonStr = try {
                // The whole asset is read in a single read call into a buffer sized by
                // available().
                val inputStream = MainApp.appContext.assets.open("health.json")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // If the asset could not be read, the cached list holds one default OutsideData, so
            // callers get a one-item list.
            AdResultData.healthTips = if (jsonStr != null) {
                Gson().fromJson(jsonStr, Array<AdResultData.OutsideData>::class.java).toList()
                    .toCollection(ArrayList())
            } else arrayListOf(AdResultData.OutsideData())
        }
        val tips = AdResultData.healthTips!!
        tips.toString()

        return tips
    }

    /**
     * Same order as getNotifyHealthTips: remote list first, then the bundled article.json, cached
     * in articleTips.
     */
    fun getOutArticleTips(): ArrayList<AdResultData.OutsideData?> {
        val json = getRemoteConfig()?.getString("out_article_tip")

        if (!json.isNullOrBlank()) {
            try {
                AdResultData.articleTips =
                    Gson().fromJson(json, Array<AdResultData.OutsideData>::class.java).toList()
                        .toCollection(ArrayList())
            } catch (e: Exception) {
            }
        }
        if (AdResultData.articleTips == null) {
            // Fall back to the articles bundled in the assets
            val jsonStr = try {
                // Same read as in getNotifyHealthTips, using the bundled article.json.
                val inputStream = MainApp.appContext.assets.open("article.json")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charset.forName("UTF-8"))
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            AdResultData.articleTips = if (jsonStr != null) {
                Gson().fromJson(jsonStr, Array<AdResultData.OutsideData>::class.java).toList()
                    .toCollection(ArrayList())
            } else arrayListOf(AdResultData.OutsideData())
        }
        val tips = AdResultData.articleTips!!
        tips.toString()

        return tips
    }

    /**
     * Same keep-last-or-default path as the other object getters, for the appluck_control key.
     */
    fun getLuckControl(): AdResultData.LuckControl {
        val json = getRemoteConfig()?.getString("appluck_control")

        if (!json.isNullOrBlank()) {
            try {
                AdResultData.luckControl =
                    Gson().fromJson(json, AdResultData.LuckControl::class.java)
            } catch (e: Exception) {

            }
        }

        if (AdResultData.luckControl == null) {
            AdResultData.luckControl =
                AdResultData.LuckControl()
        }

        AdResultData.luckControl!!.toString()
        if (AdResultData.luckControl == null) {
            AdResultData.luckControl =
                AdResultData.LuckControl()
        }
        return AdResultData.luckControl!!
    }

    @Synchronized
    @SuppressLint("SuspiciousIndentation")
    fun fetchRemoteConfig() {
        val preferenceHelper = MMKV.defaultMMKV()

        val lastRefresh = preferenceHelper.getLong("fb_last_refresh_time", 0)

        // The window is 1*60*60*1000 = 3,600,000 ms. A refresh 30 minutes ago gives 1,800,000 <
        // 3,600,000, so the method returns. With no stored time, the default 0 gives a difference
        // far above the window, so a fetch runs. Because of abs, a stored time up to an hour in
        // the future also skips.
        val isExpired = abs(System.currentTimeMillis() - lastRefresh) < 1 * 60 * 60 * 1000

        // Refresh at most once an hour
        if (isExpired) return

            getRemoteConfig()?.apply {
                // reset() deletes the fetched and activated values and resets the settings. Until
                // activation completes, getters read blank strings and keep their cached
                // AdResultData values.
                reset()
                // stores fb_last_refresh_time when the fetched values were activated
                fetchAndActivate().addOnCompleteListener(TaskOrSdkInitListener(16))
            }
    }

}

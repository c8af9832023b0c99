package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util.ElapsedTime
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import com.applovin.impl.sdk.utils.StringUtils
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.contentview.RecordEditorActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV

/**
 * Because the helpers are members of this object, startActivitySafely is a member extension and
 * can only be called with AdHelper in scope.
 */
object AdHelper {

/**
 * True only when the remote switch for the user's group is on, that group's minute threshold is
 * non-negative, and the time since install reaches it; e.g. with luck_time_p = 30, a paid user
 * needs installTime >= 1,800,000.
 */
fun isLuckTimeReached(): Boolean {
    val mmkv = MMKV.defaultMMKV()
    val network = mmkv.getString("ad_network", "")
    // Any attributed network other than "organic" counts as a paid install
    val isPaidUser = !network.equals("", false) && !network.equals("organic", true)
    // The result is compared against minutes times 60,000, so it is treated as milliseconds.
    val installTime = ElapsedTime.since("context_install_time", 0L, System.currentTimeMillis())
    val luckTimeMinutes = if (isPaidUser) {
        RemoteConfigHelper.getLuckControl().luck_time_p
    } else {
        RemoteConfigHelper.getLuckControl().luck_time_o
    }

    // A negative threshold makes this false even when the switch is on.
    return if (isPaidUser) {
        RemoteConfigHelper.getLuckControl().luck_switch_p &&
                luckTimeMinutes >= 0 &&
                installTime >= luckTimeMinutes * 60 * 1000
    } else {
        RemoteConfigHelper.getLuckControl().luck_switch_o &&
                luckTimeMinutes >= 0 &&
                installTime >= luckTimeMinutes * 60 * 1000
    }
}

/**
 * Positions 1 and 2 have their own URL and click event; every other value, including 0 or
 * negatives, gets the third.
 */
fun openPositionUrl(position: Int, context: Context?) {
    val baseUrl = when (position) {
        1 -> {
            RevenueTracker.logGaldeliaEvent("play_click_1", Bundle())
            RemoteConfigHelper.getLuckUrl().url_position_track
        }

        2 -> {
            RevenueTracker.logGaldeliaEvent("play_click_2", Bundle())
            RemoteConfigHelper.getLuckUrl().url_position_heart
        }

        else -> {
            RevenueTracker.logGaldeliaEvent("play_click_3", Bundle())
            RemoteConfigHelper.getLuckUrl().url_position_info
        }
    }
    try {
        val gaid = MMKV.defaultMMKV().getString("bi_key_gaid", "")
        // The stored advertising ID fills the {gaid} placeholder, with an empty string when none
        // is stored.
        val url = StringUtils.replace(baseUrl, "{gaid}", gaid)
        val uri = Uri.parse(url)
        if (context != null) {
            context.startActivitySafely(Intent(Intent.ACTION_VIEW, uri))
        }
        // Set even when the context is null and nothing opens, but skipped when parsing or
        // launching throws, because the catch is reached first.
        ActivityLifecycleHandler.adFlowActive = true
    } catch (e: Exception) {
    }
}

/**
 * The tracker's add button: opens the record editor through the main screen's interstitial gate.
 */
fun onClick(activity: Activity) {
    // The intent is posted rather than started, so launching the editor depends on whatever
    // observes this event.
    LiveEventBus.get<Any>("event_ad_show_main_inters").post(Intent(activity, RecordEditorActivity::class.java))
}

fun Context.startActivitySafely(intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    // A null intent is only logged and nothing starts.
    if (intent == null) {
        return
    }
    startActivity(intent)
}
}

/*
 * Chooses where the splash screen goes once its animation ends, and checks MMKV flags in a fixed
 * order. Unfinished language setup opens LangSettingActivity and finishes the splash. An
 * unfinished guide opens GuideActivity. Otherwise an interstitial is attempted if enough time has
 * passed since the last one, else the main screen opens at once. The ad path replaces any earlier
 * subscription on the activity with an 8-second timer. That timer hands loadInterstitialAd to its
 * subscribe hook and navigates to main when it fires.
 */
package com.torvavel.bloodpressure.contentview

import app.analytics.RemoteConfigHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import app.util.ElapsedTime
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions as RxConfig
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StartAnimatorListener(private val activity: StartActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        var adNetWorkType = MMKV.defaultMMKV().getString("ad_network", "")
        // Interval in seconds, different for organic and non-organic installs
        var interstitialIntervalTime: Int = 0
        // An empty or organic network value, in any letter case, picks the _o interval. Any other
        // value picks the _p interval.
        if(adNetWorkType.equals("") || adNetWorkType.equals("organic", ignoreCase = true)){
            interstitialIntervalTime = RemoteConfigHelper.getAdControlSwitch().inters_ad_interval_o
        }else{
            interstitialIntervalTime = RemoteConfigHelper.getAdControlSwitch().inters_ad_interval_p
        }
        if (!MMKV.defaultMMKV().getBoolean("context_finish_language", false)) {
            // The extra tells the language screen that it was opened from start. This is the only
            // branch that finishes the splash.
            startActivitySafely(activity, Intent(activity, LangSettingActivity::class.java)
                .putExtra("bundle_is_start", true))
            activity.finish()
        } else if (!MMKV.defaultMMKV().getBoolean("context_finish_guide", false)) {
            startActivitySafely(activity, Intent(activity, GuideActivity::class.java))
        } else if (!activity.jumpedFromSplash && ElapsedTime.since(
                "ad_inters_interval_time", 0L, System.currentTimeMillis()
            ) > interstitialIntervalTime * 1000
        ) {
            // An earlier timer is disposed first so that it cannot also navigate.
            activity.subscription?.dispose()
            try {
                val timer = Observable.timer(8L, TimeUnit.SECONDS).doOnLifecycle(
                    ActivityCallbackConsumer(8) { activity.loadInterstitialAd() },
                    RxConfig.EMPTY_ACTION
                )
                activity.subscription =
                    timer.doOnLifecycle(RxConfig.emptyConsumer(), ActivityTaskRunnable(activity, 2))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ActivityCallbackConsumer(4) { activity.navigateToMain() }) as LambdaObserver<*>
            } catch (e: Exception) {
                activity.subscription?.dispose()
            }
        } else {
            activity.navigateToMain()
        }
    }

    companion object {
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

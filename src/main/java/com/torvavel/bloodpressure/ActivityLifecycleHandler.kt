/*
 * Watches every activity in the app to handle notification taps, daily analytics setup, foreground
 * tracking and a splash-screen relaunch on return from background. onActivityCreated reads a click
 * channel from the launching intent, logs the matching event and dismisses that notification.
 * onActivityStarted runs a once-per-UTC-day check that can enable Galdelia init, asks for
 * notification permission, and may relaunch StartActivity before counting the start.
 * onActivityStopped lowers the same counter, so starts and stops must stay balanced for the
 * foreground state to hold. All shared state lives in companion fields, so it is global to the
 * process rather than per activity.
 */
package com.torvavel.bloodpressure

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils

import app.analytics.EventLogger
import androidx.fragment.app.FragmentActivity

import util.AlarmPlayback as AlarmPlayer
import com.sollanex.reportActivityEvent
import com.torvavel.bloodpressure.contentview.GuideActivity
import com.torvavel.bloodpressure.contentview.LangSettingActivity
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.dialog.GrantDialog
import com.torvavel.bloodpressure.notify.ResidentService
import com.google.ads.mediation.facebook.FacebookRewardedInterstitialAd
import com.google.ads.mediation.facebook.rtb.FacebookRtbInterstitialAd
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.common.api.GoogleApiActivity
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import galdelia.attribution.GaldeliaTracker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val extendIntent = activity.intent
        // When the extra is missing, channel is 0, no event is logged, and notification id 0 is
        // cancelled below.
        val channel = extendIntent.getIntExtra("context_click_channel", 0)
        when (channel) {
            1000 ->{ EventLogger.log("notify_resident_click") }
            1001 ->{ EventLogger.log("notify_health_tip_click") }
            1002 ->{ EventLogger.log("notify_arti_tip_click") }
            1003 ->{
                // Each call uses a safe call, so any AlarmPlayer member that is null is skipped
                // and the event is still logged.
                AlarmPlayer.vibrator?.cancel()
                AlarmPlayer.ring?.stop()
                AlarmPlayer.handler?.removeCallbacks(AlarmPlayer.task)
                EventLogger.log("notify_alarm_click")
            }
            1004 ->{ EventLogger.log("notify_info_click") }
        }
        // The channel doubles as the notification id, so channel 1002 cancels notification 1002,
        // while 1000 is left showing.
        if (channel != 1000) {
            val notifyManager = MainApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.cancel(channel)
        }
        if (!launchIntentHandled) {
            launchIntentHandled = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
        reportActivityEvent(activity, "on_start")

        var needsConfig = false
        try {
            val historyTime = "2000-01-01"
            // The default differs from any current date, so when nothing is stored yet, the first
            // start counts as a new day.
            val savedHistoryTime = MMKV.defaultMMKV().getString("context_record_last_time", historyTime)

            // Days are compared as UTC "yyyy-MM-dd" strings, so the switch happens at UTC
            // midnight, not local midnight.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val currentTime = sdf.format(Date())

            // This is plain string inequality; a stored day that differs from today in either
            // direction stores today and sets the flag.
            if (!TextUtils.isEmpty(currentTime)
                && !TextUtils.isEmpty(savedHistoryTime)
                && !savedHistoryTime.equals(currentTime)) {
                MMKV.defaultMMKV().putString("context_record_last_time", currentTime)
                needsConfig = true
            }
        } catch (e: Exception) {
            // Any failure still sets the flag, so Galdelia init leans toward running.
            needsConfig = true
        }

        if (needsConfig) {
            // This flag is persisted and never cleared here, so once set, Galdelia init runs on
            // every activity start.
            MMKV.defaultMMKV().putBoolean("can_init_galdelia", true)
        }

        // 埋点配置
        val canInitGaldelia = MMKV.defaultMMKV().getBoolean("can_init_galdelia", false)
        if (canInitGaldelia) {
            GaldeliaTracker.initGaldelia()
        }

        synchronized(this) {
            // Every activity start posts its own DelayedTask(0) 5 seconds later on the main
            // thread.
            Handler(Looper.getMainLooper()).postDelayed(DelayedTask(0), 5000L)
        }

        // 授权流程
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only a FragmentActivity gets the permission request, and only on Android 13 or
            // later; other activities skip it.
            val fragmentActivity = if (activity is FragmentActivity) activity else null
            fragmentActivity?.let { GrantDialog.NotificationPermissionHelper.requestNotificationPermission(it) }
        }

        // first start or ad flow: no splash relaunch, reset once a non-ad activity starts
        if (firstStart || adFlowActive) {
            // Ad and Google API activities leave both flags set, so starting them never clears the
            // suppression; the first other activity does.
            if (activity !is AdActivity
                && activity !is GoogleApiActivity
                && (activity as Any) !is FacebookRewardedInterstitialAd
                && (activity as Any) !is FacebookRtbInterstitialAd) {
                firstStart = false
                adFlowActive = false
            }
        } else if (startedActivityCount <= 0) {
            // back to foreground: show the splash screen again when the app is visible and unlocked
            val context = MainApp.appContext
            val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // If the process list is null, the whole relaunch check is skipped.
            val processes = actManager.runningAppProcesses
            var inFore = false
            if (processes != null) {
                val processName = context.packageName
                for (process in processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        process.processName == processName) {
                        inFore = true
                        break
                    }
                }
                if (inFore) {
                    val keyguardManager = MainApp.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    if (!keyguardManager.isKeyguardLocked) {
                        val powerManager = MainApp.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
                        if (powerManager.isScreenOn) {
                            // The splash, guide and language screens are excluded, so the splash
                            // is never stacked on top of itself or those flows.
                            val refuseLaunch = activity is StartActivity || activity is GuideActivity || activity is LangSettingActivity
                            val isAdActivity = activity is AdActivity
                                || activity is GoogleApiActivity
                                || (activity as Any) is FacebookRewardedInterstitialAd
                                || (activity as Any) is FacebookRtbInterstitialAd
                            if (!refuseLaunch && !isAdActivity) {
                                val startIntent = Intent(activity, StartActivity::class.java)
                                // This is needed because the intent may be started from outside an
                                // existing task context.
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                safedkStartActivity(activity, startIntent)
                            }
                        }
                    }
                }
            }
        }
        // The count is raised only after the relaunch check, so that check sees the value from
        // before this start; for example, 0 takes the relaunch path and then becomes 1.
        startedActivityCount++
        if (startedActivityCount > 0) {
            isInForeground = true
            // residentStarted stays true for the life of the process, so the resident service is
            // started at most once from here.
            if (!residentStarted) {
                ResidentService.NotificationHelper.startResidentService()
                residentStarted = true
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // This balances the increment in onActivityStarted; once it reaches 0, the next start
        // takes the relaunch branch.
        startedActivityCount--
        if (startedActivityCount <= 0) {
            isInForeground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        return
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    companion object {
        var isInForeground = false
        var residentStarted = false

        /**
         * Set true on the first activity creation; nothing shown here reads it.
         */
        var launchIntentHandled = false
        /**
         * This file only ever clears this flag, once a non-ad activity starts.
         */
        var adFlowActive = false
        var startedActivityCount = 0
        /**
         * True from process start, so the very first activity start never triggers a splash
         * relaunch.
         */
        var firstStart = true

        @JvmStatic
        fun safedkStartActivity(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }
}

/*
 * Sets up process-wide state when the application starts. It stores the application context in a
 * static field, then initialises MMKV first, because the later steps read and write it. It records
 * a user id and a first-launch time, configures the event bus and Firebase, and starts one of two
 * ad SDKs chosen by a remote config flag. It then schedules recurring work through both
 * WorkManager and JobScheduler and hands account strings to AppInitializer. Last, it posts a
 * delayed task, then registers receivers and starts the resident service on a coroutine.
 */
package com.torvavel.bloodpressure

import app.setup.AppInitializer
import app.ads.AdInitListener
import app.analytics.InstallReferrerTracker
import app.analytics.RemoteConfigHelper
import app.analytics.RevenueTracker
import android.annotation.SuppressLint
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.sollanex.InfoUtil
import com.torvavel.bloodpressure.ext.work.UploadWorker
import com.torvavel.bloodpressure.notify.ResidentService
import com.torvavel.bloodpressure.receiver.AlarmClockReceiver
import com.torvavel.bloodpressure.receiver.NotifyControlReceiver
import com.torvavel.bloodpressure.receiver.TickTimeReceiver
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV
import com.working.syncmanager.job.AuthJobService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class MainApp : Application(), Configuration.Provider {
    companion object {

        /**
         * Assigned in onCreate, so reading it earlier, for example from attachBaseContext, throws
         * UninitializedPropertyAccessException; it holds the Application, not an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }

    /**
     * The getter re-reads appContext on every access, so it returns whatever onCreate stored.
     */
    object ContextHolder {
        val context: Context
            get() = appContext
    }

    // WorkManager initialises itself from this on first use.
    override fun getWorkManagerConfiguration() = Configuration.Builder().build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so secondary dex files are installed before
        // onCreate loads any classes from them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/torvavel/bloodpressure/MainApp;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        appContext = this

        // ====== 核心功能：MMKV 初始化 ======
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())

        // ====== BI 数据初始化 ======
        val biUserId = MMKV.defaultMMKV().getString("bi_key_user_id", "")
        // InfoUtil.setUserId is called only while no non-blank id is stored, so a stored id is
        // kept across launches.
        if (biUserId.isNullOrBlank()) {
            InfoUtil.setUserId()
        }
        val installTime = MMKV.defaultMMKV().getLong("context_install_time", 0L)

        // A value of 0 means the key was never written, so only the first launch records its time
        // and later launches keep it.
        if (installTime == 0L) {
            val now = System.currentTimeMillis()
            MMKV.defaultMMKV().putLong("context_install_time", now)
        }

        LiveEventBus.config()
            .lifecycleObserverAlwaysActive(false)
            .enableLogger(false)

        // Firebase is initialised here, before the remote config fetch and messaging calls below
        // use it.
        FirebaseApp.initializeApp(this)
        // Initialize Ads SDK (MAX or AdMob)
        if (RemoteConfigHelper.getMaxControl().boost_max) {
            AppLovinSdk.getInstance(this).mediationProvider = AppLovinMediationProvider.MAX
            val analyticsId = MMKV.defaultMMKV().getString("analytics_installation_id", "")!!
            if (analyticsId.isNotBlank()) {
                AppLovinSdk.getInstance(this).userIdentifier = analyticsId
            }

            RevenueTracker.logGaldeliaEvent("max_sdk_init_start", android.os.Bundle())

            // The mediation provider and user identifier are set before initializeSdk is called.
            AppLovinSdk.getInstance(this).initializeSdk(app.listeners.TaskOrSdkInitListener<Any>(16))
        } else {
            // This local shadows the companion's appContext but is the same object, since
            // ContextHolder returns it.
            val appContext = MainApp.ContextHolder.context

            RevenueTracker.logGaldeliaEvent("admob_sdk_init_start", android.os.Bundle())

            MobileAds.initialize(appContext, AdInitListener())
        }

        RemoteConfigHelper.fetchRemoteConfig()

        FirebaseMessaging.getInstance().subscribeToTopic("dailyblood")
            .addOnCompleteListener(app.setup.FcmSubscribeListener(24))
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(app.setup.FcmTokenListener(13))

        // The install referrer is fetched on every launch until "bi_fb_success" is stored as true.
        val fbSuccessData = MMKV.defaultMMKV().getBoolean("bi_fb_success", false)
        if (!fbSuccessData) {
            InstallReferrerTracker.fetchInstallReferrer(this)
        }

        // Ten minutes is below WorkManager's 15-minute minimum periodic interval, so WorkManager
        // runs the work every 15 minutes.
        val request = PeriodicWorkRequest.Builder(UploadWorker::class.java, 10, TimeUnit.MINUTES)
        request.addTag("notify_worker")
        val build = request.build()

        // With REPLACE, each launch cancels the existing "work_name" work and enqueues this one,
        // which restarts its period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("work_name", ExistingPeriodicWorkPolicy.REPLACE, build)

        val scheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Job id 1000 is fixed, so scheduling again replaces the pending job with that id instead
        // of adding another.
        val jobBuilder = JobInfo.Builder(1000, ComponentName(this, AuthJobService::class.java))
        jobBuilder.setPeriodic(AuthJobService.JOB_PERIOD)
        // From API 24 this second call overrides JOB_PERIOD with the platform minimum period and
        // flex, 15 and 5 minutes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            jobBuilder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis())
        }
        jobBuilder.setPersisted(true)
        // Any exception from schedule is swallowed, so startup continues without the job.
        try {
            scheduler.schedule(jobBuilder.build())
        } catch (e: Throwable) {
            // Scheduling failures are ignored
        }

        val accountName = getString(R.string.auth_name)
        val syncAuthority = getString(R.string.auth_authority)
        val accountType = getString(R.string.auth_type)

        // The values are set before the delayed task and the background block below are started.
        AppInitializer.accountName = accountName
        AppInitializer.syncAuthority = syncAuthority
        AppInitializer.accountType = accountType

        // DelayedRunnable runs on the main thread 3000 ms after onCreate posts it.
        android.os.Handler(android.os.Looper.getMainLooper())
            .postDelayed(app.util.DelayedRunnable(this, 15), 3000)

        // Receivers and the resident service are set up in the background
        GlobalScope.launch {
            // ACTION_TIME_TICK reaches only receivers registered at runtime, so this cannot be
            // declared in the manifest; GlobalScope.launch uses Dispatchers.Default, which keeps
            // this work off the main thread.
            val timeTickReceiver = TickTimeReceiver()
            val intentFilterTick = IntentFilter()
            intentFilterTick.addAction(Intent.ACTION_TIME_TICK)
            registerReceiver(timeTickReceiver, intentFilterTick)

            // 动态注册闹钟广播接收器
            val alarmClickReceiver = AlarmClockReceiver()
            val intentFilterAlarm = IntentFilter()
            intentFilterAlarm.addAction("alarm_click_receiver")
            intentFilterAlarm.addAction("alarm_cancel_type")
            registerReceiver(alarmClickReceiver, intentFilterAlarm)

            // 动态注册通知取消广播接收器
            val notifyControlReceiver = NotifyControlReceiver()
            val notifyFilter = IntentFilter()
            notifyFilter.addAction("cancel_health")
            notifyFilter.addAction("cancel_article")
            registerReceiver(notifyControlReceiver, notifyFilter)

            // The service is started in the same coroutine, after all three receivers are
            // registered.
            ResidentService.NotificationHelper.startResidentService()
        }
    }
}

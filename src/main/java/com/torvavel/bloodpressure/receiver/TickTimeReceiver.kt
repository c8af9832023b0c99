/*
 * Handles each broadcast in three steps: it starts an upload of stored BI events and ad values,
 * shows at most one due outside notification, then compares saved alarms with the current weekday,
 * hour and minute and rings the ones that match. The notification rotation keeps its state in MMKV
 * keys (first-show flags, positions, last show times) and runs under OutsideNotifier.lock. Alarms
 * are read on the IO dispatcher, then the code switches to the main thread for the notification,
 * vibration, sound and the stop task held in AlarmPlayback. On Android 13 and later, a missing
 * notification permission skips only the alarm check; the upload and the push have already run.
 */
package com.torvavel.bloodpressure.receiver

import android.Manifest
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.sollanex.PostAdValuesCallback
import com.sollanex.PostBiEventsCallback
import com.sollanex.buildListBody
import com.sollanex.createApi
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.depository.AlarmDataBase
import com.torvavel.bloodpressure.depository.BiEventDataBase
import com.tencent.mmkv.MMKV
import config.AppConfig
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notification.AlarmNotifier
import app.notification.OutsideNotifier
import app.ads.AdPrefs
import util.AlarmPlayback

/**
 * An alarm rings only when a broadcast arrives within its exact hour and minute, so alarm timing
 * depends on how often this receiver is triggered.
 */
class TickTimeReceiver : BroadcastReceiver() {

    companion object {
        const val IDLE = 0

        // Shows the next due outside notification while the screen is on and unlocked
        fun pushDueNotification() {
            // Nothing is shown unless the screen is on, the keyguard is unlocked and no activity
            // is in the foreground; otherwise the method returns without any change.
            val powerManager =
                MainApp.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isScreenOn) {
                val keyguardManager =
                    MainApp.appContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (!keyguardManager.isKeyguardLocked && !ActivityLifecycleHandler.isInForeground) {
                    // Holding the lock means the read and the write of each position and show time
                    // cannot interleave with another holder of the same lock, so two callers
                    // cannot show the same index.
                    synchronized(OutsideNotifier.lock) {
                        // Reset on every call and set true below only for one health case, so the
                        // flag describes only the notification shown in this call.
                        OutsideNotifier.healthTabFirst = false
                        val now = System.currentTimeMillis()
                        if (!MMKV.defaultMMKV().getBoolean("notify_arti_first_show", false)) {
                            val network = MMKV.defaultMMKV().getString("ad_network", "")
                            // non-organic installs use the "_for_p" settings
                            val interval =
                                if (!network.equals("", false) && !network.equals("organic", true))
                                    AppConfig.getPushConfig().arti_first_push_for_p
                                else
                                    AppConfig.getPushConfig().arti_first_push_for_o
                            // Intervals are in seconds. For example, 3600 becomes 3,600,000 ms
                            // since install. Math.abs also counts a clock set earlier than the
                            // stored time as elapsed.
                            if (Math.abs(now - AdPrefs.getLong("context_install_time")) > interval * 1000) {
                                MMKV.defaultMMKV().putBoolean("notify_arti_first_show", true)
                                OutsideNotifier.showNotification(AppConfig.getArtiList()[0])
                                // The first show always uses index 0 and stores position 1, so the
                                // next regular arti push starts at index 1.
                                val position = MMKV.defaultMMKV().getInt("notify_arti_position", 0) + 1
                                MMKV.defaultMMKV().putInt("notify_arti_position", position)
                                MMKV.defaultMMKV().putLong("notify_arti_show_time", now)
                                // Returning here allows at most one notification per call; the
                                // health series is checked only when no arti notification was due.
                                return
                            }
                        } else {
                            val network = MMKV.defaultMMKV().getString("ad_network", "")
                            val interval =
                                if (!network.equals("", false) && !network.equals("organic", true))
                                    AppConfig.getPushConfig().arti_push_interval_for_p
                                else
                                    AppConfig.getPushConfig().arti_push_interval_for_o
                            // After the first show, the wait is measured from the last arti show
                            // time rather than from install.
                            if (Math.abs(now - AdPrefs.getLong("notify_arti_show_time")) > interval * 1000) {
                                // The stored value is the wrapped index plus one. With three
                                // items, the indexes run 0,1,2,0 and the stored values run
                                // 1,2,3,1.
                                val position = MMKV.defaultMMKV().getInt("notify_arti_position", 0) %
                                        AppConfig.getArtiList().size
                                OutsideNotifier.showNotification(AppConfig.getArtiList()[position])
                                MMKV.defaultMMKV().putInt("notify_arti_position", position + 1)
                                MMKV.defaultMMKV().putLong("notify_arti_show_time", now)
                                return
                            }
                        }
                        // The health series follows the same first-show and interval rules as the
                        // arti series, but nothing after it needs skipping, so it does not return.
                        if (!MMKV.defaultMMKV().getBoolean("notify_health_first_show", false)) {
                            val network = MMKV.defaultMMKV().getString("ad_network", "")
                            val interval =
                                if (!network.equals("", false) && !network.equals("organic", true))
                                    AppConfig.getPushConfig().health_first_push_for_p
                                else
                                    AppConfig.getPushConfig().health_first_push_for_o
                            if (Math.abs(now - AdPrefs.getLong("context_install_time")) > interval * 1000) {
                                MMKV.defaultMMKV().putBoolean("notify_health_first_show", true)
                                OutsideNotifier.showNotification(AppConfig.getHealthList()[0])
                                val position = MMKV.defaultMMKV().getInt("notify_health_position", 0) + 1
                                MMKV.defaultMMKV().putInt("notify_health_position", position)
                                MMKV.defaultMMKV().putLong("notify_health_show_time", now)
                            }
                        } else {
                            val network = MMKV.defaultMMKV().getString("ad_network", "")
                            val interval =
                                if (!network.equals("", false) && !network.equals("organic", true))
                                    AppConfig.getPushConfig().health_push_interval_for_p
                                else
                                    AppConfig.getPushConfig().health_push_interval_for_o
                            if (Math.abs(now - AdPrefs.getLong("notify_health_show_time")) > interval * 1000) {
                                val storedPosition = MMKV.defaultMMKV().getInt("notify_health_position", 0)
                                // With three health items, the stored value reaches 2 on the third
                                // show, which sets the flag and shows index 2. With two items, 2
                                // wraps to index 0 and the flag is still set.
                                if (storedPosition == 2) {
                                    OutsideNotifier.healthTabFirst = true
                                }
                                val position = storedPosition % AppConfig.getHealthList().size
                                OutsideNotifier.showNotification(AppConfig.getHealthList()[position])
                                MMKV.defaultMMKV().putInt("notify_health_position", position + 1)
                                MMKV.defaultMMKV().putLong("notify_health_show_time", now)
                            }
                        }
                    }
                    return
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        Handler(Looper.myLooper()!!).postDelayed({


        }, 2000)

        synchronized(this) {

            Handler(Looper.getMainLooper()).postDelayed({

            }, 5000)

            // upload the stored BI events and ad values
            GlobalScope.launch {

                val bieDataBase =
                    BiEventDataBase.getInstance(MainApp.appContext)
                val dao = bieDataBase.eventDao()
                // Events and ad values come from two DAOs of the same BiEventDataBase instance.
                val eventsDb = dao.getAllEvents()

                val valueDataBase =
                    BiEventDataBase.getInstance(MainApp.appContext)
                val valueDao = valueDataBase.valueDao()
                val valueDb = valueDao.getAllValues()

                // Only each row's event field is sent; an empty table sends no request.
                if (eventsDb.isNotEmpty()) {
                    val events = arrayListOf<Any?>()
                    for (l in eventsDb) {
                        events.add(l.event)
                    }


                    if (events.isNotEmpty()){

                        // If buildListBody returns null, no request is made. The enqueued call
                        // runs asynchronously, and its result goes to the callback, so this code
                        // does not delete any rows.
                        val body = buildListBody(events)
                        events.toString()
                        // call API
                        if (body != null) {
                            createApi()
                                .postBiEvents(body)
                                .enqueue(PostBiEventsCallback())
                        };

                    }

                }


                // Ad values take the same path but go to postAdValues with their own callback.
                if (valueDb.isNotEmpty()) {
                    val events = arrayListOf<Any?>()
                    for (l in valueDb) {
                        events.add(l.event)
                    }

                    if (events.isNotEmpty()){

                        val body = buildListBody(events)
                        events.toString()
                        // call API
                        if (body != null) {
                            createApi()
                                .postAdValues(body)
                                .enqueue(PostAdValuesCallback())
                        };

                    }

                }

            }
        }

        // Runs on the thread that calls onReceive, before the permission check, so it is not gated
        // by that check.
        pushDueNotification()



        // Returning here on Android 13 and later skips only the alarm check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            val permission = ContextCompat.checkSelfPermission(MainApp.appContext, Manifest.permission.POST_NOTIFICATIONS)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return
            }
        }


        // The time is captured once when the broadcast arrives, so a slow database read is still
        // compared against the minute of arrival.
        val now = Calendar.getInstance()
        val day = now.get(Calendar.DAY_OF_WEEK)
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)

        val db = AlarmDataBase.getInstance(context)
        val alarmDao = db.alarmDao()

        GlobalScope.launch(Dispatchers.IO) {

            // Every stored alarm is checked; several alarms set to the same minute each show a
            // notification and replace the shared playback objects in turn.
            val allAlarm = alarmDao.getAllAlarms()

        for (alarm in allAlarm) {

            // Maps Calendar's Sunday-first numbering to a Monday-first index, with Sunday falling
            // into else as 6, so alarmList is indexed by seven weekday entries.
            val dayIndex = when (day) {
                Calendar.MONDAY -> {
                    0
                }
                Calendar.TUESDAY -> {
                    1
                }
                Calendar.WEDNESDAY -> {
                    2
                }
                Calendar.THURSDAY -> {
                    3
                }
                Calendar.FRIDAY -> {
                    4
                }
                Calendar.SATURDAY -> {
                    5
                }
                else -> {
                    6
                }
            }

            // Notifications, the vibrator, the media player and the handler are handled on the
            // main thread, while the database loop stays on IO.
            withContext(Dispatchers.Main){
            if (alarm.alarmList[dayIndex]) { //需要提醒
                // Only hour and minute are compared, so any arrival within that minute matches and
                // seconds are ignored.
                if (alarm.hour == hour && alarm.minute == minute) {//提醒时间到了
                    AlarmNotifier.showAlarmNotification(type = alarm.type);
                    //是否开启震动
                    if (alarm.isVibrate) {
                        // get vibrator service to vibrate
                        AlarmPlayback.vibInstance =
                            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // Waits 0 ms, vibrates 500 ms, pauses 500 ms, vibrates 500 ms; a repeat
                        // index of 0 restarts the pattern from the start until vibration is
                        // cancelled.
                        val pattern = longArrayOf(
                            0,
                            500,
                            500,
                            500
                        )
                        if (AlarmPlayback.vibInstance.hasVibrator()) {
                            // Vibration errors are swallowed, so sound and the stop task still go
                            // ahead.
                            try {
                                // vibrate the device by default amplitude
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    AlarmPlayback.vibInstance.vibrate(
                                        VibrationEffect.createWaveform(pattern, 0)
                                    )
                                } else {
                                    AlarmPlayback.vibInstance.vibrate(pattern, 0)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                    //是否开启声音
                    if (alarm.isSound) {
                        // Uses the system's default alarm tone URI.
                        val default_alarm_uri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        try {
                            // Looping keeps the alarm sound playing until it is stopped. The
                            // earlier alarm's player is released once a new one is made, as the
                            // stop task and the notification reach only the latest one.
                            val earlierPlayer = AlarmPlayback.mediaPlayer
                            AlarmPlayback.playerInstance =
                                MediaPlayer.create(context, default_alarm_uri)
                            earlierPlayer?.release()
                            AlarmPlayback.playerInstance.isLooping = true
                            AlarmPlayback.playerInstance.start()
                        } catch (e: Exception) {
                        }
                    }
                    // A new main-looper handler is stored for every matched alarm, and
                    // stopRunnable is posted 60,000 ms later even when neither vibration nor sound
                    // is enabled.
                    AlarmPlayback.handler = Handler(Looper.getMainLooper())
                    AlarmPlayback.handler.postDelayed(
                        AlarmPlayback.stopRunnable,
                        60 * 1000
                    )
                }
            }
            }
        }
        }
    }


}

package com.torvavel.bloodpressure.alarms

import android.Manifest
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.AppDriver.app
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.depository.AlarmDataBase
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** What the alarm tests share: a fresh alarm.db, waiting for background work, and "now" as the app reads it. */
object AlarmTestSupport {
    val dao get() = AlarmDataBase.getInstance(app).alarmDao()

    fun reset(grantNotifications: Boolean = true) {
        AppDriver.reset()
        if (grantNotifications) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        else shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // an interstitial was just shown, so the ad gates open the next screen at once
        MMKV.defaultMMKV().putLong("ad_inters_interval_time", System.currentTimeMillis())
    }

    /** Runs the main looper until the condition holds (Room and coroutines work on real background threads). */
    fun waitFor(what: String, cond: () -> Boolean) {
        repeat(500) {
            AppDriver.idle(10)
            if (cond()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * TickTimeReceiver reads the time with Calendar.getInstance(), i.e. the JVM clock in the default time zone:
     * a default zone with the right offset makes the local time now the given weekday and time (5 s past the minute).
     */
    fun setLocalNow(dayOfWeek: Int, hour: Int, minute: Int) {
        val now = System.currentTimeMillis()
        val target = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 5)
            while (get(Calendar.DAY_OF_WEEK) != dayOfWeek || timeInMillis < now) add(Calendar.DAY_OF_MONTH, 1)
        }
        TimeZone.setDefault(SimpleTimeZone((target.timeInMillis - now).toInt(), "alarm-test"))
    }

    fun dayChecks(days: RecyclerView) = (0 until days.childCount).map { days.getChildAt(it).findViewById<CheckBox>(R.id.ck_date).isChecked }

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
}

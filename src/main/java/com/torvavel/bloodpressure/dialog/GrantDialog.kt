/*
 * Decides whether to ask for notification permission on Android 13+ and picks how to ask. A
 * request goes ahead only while the permission is not granted, more than 12 hours have passed
 * since the stored show time read from AdPrefs, and the MMKV show count is below 5. Depending on
 * the rationale result and the notify_first_request flag, it either opens the system permission
 * prompt or shows this dialog. Each successful attempt logs an event and then calls
 * recordShowStats. One dialog is kept in instance, and onDestroy clears it.
 */
package com.torvavel.bloodpressure.dialog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.analytics.RevenueTracker
import app.brinera.click.DialogClickHandler
import app.brinera.click.FragmentClickHandler
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.StartActivity
import com.torvavel.bloodpressure.databinding.DialogGrantBinding
import com.tencent.mmkv.MMKV
import app.ads.AdPrefs
import kotlin.math.abs

class GrantDialog : BaseDialog<DialogGrantBinding>() {

    companion object NotificationPermissionHelper {
        var instance: GrantDialog? = null

        // 未授权 + 距上次展示超过12h + 总次数<5次（仅判断，不记录）
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        private fun canShowDialog(): Boolean {
            val context = MainApp.appContext
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return false
            }
            val notifyLastRequestTime = AdPrefs.getLong("per_notify_show_time")
            val timeDiff = System.currentTimeMillis() - notifyLastRequestTime
            // With abs, a stored time in the future also blocks the request, for example after the
            // clock is set back. Example: last shown at 10:00 and now 21:00 gives 39,600,000 ms,
            // which is within 43,200,000 ms, so the request is refused.
            if (abs(timeDiff) <= 12 * 60 * 60 * 1000L) {
                return false
            }
            val notifyTotalRequestCount = MMKV.defaultMMKV().getInt("per_notify_show_count", 0)
            // The check runs before the increment, so counts 0 through 4 pass and the fifth
            // recorded show stops all further requests.
            if (notifyTotalRequestCount >= 5) {
                return false
            }
            return true
        }

        // 本地记录弹窗展示时间和次数（每次展示权限弹窗都调用）
        fun recordShowStats() {
            // 1. 记录最新显示时间
            val currentTime = System.currentTimeMillis()
            MMKV.defaultMMKV().putLong("per_notify_show_time", currentTime)
            // 2. 累加显示总次数
            var currentCount = MMKV.defaultMMKV().getInt("per_notify_show_count", 0)
            // This read, increment and write is not atomic on its own; callers that go through
            // requestNotificationPermission are serialized by its lock.
            currentCount += 1
            MMKV.defaultMMKV().putInt("per_notify_show_count", currentCount)
        }

        /**
         * The lock is on the companion, so concurrent callers cannot both pass canShowDialog
         * before either one records its show.
         */
        @Synchronized
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        fun requestNotificationPermission(activity: FragmentActivity) {
            // 先进行校验
            if (!canShowDialog()) {
                return
            }
            // 根据不同场景进行处理
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                // 990 is the request code handed back to the activity's permission-result
                // callback.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 990)
                MMKV.defaultMMKV().putBoolean("notify_first_request", true)
                RevenueTracker.logGaldeliaEvent("request_permission_1", Bundle())
                recordShowStats()
            } else if (!MMKV.defaultMMKV().getBoolean("notify_first_request", false)) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 990)
                MMKV.defaultMMKV().putBoolean("notify_first_request", true)
                RevenueTracker.logGaldeliaEvent("request_permission_2", Bundle())
                recordShowStats()
            } else {
                if (activity !is StartActivity) {
                    try {
                        if (instance == null) {
                            instance = GrantDialog()
                        }
                        // If show throws, the empty catch swallows it, and the event and stats
                        // after it are skipped, so no show is counted.
                        instance!!.show(activity.supportFragmentManager, "dialog_grant")
                        RevenueTracker.logGaldeliaEvent("request_permission_3", Bundle())
                        recordShowStats()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    override fun getResId() = R.layout.dialog_grant

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAgree.setOnClickListener(FragmentClickHandler(this, FragmentClickHandler.TYPE_GRANT_SETTING))
        binding.imgClose.setOnClickListener(DialogClickHandler(this, DialogClickHandler.TYPE_GRANT_CANCEL))
    }

    /**
     * Both dismissing and nulling the shared instance mean that the next request builds a fresh
     * GrantDialog instead of reusing a destroyed one.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance?.dismissAllowingStateLoss()
        instance = null
    }
}

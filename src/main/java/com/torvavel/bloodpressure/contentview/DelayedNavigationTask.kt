/*
 * Runs one deferred screen action chosen by taskId, casting the held BaseActivity to the activity
 * type that action needs: 0 adds an entry on the heart measure screen, 1 leaves history for
 * MainActivity, and any other id shows the review dialog and sets review_can_show.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import com.torvavel.bloodpressure.dialog.ReviewDialog
import com.safedk.android.utils.Logger
import com.tencent.mmkv.MMKV

class DelayedNavigationTask(
    private val activity: BaseActivity<*>,
    private val taskId: Int,
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                // A mismatched activity type throws ClassCastException here, and the same holds in
                // the other branches.
                val heartMeasureActivity = activity as HeartMeasureActivity
                heartMeasureActivity.addEntry(null)
            }

            1 -> {
                val historyActivity = activity as HistoryActivity
                // Navigation is skipped entirely while an ad is loading, and nothing here retries
                // it.
                if (!historyActivity.isLoadingAd) {
                    val intent = Intent(historyActivity, MainActivity::class.java)
                    safedkStartActivity(historyActivity, intent)
                    historyActivity.finish()
                }
            }

            else -> {
                val mainActivity = activity as MainActivity
                ReviewDialog.showDialog(mainActivity)
                MMKV.defaultMMKV()
                    .putBoolean("review_can_show", true)
            }
        }
    }

    companion object {
        // Logs the call and skips starting when there is no intent
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

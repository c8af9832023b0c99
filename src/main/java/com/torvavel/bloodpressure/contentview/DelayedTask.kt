/*
 * Runs a per-screen follow-up step, chosen by an index, when an Rx action fires. Five of the six
 * branches cast the shared activity to its concrete class and post a helper onto the main looper
 * 300 ms later. The guide branch starts the main screen at once instead. OnClickDispatcher
 * attaches it with index 0 as the dispose hook of a five-second timer. Each index must be paired
 * with its matching activity class, or the cast throws ClassCastException.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.safedk.android.utils.Logger
import io.reactivex.functions.Action

/**
 * [Action] shared by several activities; [caseIndex] selects the handler run for [activity].
 */
class DelayedTask(private val activity: BaseActivity<*>, private val caseIndex: Int) : Action {
    override fun run() {
        // Any index outside 0..4, including negatives, falls to the else branch and is treated as
        // RecordEditorActivity.
        when (caseIndex) {
            0 -> { // AlarmEditorActivity
                val activity = activity as AlarmEditorActivity
                // A new Handler bound to the main looper is created on each call, so the posted
                // task runs on the UI thread 300 ms later, whatever thread fires the action.
                Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity,1), 300)
            }

            1 -> { // ArticleDetailActivity
                val activity = activity as ArticleDetailActivity
                Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity,2), 300)
            }

            2 -> { // GuideActivity: open MainActivity unless already flagged
                val activity = activity as GuideActivity
                // When navigated is already set, the click does nothing. Otherwise it starts
                // MainActivity and finishes the guide so it leaves the back stack.
                if (activity.navigated.not()) {
                    val mainIntent = Intent(activity, MainActivity::class.java)
                    startActivityFromContext(activity,mainIntent)
                    activity.finish()
                }
            }

            3 -> { // HeartMeasureActivity
                val activity = activity as HeartMeasureActivity
                // This branch posts a different helper, DelayedRunnable with index 10, with the
                // same 300 ms delay.
                Handler(Looper.getMainLooper()).postDelayed(
                    app.util.DelayedRunnable(activity, 10),
                    300
                )
            }

            4 -> { // HeartRecordActivity
                val activity = activity as HeartRecordActivity
                Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity,3), 300)
            }

            else -> { // RecordEditorActivity
                val activity = activity as RecordEditorActivity
                Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity,4), 300)
            }
        }
    }

    companion object {
        // Logs the call and starts the activity; a null intent is ignored
        @JvmStatic
        fun startActivityFromContext(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line is written before the null check, so even an ignored call is logged.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Runnable that does one of two deferred follow-ups, chosen by mode. Mode 0 treats activity as
 * MainActivity and payload as an Intent, hides the loading view and starts that Intent. Any other
 * mode treats activity as AlarmRecordActivity and payload as a type string, and opens its editor.
 * Each branch casts per mode, so a mismatched activity or payload throws ClassCastException.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Context
import android.content.Intent
import android.view.View
import com.safedk.android.utils.Logger

class DeferredActivityRunnable(
    @JvmField val activity: BaseActivity<*>,
    @JvmField val payload: Any?,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = activity as MainActivity
                val intent = payload as Intent
                // Returning here skips both steps below, so if adDisplayed is set the loading view
                // stays visible and nothing is started.
                if (activity.adDisplayed) return
                activity.binding.loadingView.visibility = View.GONE
                safedkStartActivity(activity, intent)
            }
            else -> {
                val activity = activity as AlarmRecordActivity
                val type = payload as String
                if (activity.adClosed) return
                activity.openEditor(type)
            }
        }
    }

    companion object {
        // Logs the call for SafeDK before starting the activity
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            // The log is written before the null check, so a null intent is still logged but never
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

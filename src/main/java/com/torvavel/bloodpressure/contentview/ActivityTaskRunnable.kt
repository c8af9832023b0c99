/*
 * Runs one of three main-thread follow-ups picked by type: 0 hides the alarm record loading
 * dialog, 1 calls finishAndApplyLocale unless interAdShown is set, and any other value navigates
 * to main unless adDisplayed is set.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import io.reactivex.functions.Action as MainThreadTask

class ActivityTaskRunnable(val target: BaseActivity<*>, val type: Int) : MainThreadTask {

    override fun run() {
        // target must be the activity class that matches type, since each branch casts it directly
        // and a mismatch throws ClassCastException.
        when (type) {
            0 -> { val activity = target as AlarmRecordActivity; activity.binding.dialogLoad.visibility = View.GONE }
            1 -> { val activity = target as LangSettingActivity; if (!activity.interAdShown) activity.finishAndApplyLocale() }
            else -> { val activity = target as StartActivity; if (!activity.adDisplayed) activity.navigateToMain() }
        }
    }
}

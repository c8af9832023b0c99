/*
 * Routes two settings rows. Action 0 starts the language settings activity directly. Any other
 * action posts an AlarmRecordActivity intent to the interstitial event channel instead of starting
 * it.
 */
package com.torvavel.bloodpressure.fragment

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavel.bloodpressure.contentview.AlarmRecordActivity
import com.torvavel.bloodpressure.contentview.LangSettingActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.safedk.android.utils.Logger

class SettingNavClickListener(private val fragment: SettingFragment,private val action:Int):View.OnClickListener {
    companion object {
        /**
         * Writes a fixed debug log line, then starts the intent from the fragment. A null intent
         * is logged but never started.
         */
        @JvmStatic
        fun startActivityWithLog(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when(action){
            0->{
                startActivityWithLog(fragment, Intent(fragment.requireContext(), LangSettingActivity::class.java))
            }
            else->{
                LiveEventBus.get<Any>("event_ad_show_main_inters").post(Intent(fragment.requireContext(), AlarmRecordActivity::class.java))
            }
        }
    }
}

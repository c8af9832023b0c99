/*
 * Handles tracker clicks. Action 0 posts a HistoryActivity intent to the interstitial event
 * channel instead of starting it. Any other action calls AdHelper.openPositionUrl with position 1.
 */
package com.torvavel.bloodpressure.fragment

import android.content.Intent
import android.view.View
import app.ads.AdHelper
import com.torvavel.bloodpressure.contentview.HistoryActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class TrackerClickListener(private val fragment:TrackerFragment,private val  action:Int) :View.OnClickListener{

    override fun onClick(v: View?) {
        when(action){
            0-> LiveEventBus.get<Any>("event_ad_show_main_inters").post(Intent(fragment.requireContext(),
                HistoryActivity::class.java))
            else-> AdHelper.openPositionUrl(1,fragment.requireContext())
        }
    }

}

/*
 * Passes the selected tab's position into the fragment view model's count value, so anything
 * observing it reacts to tab changes; unselect and reselect do nothing.
 */
package com.torvavel.bloodpressure.fragment

import com.google.android.material.tabs.TabLayout

class TrackerTabListener(private val fragment: TrackerFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {

        tab?.let {

            fragment.viewModel.count.value = it.position

        }

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

}

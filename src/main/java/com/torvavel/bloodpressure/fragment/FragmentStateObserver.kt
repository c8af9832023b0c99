/*
 * Reloads the native ad of the wrapped fragment whenever the observed value changes, whatever it
 * is. Action 0 needs a HeartFragment, 1 a SettingFragment and any other value a TrackerFragment,
 * or the cast throws ClassCastException.
 */
package com.torvavel.bloodpressure.fragment

import androidx.lifecycle.Observer

class FragmentStateObserver(private val fragment: BaseFragment<*>,private val action: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(action){
            0-> (fragment as HeartFragment).loadNativeAd()
            1-> (fragment as SettingFragment).loadNativeAd()
            else-> {
                val trackerFragment = fragment as TrackerFragment
                trackerFragment.adImpressed = false
                trackerFragment.loadNativeAd()
            }
        }
    }
}

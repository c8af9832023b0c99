/*
 * Each tick above zero shows the loaded interstitial if none has displayed yet, and when show
 * returns false the start screen goes straight to MainActivity.
 */
package com.torvavel.bloodpressure.contentview

private class StartShowAdTickHandler(private val activity: StartActivity) :
    (Long) -> Unit {
    override fun invoke(l: Long) {
        if (l > 0 &&
            activity.interstitialAd != null &&
            activity.adLoaded &&
            !activity.adDisplayed
        ) {
            val showed = activity.interstitialAd!!.show(activity, "inter_start")
            if (!showed) {
                activity.navigateToMain()
            }
        }
    }

}

/*
 * Heart-rate tab with a measure button, a GIF shortcut and a native ad in llContain. Each onStart
 * shows the shortcut only while AdHelper.isLuckTimeReached() holds. It also clears adShown once
 * lastAdTime is over 3,300,000 ms old, then calls loadNativeAd. loadNativeAd does nothing until
 * the ad SDK is initialised, or while adShown is set. The ad callback shows the ad in onAdOpened,
 * and onAdClosed stamps the time that the next onStart checks. HeartPermissionListener turns a
 * camera permission result into either a posted HeartMeasureActivity intent or a jump to the app's
 * system settings page.
 */
package com.torvavel.bloodpressure.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.analytics.EventLogger
import com.bumptech.glide.Glide
import com.torvavel.bloodpressure.ActivityLifecycleHandler
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.contentview.HeartMeasureActivity
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.FragmentHeartRateBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import ads.AdCallback
import ads.NativeAdHelper
import app.ads.AdSdkInitializer
import app.analytics.RevenueTracker
import app.brinera.click.DialogClickHandler
import io.reactivex.rxjava3.functions.Consumer
import app.ads.AdHelper
import app.permission.Permission
import kotlin.math.abs

class HeartFragment : BaseFragment<FragmentHeartRateBinding>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * This is replaced by each loadNativeAd call that passes both guards, and onDestroy releases
     * only the latest one.
     */
    var nativeAdLoader: NativeAdHelper? = null
    /**
     * Set by onAdClosed, it makes loadNativeAd return early until onStart finds lastAdTime over 55
     * minutes old.
     */
    var adShown: Boolean = false
    /**
     * This holds epoch ms of the last onAdClosed. It is 0 until then, so the first onStart always
     * clears adShown.
     */
    var lastAdTime: Long = 0L

    override fun onDestroy() {
        super.onDestroy()
        nativeAdLoader?.destroyAd(false)
    }

    override fun onStart() {
        super.onStart()
        mBinding.enterFun.visibility = if (AdHelper.isLuckTimeReached()) View.VISIBLE else View.GONE
        // Example: if onAdClosed ran at t, an onStart at t+3,000,000 keeps adShown and loads
        // nothing, while one at t+3,400,000 reloads. abs also counts a clock moved back by over 55
        // minutes as elapsed.
        val now = System.currentTimeMillis()
        // A new native ad may be loaded once the last impression is older than 55 minutes
        if (abs(now - lastAdTime) > 3300000L) {
            adShown = false
        }
        loadNativeAd()
    }

    fun loadNativeAd() {
        if (!AdSdkInitializer.isInitialized()) return
        if (adShown) return
        // Placement id "10" is passed both here and to showNativeAd below.
        nativeAdLoader = NativeAdHelper(MainApp.appContext, "10")
        nativeAdLoader?.listener = object : AdCallback() {
            override fun onAdLoadFailed() {
                EventLogger.log("ad_measure_native_load_fail")
            }

            override fun onAdOpened() {
                var bundle = Bundle()
                RevenueTracker.logGaldeliaEvent("ad_measure_native_load_success", bundle)
                // The field is copied into a local, so the null check and showNativeAd use the
                // same instance even if a later load replaces the field.
                val loader = nativeAdLoader
                if (loader != null) {
                    val adParentView = mBinding.llContain
                    loader.showNativeAd(adParentView, "10", "native_heart")
                }
            }

            override fun onAdClosed() {
                // This sets the guard and timestamp read by loadNativeAd and onStart.
                adShown = true
                lastAdTime = System.currentTimeMillis()

                EventLogger.log("ad_measure_native_impress")
            }

            override fun onAdLoaded() {
                EventLogger.log("ad_measure_native_click")
            }
        }
        EventLogger.log("ad_measure_native_use_load")
        nativeAdLoader?.loadNativeAd()
    }

    @SuppressLint("CheckResult")
    override fun setupViews() {
        // DialogClickHandler handles the camera-permission flow for the measure button.
        mBinding.llMeasure.setOnClickListener(
            DialogClickHandler(this, DialogClickHandler.TYPE_HEART_CAMERA_PERMISSION)
        )
        Glide.with(requireContext())
            .asGif()
            .load(R.drawable.fun_2)
            .into(mBinding.enterFun)
        mBinding.enterFun.setOnClickListener(
            OnClickDispatcher(this, 11)
        )
        // The observer is bound to the fragment's lifecycle, not its view lifecycle.
        LiveEventBus.get<Any>("event_ad_initialled").observe(
            this,
            FragmentStateObserver(this, 0)
        )
    }

    /**
     * RxJava Consumer for a permission result. The item is cast to Permission, so any other type
     * throws ClassCastException. If permission is denied while the rationale can still be shown,
     * nothing happens.
     */
    class HeartPermissionListener<T : Any>(val fragment: HeartFragment) : Consumer<T> {

        override fun accept(t: T) {
            val permission = t as Permission
            if (permission.granted) {
                val bundle = Bundle()
                RevenueTracker.logGaldeliaEvent("permission_ca_grant", bundle)
                // When permission is granted, the measure-screen intent is posted on the
                // event_ad_show_main_inters channel rather than started here.
                LiveEventBus.get<Intent>("event_ad_show_main_inters").post(
                    Intent(fragment.requireContext(), HeartMeasureActivity::class.java)
                )
            } else if (!permission.shouldShowRequestPermissionRationale) {
                // Denied for good, so the system asks no more: send the user to the app's system
                // settings page to grant the permission there
                val settingsIntent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts(
                        "package",
                        MainApp.appContext.packageName,
                        null
                    )
                )
                // 991 is the request code returned with the activity result (BaseActivity handles it).
                fragment.requireActivity().startActivityForResult(settingsIntent, 991)
                // This sets the shared adFlowActive flag alongside the settings launch.
                ActivityLifecycleHandler.adFlowActive = true
                EventLogger.log("permission_ca_re")
            }
        }
    }

    override fun getResId(): Int {
        return R.layout.fragment_heart_rate
    }
}

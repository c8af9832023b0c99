/*
 * Runs a three-page onboarding. The page index lives in GuideViewModel's LiveData, and each change
 * redraws the image, title and text from three parallel resource arrays. Clicks and the
 * ad-initialised event go to listener classes that hold this activity and call back into
 * openNextStep, navigateToMain and stopLoading. A native ad is loaded on creation and destroyed
 * with the activity.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import app.analytics.EventLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ads.AdCallback
import ads.NativeAdHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.databinding.ActivityGuideBinding

/**
 * Three-page onboarding guide shown once after the language screen. Next, back and skip are
 * handled by the shared click dispatchers; the last page (or skip) opens the main screen.
 */
class GuideActivity : BaseActivity<ActivityGuideBinding>() {

    class GuideViewModel : ViewModel() {
        /**
         * Starts at page 0 and lives as long as the view model, so a rotated screen keeps its
         * page.
         */
        val currentPage = MutableLiveData(0)
    }

    var viewModel: GuideViewModel? = null
    var currentPage = 0

    // Set once the main screen has been opened, so it is not opened twice.
    var navigated = false

    private var nativeAd: NativeAdHelper? = null

    private val images = intArrayOf(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)
    private val titles = intArrayOf(R.string.guide_title_graph, R.string.guide_title_tool, R.string.guide_title_info)
    private val texts = intArrayOf(R.string.guide_context_graph, R.string.guide_context_tool, R.string.guide_context_info)

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initView() {
        viewModel = ViewModelProvider(this)[GuideViewModel::class.java]
        binding.btnNext.setOnClickListener(ActivityClickListener(this, 2))
        binding.btnBack.setOnClickListener(OnClickDispatcher(this, 2))
        binding.tvSkip.setOnClickListener(TopActionClickListener(this, 1))
        // A null page value is shown as page 0.
        viewModel?.currentPage?.observe(this) { showPage(it ?: 0) }

        LiveEventBus.get<Any>("event_ad_initialled").observe(this, ActivityDataObserver(this, 1))
        showGuideAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroyAd(false)
    }

    private fun showPage(page: Int) {
        currentPage = page
        // Every page indexes all three arrays, so only 0, 1 and 2 are valid; 3 throws
        // ArrayIndexOutOfBoundsException.
        binding.guideImage.setImageResource(images[page])
        binding.tvGuideTitle.setText(titles[page])
        binding.tvGuideContext.setText(texts[page])
    }

    fun navigateToMain() {
        DelayedTask(this, 2).run()
        navigated = true
    }

    /**
     * The skip button's listener stores the guide as finished and then calls this, so skipping
     * also ends in navigateToMain.
     */
    fun openNextStep() {
        navigateToMain()
    }

    fun stopLoading() {
        binding.dialogLoad.visibility = View.GONE
    }

    // Native ad "4" in the bottom container.
    fun showGuideAd() {
        val helper = NativeAdHelper(MainApp.appContext, "4")
        // The callback reads the nativeAd field rather than helper. The field is assigned before
        // loadAd, so a callback from the load finds it.
        helper.listener = object : AdCallback() {
            override fun onAdOpened() {
                EventLogger.log("ad_guild_native_load_success")
                nativeAd?.showNativeAd(binding.guideContainer, "4", "native_guild")
            }

            override fun onAdClosed() {
                EventLogger.log("ad_guild_native_impress")
            }

            override fun onAdLoadFailed() {
                EventLogger.log("ad_guild_native_load_fail")
            }

            override fun onAdLoaded() {}
        }
        nativeAd = helper
        helper.loadAd()
    }
}

/*
 * Shows a star-rating dialog, stores how many times and when it was shown in MMKV, and loads a
 * native ad while it is open. A star tap goes from the adapter's listener to promptReview, which
 * either starts the Google Play in-app review flow and dismisses the dialog shortly after, or
 * switches the dialog to the low-rating feedback view. The ad helper is created in onViewCreated
 * and released in onDestroy.
 */
package com.torvavel.bloodpressure.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.analytics.EventLogger
import app.listeners.PaidEventOrReviewListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.brinera.click.DialogClickHandler
import app.brinera.click.ReviewAdListener
import ads.NativeAdHelper
import com.torvavel.bloodpressure.MainApp
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ReviewStartAdapter
import com.torvavel.bloodpressure.contentview.OnClickDispatcher
import com.torvavel.bloodpressure.databinding.DialogReviewBinding
import com.google.android.play.core.review.ReviewManagerFactory
import com.tencent.mmkv.MMKV

class ReviewDialog : BaseDialog<DialogReviewBinding>() {

    override fun getResId(): Int {
        return R.layout.dialog_review
    }
    lateinit var startAdapter: ReviewStartAdapter

    /**
     * Nullable so onDestroy can call destroyAd safely even when onViewCreated never created the
     * helper.
     */
    var adLoader: NativeAdHelper? = null


    override fun onDestroy() {
        // Releases the ad before the fragment's own teardown runs.
        adLoader?.destroyAd(true)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as 0, so the first show stores 1 and each later show adds one, e.g.
        // 3 becomes 4.
        val showTimes = MMKV.defaultMMKV().getInt("review_show_times", 0) + 1
        MMKV.defaultMMKV().putInt("review_show_times", showTimes)
        val currentTime = System.currentTimeMillis()
        // Stored as epoch milliseconds, alongside the counter above.
        MMKV.defaultMMKV().putLong("review_show_last_time", currentTime)
        binding.imgClose.setOnClickListener(OnClickDispatcher(this, 9))

        // 创建 adapter
        startAdapter = ReviewStartAdapter(requireContext()).apply {
            listener = object : ReviewStartAdapter.OnRatingChangeListener {
                override fun onRatingChanged(rating: Int, starStatus: Int) {
                    // Written on every rating change, before any branch runs, so even an
                    // out-of-range rating sets it.
                    MMKV.defaultMMKV().putBoolean("review_can_show", true)
                    // 低分
                    if (rating in 0..3) {
                        promptReview(false)
                    } else if (rating in 4..5) {
                        // Only 5, or 4 with a starStatus of 1, opens the store review; all other
                        // ratings from 0 to 5 switch to the low-rating view. A rating outside 0..5
                        // only sets the flag.
                        if (rating == 4 && starStatus != 1) {
                            promptReview(false)
                        } else {
                            promptReview(true)
                        }
                    }
                }
            }
        }

        // 配置 RecyclerView
        binding.rvStart.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = startAdapter
        }
        // The helper gets the application context from MainApp rather than the dialog's context.
        val context = MainApp.appContext
        adLoader = NativeAdHelper(context, "5")

        // The listener is attached before loadAd so the load callbacks reach it.
        adLoader?.listener = ReviewAdListener(this)
        EventLogger.log("ad_review_native_use_load")
        adLoader?.loadAd()
    }

    /**
     * True starts the store review and closes the dialog; false keeps the dialog open and turns it
     * into the feedback view.
     */
    fun promptReview(needStoreRate: Boolean) {
        if (needStoreRate) {
            //前往商店评分
            ReviewRequester.requestReview(requireActivity())

            //300ms后关闭弹窗
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
            }, 300)

        } else {
            // Swaps the stars for a tip and an agree button; the stars are hidden, so no further
            // rating can be picked.
            binding.tvTitle.setText(getString(R.string.str_rate_low))
            binding.imgRate.setImageResource(R.mipmap.rate_low)
            binding.tvTip.visibility = View.VISIBLE
            binding.btnAgree.visibility = View.VISIBLE
            binding.rvStart.visibility = View.GONE
            binding.btnAgree.setOnClickListener(DialogClickHandler(this, DialogClickHandler.TYPE_REVIEW_FEEDBACK))
        }
    }

    companion object {
        // Shows the review prompt on the given screen.
        fun showDialog(activity: FragmentActivity) {
            // The tag identifies this dialog in the activity's fragment manager.
            ReviewDialog().show(activity.supportFragmentManager, "dialog_review")
        }
    }

    object ReviewRequester {

        /**
         * Exceptions thrown while creating the manager or starting the request are caught and
         * logged as an event; results of the request itself go to the completion listener.
         */
        fun requestReview(activity: FragmentActivity) {
            try {
                // Falls back to the activity when it has no application context.
                val context = activity.applicationContext ?: activity
                val manager = ReviewManagerFactory.create(context)

                // 发起评分流程
                val request = manager.requestReviewFlow()
                // The listener gets the manager and activity so the flow can continue once the
                // request task completes.
                request.addOnCompleteListener(PaidEventOrReviewListener(8, manager, activity))

            } catch (e: Exception) {
                EventLogger.log("GP_review_show_fail")
            }

        }

    }


}

/*
 * Runs deferred exit logic for one of five activities, chosen by the constructor's type code, and
 * casts the target to that class, so a mismatched pair throws ClassCastException. Type 0 chooses
 * between leaving at once and showing an interstitial, from the stored ad network and elapsed
 * time; the other types finish or hand off depending on flags the activity holds.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.view.View
import app.util.ElapsedTime
import com.tencent.mmkv.MMKV

class ActivityTask(private val target: BaseActivity<*>,
                   private val type: Int,
) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val target = target as HeartMeasureActivity
                val network = MMKV.defaultMMKV().getString("ad_network", "")
                // An empty network counts as organic; organic users get the longer interval
                var isOrganic = true
                // A null network is not equal to the empty string, so it reaches the next line,
                // fails the organic check and gets the 30 interval.
                if (!network.equals("", false))
                    isOrganic = network.equals("organic", true)
                val requestInterval = if (isOrganic) 120 else 30
                val elapsed = ElapsedTime.since("ad_inters_interval_time", 0L, System.currentTimeMillis())
                // Example: organic gives 120 * 1000 = 120000; an elapsed 45000 is below that, so
                // no ad is shown and the next screen opens.
                if (elapsed < requestInterval * 1000) {
                    target.viewModel?.openNextScreen(target, false)
                    target.finish()
                } else {
                    target.showAdOnExit = false
                    target.showAd()
                }
            }
            1 -> {
                val target = target as AlarmEditorActivity
                if (!target.adClosed) {
                    target.finish()
                    target.mBinding.dialogLoad.visibility = View.GONE
                }
            }
            2 -> {
                val target = target as ArticleDetailActivity
                if (!target.fromMain) {
                    target.startActivity(Intent(target, MainActivity::class.java))
                }
                target.finish()
            }
            3 -> {
                val target = target as HeartRecordActivity
                if (!target.adShowPending) {
                    target.finishOrOpenArticle()
                }
            }
            else -> {
                // Every type outside 0 to 3 lands here, negatives included.
                val target = target as RecordEditorActivity
                if (!target.interstitialShown) {
                    target.finishWithResult()
                }
            }
        }
    }
}

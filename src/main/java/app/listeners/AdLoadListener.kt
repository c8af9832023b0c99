package app.listeners

import ads.AdCallback
import android.widget.FrameLayout
import com.torvavel.bloodpressure.adapter.ArticleAdapter

/**
 * Native ad events of the article list's ad row: the loaded ad is shown in [frame], the row's
 * container from when loading began.
 */
class AdLoadListener(val adapter: ArticleAdapter, val frame: FrameLayout) : AdCallback() {

    // NativeAdHelper reports the impression through onAdClosed; the info page reloads the row 55
    // minutes after it.
    override fun onAdClosed() {
        adapter.lastAdTime = System.currentTimeMillis()
    }

    override fun onAdLoaded() {
    }

    override fun onAdLoadFailed() {
    }

    // NativeAdHelper reports a loaded ad through onAdOpened.
    override fun onAdOpened() {
        adapter.nativeAd?.showNativeAd(frame, "11", "native_info")
    }
}

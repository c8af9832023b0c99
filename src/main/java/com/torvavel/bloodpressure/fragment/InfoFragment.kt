/*
 * Info tab. It lists ArticleProvider's articles in rvBp, with a placeholder ArticleData titled
 * "adContain" inserted at index 3. It also shows a GIF shortcut whose visibility follows
 * AdHelper.isLuckTimeReached() on each onStart. Once the adapter exists, every onResume posts
 * DelayedRunnable(this, 12) to the main thread after 500 ms.
 */
package com.torvavel.bloodpressure.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import app.util.DelayedRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.adapter.ArticleAdapter
import com.torvavel.bloodpressure.databinding.FragmentInfoBinding
import com.torvavel.bloodpressure.datamodel.ArticleData
import app.ads.AdHelper
import app.brinera.click.DialogClickHandler
import app.util.ArticleProvider

class InfoFragment : BaseFragment<FragmentInfoBinding>() {

    companion object {
        var instance: InfoFragment? = null
    }

    lateinit var artAdapter: ArticleAdapter

    override fun onResume() {
        super.onResume()
        // The isInitialized check means no task is posted before setupViews has created the
        // adapter.
        if (this::artAdapter.isInitialized) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(this, 12), 500L)
        }
    }

    override fun onStart() {
        super.onStart()
        mBinding.enterFun.visibility = if (AdHelper.isLuckTimeReached()) View.VISIBLE else View.GONE
    }

    override fun setupViews() {
        val articles = ArticleProvider.getArticles(requireContext())
        // The returned list must be mutable and hold at least 3 items, or add throws. With 10
        // articles, the placeholder becomes the fourth row and the former rows 3 to 9 shift to 4
        // to 10.
        articles.add(3, ArticleData("adContain", "", R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        artAdapter = ArticleAdapter(articles, true)
        mBinding.rvBp.adapter = artAdapter
        mBinding.rvBp.layoutManager = LinearLayoutManager(requireContext())

        Glide.with(requireContext())
            .asGif()
            .load(R.drawable.fun_3)
            .into(mBinding.enterFun)

        // The handler is built with type 6, while HeartFragment's measure button uses the
        // heart-camera type.
        mBinding.enterFun.setOnClickListener(
            DialogClickHandler(this, 6)
        )
    }

    override fun getResId(): Int {
        return R.layout.fragment_info
    }
}

/*
 * Routes an article click one of two ways, depending on the adapter's showAd flag. When the flag
 * is set, an intent for ArticleDetailActivity carrying the article is posted to the
 * "event_ad_show_main_inters" bus channel rather than started here. Otherwise, the adapter's
 * itemClickListener, if one is set, receives the article directly.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.torvavel.bloodpressure.adapter.ArticleAdapter
import com.torvavel.bloodpressure.contentview.ArticleDetailActivity
import com.torvavel.bloodpressure.datamodel.ArticleData
import com.jeremyliao.liveeventbus.LiveEventBus

class ArticleClickListener(private val adapter: ArticleAdapter, private val item: ArticleData) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.let {
            item.let { data ->
                if (it.showAd) {
                    LiveEventBus.get<Intent>("event_ad_show_main_inters").post(
                        Intent(it.context, ArticleDetailActivity::class.java).apply {
                            putExtra("bundle_article_data", data)
                        }
                    )
                } else
                    it.itemClickListener?.onItemClick(data)
            }
        }
    }
}

package kotlinx.coroutines

import android.content.Context
import com.torvavel.bloodpressure.datamodel.ArticleData
import com.torvavel.bloodpressure.datamodel.Articles

/**
 * The article provider the info tab reads: the same list as [Articles.getAllArticles].
 */
object uw1UkW1UkWspKkW_2 {
    @JvmStatic
    fun spPS1UspPS1UQspPS1U(context: Context): MutableList<ArticleData> = Articles.getAllArticles(context)
}

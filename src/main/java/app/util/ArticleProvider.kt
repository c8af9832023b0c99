package app.util

import android.content.Context
import com.torvavel.bloodpressure.datamodel.ArticleData
import com.torvavel.bloodpressure.datamodel.Articles

/**
 * The article provider the info tab reads: the same list as [Articles.getAllArticles].
 */
object ArticleProvider {
    @JvmStatic
    fun getArticles(context: Context): MutableList<ArticleData> = Articles.getAllArticles(context)
}

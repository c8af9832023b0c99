package com.torvavel.bloodpressure.datamodel

import android.content.Context
import com.torvavel.bloodpressure.R

/**
 * The app's health articles: titles title_1..9, texts context_1..9 and pictures art_1..9, in that
 * order. A new list is built on each call, so callers may change it.
 */
object Articles {
    private val titles = intArrayOf(
        R.string.title_1, R.string.title_2, R.string.title_3, R.string.title_4, R.string.title_5,
        R.string.title_6, R.string.title_7, R.string.title_8, R.string.title_9
    )
    private val texts = intArrayOf(
        R.string.context_1, R.string.context_2, R.string.context_3, R.string.context_4, R.string.context_5,
        R.string.context_6, R.string.context_7, R.string.context_8, R.string.context_9
    )
    private val pictures = intArrayOf(
        R.mipmap.art_1, R.mipmap.art_2, R.mipmap.art_3, R.mipmap.art_4, R.mipmap.art_5,
        R.mipmap.art_6, R.mipmap.art_7, R.mipmap.art_8, R.mipmap.art_9
    )

    @JvmStatic
    fun getAllArticles(context: Context): MutableList<ArticleData> {
        val list = ArrayList<ArticleData>()
        for (i in titles.indices) {
            list.add(ArticleData(context.getString(titles[i]), context.getString(texts[i]), pictures[i], pictures[i]))
        }
        return list
    }
}

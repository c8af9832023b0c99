/*
 * An immutable, serializable record with two text fields and two Int fields.
 */
package com.torvavel.bloodpressure.datamodel

import java.io.Serializable

data class ArticleData(
    val title: String, val content: String, val pictureRes: Int, val smallIcon: Int

) : Serializable

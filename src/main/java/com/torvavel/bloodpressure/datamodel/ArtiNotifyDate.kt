/*
 * An immutable, serializable pair of title and content strings.
 */
package com.torvavel.bloodpressure.datamodel

import java.io.Serializable

data class ArtiNotifyDate(
    val title: String, val content: String

) : Serializable

/*
 * Pairs a tag name with its selected flag for a tag list.
 */
package com.torvavel.bloodpressure.datamodel

import java.io.Serializable

data class TagAdapterData(
    var tagName: String = "",
    var isSelect: Boolean = false): Serializable

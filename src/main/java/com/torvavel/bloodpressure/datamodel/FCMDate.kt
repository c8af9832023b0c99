/*
 * Serializable message payload with title, content, two Int lists, string-keyed ArtiNotifyDate
 * values and an extras map.
 */
package com.torvavel.bloodpressure.datamodel

import java.io.Serializable

/**
 * Java serialization fails if any extras value is not Serializable.
 */
data class FCMDate(
    var title: String = "",
    var content: String = "",
    var target_user: ArrayList<Int>,
    var notification_user: ArrayList<Int>,
    var multi_lang: Map<String, ArtiNotifyDate>,
    var extra:Map<String,Any>): Serializable

/*
 * Room row in the hearts table holding one heart-rate value, gender, age and tags, with
 * PressureConverters declared for the tags list.
 */
package com.torvavel.bloodpressure.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converters.PressureConverters
import java.io.Serializable

@Entity(tableName = "hearts")
@TypeConverters(
    PressureConverters::class
)
data class HeartRateData(
    var bmp:Int = 0,
    var gender:Int = 0,
    var age: Int = 0,
    @PrimaryKey
    var data: Long = 0,
    var tags:List<String>): Serializable

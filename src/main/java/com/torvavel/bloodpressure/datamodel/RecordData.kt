/*
 * Room row in the records table with systolic, diastolic and pulse values, tags and a
 * PressureType, using PressureConverters for the list and the PressureType.
 */
package com.torvavel.bloodpressure.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converters.PressureConverters
import java.io.Serializable

@Entity(tableName = "records")
@TypeConverters(
    PressureConverters::class
)
data class RecordData(
    var systolic: Int = 0,
    var diastolic: Int = 0,
    var pulse: Int = 0,
    var data: Long = 0,
    var tags:List<String>,
    var type: PressureType,
    @PrimaryKey
    var sysClock: Long = 0): Serializable

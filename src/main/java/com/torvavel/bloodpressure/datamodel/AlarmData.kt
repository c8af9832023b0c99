/*
 * A Room entity for the alarm table; BooleanListConverter lets alarmList be stored in one column,
 * and Serializable lets a whole instance be serialized.
 */
package com.torvavel.bloodpressure.datamodel

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converters.BooleanListConverter
import java.io.Serializable

/**
 * hour and minute default to -1, and an id of 0 lets Room assign a new key on insert.
 */
@Entity(tableName = "alarm")
@TypeConverters(BooleanListConverter::class)
data class AlarmData(
    var type: String = "",
    var hour:Int=-1,
    var minute:Int=-1,
    var alarmList: MutableList<Boolean> = ArrayList(),
    var isSound:Boolean=true,
    var isVibrate:Boolean=true,
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    // Position in the alarm list screen; not stored.
    @Ignore var index: Int = 0,


) : Serializable

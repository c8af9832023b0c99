/*
 * A Room entity for the bievent table that holds one String-to-Any? map, which MapConverter turns
 * into a column value.
 */
package com.torvavel.bloodpressure.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converters.MapConverter
import java.io.Serializable
import java.util.HashMap

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "bievent")
@TypeConverters(MapConverter::class)
data class BiEventData(
    val event: HashMap<String,Any?>,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
) : Serializable

/*
 * A Room entity for the bivalue table with the same shape as BiEventData; MapConverter stores its
 * String-to-Any? map.
 */
package com.torvavel.bloodpressure.datamodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import converters.MapConverter
import java.io.Serializable
import java.util.HashMap

/**
 * Only the table name sets this apart from BiEventData; an id of 0 lets Room generate the key.
 */
@Entity(tableName = "bivalue")
@TypeConverters(MapConverter::class)
data class BiValueData(
    val event: HashMap<String,Any?>,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
) : Serializable

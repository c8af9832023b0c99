/*
 * Opens heart_rate.db, the Room database for HeartRateData rows, and keeps one instance in the
 * companion object so that every caller gets the same HeartDao source.
 */
package com.torvavel.bloodpressure.depository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvavel.bloodpressure.datamodel.HeartRateData
import app.alarm.dao.HeartDao

/**
 * Changing HeartRateData's columns means raising this version and supplying a migration, or Room
 * will refuse the existing heart_rate.db.
 */
@Database(entities = [HeartRateData::class], version = 1, exportSchema = false)

abstract class HeartDataBase : RoomDatabase() {
    abstract fun heartDao(): HeartDao


    companion object {
        private var instance: HeartDataBase? = null

        /**
         * Only the first call builds the database; later calls return the stored object.
         */
        fun getInstance(context: Context): HeartDataBase {
            if (instance == null) {
                synchronized(HeartDataBase::class) {
                    instance = Room.databaseBuilder(
                        context,
                        HeartDataBase::class.java, "heart_rate.db"
                    ) // 允许主线程访问数据库
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return instance!!
        }
    }
}

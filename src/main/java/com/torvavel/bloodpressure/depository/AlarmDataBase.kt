/*
 * Opens the Room database file alarm.db, which holds AlarmData rows, and gives callers one shared
 * instance through which they reach the AlarmDao.
 */
package com.torvavel.bloodpressure.depository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvavel.bloodpressure.datamodel.AlarmData
import app.alarm.dao.AlarmDao

/**
 * At version 1 with no exported schema, any change to AlarmData's columns needs a higher version
 * and a migration before an existing alarm.db will open.
 */
@Database(entities = [AlarmData::class], version = 1, exportSchema = false)

abstract class AlarmDataBase : RoomDatabase() {
    abstract fun alarmDao(): AlarmDao


    companion object {
        private var instance: AlarmDataBase? = null

        /**
         * Builds the database on the first call and returns the cached object after that.
         */
        fun getInstance(context: Context): AlarmDataBase {
            if (instance == null) {
                synchronized(AlarmDataBase::class) {
                    instance = Room.databaseBuilder(
                        context,
                        AlarmDataBase::class.java, "alarm.db"
                    ) // 允许主线程访问数据库
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return instance!!
        }
    }
}

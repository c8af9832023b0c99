/*
 * Opens record.db, the Room database storing RecordData rows, and caches a single instance that
 * callers use to obtain the RecordDao.
 */
package com.torvavel.bloodpressure.depository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvavel.bloodpressure.datamodel.RecordData
import app.alarm.dao.RecordDao

/**
 * Version 1 is fixed here, so a change to RecordData's columns requires a version bump plus a
 * migration before Room opens record.db again.
 */
@Database(entities = [RecordData::class], version = 1, exportSchema = false)

abstract class RecordDataBase : RoomDatabase() {
    abstract fun recordDao(): RecordDao


    companion object {
        private var instance: RecordDataBase? = null

        /**
         * The first call creates the database and later calls reuse it.
         */
        fun getInstance(context: Context): RecordDataBase {
            if (instance == null) {
                synchronized(RecordDataBase::class) {
                    instance = Room.databaseBuilder(
                        context,
                        RecordDataBase::class.java, "record.db"
                    ) // 允许主线程访问数据库
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return instance!!
        }
    }
}

package com.torvavel.bloodpressure.depository

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvavel.bloodpressure.datamodel.BiEventData
import com.torvavel.bloodpressure.datamodel.BiValueData
import app.alarm.dao.BiEventDao
import app.alarm.dao.BiValueDao

/**
 * Both entities share sollanex.db at version 1; changing either one's columns needs a higher
 * version and a migration, or Room refuses to open the file.
 */
@Database(entities = [BiEventData::class, BiValueData::class], version = 1, exportSchema = false)

abstract class BiEventDataBase : RoomDatabase() {
    abstract fun eventDao(): BiEventDao
    abstract fun valueDao(): BiValueDao


    companion object {
        private var instance: BiEventDataBase? = null

        /**
         * Later calls return the cached instance; queries on it may run on the main thread.
         */
        fun getInstance(context: Context): BiEventDataBase {
            if (instance == null) {
                synchronized(BiEventDataBase::class) {
                    instance = Room.databaseBuilder(
                        context,
                        BiEventDataBase::class.java, "sollanex.db"
                    ) // 允许主线程访问数据库
                        .allowMainThreadQueries()
                        .build()
                }
            }
            return instance!!
        }
    }
}

/*
 * Implements AlarmDao by hand against Room's runtime helpers, storing AlarmData rows in the
 * `alarm` table. Insert, update and delete each pass the entity to a statement adapter that binds
 * its fields by position. Each runs in its own transaction, which commits only if the adapter
 * returns without throwing. Reads run a pooled query and map cursor columns by name back into
 * AlarmData. Every method first asserts it is not inside a suspending Room transaction, so each is
 * a blocking call.
 */
package app.alarm.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

import com.torvavel.bloodpressure.datamodel.AlarmData

import converters.BooleanListConverter

class AlarmDaoImpl(
    @JvmField val database: RoomDatabase
) : AlarmDao {
    @JvmField
    val converter = BooleanListConverter

    @JvmField
    val insertionAdapter = object : EntityInsertionAdapter<AlarmData>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: AlarmData) {
            val type = entity.type
            if (type == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, type)
            }
            statement.bindLong(2, entity.hour.toLong())
            statement.bindLong(3, entity.minute.toLong())
            // The list is stored as comma-separated text
            statement.bindString(4, entity.alarmList.joinToString(","))
            statement.bindLong(5, if (entity.isSound) 1 else 0)
            statement.bindLong(6, if (entity.isVibrate) 1 else 0)
            // Through nullif(?, 0), an id of 0 is written as NULL, leaving the key to the table's
            // own rules, while an id such as 5 targets row 5 and, under INSERT OR REPLACE,
            // overwrites a row it clashes with.
            statement.bindLong(7, entity.id.toLong())
        }

        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `alarm` (`type`,`hour`,`minute`,`alarmList`,`isSound`,`isVibrate`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
    }

    @JvmField
    val deletionAdapter = AlarmDeletionAdapter(database)

    @JvmField
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<AlarmData>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: AlarmData) {
            val type = entity.type
            if (type == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, type)
            }
            statement.bindLong(2, entity.hour.toLong())
            statement.bindLong(3, entity.minute.toLong())
            // The list is stored as comma-separated text
            statement.bindString(4, entity.alarmList.joinToString(","))
            statement.bindLong(5, if (entity.isSound) 1 else 0)
            statement.bindLong(6, if (entity.isVibrate) 1 else 0)
            statement.bindLong(7, entity.id.toLong())
            statement.bindLong(8, entity.id.toLong())
        }

        // OR ABORT undoes only this statement on a constraint failure and raises an error, which
        // then makes updateAlarm roll back its transaction.
        override fun createQuery(): String =
            "UPDATE OR ABORT `alarm` SET `type` = ?,`hour` = ?,`minute` = ?,`alarmList` = ?,`isSound` = ?,`isVibrate` = ?,`id` = ? WHERE `id` = ?"
    }

    override fun insertAlarm(alarmData: AlarmData): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // insertAndReturnId yields the new row id; because success is marked only after it
            // returns, a throwing insert leaves the transaction unmarked and endTransaction rolls
            // it back.
            insertionAdapter.insertAndReturnId(alarmData).also {
                database.setTransactionSuccessful()
            }

        } finally {
            database.endTransaction()

        }
    }



    override fun updateAlarm(alarmData: AlarmData): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // handle returns the number of rows changed, 0 when no row has this id.
            updateAdapter.handle(alarmData).also {
                database.setTransactionSuccessful()

            }

        } finally {
            database.endTransaction()

        }
    }

    override fun getAllAlarms(): ArrayList<AlarmData> {
        // The query takes no arguments, hence 0; the statement comes from a shared pool and is
        // released in the finally block.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM alarm", 0)
        database.assertNotSuspendingTransaction()
        // The cursor is used as returned, with no copy and no cancellation signal.
        val cursor = DBUtil.query(database, statement, false, null)
        return try {
            // Indices are looked up by name once, before the loop, so a missing column throws here
            // rather than mid-read.
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val hourIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hour")
            val minuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "minute")
            val alarmListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alarmList")
            val isSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSound")
            val isVibrateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isVibrate")
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")

            // cursor.count presizes the list; an empty table yields an empty list.
            ArrayList<AlarmData>(cursor.count).apply {
                while (cursor.moveToNext()) {
                    // NULL is checked before reading the string and reads as an empty type.
                    val type = if (cursor.isNull(typeIndex)) "" else cursor.getString(typeIndex)
                    val hour = cursor.getInt(hourIndex)
                    val minute = cursor.getInt(minuteIndex)
                    // A NULL alarmList becomes an empty string before decoding.
                    val alarmListString =
                        if (cursor.isNull(alarmListIndex)) "" else cursor.getString(alarmListIndex)
                    val alarmList = BooleanListConverter.toBooleanList(alarmListString)
                    // Any nonzero stored value reads as true, matching the 1 or 0 the adapters
                    // write.
                    val isSound = cursor.getInt(isSoundIndex) != 0
                    val isVibrate = cursor.getInt(isVibrateIndex) != 0
                    val id = cursor.getInt(idIndex)
                    add(
                        AlarmData(
                            type,
                            hour,
                            minute,
                            alarmList,
                            isSound,
                            isVibrate,
                            id
                        )
                    )
                }
            }
        } finally {
            // The cursor is closed before the statement returns to the pool, on success and on
            // error alike.
            cursor.close()
            statement.release()
        }
    }

    override fun deleteAlarm(alarmData: AlarmData): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        return try {
            // Matching is on id only, so other fields are ignored; the result is the count of rows
            // removed.
            deletionAdapter.handle(alarmData).also {
                database.setTransactionSuccessful()
            }
        } finally {
            database.endTransaction()
        }
    }

}

/*
 * Deletes an alarm row by id, binding only the entity's id to the single placeholder, so every
 * other field of the AlarmData passed in is ignored.
 */
package app.alarm.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.torvavel.bloodpressure.datamodel.AlarmData

class AlarmDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<AlarmData>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `alarm` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: AlarmData) {
        statement.bindLong(1, entity.id.toLong())
    }
}

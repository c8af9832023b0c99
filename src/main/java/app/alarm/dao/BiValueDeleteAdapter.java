/*
 * Room adapter that deletes one bivalue row matched by its id. Only the id is bound, so the event
 * map plays no part in which row is removed.
 */
package app.alarm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.bloodpressure.datamodel.BiValueData;

public final class BiValueDeleteAdapter extends EntityDeletionOrUpdateAdapter<BiValueData>

{
    public BiValueDeleteAdapter(RoomDatabase __db){
        super(__db);
    }

    @Override
    public String createQuery(){
        return "DELETE FROM `bivalue` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BiValueData event){
        // Fills the query's single placeholder.
        stmt.bindLong(1, event.getId());
    }
}

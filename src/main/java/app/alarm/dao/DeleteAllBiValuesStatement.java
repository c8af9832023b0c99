/*
 * Shared Room statement that empties the bivalue table, with no placeholders, so nothing is bound
 * before running it.
 */
package app.alarm.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBiValuesStatement extends SharedSQLiteStatement {
    public DeleteAllBiValuesStatement(RoomDatabase database){
        super(database);
    }
    @Override
    public String createQuery(){
        return "DELETE FROM bivalue";
    }
}

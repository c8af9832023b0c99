/*
 * Declares the Room operations on the bivalue table: an insert that replaces any conflicting row
 * and returns a row id, deleteAllEvents emptying the table, and getAllValues reading every row.
 */
package app.alarm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvavel.bloodpressure.datamodel.BiValueData;

import java.util.ArrayList;

@Dao
public interface BiValueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(BiValueData arg);

    @Query("DELETE FROM bivalue")
    public void deleteAllEvents();

    @Query("SELECT * FROM bivalue")
    public ArrayList<BiValueData> getAllValues();
}

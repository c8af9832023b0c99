/*
 * Declares the Room operations on the bievent table: an insert that replaces any conflicting row
 * and returns a row id, a delete of every row, and a full read.
 */
package app.alarm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torvavel.bloodpressure.datamodel.BiEventData;

import java.util.ArrayList;

@Dao
public interface BiEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(BiEventData arg);

    @Query("DELETE FROM bievent")
    public void deleteAllEvents();

    @Query("SELECT * FROM bievent")
    public ArrayList<BiEventData> getAllEvents();
}

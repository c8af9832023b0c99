/*
 * Room data-access interface for the alarm table. Room generates its implementation, which
 * inserts, deletes, updates and lists AlarmData rows.
 */
package app.alarm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.torvavel.bloodpressure.datamodel.AlarmData;

import java.util.ArrayList;

@Dao
public interface AlarmDao {
    /**
     * A row whose key already exists is replaced rather than rejected, and the long returned is
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertAlarm(AlarmData arg);

    @Delete
    public int deleteAlarm(AlarmData arg);

    @Update
    public int updateAlarm(AlarmData arg);

    @Query("SELECT * FROM alarm")
    public ArrayList<AlarmData> getAllAlarms();
}

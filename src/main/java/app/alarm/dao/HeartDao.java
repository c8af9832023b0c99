/*
 * Declares the Room operations on the hearts table: insert replaces a conflicting row and returns
 * a row id, update and delete return how many rows they changed, and getAll reads every row.
 */
package app.alarm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.torvavel.bloodpressure.datamodel.HeartRateData;

import java.util.ArrayList;

@Dao
public interface HeartDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insert(HeartRateData arg);

    @Query("SELECT * FROM hearts")
    public ArrayList<HeartRateData> getAll();

    @Update
    public int update(HeartRateData arg);

    @Delete
    public int delete(HeartRateData arg);
}

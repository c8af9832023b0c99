/*
 * Room data-access interface for the records table. It inserts, updates, deletes and lists rows,
 * fetches the row with the highest sysClock, and returns the average, maximum and minimum of
 * systolic, diastolic and pulse over the whole table.
 */
package app.alarm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.torvavel.bloodpressure.datamodel.RecordData;

import java.util.ArrayList;

@Dao
public interface RecordDao {
    /**
     * On a key conflict the stored row is replaced, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertRecord(RecordData arg);

    @Query("SELECT * FROM records")
    public ArrayList<RecordData> getAllRecords();

    /**
     * Sorting by sysClock descending and keeping one row yields the most recent entry; among equal
     * sysClock values the row picked is not fixed.
     */
    @Query("SELECT * FROM records ORDER BY sysClock DESC LIMIT 1")
    public RecordData getLast();

    @Delete
    public int deleteRecord(RecordData arg);

    @Update
    public int updateRecord(RecordData arg);

    /**
     * AVG yields a real value, for example 120.5 for readings 120 and 121, which is read back into
     * an int; on an empty table SQL gives NULL.
     */
    @Query("SELECT AVG(systolic) FROM records")
    public int getAverageSYS();

    @Query("SELECT AVG(diastolic) FROM records")
    public int getAverageDIA();

    @Query("SELECT AVG(pulse) FROM records")
    public int getAveragePUL();

    /**
     * Like AVG, MAX and MIN return NULL in SQL when the table has no rows.
     */
    @Query("SELECT MAX(systolic) FROM records")
    public int getMaxSYS();

    @Query("SELECT MAX(diastolic) FROM records")
    public int getMaxDIA();

    @Query("SELECT MAX(pulse) FROM records")
    public int getMaxPUL();

    @Query("SELECT MIN(systolic) FROM records")
    public int getMinSYS();

    @Query("SELECT MIN(diastolic) FROM records")
    public int getMinDIA();

    @Query("SELECT MIN(pulse) FROM records")
    public int getMinPUL();
}

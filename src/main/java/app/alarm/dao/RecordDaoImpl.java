/*
 * Runs the RecordDao operations on the records table through a RoomDatabase. The constructor
 * builds three adapters, and the insert and update adapters share bindRecord for seven column
 * parameters. insertRecord, deleteRecord and updateRecord each make one adapter call inside a
 * transaction. Row reads all go through queryRecords, which getAllRecords and getLast call with
 * different SQL. The nine statistics methods go through queryInt, which reads the first column of
 * the first row, and every query checks that no suspending transaction is active before it runs.
 */
package app.alarm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.bloodpressure.datamodel.PressureType;
import com.torvavel.bloodpressure.datamodel.RecordData;

import converters.PressureConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `records` table; tags are stored as JSON and the pressure type as
 * "nameRes,colorRes" through PressureConverters. Rows are keyed by sysClock.
 */
public final class RecordDaoImpl implements RecordDao {

    public final RoomDatabase __db;
    public final EntityInsertionAdapter<RecordData> __insertionAdapterOfRecordData;
    public final EntityDeletionOrUpdateAdapter<RecordData> __deletionAdapterOfRecordData;
    public final EntityDeletionOrUpdateAdapter<RecordData> __updateAdapterOfRecordData;

    public RecordDaoImpl(RoomDatabase __db){
        this.__db = __db;
        this.__insertionAdapterOfRecordData = new EntityInsertionAdapter<RecordData>(__db){
            @Override
            public String createQuery(){
                // Rows are keyed by sysClock, so inserting a record whose sysClock already exists
                // deletes the old row and writes the new one. For example, two inserts with
                // sysClock 5000 leave one row holding the second record.
                return "INSERT OR REPLACE INTO `records` (`systolic`,`diastolic`,`pulse`,`data`,`tags`,`type`,`sysClock`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordData entity){
                bindRecord(stmt, entity);
            }
        };
        this.__deletionAdapterOfRecordData = new EntityDeletionOrUpdateAdapter<RecordData>(__db){
            @Override
            public String createQuery(){
                // Only sysClock picks the row, so the entity's other fields do not affect which
                // row is deleted.
                return "DELETE FROM `records` WHERE `sysClock` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordData entity){
                stmt.bindLong(1, entity.getSysClock());
            }
        };
        this.__updateAdapterOfRecordData = new EntityDeletionOrUpdateAdapter<RecordData>(__db){
            @Override
            public String createQuery(){
                // Under OR ABORT, a constraint violation throws instead of replacing another row.
                return "UPDATE OR ABORT `records` SET `systolic` = ?,`diastolic` = ?,`pulse` = ?,`data` = ?,`tags` = ?,`type` = ?,`sysClock` = ? WHERE `sysClock` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordData entity){
                bindRecord(stmt, entity);
                // Placeholder 8 is the WHERE key and gets the same sysClock as placeholder 7. The
                // row is found by its current sysClock and keeps it, so an update cannot move a
                // record to a new sysClock.
                stmt.bindLong(8, entity.getSysClock());
            }
        };
    }

    /**
     * Placeholders 1 to 7 follow systolic, diastolic, pulse, data, tags, type, sysClock, which
     * must match both the INSERT column list and the UPDATE SET clause.
     */
    private static void bindRecord(SupportSQLiteStatement stmt, RecordData entity){
        stmt.bindLong(1, entity.getSystolic());
        stmt.bindLong(2, entity.getDiastolic());
        stmt.bindLong(3, entity.getPulse());
        stmt.bindLong(4, entity.getData());
        stmt.bindString(5, PressureConverters.listToJson(entity.getTags()));
        // The type is written as text by pressureTypeToString, and queryRecords parses it back
        // with stringToPressureType.
        stmt.bindString(6, PressureConverters.pressureTypeToString(entity.getType()));
        stmt.bindLong(7, entity.getSysClock());
    }

    @Override
    public long insertRecord(RecordData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // This returns the row id SQLite reports for the inserted or replacing row.
            long _result = __insertionAdapterOfRecordData.insertAndReturnId(arg);
            __db.setTransactionSuccessful();
            return _result;
        }finally{
            // If the adapter throws, setTransactionSuccessful is skipped and ending the
            // transaction rolls the write back.
            __db.endTransaction();
        }
    }

    @Override
    public int deleteRecord(RecordData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // handle returns the number of rows removed, which is 0 when no row has this sysClock.
            int _total = __deletionAdapterOfRecordData.handle(arg);
            __db.setTransactionSuccessful();
            return _total;
        }finally{
            __db.endTransaction();
        }
    }

    @Override
    public int updateRecord(RecordData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // This returns 0 when no row has the entity's sysClock, and no row is created in that
            // case.
            int _total = __updateAdapterOfRecordData.handle(arg);
            __db.setTransactionSuccessful();
            return _total;
        }finally{
            __db.endTransaction();
        }
    }

    @Override
    public ArrayList<RecordData> getAllRecords(){
        // There is no ORDER BY, so the order of the returned records is not specified.
        return queryRecords("SELECT * FROM records");
    }

    @Override
    public RecordData getLast(){
        // Sorting by sysClock descending and keeping one row returns the record with the largest
        // sysClock, built by the same mapping as getAllRecords.
        final ArrayList<RecordData> _result = queryRecords("SELECT * FROM records ORDER BY sysClock DESC LIMIT 1");
        // No row gives null.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * _sql must select every records column, because each index is looked up by name and a missing
     * column throws before any row is read.
     */
    private ArrayList<RecordData> queryRecords(String _sql){
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try{
            final int _cursorIndexOfSystolic = CursorUtil.getColumnIndexOrThrow(_cursor, "systolic");
            final int _cursorIndexOfDiastolic = CursorUtil.getColumnIndexOrThrow(_cursor, "diastolic");
            final int _cursorIndexOfPulse = CursorUtil.getColumnIndexOrThrow(_cursor, "pulse");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSysClock = CursorUtil.getColumnIndexOrThrow(_cursor, "sysClock");
            // The list is presized to the row count, and an empty result yields an empty list,
            // which getLast turns into null.
            final ArrayList<RecordData> _result = new ArrayList<RecordData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final List<String> _tmpTags = PressureConverters.jsonToList(_cursor.getString(_cursorIndexOfTags));
                // The stored text is turned back into a PressureType, the reverse of
                // pressureTypeToString in bindRecord.
                final PressureType _tmpType = PressureConverters.stringToPressureType(_cursor.getString(_cursorIndexOfType));
                _result.add(new RecordData(_cursor.getInt(_cursorIndexOfSystolic), _cursor.getInt(_cursorIndexOfDiastolic),
                        _cursor.getInt(_cursorIndexOfPulse), _cursor.getLong(_cursorIndexOfData), _tmpTags, _tmpType,
                        _cursor.getLong(_cursorIndexOfSysClock)));
            }
            return _result;
        }finally{
            // The cursor and pooled query are released even if a tag or type string fails to
            // convert.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A NULL result (AVG, MAX or MIN on an empty table) reads as 0; a fractional AVG is truncated.
     */
    private int queryInt(String _sql){
        // Zero bind arguments are declared, so every SQL string passed in must have no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try{
            final int _result;
            // An aggregate without GROUP BY always returns exactly one row, so moveToFirst
            // succeeds for every caller in this class. The else branch only matters for a query
            // that returns no rows.
            if (_cursor.moveToFirst()) {
                // Only column 0 is read, which is the single aggregate value.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        }finally{
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getAverageSYS(){
        // For example, systolic values 120 and 125 average 122.5 and return 122.
        return queryInt("SELECT AVG(systolic) FROM records");
    }

    @Override
    public int getAverageDIA(){
        // The average is computed over all stored records, with no filter by date or tag.
        return queryInt("SELECT AVG(diastolic) FROM records");
    }

    @Override
    public int getAveragePUL(){
        return queryInt("SELECT AVG(pulse) FROM records");
    }

    @Override
    public int getMaxSYS(){
        // On an empty table MAX yields NULL and returns 0, so an empty table and a largest value
        // of 0 look the same to the caller.
        return queryInt("SELECT MAX(systolic) FROM records");
    }

    @Override
    public int getMaxDIA(){
        return queryInt("SELECT MAX(diastolic) FROM records");
    }

    @Override
    public int getMaxPUL(){
        return queryInt("SELECT MAX(pulse) FROM records");
    }

    @Override
    public int getMinSYS(){
        // On an empty table MIN yields NULL and returns 0, which cannot be told apart from a
        // stored minimum of 0.
        return queryInt("SELECT MIN(systolic) FROM records");
    }

    @Override
    public int getMinDIA(){
        return queryInt("SELECT MIN(diastolic) FROM records");
    }

    @Override
    public int getMinPUL(){
        // Like the other statistics, this reads the whole records table each time it is called.
        return queryInt("SELECT MIN(pulse) FROM records");
    }
}

/*
 * Runs the BiEventDao operations against a RoomDatabase. The constructor builds an insertion
 * adapter and a shared delete statement once, and later calls reuse them. insert and
 * deleteAllEvents each run inside a transaction that commits only if setTransactionSuccessful is
 * reached. getAllEvents reads through a cursor and turns each row back into a BiEventData. Every
 * public method first checks that no suspending transaction is active on the calling thread.
 */
package app.alarm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.bloodpressure.datamodel.BiEventData;

import converters.MapConverter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Room DAO for the `bievent` table; the event map is stored as a JSON string through MapConverter.
 */
public final class BiEventDaoImpl implements BiEventDao {

    public final RoomDatabase __db;
    public final EntityInsertionAdapter<BiEventData> __insertionAdapterOfBiEventData;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

    public BiEventDaoImpl(RoomDatabase __db){
        this.__db = __db;
        this.__insertionAdapterOfBiEventData = new EntityInsertionAdapter<BiEventData>(__db){
            @Override
            public String createQuery(){
                // An id of 0 is bound as NULL, so the table assigns the key.
                return "INSERT OR REPLACE INTO `bievent` (`event`,`id`) VALUES (?,nullif(?, 0))";
            }

            // Parameter 1 gets the event map serialized by MapConverter and parameter 2 the id. An
            // entity with id 0 gets a new key, while a nonzero id already in the table replaces
            // that row under OR REPLACE.
            @Override
            public void bind(SupportSQLiteStatement stmt, BiEventData entity){
                stmt.bindString(1, MapConverter.mapToJson(entity.getEvent()));
                stmt.bindLong(2, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db){
            @Override
            public String createQuery(){
                return "DELETE FROM bievent";
            }
        };
    }

    @Override
    public final long insert(BiEventData event){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // insertAndReturnId returns the row id SQLite reports for the inserted row.
            long _result = __insertionAdapterOfBiEventData.insertAndReturnId(event);
            __db.setTransactionSuccessful();
            return _result;
        }finally{
            // This runs even when the insert throws. Without setTransactionSuccessful, ending the
            // transaction rolls it back and the exception propagates to the caller.
            __db.endTransaction();
        }
    }

    @Override
    public final void deleteAllEvents(){
        __db.assertNotSuspendingTransaction();
        // acquire hands out the single compiled DELETE statement, and a caller arriving while it
        // is in use gets a separately compiled one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
        __db.beginTransaction();
        try{
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }finally{
            __db.endTransaction();
            // The statement is returned for reuse only after the transaction has ended, on success
            // or failure.
            __preparedStmtOfDeleteAllEvents.release(_stmt);
        }
    }

    @Override
    public final ArrayList<BiEventData> getAllEvents(){
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bievent", 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try{
            // getColumnIndexOrThrow throws if the result lacks a column, so a schema mismatch
            // fails here before any row is read.
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is presized to the row count, and an empty table yields an empty list
            // rather than null.
            final ArrayList<BiEventData> _result = new ArrayList<BiEventData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HashMap<String, Object> _tmpEvent = MapConverter.jsonToMap(_cursor.getString(_cursorIndexOfEvent));
                _result.add(new BiEventData(_tmpEvent, _cursor.getLong(_cursorIndexOfId)));
            }
            return _result;
        }finally{
            // The cursor and the pooled query object are released on every path, including a throw
            // while jsonToMap converts a row.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Room-style data access for the bivalue table, where each BiValueData is stored as a JSON-encoded
 * map plus a numeric id. The constructor builds the statements once against the given database: an
 * insert-or-replace adapter and a shared delete-all statement that later calls reuse. Writes run
 * inside a transaction that is opened and closed on that database. getAllValues reads rows through
 * a cursor and decodes each event column back into a map with the same MapConverter instance.
 */
package app.alarm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvavel.bloodpressure.datamodel.BiValueData;

import converters.MapConverter;

import java.util.ArrayList;
import java.util.HashMap;

public final class BiValueDaoImpl implements BiValueDao {

    /**
     * Shared by the insert and update bindings for encoding and by getAllValues for decoding, so
     * stored and read formats come from one converter.
     */
    public final MapConverter __mapConverter = MapConverter.INSTANCE;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<BiValueData> __insertionAdapterOfBiValueData;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

    public BiValueDaoImpl(RoomDatabase __db){
        this.__db = __db;
        this.__insertionAdapterOfBiValueData = new EntityInsertionAdapter<BiValueData>(__db){
            @Override
            public String createQuery(){
                // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is unset is
                // stored with an id left to the database, while a nonzero id such as 7 replaces
                // any existing row 7.
                return "INSERT OR REPLACE INTO `bivalue` (`event`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BiValueData entity){
                final MapConverter _tmp = __mapConverter;
                // The map is written as JSON. getAllValues reads it back with jsonToMap on the
                // same converter, so both directions must stay in step.
                final String _tmp_1 = _tmp.mapToJson(entity.getEvent());
                stmt.bindString(1, _tmp_1);
                // The id fills the second placeholder, the one wrapped in nullif.
                stmt.bindLong(2, entity.getId());
            }
        };
        // The delete and update adapters are created but not kept.
        new BiValueDeleteAdapter(__db);
        new EntityDeletionOrUpdateAdapter<BiValueData>(__db){
            @Override
            public String createQuery(){
                return "UPDATE OR ABORT `bivalue` SET `event` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BiValueData entity){
                final MapConverter _tmp = __mapConverter;
                final String _tmp_1 = _tmp.mapToJson(entity.getEvent());
                stmt.bindString(1, _tmp_1);
                stmt.bindLong(2, entity.getId());
                // The same id fills both the SET and the WHERE clause, so the row is matched by
                // its key and keeps it.
                stmt.bindLong(3, entity.getId());
            }
        };
        // Acquired and released per call in deleteAllEvents rather than compiled anew each time.
        this.__preparedStmtOfDeleteAllEvents = new DeleteAllBiValuesStatement(__db);
    }

    @Override
    public final long insert(BiValueData event){
        // Room check that throws if this runs inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // Returns the row id SQLite assigned or replaced.
            long _result = __insertionAdapterOfBiValueData.insertAndReturnId(event);
            // endTransaction commits only after this mark; if the insert throws, the mark is
            // skipped and the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        }finally{
            __db.endTransaction();
        }
    }

    @Override
    public final void deleteAllEvents(){
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and handed back after it ends, even on
        // failure, so the shared statement stays usable for later calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
        __db.beginTransaction();
        try{
            // Removes every row; the affected-row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }finally{
            __db.endTransaction();
            __preparedStmtOfDeleteAllEvents.release(_stmt);
        }
    }

    @Override
    public final ArrayList<BiValueData> getAllValues(){
        final String _sql = "SELECT * FROM bivalue";
        // The query has no bind arguments, hence 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try{
            // Indexes are looked up once by name, and a missing column throws before any row is
            // read.
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to the row count so adding the rows needs no regrowth.
            final ArrayList<BiValueData> _result = new ArrayList<BiValueData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BiValueData _item;
                final HashMap<String, Object> _tmpEvent;
                final String _tmp;
                // A NULL event column hands null to jsonToMap instead of a string.
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfEvent);
                }
                _tmpEvent = __mapConverter.jsonToMap(_tmp);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item = new BiValueData(_tmpEvent,_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even if decoding a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}

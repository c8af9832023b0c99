/*
 * Runs the HeartDao operations on the hearts table through a RoomDatabase. The constructor builds
 * insert, delete and update adapters, and the insert and update adapters share bindHeart for the
 * five column parameters. The INSERT column list and the first five UPDATE placeholders must
 * therefore follow that helper's order. insert, update and delete each make one adapter call
 * inside a transaction, and getAll maps every row back into a HeartRateData with its tags decoded
 * from JSON.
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

import com.torvavel.bloodpressure.datamodel.HeartRateData;

import converters.PressureConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `hearts` table; tags are stored as JSON through PressureConverters. Rows are
 * keyed by data.
 */
public final class HeartDaoImpl implements HeartDao {

    public final RoomDatabase __db;
    public final EntityInsertionAdapter<HeartRateData> __insertionAdapterOfHeartRateData;
    public final EntityDeletionOrUpdateAdapter<HeartRateData> __deletionAdapterOfHeartRateData;
    public final EntityDeletionOrUpdateAdapter<HeartRateData> __updateAdapterOfHeartRateData;

    public HeartDaoImpl(RoomDatabase __db){
        this.__db = __db;
        this.__insertionAdapterOfHeartRateData = new EntityInsertionAdapter<HeartRateData>(__db){
            @Override
            public String createQuery(){
                // Because rows are keyed by data, inserting a reading whose data matches an
                // existing row deletes that row and writes the new one. For example, two inserts
                // with data 1700 leave one row holding the second reading's values.
                return "INSERT OR REPLACE INTO `hearts` (`bmp`,`gender`,`age`,`data`,`tags`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateData entity){
                bindHeart(stmt, entity);
            }
        };
        this.__deletionAdapterOfHeartRateData = new EntityDeletionOrUpdateAdapter<HeartRateData>(__db){
            @Override
            public String createQuery(){
                // Only data picks the row, so the entity's other fields do not affect which row is
                // deleted.
                return "DELETE FROM `hearts` WHERE `data` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateData entity){
                stmt.bindLong(1, entity.getData());
            }
        };
        this.__updateAdapterOfHeartRateData = new EntityDeletionOrUpdateAdapter<HeartRateData>(__db){
            @Override
            public String createQuery(){
                // Under OR ABORT, a constraint violation fails the statement and throws instead of
                // replacing another row.
                return "UPDATE OR ABORT `hearts` SET `bmp` = ?,`gender` = ?,`age` = ?,`data` = ?,`tags` = ? WHERE `data` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HeartRateData entity){
                bindHeart(stmt, entity);
                // The WHERE placeholder reuses the entity's own data, which also went into
                // placeholder 4. An update can therefore change bmp, gender, age and tags, but it
                // never moves a row to a different data value.
                stmt.bindLong(6, entity.getData());
            }
        };
    }

    /**
     * Placeholders 1 to 5 follow the column order bmp, gender, age, data, tags, which matches both
     * the INSERT column list and the UPDATE SET clause.
     */
    private static void bindHeart(SupportSQLiteStatement stmt, HeartRateData entity){
        stmt.bindLong(1, entity.getBmp());
        stmt.bindLong(2, entity.getGender());
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getData());
        // Tags are written as the converter's JSON text, and getAll turns them back into a list
        // with jsonToList.
        stmt.bindString(5, PressureConverters.listToJson(entity.getTags()));
    }

    @Override
    public long insert(HeartRateData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // This returns the row id SQLite reports for the inserted or replacing row.
            long _result = __insertionAdapterOfHeartRateData.insertAndReturnId(arg);
            __db.setTransactionSuccessful();
            return _result;
        }finally{
            // If the adapter throws, setTransactionSuccessful is skipped, so ending the
            // transaction rolls the write back.
            __db.endTransaction();
        }
    }

    @Override
    public int update(HeartRateData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // handle returns the number of rows changed, which is 0 when no row has this data
            // value.
            int _total = __updateAdapterOfHeartRateData.handle(arg);
            __db.setTransactionSuccessful();
            return _total;
        }finally{
            __db.endTransaction();
        }
    }

    @Override
    public int delete(HeartRateData arg){
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try{
            // handle returns 0 when no row has the entity's data, and no error is raised.
            int _total = __deletionAdapterOfHeartRateData.handle(arg);
            __db.setTransactionSuccessful();
            return _total;
        }finally{
            __db.endTransaction();
        }
    }

    @Override
    public ArrayList<HeartRateData> getAll(){
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hearts", 0);
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means the query cannot be
        // cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try{
            final int _cursorIndexOfBmp = CursorUtil.getColumnIndexOrThrow(_cursor, "bmp");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            // The list is presized to the row count, and an empty table yields an empty list
            // rather than null.
            final ArrayList<HeartRateData> _result = new ArrayList<HeartRateData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The tags text is decoded before the constructor call, the reverse of listToJson
                // in bindHeart.
                final List<String> _tmpTags = PressureConverters.jsonToList(_cursor.getString(_cursorIndexOfTags));
                _result.add(new HeartRateData(_cursor.getInt(_cursorIndexOfBmp), _cursor.getInt(_cursorIndexOfGender),
                        _cursor.getInt(_cursorIndexOfAge), _cursor.getLong(_cursorIndexOfData), _tmpTags));
            }
            return _result;
        }finally{
            // The cursor and pooled query are released even if a row fails to convert.
            _cursor.close();
            _statement.release();
        }
    }
}

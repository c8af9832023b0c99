/*
 * Room's concrete database for the single alarm table. createOpenHelper builds the SQLite helper,
 * whose delegate creates, drops and validates the schema and wires up the callbacks on open. The
 * invalidation tracker watches the alarm table for observers, and alarmDao lazily creates one
 * shared DAO. clearAllTables empties the table off the main thread. The identity hash stored on
 * creation is compared on each open with the one passed to RoomOpenHelper.
 */
package com.torvavel.bloodpressure.depository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.alarm.dao.AlarmDao;
import app.alarm.dao.AlarmDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder instantiates for AlarmDataBase: creates and checks `alarm` as the
 * entities declare them (non-null Kotlin fields give NOT NULL columns) and hands out the DAOs.
 */
public final class AlarmDataBase_Impl extends AlarmDataBase {
    /**
     * volatile, so a DAO published by one thread in alarmDao is seen fully built by other threads
     * that read it without locking.
     */
    private volatile AlarmDao _alarmDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Version 1 is the schema version. The string after the delegate is compared with the
        // identity hash stored in room_master_table when an existing file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // isSound and isVibrate hold 0 or 1. AUTOINCREMENT keeps ids from being reused
                // after rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`type` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `alarmList` TEXT NOT NULL, `isSound` INTEGER NOT NULL, `isVibrate` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3c1e9ca35c1c46286681de4d582f342')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `alarm`");
                // Every registered callback learns that the data was dropped rather than migrated.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and invalidation tracker are set before the callbacks run, so a
                // callback's queries already go to the open file and are tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each column gives its name, SQL type, NOT NULL flag, position in the primary key
                // (1 for id, 0 otherwise) and no default.
                final HashMap<String, TableInfo.Column> _columnsAlarmData = new HashMap<String, TableInfo.Column>(7);
                _columnsAlarmData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("alarmList", new TableInfo.Column("alarmList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("isSound", new TableInfo.Column("isSound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("isVibrate", new TableInfo.Column("isVibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAlarmData = new TableInfo("alarm", _columnsAlarmData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingAlarmData = TableInfo.read(_db, "alarm");
                // Any difference, such as a missing column or a nullable one, fails the open with
                // both table descriptions in the message.
                if (!_infoAlarmData.equals(_existingAlarmData)) {
                    return new RoomOpenHelper.ValidationResult(false, "alarm(AlarmData).\n Expected:\n" + _infoAlarmData + "\n Found:\n" + _existingAlarmData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e3c1e9ca35c1c46286681de4d582f342");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; only `alarm` is watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "alarm");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `alarm`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after commit or failure. The checkpoint flushes the write-ahead log so that
            // VACUUM can shrink the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller holds
            // an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The converters are Kotlin objects called statically, so no DAO needs one provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AlarmDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public AlarmDao alarmDao() {
        if (_alarmDao != null) {
            return _alarmDao;
        }
        // The second null check under the lock stops two threads that both saw null from building
        // two DAOs.
        synchronized (this) {
            if (_alarmDao == null) {
                _alarmDao = new AlarmDaoImpl(this);
            }
            return _alarmDao;
        }
    }
}

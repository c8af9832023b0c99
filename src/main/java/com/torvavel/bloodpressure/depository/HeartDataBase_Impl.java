/*
 * Builds the open helper for a one-table database, `hearts`, whose five NOT NULL columns are keyed
 * by the integer `data`. On a new file the delegate creates the table and stores the identity
 * hash. On each open it compares the stored table with the expected columns before invalidation
 * tracking starts. clearAllTables empties the table in a transaction and compacts the file, and
 * heartDao builds its DAO lazily and reuses it.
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

import app.alarm.dao.HeartDao;
import app.alarm.dao.HeartDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder instantiates for HeartDataBase: creates and checks `hearts` as the
 * entities declare them (non-null Kotlin fields give NOT NULL columns) and hands out the DAOs.
 */
public final class HeartDataBase_Impl extends HeartDataBase {
    /**
     * Filled once by heartDao. It is volatile so the unlocked read there sees a finished object.
     */
    private volatile HeartDao _heartDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Version 1 together with the hash below lets RoomOpenHelper choose between creating,
        // migrating or validating the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // `data` is the primary key without AUTOINCREMENT, so two rows with the same
                // `data` conflict. How an insert treats that is left to the DAO.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `hearts` (`bmp` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `data` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`data`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A single row under the fixed key holds the hash. INSERT OR REPLACE keeps it
                // single on repeated runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e69bd43e6ea2e7b9bf075e6a61e40a47')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only reached on a destructive migration. Callbacks are told after the table is
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `hearts`");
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
                // mDatabase is set before the tracker and callbacks so they use this open
                // connection.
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
                // Capacity 5 for five columns. Only `data` has key position 1, and the other four
                // have 0. All are NOT NULL, matching the CREATE statement: `tags`, for example, is
                // TEXT NOT NULL outside the key.
                final HashMap<String, TableInfo.Column> _columnsHeartRateData = new HashMap<String, TableInfo.Column>(5);
                _columnsHeartRateData.put("bmp", new TableInfo.Column("bmp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHeartRateData.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHeartRateData.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHeartRateData.put("data", new TableInfo.Column("data", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHeartRateData.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoHeartRateData = new TableInfo("hearts", _columnsHeartRateData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the real table. A nullable column or a key on another column makes the
                // comparison fail.
                final TableInfo _existingHeartRateData = TableInfo.read(_db, "hearts");
                if (!_infoHeartRateData.equals(_existingHeartRateData)) {
                    // Room turns this false result into an exception on open, with both table
                    // shapes in the message.
                    return new RoomOpenHelper.ValidationResult(false, "hearts(HeartRateData).\n Expected:\n" + _infoHeartRateData + "\n Found:\n" + _existingHeartRateData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e69bd43e6ea2e7b9bf075e6a61e40a47");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Naming `hearts` lets observers of that table be notified after writes. The empty maps
        // mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "hearts");
    }

    @Override
    public void clearAllTables() {
        // Blocking work below, so calls from the main thread are rejected.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs in a transaction; if it fails, endTransaction rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `hearts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log into the main file. The cursor is only needed for
            // its side effect and is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is not allowed inside a transaction, so it waits until no outer transaction
            // is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The converters are Kotlin objects called statically, so no DAO needs one provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(HeartDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public HeartDao heartDao() {
        if (_heartDao != null) {
            return _heartDao;
        }
        synchronized (this) {
            // Second check under the lock, so concurrent first calls build only one HeartDaoImpl.
            if (_heartDao == null) {
                _heartDao = new HeartDaoImpl(this);
            }
            return _heartDao;
        }
    }
}

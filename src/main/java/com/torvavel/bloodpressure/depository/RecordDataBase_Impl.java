/*
 * Builds the open helper for a one-table database, `records`, with seven NOT NULL columns keyed by
 * `sysClock`. On a new file the delegate creates the table and stores the identity hash. On each
 * open it checks the stored table against the expected columns, then starts invalidation tracking.
 * clearAllTables empties the table and compacts the file, and recordDao creates its DAO once and
 * returns the same one afterwards.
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

import app.alarm.dao.RecordDao;
import app.alarm.dao.RecordDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder instantiates for RecordDataBase: creates and checks `records` as the
 * entities declare them (non-null Kotlin fields give NOT NULL columns) and hands out the DAOs.
 */
public final class RecordDataBase_Impl extends RecordDataBase {
    /**
     * Set by recordDao on first use. Volatile makes the unlocked check there safe to read.
     */
    private volatile RecordDao _recordDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Schema version 1. RoomOpenHelper uses it with the hash below to decide whether to
        // create, migrate or validate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The key is `sysClock`, not `data`. Two records with the same `data` can coexist,
                // while two with the same `sysClock` cannot.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `records` (`systolic` INTEGER NOT NULL, `diastolic` INTEGER NOT NULL, `pulse` INTEGER NOT NULL, `data` INTEGER NOT NULL, `tags` TEXT NOT NULL, `type` TEXT NOT NULL, `sysClock` INTEGER NOT NULL, PRIMARY KEY(`sysClock`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in one row under a fixed key. INSERT OR REPLACE keeps
                // that row single.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8766b72d3533610e19d33789d671d81')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only for destructive migration. Callbacks are told after the table is dropped.
                _db.execSQL("DROP TABLE IF EXISTS `records`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Skipped when the builder was given no callback, since mCallbacks is then null.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before tracker setup and callbacks so both use this connection.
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
                // Seven columns, all NOT NULL, with no defaults. Key positions are 1 for
                // `sysClock` and 0 for every other column, so a file keyed on `data`, or on
                // nothing, fails validation.
                final HashMap<String, TableInfo.Column> _columnsRecordData = new HashMap<String, TableInfo.Column>(7);
                _columnsRecordData.put("systolic", new TableInfo.Column("systolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("diastolic", new TableInfo.Column("diastolic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("pulse", new TableInfo.Column("pulse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("data", new TableInfo.Column("data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordData.put("sysClock", new TableInfo.Column("sysClock", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRecordData = new TableInfo("records", _columnsRecordData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads columns, foreign keys and indices from the file for an exact comparison.
                final TableInfo _existingRecordData = TableInfo.read(_db, "records");
                if (!_infoRecordData.equals(_existingRecordData)) {
                    // Room turns this false result into an exception when the database opens; the
                    // message shows both shapes.
                    return new RoomOpenHelper.ValidationResult(false, "records(RecordData).\n Expected:\n" + _infoRecordData + "\n Found:\n" + _existingRecordData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f8766b72d3533610e19d33789d671d81");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // `records` must be listed for observers of it to hear of writes. There are no shadow
        // tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "records");
    }

    @Override
    public void clearAllTables() {
        // Rejects main-thread calls, since the deletion and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Inside a transaction, a failed DELETE is rolled back by endTransaction in the
            // finally block.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `records`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Copies write-ahead log pages into the database file. The cursor is closed at once
            // because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only when no outer one is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The converters are Kotlin objects called statically, so no DAO needs one provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RecordDao recordDao() {
        if (_recordDao != null) {
            return _recordDao;
        }
        synchronized (this) {
            // Checked again under the lock so concurrent first calls produce a single
            // RecordDaoImpl.
            if (_recordDao == null) {
                _recordDao = new RecordDaoImpl(this);
            }
            return _recordDao;
        }
    }
}

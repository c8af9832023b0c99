/*
 * Builds the open helper for a database of two tables, `bievent` and `bivalue`, each with a text
 * `event` and an auto-incremented `id`. The open helper drives the delegate. On a new file the
 * delegate creates the tables and stores the identity hash. On each open it checks the stored
 * tables against the expected columns, then starts invalidation tracking. clearAllTables empties
 * both tables in one transaction, and eventDao and valueDao each build their DAO on first call and
 * share it afterwards.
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

import app.alarm.dao.BiEventDao;
import app.alarm.dao.BiEventDaoImpl;
import app.alarm.dao.BiValueDao;
import app.alarm.dao.BiValueDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder instantiates for BiEventDataBase: creates and checks `bievent`, `bivalue` as the
 * entities declare them (non-null Kotlin fields give NOT NULL columns) and hands out the DAOs.
 */
public final class BiEventDataBase_Impl extends BiEventDataBase {
    /**
     * Set lazily by eventDao. It is volatile so that a thread reading it outside the lock sees a
     * fully built DAO.
     */
    private volatile BiEventDao _eventDao;
    private volatile BiValueDao _valueDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
        // Delegate(1) is schema version 1. RoomOpenHelper compares the file's version and stored
        // hash with these values to choose between creating, migrating or validating.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes the statement harmless on a file that already has the table.
                // AUTOINCREMENT keeps the id of a deleted row from being handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bievent` (`event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bivalue` (`event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The master table keeps the identity hash checked on later opens. INSERT OR
                // REPLACE on the fixed key leaves a single row however often this runs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad95370db393714845e88af659b89810')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only when a destructive migration is allowed. Callbacks are told after both
                // tables are dropped.
                _db.execSQL("DROP TABLE IF EXISTS `bievent`");
                _db.execSQL("DROP TABLE IF EXISTS `bivalue`");
                // mCallbacks is null when the builder was given no callback, so each loop is
                // guarded.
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
                // mDatabase is set first so that the invalidation tracker set up next, and the
                // callbacks, work on this connection.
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
                // Each Column gives the name, SQL type, NOT NULL flag and place in the primary key
                // (0 for none, 1 for the first key column), with no default. So `event` is TEXT
                // NOT NULL outside the key, and `id` is INTEGER NOT NULL as key column 1.
                final HashMap<String, TableInfo.Column> _columnsBiEventData = new HashMap<String, TableInfo.Column>(2);
                _columnsBiEventData.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiEventData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoBiEventData = new TableInfo("bievent", _columnsBiEventData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read takes the real columns, foreign keys and indices from the file.
                // Any difference, such as a nullable `event`, fails the check.
                final TableInfo _existingBiEventData = TableInfo.read(_db, "bievent");
                if (!_infoBiEventData.equals(_existingBiEventData)) {
                    // Returns at the first table that differs, so a broken `bievent` leaves
                    // `bivalue` unchecked. Room turns a false result into an exception that shows
                    // expected and found side by side.
                    return new RoomOpenHelper.ValidationResult(false, "bievent(BiEventData).\n Expected:\n" + _infoBiEventData + "\n Found:\n" + _existingBiEventData);
                }
                // Same check for `bivalue`, whose columns match those of `bievent`.
                final HashMap<String, TableInfo.Column> _columnsBiValueData = new HashMap<String, TableInfo.Column>(2);
                _columnsBiValueData.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiValueData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoBiValueData = new TableInfo("bivalue", _columnsBiValueData, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingBiValueData = TableInfo.read(_db, "bivalue");
                if (!_infoBiValueData.equals(_existingBiValueData)) {
                    return new RoomOpenHelper.ValidationResult(false, "bivalue(BiValueData).\n Expected:\n" + _infoBiValueData + "\n Found:\n" + _existingBiValueData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ad95370db393714845e88af659b89810");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both table names must be listed for observers of these tables to hear of writes. The
        // empty maps mean no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "bievent", "bivalue");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so either both tables end up empty or, if one
            // fails, neither changes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `bievent`");
            _db.execSQL("DELETE FROM `bivalue`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed DELETE and then rolls back, because
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            // The checkpoint copies write-ahead log pages into the main file. The cursor is closed
            // at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The converters are Kotlin objects called statically, so no DAO needs one provided.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BiEventDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BiValueDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public BiEventDao eventDao() {
        if (_eventDao != null) {
            return _eventDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads that both saw null build only one
            // BiEventDaoImpl.
            if (_eventDao == null) {
                _eventDao = new BiEventDaoImpl(this);
            }
            return _eventDao;
        }
    }

    @Override
    public BiValueDao valueDao() {
        // Same double-checked creation as eventDao, so all callers share one BiValueDaoImpl.
        if (_valueDao != null) {
            return _valueDao;
        }
        synchronized (this) {
            if (_valueDao == null) {
                _valueDao = new BiValueDaoImpl(this);
            }
            return _valueDao;
        }
    }
}

/*
 * Builds Room's open helper at schema version 2, hands table creation and schema validation to
 * PrayerSchema, and uses the one TABLES list to drop, track and clear tables. On open, Room
 * compares IDENTITY_HASH with the hash stored in the database, so it must change together with
 * PrayerSchema. Each DAO is created on its first request and then reused. No type converters,
 * auto-migrations or auto-migration specs are declared.
 */
package com.galnenor.prayer_alarm.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.alarm.dao.AlarmDao;
import app.database.dao.CategoryDao;
import app.history.HistoryStore;
import app.prayer.schema.PrayerSchema;
import app.reminder.db.ReminderDao;
import app.reminder.tags.HashTagDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database on PrayerSchema's tables (version 2) and hands out one instance of each DAO.
 */
public final class Database_Impl extends Database {

    private static final String IDENTITY_HASH = "a66d52c2d8df074c174325ed49c0bf22";
    /**
     * A table left out of this list is neither dropped on a destructive rebuild, watched by the
     * invalidation tracker, nor emptied by clearAllTables.
     */
    private static final String[] TABLES = {"prayer_alarm_tbl", "reminder_tbl", "location_history_tbl", "reminder_category_tbl", "reminder_tags_tbl"};

    private volatile AlarmDao _alarmDao;
    private volatile ReminderDao _reminderDao;
    private volatile CategoryDao _categoryDao;
    private volatile HashTagDao _hashTagDao;
    private volatile HistoryStore _historyStore;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room compares version 2 with the database file's user version to decide whether
        // migrations must run.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                PrayerSchema.createTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the database destructively; IF EXISTS lets it
                // run on a file where some tables were never created.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Nothing is seeded after the tables are first created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open database for RoomDatabase, then starts change tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // An invalid result makes Room fail the open with an error that names the
                // mismatch.
                return PrayerSchema.validateSchema(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // config.name picks the database file; a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no views and no shadow tables, and the tracker watches
        // exactly the tables in TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All the deletes share one transaction, so a failure partway through leaves every
            // table untouched.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run in finally, after the transaction ends. VACUUM cannot
            // run inside a transaction, so it is skipped while a caller's outer transaction is
            // still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public AlarmDao alarmDao() {
        // Double-checked locking: the volatile field is first read without a lock, then checked
        // again under the lock, so two threads calling at once still build one AlarmDao. The other
        // DAO getters follow the same pattern.
        if (_alarmDao == null) {
            synchronized (this) {
                if (_alarmDao == null) {
                    _alarmDao = new AlarmDao(this);
                }
            }
        }
        return _alarmDao;
    }

    @Override
    public ReminderDao reminderDao() {
        if (_reminderDao == null) {
            synchronized (this) {
                if (_reminderDao == null) {
                    _reminderDao = new ReminderDao(this);
                }
            }
        }
        return _reminderDao;
    }

    @Override
    public CategoryDao categoryDao() {
        if (_categoryDao == null) {
            synchronized (this) {
                if (_categoryDao == null) {
                    _categoryDao = new CategoryDao(this);
                }
            }
        }
        return _categoryDao;
    }

    @Override
    public HashTagDao hashTagDao() {
        if (_hashTagDao == null) {
            synchronized (this) {
                if (_hashTagDao == null) {
                    _hashTagDao = new HashTagDao(this);
                }
            }
        }
        return _hashTagDao;
    }

    @Override
    public HistoryStore prayerDao() {
        if (_historyStore == null) {
            synchronized (this) {
                if (_historyStore == null) {
                    _historyStore = new HistoryStore(this);
                }
            }
        }
        return _historyStore;
    }
}

package storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The database's module: the schema migration the database is built with.
 */
class DataModule {

    /**
     * Version 1 kept no checked flag for a location history entry (HistoryModel declares
     * isChecked outside its constructor); version 2 adds the column, unchecked for old rows.
     */
    val migration: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // NOT NULL needs a DEFAULT for existing rows; 0 leaves them unchecked. The column must
            // match the entity's, or Room's schema check fails.
            db.execSQL("ALTER TABLE `location_history_tbl` ADD COLUMN `isChecked` INTEGER NOT NULL DEFAULT 0")
        }
    }
}

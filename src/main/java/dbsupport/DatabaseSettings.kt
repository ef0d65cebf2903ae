package dbsupport

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.concurrent.Executor

/**
 * The configuration the database is opened with: no callbacks, no queries on the main thread,
 * journal mode 3 for write-ahead logging (else truncate), migrations required.
 */
fun DatabaseSettings(
    context: Context,
    name: String,
    factory: SupportSQLiteOpenHelper.Factory,
    migrationContainer: RoomDatabase.MigrationContainer,
    journalMode: Int,
    queryExecutor: Executor,
    transactionExecutor: Executor,
): DatabaseConfiguration = DatabaseConfiguration(
    context, name, factory, migrationContainer, null, false,
    if (journalMode == 3) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE,
    queryExecutor, transactionExecutor, null, true, false, null, null, null, null, null, emptyList(), emptyList()
)

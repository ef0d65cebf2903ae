/*
 * Writes a whole list of alarms in one database transaction, wrapped as a Callable so an executor
 * can run the write. The kind fixed at construction picks the adapter. Kind 0 passes the list to
 * handleMultiple on the alarm write adapter, and any other kind inserts it through the list write
 * adapter.
 */
package app.alarm.dao;

import com.galnenor.prayer_alarm.database.room.Database;

import java.util.List;
import java.util.concurrent.Callable;

public final class AlarmListWriteTask implements Callable
{
    // Selects which DAO operation this task runs.
    public final int kind;
    public final AlarmDao dao;
    public final List alarms;

    public AlarmListWriteTask(final AlarmDao dao, final List alarms, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.alarms = alarms;
    }
    
    @Override
    public final Object call() {
        // Both branches run write and return null, and write checks kind again to choose the
        // adapter.
        switch (this.kind) {
            default: {
                this.write();
                return null;
            }
            case 0: {
                this.write();
                return null;
            }
        }
    }
    
    public final void write() {
        final int kind = this.kind;
        final List alarms = this.alarms;
        final AlarmDao dao = this.dao;
        switch (kind) {
            case 0: {
                final Database database = dao.database;
                database.beginTransaction();
                try {
                    dao.alarmWriteAdapter.handleMultiple((List)alarms);
                    // Success is marked only after the adapter returns, so a throwing adapter
                    // leaves it unmarked when endTransaction runs.
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                return;
            }
            default: {
                final Database database = dao.database;
                database.beginTransaction();
                try {
                    dao.listWriteAdapter.insert((List)alarms);
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
            }
        }
    }
}

/*
 * Writes a single PrayerAlarm through one of the DAO's adapters inside one database transaction,
 * wrapped as a Callable. Kind 1 inserts the alarm and returns the new row id as a Long. Kind 0
 * uses handle on the alarm write adapter, any other kind uses handle on the single write adapter,
 * and both of those return null.
 */
package app.alarm.dao;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm;

import java.util.concurrent.Callable;

public final class AlarmWriteTask implements Callable
{
    // Selects which DAO operation this task runs.
    public final int kind;
    public final AlarmDao dao;
    public final PrayerAlarm alarm;

    public AlarmWriteTask(final AlarmDao dao, final PrayerAlarm alarm, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.alarm = alarm;
    }
    
    @Override
    public final Object call() {
        switch (this.kind) {
            default:
                this.write();
                return (Object)null;
            // The id is returned from inside the try, so endTransaction in finally runs before the
            // caller receives it. If insertAndReturnId throws, success is never marked.
            case 1: {
                final AlarmDao dao = this.dao;
                final Database database = dao.database;
                database.beginTransaction();
                try {
                    final long id = dao.insertAdapter.insertAndReturnId(this.alarm);
                    database.setTransactionSuccessful();
                    return id;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 0: {
                this.write();
                return null;
            }
        }
    }
    
    /**
     * call uses this method for every kind except 1. Called directly with kind 1, it would use the
     * single write adapter, because only kind 0 has its own case.
     */
    public final void write() {
        final int kind = this.kind;
        final PrayerAlarm alarm = this.alarm;
        final AlarmDao dao = this.dao;
        switch (kind) {
            case 0: {
                final Database database = dao.database;
                database.beginTransaction();
                try {
                    dao.alarmWriteAdapter.handle(alarm);
                    database.setTransactionSuccessful();
                    return;
                }
                finally {
                    database.endTransaction();
                }
            }
            default: {
                final Database database = dao.database;
                database.beginTransaction();
                try {
                    dao.singleWriteAdapter.handle(alarm);
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
            }
        }
    }
}

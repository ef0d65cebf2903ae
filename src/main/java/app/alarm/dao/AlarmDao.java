package app.alarm.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm;

import converters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Reads and writes prayer_alarm_tbl; the queries and writes run through AlarmQueryTask and
 * AlarmWriteTask.
 */
public final class AlarmDao {

    public final Database database;
    public final DateConverter converters = new DateConverter();
    /** INSERT OR ABORT, for one new alarm. */
    public final AlarmReminderInsertAdapter insertAdapter;
    /** INSERT OR REPLACE, for a list of new alarms. */
    public final AlarmReminderInsertAdapter listWriteAdapter;
    /**
     * Kind 0: the UPDATE by alarmId.
     */
    public final AlarmWriteAdapter alarmWriteAdapter;
    /**
     * Kind 1, so it deletes the row by alarmId.
     */
    public final AlarmWriteAdapter singleWriteAdapter;

    public AlarmDao(Database database) {
        this.database = database;
        this.insertAdapter = new AlarmReminderInsertAdapter(this, database, 1);
        this.listWriteAdapter = new AlarmReminderInsertAdapter(this, database, 0);
        this.alarmWriteAdapter = new AlarmWriteAdapter(insertAdapter, database, 0);
        this.singleWriteAdapter = new AlarmWriteAdapter(insertAdapter, database, 1);
    }

    /** Every alarm, oldest first. */
    public Single<List<PrayerAlarm>> getAlarms() {
        // Rows with equal createdAt come back in no set order.
        return RxRoom.createSingle(new AlarmQueryTask(this, RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl order by createdAt asc", 0), 0));
    }

    /** The alarm with this id; fails with EmptyResultSetException when there is none. */
    public Single<PrayerAlarm> getAlarm(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from prayer_alarm_tbl where alarmId = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createSingle(new AlarmQueryTask(this, query, 5));
    }

    /**
     * Nothing is written until the Completable is subscribed, and each subscription runs the write
     * again.
     */
    public Completable updateAlarm(PrayerAlarm alarm) {
        return Completable.fromCallable(new AlarmWriteTask(this, alarm, 0));
    }
}

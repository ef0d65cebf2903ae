package app.alarm.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm;

/**
 * Updates (kind 0) or deletes (any other kind) a row of prayer_alarm_tbl by its alarmId.
 */
public final class AlarmWriteAdapter extends EntityDeletionOrUpdateAdapter<PrayerAlarm> {
    public final AlarmReminderInsertAdapter binder;
    public final int kind;

    public AlarmWriteAdapter(AlarmReminderInsertAdapter binder, Database database, int kind) {
        super(database);
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE OR ABORT `prayer_alarm_tbl` SET `alarmId` = ?,`alarmTitle` = ?,`prayerTime` = ?,`prayerTimeOffset` = ?,`alarmTime` = ?,`alarmStatus` = ?,`alarmRepeatDays` = ?,`alarmVibration` = ?,`alarmSnoozeAble` = ?,`alarmSoundSrc` = ?,`createdAt` = ? WHERE `alarmId` = ?";
            default:
                return "DELETE FROM `prayer_alarm_tbl` WHERE `alarmId` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PrayerAlarm alarm) {
        // The update binds the eleven columns as the insert does, then the id of the WHERE clause.
        int idIndex = 1;
        // Index 12 follows the eleven SET columns, so bindPrayerAlarm must bind exactly indexes 1
        // to 11.
        if (kind == 0) {
            binder.bindPrayerAlarm(statement, alarm);
            idIndex = 12;
        }
        // A null id binds NULL, and `alarmId = NULL` matches no row, so nothing is updated or
        // deleted.
        if (alarm.getAlarmId() == null) {
            statement.bindNull(idIndex);
        } else {
            statement.bindLong(idIndex, alarm.getAlarmId());
        }
    }
}

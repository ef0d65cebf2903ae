/*
 * Turns a PrayerAlarm or Reminder into the positional parameters of a Room insert. createQuery
 * picks the SQL text from kind, and bind switches on the same kind, so the column order in each
 * SQL string must match the 1-based indexes bound for it. Room compiles the query from createQuery
 * and calls bind once for each inserted entity. Nullable fields become SQL NULL and booleans
 * become 1 or 0. Dates pass through DateConverter as Long timestamps, and list-like fields are
 * stored as JSON text from JsonHelper.
 */
package app.alarm.dao

import com.galnenor.prayer_alarm.database.room.Database
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import converters.DateConverter
import androidx.room.EntityInsertionAdapter
import json.JsonHelper
import app.reminder.db.ReminderDao
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

/**
 * Insertion adapter shared by the alarm and reminder DAOs:
 *
 *  * `kind == 0` — prayer_alarm_tbl, INSERT OR REPLACE
 *  * `kind == 1` — prayer_alarm_tbl, INSERT OR ABORT
 *  * any other kind — reminder_tbl, INSERT OR REPLACE
 *
 * For the reminder kind, [owner] is the [ReminderDao] that converts the
 * priority flag to its stored text.
 */
class AlarmReminderInsertAdapter(
    val owner: Any,
    database: Database,
    val kind: Int,
) : EntityInsertionAdapter<Any>(database) {

    /**
     * kind is fixed at construction, so every call returns the same string. Both alarm forms list
     * the same 11 columns and differ only in conflict handling. Under SQLite rules, REPLACE
     * removes a row that clashes on a unique key before inserting, while ABORT fails the
     * statement.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `prayer_alarm_tbl` (`alarmId`,`alarmTitle`,`prayerTime`,`prayerTimeOffset`,`alarmTime`,`alarmStatus`,`alarmRepeatDays`,`alarmVibration`,`alarmSnoozeAble`,`alarmSoundSrc`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR ABORT INTO `prayer_alarm_tbl` (`alarmId`,`alarmTitle`,`prayerTime`,`prayerTimeOffset`,`alarmTime`,`alarmStatus`,`alarmRepeatDays`,`alarmVibration`,`alarmSnoozeAble`,`alarmSoundSrc`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `reminder_tbl` (`id`,`categoryId`,`name`,`description`,`priority`,`hashTags`,`remindDate`,`remindOffset`,`repeatingDelay`,`isComplete`,`completionCount`,`isSetAsAlarm`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SqlStatement, entity: Any) {
        when (kind) {
            // The Kotlin cast throws ClassCastException when the entity type does not fit kind,
            // for example a Reminder passed to a kind 1 adapter, so each adapter instance must
            // only see one entity type.
            0, 1 -> bindPrayerAlarm(statement, entity as PrayerAlarm)
            else -> {
                entity as Reminder
                // Every placeholder gets a value: a null id is bound as NULL rather than left
                // unbound.
                entity.id?.let { statement.bindLong(1, it) } ?: statement.bindNull(1)
                statement.bindLong(2, entity.categoryId.toLong())
                if (entity.name == null) statement.bindNull(3) else statement.bindString(3, entity.name)
                if (entity.description == null) statement.bindNull(4) else statement.bindString(4, entity.description)
                val priority = entity.priority
                if (priority == null) {
                    statement.bindNull(5)
                } else {
                    // owner is cast only here and only for a non-null priority. An adapter whose
                    // owner is not a ReminderDao therefore fails on the first reminder that has a
                    // priority, not at construction.
                    val dao = owner as ReminderDao
                    statement.bindString(5, ReminderDao.priorityToString(dao, entity.priority))
                }
                // A new JsonHelper is created for each field; a null JSON result is stored as
                // NULL, otherwise the text goes into column 6.
                val hashTagsValue = JsonHelper().toJson(entity.hashTags)
                if (hashTagsValue == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, hashTagsValue)
                }
                val remindDateValue = DateConverter.dateToTimestamp(entity.remindDate)
                if (remindDateValue == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, remindDateValue)
                }
                statement.bindLong(8, entity.remindOffset.toLong())
                val delayValue = JsonHelper().toJson(entity.repeatingDelay)
                if (delayValue == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, delayValue)
                }
                // Booleans are stored as integers: isComplete true binds 1 and false binds 0.
                statement.bindLong(10, if (entity.isComplete) 1L else 0L)
                statement.bindLong(11, entity.completionCount.toLong())
                statement.bindLong(12, if (entity.isSetAsAlarm) 1L else 0L)
                val createdAtValue = DateConverter.dateToTimestamp(entity.createdAt)
                if (createdAtValue == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, createdAtValue)
                }
            }
        }
    }

    /**
     * Shared by kinds 0 and 1, so both alarm queries bind identically, with indexes 1 to 11
     * following the column list in createQuery. alarmId and prayerTimeOffset are widened to Long,
     * and each ?: branch binds NULL when the value or its conversion is null.
     */
    fun bindPrayerAlarm(statement: SqlStatement, alarm: PrayerAlarm) {
        alarm.alarmId?.let { statement.bindLong(1, it.toLong()) } ?: statement.bindNull(1)
        if (alarm.alarmTitle == null) statement.bindNull(2) else statement.bindString(2, alarm.alarmTitle)
        DateConverter.dateToTimestamp(alarm.prayerTime)?.let { statement.bindLong(3, it) } ?: statement.bindNull(3)
        alarm.prayerTimeOffset?.let { statement.bindLong(4, it.toLong()) } ?: statement.bindNull(4)
        DateConverter.dateToTimestamp(alarm.alarmTime)?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
        statement.bindLong(6, if (alarm.alarmStatus) 1L else 0L)
        JsonHelper().toJson(alarm.alarmRepeatDays)?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
        statement.bindLong(8, if (alarm.alarmVibration) 1L else 0L)
        statement.bindLong(9, if (alarm.alarmSnoozeAble) 1L else 0L)
        // The sound source is stored as the text from its toString, or as NULL when it is absent.
        alarm.alarmSoundSrc?.toString()?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
        DateConverter.dateToTimestamp(alarm.createdAt)?.let { statement.bindLong(11, it) } ?: statement.bindNull(11)
    }
}

/*
 * Binds a Reminder's fields into a Room statement that deletes or updates its row in reminder_tbl.
 * createQuery picks the SQL by mode, and the Room adapter base compiles it once and calls bind for
 * each entity. The untyped bind casts to Reminder and hands off to the typed bind, which fills the
 * placeholders by position. Along the way it converts values: priority through
 * ReminderDao.priorityToString with __converters, hash tags and repeating delay to JSON through
 * JsonHelper, dates to timestamps through DateConverter, and booleans to 1 or 0.
 */
package app.reminder.db

import com.galnenor.prayer_alarm.database.room.Database
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import converters.DateConverter
import java.util.Date
import json.JsonHelper
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

/** Deletes (mode 0) or updates (any other mode) a row of `reminder_tbl`. */
class ReminderMutationAdapter(
    val __converters: ReminderDao,
    database: Database,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /**
     * The update text has 14 placeholders: 13 SET columns in order, then the id in the WHERE
     * clause. The indices used in the typed bind must follow this order exactly.
     */
    override fun createQuery(): String = when (mode) {
        // Only placeholder 1 exists here, so the delete branch of the typed bind fills just the
        // id.
        0 -> "DELETE FROM `reminder_tbl` WHERE `id` = ?"
        else -> "UPDATE OR REPLACE `reminder_tbl` SET `id` = ?,`categoryId` = ?,`name` = ?,`description` = ?,`priority` = ?,`hashTags` = ?,`remindDate` = ?,`remindOffset` = ?,`repeatingDelay` = ?,`isComplete` = ?,`completionCount` = ?,`isSetAsAlarm` = ?,`createdAt` = ? WHERE `id` = ?"
    }

    /**
     * Both branches cast the same way, so any entity that is not a Reminder fails with
     * ClassCastException before anything is bound.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (mode) {
            0 -> bind(statement, entity as Reminder)
            else -> bind(statement, entity as Reminder)
        }
    }

    /**
     * Placeholder indices start at 1. A nullable value binds SQL NULL instead of a value, so the
     * column is cleared rather than left as it was.
     */
    fun bind(statement: SupportSQLiteStatement, entity: Reminder) {
        when (mode) {
            0 -> {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!)
                }
            }
            else -> {
                if (entity.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, entity.id!!)
                }
                // Integer columns, including categoryId, are widened to Long because the statement
                // only offers bindLong for whole numbers.
                statement.bindLong(2, entity.categoryId.toLong())
                if (entity.name == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, entity.name)
                }
                if (entity.description == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.description)
                }
                val _tmp: ReminderPriorityFlag? = entity.priority
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    // The priority enum is stored as the text that ReminderDao.priorityToString
                    // returns for it.
                    statement.bindString(5, ReminderDao.priorityToString(__converters, entity.priority))
                }
                val _tmp_2: List<String>? = entity.hashTags
                // Hash tags are stored as one JSON string, and the column is null whenever the
                // serializer returns null.
                val _tmp_3: String? = JsonHelper().toJson(_tmp_2)
                if (_tmp_3 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp_3)
                }
                val _tmp_4: Date? = entity.remindDate
                // The Date becomes a numeric timestamp, and column 7 is null when the converter
                // yields null.
                val _tmp_5: Long? = DateConverter.toTimestamp(_tmp_4)
                if (_tmp_5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_5)
                }
                statement.bindLong(8, entity.remindOffset.toLong())
                val _tmp_6: RepeatingDelay = entity.repeatingDelay
                val _tmp_7: String? = JsonHelper().toJson(_tmp_6)
                if (_tmp_7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmp_7)
                }
                // Booleans become integers, so isComplete = true binds 1 to column 10 and false
                // binds 0.
                val _tmp_8: Int = if (entity.isComplete) 1 else 0
                statement.bindLong(10, _tmp_8.toLong())
                statement.bindLong(11, entity.completionCount.toLong())
                val _tmp_9: Int = if (entity.isSetAsAlarm) 1 else 0
                statement.bindLong(12, _tmp_9.toLong())
                val _tmp_10: Date = entity.createdAt
                val _tmp_11: Long? = DateConverter.toTimestamp(_tmp_10)
                if (_tmp_11 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmp_11)
                }
                // Position 14 is the WHERE id. It carries the same id as position 1, so the row is
                // matched by its current key and keeps it.
                if (entity.id == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, entity.id!!)
                }
            }
        }
    }
}

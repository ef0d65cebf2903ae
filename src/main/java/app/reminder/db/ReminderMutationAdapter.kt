package app.reminder.db

import com.galnenor.prayer_alarm.database.room.Database
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import converters.DateConverter
import java.util.Date
import json.JsonHelper
import v1.f_2
import z1.h_2

/** Deletes (mode 0) or updates (any other mode) a row of `reminder_tbl`. */
class ReminderMutationAdapter(
    val __converters: ReminderDao,
    database: Database,
    val mode: Int
) : f_2(database) {
    override fun b(): String = when (mode) {
        0 -> "DELETE FROM `reminder_tbl` WHERE `id` = ?"
        else -> "UPDATE OR REPLACE `reminder_tbl` SET `id` = ?,`categoryId` = ?,`name` = ?,`description` = ?,`priority` = ?,`hashTags` = ?,`remindDate` = ?,`remindOffset` = ?,`repeatingDelay` = ?,`isComplete` = ?,`completionCount` = ?,`isSetAsAlarm` = ?,`createdAt` = ? WHERE `id` = ?"
    }

    /**
     * Both branches bind the same way; bind picks the column set from mode.
     */
    override fun d(statement: h_2, entity: Any) {
        when (mode) {
            0 -> bind(statement, entity as Reminder)
            else -> bind(statement, entity as Reminder)
        }
    }

    fun bind(statement: h_2, entity: Reminder) {
        when (mode) {
            0 -> {
                if (entity.id == null) {
                    // A null id binds NULL, and since id = NULL matches no row, the statement then
                    // changes nothing.
                    statement.K(1)
                } else {
                    statement.v(1, entity.id)
                }
            }
            else -> {
                if (entity.id == null) {
                    statement.K(1)
                } else {
                    statement.v(1, entity.id)
                }
                statement.v(2, entity.categoryId)
                if (entity.name == null) {
                    statement.K(3)
                } else {
                    statement.u(3, entity.name)
                }
                if (entity.description == null) {
                    statement.K(4)
                } else {
                    statement.u(4, entity.description)
                }
                val _tmp: ReminderPriorityFlag? = entity.priority
                if (_tmp == null) {
                    statement.K(5)
                } else {
                    // The null check reads the same property that is converted, so the converter
                    // only ever sees a non-null priority.
                    statement.u(5, ReminderDao.priorityToString(__converters, entity.priority))
                }
                val _tmp_2: List<String> = entity.hashTags
                // A new JsonHelper is made per bind; a null result from toJson binds NULL rather
                // than failing.
                val _tmp_3: String? = JsonHelper().toJson(_tmp_2)
                if (_tmp_3 == null) {
                    statement.K(6)
                } else {
                    statement.u(6, _tmp_3)
                }
                val _tmp_4: Date? = entity.remindDate
                // createdAt and remindDate go through the same converter; a null timestamp binds
                // NULL.
                val _tmp_5: Long? = DateConverter.toTimestamp(_tmp_4)
                if (_tmp_5 == null) {
                    statement.K(7)
                } else {
                    statement.v(7, _tmp_5)
                }
                statement.v(8, entity.remindOffset)
                val _tmp_6: RepeatingDelay = entity.repeatingDelay
                val _tmp_7: String? = JsonHelper().toJson(_tmp_6)
                if (_tmp_7 == null) {
                    statement.K(9)
                } else {
                    statement.u(9, _tmp_7)
                }
                // Booleans are stored as integers 1 or 0.
                val _tmp_8: Int = if (entity.isComplete) 1 else 0
                statement.v(10, _tmp_8.toLong())
                statement.v(11, entity.completionCount)
                val _tmp_9: Int = if (entity.isSetAsAlarm) 1 else 0
                statement.v(12, _tmp_9.toLong())
                val _tmp_10: Date = entity.createdAt
                val _tmp_11: Long? = DateConverter.toTimestamp(_tmp_10)
                if (_tmp_11 == null) {
                    statement.K(13)
                } else {
                    statement.v(13, _tmp_11)
                }
                // The last placeholder is the WHERE id; it must be bound with the same id as the
                // first, or the row is not matched.
                if (entity.id == null) {
                    statement.K(14)
                } else {
                    statement.v(14, entity.id)
                }
            }
        }
    }
}

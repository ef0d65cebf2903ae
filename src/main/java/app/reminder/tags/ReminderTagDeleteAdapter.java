/*
 * Supplies the delete statement and binds a tag's id to its single placeholder for Room's delete
 * adapter.
 */
package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReminderTagDeleteAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public ReminderTagDeleteAdapter(Database __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `reminder_tags_tbl` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ReminderHashTag value = (ReminderHashTag) obj;
        // A null id binds NULL, and id = NULL is never true in SQL, so no row is deleted.
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getId().intValue());
        }
    }
}

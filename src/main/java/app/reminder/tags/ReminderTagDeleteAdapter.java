package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import v1.f_2;

import z1.h_2;

public final class ReminderTagDeleteAdapter extends f_2 {
    public ReminderTagDeleteAdapter(Database __db) {
        super(__db);
    }

    @Override
    public final String b() {
        // Only the id is bound. With a null id, `id = NULL` is never true in SQL, so no row is
        // deleted.
        return "DELETE FROM `reminder_tags_tbl` WHERE `id` = ?";
    }

    @Override
    public final void d(h_2 statement, Object obj) {
        ReminderHashTag value = (ReminderHashTag) obj;
        if (value.getId() == null) {
            statement.K(1);
        } else {
            statement.v(1, value.getId().intValue());
        }
    }
}

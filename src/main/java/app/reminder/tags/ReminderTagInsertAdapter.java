/*
 * Builds and binds Room's insert statement for a tag, reading the shared DateConverter from
 * HashTagDao to store createdAt.
 */
package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import converters.DateConverter;

import java.util.Date;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ReminderTagInsertAdapter extends EntityInsertionAdapter<Object> {
    public final HashTagDao dao;

    public ReminderTagInsertAdapter(HashTagDao dao, Database __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a tag whose id already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `reminder_tags_tbl` (`id`,`name`,`createdAt`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ReminderHashTag value = (ReminderHashTag) obj;
        if (value.getId() == null) {
            statement.bindNull(1);
        } else {
            // Bind positions 1 to 3 follow the column order in the query: id, name, createdAt. A
            // null field binds SQL NULL.
            statement.bindLong(1, value.getId().intValue());
        }
        if (value.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getName());
        }
        DateConverter dateConverter = this.dao.dateConverter;
        Date createdAt = value.getCreatedAt();
        dateConverter.getClass();
        // createdAt is stored as whatever Long the converter returns, and a null result becomes
        // NULL.
        Long timestamp = DateConverter.toTimestamp(createdAt);
        if (timestamp == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, timestamp.longValue());
        }
    }
}

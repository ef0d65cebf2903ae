/*
 * Builds the insert statement Room runs for reminder categories and binds a category's four
 * columns to it. kind is fixed at construction and only chooses the conflict clause in
 * createQuery. Both branches of bindEntity bind the same values in the same order: id, name,
 * isDefault as 1 or 0, then createdAt through the DAO's date converter. bind casts the entity to
 * ReminderCategory and passes it on.
 */
package app.database.dao;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;

import converters.DateConverter;

import java.util.Date;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryInsertionAdapter extends EntityInsertionAdapter<Object> {
    // 0 inserts with REPLACE, anything else with ABORT
    public final int kind;
    public final CategoryDao dao;

    public CategoryInsertionAdapter(CategoryDao dao, Database database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // With REPLACE, a row whose id already exists is deleted and the new one is written in its
        // place. With ABORT, the same clash makes the statement fail and leaves the table
        // unchanged.
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `reminder_category_tbl` (`id`,`name`,`isDefault`,`createdAt`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `reminder_category_tbl` (`id`,`name`,`isDefault`,`createdAt`) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                bindEntity(statement, (ReminderCategory) entity);
                return;
            default:
                bindEntity(statement, (ReminderCategory) entity);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, ReminderCategory category) {
        // Local copies of the fields, read once for the switch below.
        int kind = this.kind;
        CategoryDao dao = this.dao;
        switch (kind) {
            case 0:
                {
                    // A null id binds NULL, so SQLite gives the row the next key from the
                    // AUTOINCREMENT id column. A set id, for example 3, is written as given.
                    if (category.getId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, category.getId().intValue());
                    }
                    // A null name binds NULL to placeholder 2.
                    if (category.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, category.getName());
                    }
                    // true is stored as 1 and false as 0 in the INTEGER isDefault column.
                    statement.bindLong(3, (long) (category.isDefault() ? 1 : 0));
                    DateConverter dateConverter = dao.dateConverter;
                    Date createdAt = category.getCreatedAt();
                    // getClass throws NullPointerException if the DAO's converter is null, before
                    // the static call below.
                    dateConverter.getClass();
                    Long timestamp = DateConverter.toTimestamp(createdAt);
                    // A null timestamp binds NULL to createdAt.
                    if (timestamp == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, timestamp);
                    }
                    return;
                }
            default:
                {
                    // Same bindings as kind 0; only the statement's conflict clause differs.
                    if (category.getId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, category.getId().intValue());
                    }
                    if (category.getName() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, category.getName());
                    }
                    statement.bindLong(3, (long) (category.isDefault() ? 1 : 0));
                    DateConverter dateConverter = dao.dateConverter;
                    Date createdAt = category.getCreatedAt();
                    dateConverter.getClass();
                    Long timestamp = DateConverter.toTimestamp(createdAt);
                    if (timestamp == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, timestamp);
                    }
                    return;
                }
        }
    }
}

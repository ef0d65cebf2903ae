/*
 * Builds the delete and update statements Room runs for reminder categories, and binds a
 * category's fields to their placeholders. kind is fixed at construction and picks both the
 * statement in createQuery and the binding in bindEntity, so the two must stay in step: kind 0 has
 * one placeholder and any other value has five. bind casts each entity to ReminderCategory and
 * hands it to bindEntity, which reads the date converter from the owning DAO.
 */
package app.database.dao;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;

import converters.DateConverter;

import java.util.Date;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    // 0 deletes by id, anything else updates the whole row
    public final int kind;
    public final CategoryDao dao;

    public CategoryDeletionOrUpdateAdapter(CategoryDao dao, Database database, int kind) {
        super(database);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // kind 0 matches rows by id alone. The update rewrites every column of the row whose id is
        // bound to the last placeholder.
        switch (kind) {
            case 0:
                return "DELETE FROM `reminder_category_tbl` WHERE `id` = ?";
            default:
                return "UPDATE OR REPLACE `reminder_category_tbl` SET `id` = ?,`name` = ?,`isDefault` = ?,`createdAt` = ? WHERE `id` = ?";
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
        switch (kind) {
            case 0:
                // The delete statement has only placeholder 1. A null id binds NULL, and since "id
                // = NULL" is never true in SQL, no row is deleted.
                if (category.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, category.getId().intValue());
                }
                return;
            default:
                {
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
                    // isDefault is stored as 1 for true and 0 for false.
                    statement.bindLong(3, (long) (category.isDefault() ? 1 : 0));
                    DateConverter dateConverter = dao.dateConverter;
                    Date createdAt = category.getCreatedAt();
                    // getClass throws NullPointerException when the DAO holds no converter, before
                    // the static conversion runs.
                    dateConverter.getClass();
                    Long timestamp = DateConverter.toTimestamp(createdAt);
                    // A null timestamp binds NULL to createdAt.
                    if (timestamp == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, timestamp);
                    }
                    // Placeholder 5 is the WHERE id, bound from the same getId as placeholder 1.
                    // For a category with id 7, both get 7, so row 7 is rewritten in place and
                    // keeps its id.
                    if (category.getId() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindLong(5, category.getId().intValue());
                    }
                    return;
                }
        }
    }
}

package tasks;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.reminder.db.ReminderDao;

import java.util.concurrent.Callable;

/**
 * Moves a reminder to another category: sets categoryId of the reminder with the given id, in one
 * transaction. A null value is bound as NULL. kind only tags the call.
 */
public final class ReminderDaoAction implements Callable<Object> {
    public final ReminderDao dao;
    public final Integer categoryId;
    public final Integer id;
    public final int kind;

    public ReminderDaoAction(ReminderDao dao, Integer categoryId, Integer id, int kind) {
        this.dao = dao;
        this.categoryId = categoryId;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The DAO's shared statement; it is released in finally, so a failed update still returns
        // it.
        SupportSQLiteStatement statement = dao.moveQuery.acquire();
        // Parameter 1 is categoryId and parameter 2 the reminder id, in the order of moveQuery's
        // placeholders.
        if (categoryId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, categoryId);
        }
        if (id == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, id);
        }
        // The release wraps the transaction, so it runs even when beginTransaction throws.
        try {
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            dao.moveQuery.release(statement);
        }
        return null;
    }
}

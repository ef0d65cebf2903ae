/*
 * Deletes every reminder whose categoryId is in the given list. It builds an IN clause with one
 * placeholder per list entry, binds the ids in order, and runs the delete inside a single
 * transaction, so the rows are either all removed or none are.
 */
package tasks;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.reminder.db.ReminderDao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes, in one transaction, every reminder of the given categories. kind only tags the call.
 */
public final class ReminderDaoListAction implements Callable<Object> {
    public final int kind;
    public final ReminderDao dao;
    public final List<Integer> categoryIds;

    public ReminderDaoListAction(int kind, ReminderDao dao, List<Integer> categoryIds) {
        this.kind = kind;
        this.dao = dao;
        this.categoryIds = categoryIds;
    }

    @Override
    public Object call() {
        StringBuilder sql = new StringBuilder("delete from reminder_tbl where categoryId in (");
        // appendPlaceholders writes one comma-separated question mark per id; three ids give "in
        // (?,?,?)".
        StringUtil.appendPlaceholders(sql, categoryIds.size());
        sql.append(")");
        SupportSQLiteStatement statement = dao.database.compileStatement(sql.toString());
        // SQLite bind indexes start at 1 and follow the list order, matching the placeholders.
        int index = 1;
        for (Integer categoryId : categoryIds) {
            if (categoryId == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, categoryId);
            }
            index++;
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            // endTransaction rolls the delete back unless setTransactionSuccessful was reached.
            dao.database.endTransaction();
        }
        return null;
    }
}

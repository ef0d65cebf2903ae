/*
 * Supplies the SQL for a reusable Room update statement on reminder_tbl, chosen by kind.
 */
package app.reminder.db;

import com.galnenor.prayer_alarm.database.room.Database;

import androidx.room.SharedSQLiteStatement;

public final class ResetReminderCategoryQuery extends SharedSQLiteStatement {
  public final int kind;

  public ResetReminderCategoryQuery(Database database, int _kind) {
    super(database);
    this.kind = _kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0: {
        // Moves reminders with categoryId -1 to the category named 'completed' in any letter case.
        // With no such category, the subquery yields NULL.
        final String _query = "update reminder_tbl set categoryId = (select id from reminder_category_tbl where lower(name) == 'completed') where categoryId == -1";
        return _query;
      }
      default: {
        final String _query = "update reminder_tbl set categoryId = (?) where id == (?)";
        return _query;
      }
    }
  }
}

package app.reminder.db;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.reminder.Reminder;

import java.util.concurrent.Callable;

/** Runs one reminder write, chosen by {@code operation}, inside a database transaction. */
public final class ReminderCallable implements Callable<Object> {
  public final int operation;
  public final ReminderDao dao;
  public final Reminder reminder;

  public ReminderCallable(ReminderDao dao, Reminder reminder, int operation) {
    this.operation = operation;
    this.dao = dao;
    this.reminder = reminder;
  }

  /** Computes a result, or throws an exception if unable to do so. */
  @Override
  public final Object call() {
    int count;
    int operation = this.operation;
    Reminder entity = this.reminder;
    ReminderDao dao = this.dao;
    // Operation 0 deletes and 1 updates. Any other value inserts, so a mistyped code writes a new
    // row rather than failing.
    switch (operation) {
      case 0:
        Database database = dao.database;
        database.c();
        try {
          dao.deletionAdapter.e(entity);
          // The transaction is marked successful only after the adapter call returns; if that call
          // throws, the finally block ends the transaction without this mark.
          database.n();
          return null;
        } finally {
          database.l();
        }
      case 1:
        Database database2 = dao.database;
        database2.c();
        try {
          // The count is the adapter's result for this one entity and is returned boxed as an
          // Integer.
          count = dao.updateAdapter.e(entity);
          database2.n();
          return count;
        } finally {
          database2.l();
        }
      default:
        Database database3 = dao.database;
        database3.c();
        try {
          // The insert result is returned boxed as a Long row id.
          long rowId = dao.insertionAdapter.h(entity);
          database3.n();
          return Long.valueOf(rowId);
        } finally {
          database3.l();
        }
    }
  }
}

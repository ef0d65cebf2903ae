/*
 * Wraps one write on a reminder entity as a Callable, so the caller can run it wherever it
 * chooses. The integer operation picks delete, update or insert. Each path opens its own
 * transaction on the DAO's database and returns that path's result.
 */
package app.reminder.db;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.reminder.Reminder;

import java.util.concurrent.Callable;

/** Runs one reminder write, chosen by {@code operation}, inside a database transaction. */
public final class ReminderCallable implements Callable<Object> {
  /**
   * 0 deletes and 1 updates; any other value inserts.
   */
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
    switch (operation) {
      case 0:
        Database database = dao.database;
        // setTransactionSuccessful is reached only if the adapter call returns. If the call
        // throws, the finally still ends the transaction unmarked, so the write is not committed
        // and the exception propagates.
        database.beginTransaction();
        try {
          dao.deletionAdapter.handle(entity);
          database.setTransactionSuccessful();
          // A delete returns null.
          return null;
        } finally {
          database.endTransaction();
        }
      case 1:
        Database database2 = dao.database;
        database2.beginTransaction();
        try {
          count = dao.updateAdapter.handle(entity);
          database2.setTransactionSuccessful();
          // Returns the integer count from the update adapter, boxed as an Integer.
          return count;
        } finally {
          database2.endTransaction();
        }
      default:
        Database database3 = dao.database;
        database3.beginTransaction();
        try {
          long rowId = dao.insertionAdapter.insertAndReturnId(entity);
          database3.setTransactionSuccessful();
          // Returns the new row id from the insertion adapter, boxed as a Long.
          return Long.valueOf(rowId);
        } finally {
          database3.endTransaction();
        }
    }
  }
}

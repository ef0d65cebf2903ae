/*
 * Holds the Room database, one shared DateConverter and the insert adapter built over them; the
 * adapter and HistoryLoader read their converter and database from this store.
 */
package app.history;

import com.galnenor.prayer_alarm.database.room.Database;

import java.util.concurrent.atomic.AtomicBoolean;

import converters.DateConverter;

public final class HistoryStore {

  public final Database database;

  public final DateConverter converters = new DateConverter();

  public final HistoryInsertAdapter insertAdapter;

  public HistoryStore(Database database) {
    this.database = database;
    this.insertAdapter = new HistoryInsertAdapter(this, database);
    // Flags are allocated but never kept or read.
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}

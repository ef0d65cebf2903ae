package app.history;

import com.galnenor.prayer_alarm.database.room.Database;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;

import com.galnenor.prayer_alarm.database.room.history.HistoryModel;

import converters.DateConverter;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public final class HistoryStore {

  public final Database database;

  public final DateConverter converters = new DateConverter();

  public final HistoryInsertAdapter insertAdapter;

  public HistoryStore(Database database) {
    this.database = database;
    // converters is already set here because field initializers run before the constructor body,
    // so the adapter sees it non-null.
    this.insertAdapter = new HistoryInsertAdapter(this, database);
    // Flags are allocated but never kept or read.
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  /** Every searched location, the latest first. */
  public Single<List<HistoryModel>> getAll() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from location_history_tbl order by createdAt desc", 0);
    return RxRoom.createSingle(new HistoryLoader(this, query, 0));
  }

  /** The entries for this city and country. */
  public Single<List<HistoryModel>> find(String cityName, String countryName) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from location_history_tbl where cityName = ? and countryName = ?", 2);
    query.bindString(1, cityName);
    query.bindString(2, countryName);
    return RxRoom.createSingle(new HistoryLoader(this, query, 1));
  }

  /** Returns the new row id. */
  public Single<Long> insert(HistoryModel model) {
    return Single.fromCallable(() -> database.runInTransaction(() -> insertAdapter.insertAndReturnId(model)));
  }
}

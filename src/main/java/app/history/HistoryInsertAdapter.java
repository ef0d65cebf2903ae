/*
 * Writes one HistoryModel row into location_history_tbl through Room's insertion adapter.
 * createQuery supplies an INSERT OR REPLACE statement with eight placeholders, and bind fills them
 * from the entity in column order. The HistoryStore passed in supplies the DateConverter used for
 * createdAt.
 */
package app.history;

import json.JsonHelper;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.history.HistoryModel;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryInsertAdapter extends EntityInsertionAdapter<Object> {
  public final HistoryStore store;

  public HistoryInsertAdapter(HistoryStore store, Database database) {
    super(database);
    this.store = store;
  }

  @Override
  public final String createQuery() {
    // With OR REPLACE, SQLite deletes any existing row that breaks a unique or primary-key
    // constraint before inserting, so saving a model again overwrites the row rather than failing.
    return "INSERT OR REPLACE INTO `location_history_tbl` (`id`,`cityName`,`stateName`,`countryName`,`countryCode`,`latLong`,`createdAt`,`isChecked`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // Placeholder indexes are 1-based and follow createQuery's column order, so reordering either
    // side must be mirrored in the other.
    HistoryModel entity = (HistoryModel) o;
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    if (entity.getCityName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getCityName());
    }
    if (entity.getStateName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getStateName());
    }
    if (entity.getCountryName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getCountryName());
    }
    if (entity.getCountryCode() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getCountryCode());
    }
    final String _tmp;
    // latLong is stored as the JSON text from JsonHelper, and HistoryLoader reads it back through
    // converters.toLatLng.
    _tmp = new JsonHelper().toJson(entity.getLatLong());
    if (_tmp == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, _tmp);
    }
    final Long _tmp_1 = store.converters.dateToTimestamp(entity.getCreatedAt());
    if (_tmp_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_1);
    }
    // isChecked is stored as integer 1 or 0, and the loader treats any nonzero value as true.
    statement.bindLong(8, entity.isChecked() ? 1 : 0);
  }
}

/*
 * Runs a Room query against the history table, turns each cursor row into a HistoryModel and
 * returns them as a list. HistoryStore supplies both the database and the DateConverter. call() is
 * the Callable entry point, and both it and readHistory switch on type, with every value of type
 * reaching the same row-mapping logic. The query object is kept for the loader's whole lifetime
 * and handed back in finalize, so the same loader can be called more than once.
 */
package app.history;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.history.HistoryModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import converters.DateConverter;

import androidx.room.util.DBUtil;

public final class HistoryLoader implements Callable {
  /**
   * type picks the branch in call, readHistory and finalize: 0 takes case 0 and any other int
   * takes the default branch, and both branches do the same work.
   */
  public final int type;

  public final HistoryStore store;
  /**
   * This query runs on each readHistory call and is released only in finalize, not after a read.
   */
  public final RoomSQLiteQuery query;

  public HistoryLoader(HistoryStore store, RoomSQLiteQuery query, int type) {
    this.type = type;
    this.store = store;
    this.query = query;
  }

  /**
   * Opens a cursor on the stored query and resolves each expected column's index once by name. It
   * then walks the rows in order and builds one HistoryModel per row, so an empty result gives an
   * empty list.
   */
  public final ArrayList readHistory() {
    int _count = this.type;
    RoomSQLiteQuery _sql = this.query;
    HistoryStore _this = this.store;
    switch (_count) {
      case 0: {
        final Database __db = _this.database;
        final DateConverter __converter = _this.converters;
        final Cursor _cursor = DBUtil.query(__db, _sql, false);
        // The cursor is closed in finally, so it is released even if a converter or getter throws
        // partway through the rows.
        try {
          final int _cursorIndexOfId = cursors.CursorUtil.columnIndexOf(_cursor, "id");
          final int _cursorIndexOfCityName = cursors.CursorUtil.columnIndexOf(_cursor, "cityName");
          final int _cursorIndexOfStateName = cursors.CursorUtil.columnIndexOf(_cursor, "stateName");
          final int _cursorIndexOfCountryName = cursors.CursorUtil.columnIndexOf(_cursor, "countryName");
          final int _cursorIndexOfCountryCode = cursors.CursorUtil.columnIndexOf(_cursor, "countryCode");
          final int _cursorIndexOfLatLong = cursors.CursorUtil.columnIndexOf(_cursor, "latLong");
          final int _cursorIndexOfCreatedAt = cursors.CursorUtil.columnIndexOf(_cursor, "createdAt");
          final int _cursorIndexOfChecked = cursors.CursorUtil.columnIndexOf(_cursor, "isChecked");
          // Capacity is preset to the row count, so adding every row needs no regrowth.
          final ArrayList<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _tmpId;
            // Each nullable column is checked with isNull before reading, because getInt and
            // getLong return primitives and cannot express a missing id or timestamp.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLatLong)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLatLong);
            }
            final LatLng _tmpLatLong;
            // The latLong text, possibly null, goes to the converter unchanged, and toLatLng
            // decides how null is mapped.
            _tmpLatLong = __converter.toLatLng(_tmp);
            final Date _tmpCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // createdAt holds the Long written by dateToTimestamp on insert and is turned back
            // into a Date here; a NULL column passes null to fromTimestamp.
            _tmpCreatedAt = __converter.fromTimestamp(_tmp_1);
            final HistoryModel _item;
            // The constructor takes seven fields and isChecked is not among them, so it is applied
            // afterward with setChecked.
            _item = new HistoryModel(_tmpId,_tmpCityName,_tmpStateName,_tmpCountryName,_tmpCountryCode,_tmpLatLong,_tmpCreatedAt);
            final boolean _tmpIsChecked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfChecked);
            // Any nonzero stored value counts as checked: 1 gives true, 0 gives false, and a value
            // such as 2 also gives true.
            _tmpIsChecked = _tmp_2 != 0;
            _item.setChecked(_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This branch repeats case 0 step for step with renamed locals, so any change to the row
      // mapping has to be made in both places.
      default:
        final Database __db = _this.database;
        final DateConverter __converter = _this.converters;
        final Cursor _cursor = DBUtil.query(__db, _sql, false);
        try {
          final int _cursorIndexOfId = cursors.CursorUtil.columnIndexOf(_cursor, "id");
          final int _cursorIndexOfCityName = cursors.CursorUtil.columnIndexOf(_cursor, "cityName");
          final int _cursorIndexOfStateName = cursors.CursorUtil.columnIndexOf(_cursor, "stateName");
          final int _cursorIndexOfCountryName = cursors.CursorUtil.columnIndexOf(_cursor, "countryName");
          final int _cursorIndexOfCountryCode = cursors.CursorUtil.columnIndexOf(_cursor, "countryCode");
          final int _cursorIndexOfLatLong = cursors.CursorUtil.columnIndexOf(_cursor, "latLong");
          final int _cursorIndexOfCreatedAt = cursors.CursorUtil.columnIndexOf(_cursor, "createdAt");
          final int _cursorIndexOfChecked = cursors.CursorUtil.columnIndexOf(_cursor, "isChecked");
          final ArrayList<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCityName;
            if (_cursor.isNull(_cursorIndexOfCityName)) {
              _tmpCityName = null;
            } else {
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            }
            final String _tmpStateName;
            if (_cursor.isNull(_cursorIndexOfStateName)) {
              _tmpStateName = null;
            } else {
              _tmpStateName = _cursor.getString(_cursorIndexOfStateName);
            }
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLatLong)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfLatLong);
            }
            final LatLng _tmpLatLong_1;
            _tmpLatLong_1 = __converter.toLatLng(_tmp_3);
            final Date _tmpCreatedAt_1;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt_1 = __converter.fromTimestamp(_tmp_4);
            final HistoryModel _item_1;
            _item_1 = new HistoryModel(_tmpId,_tmpCityName,_tmpStateName,_tmpCountryName,_tmpCountryCode,_tmpLatLong_1,_tmpCreatedAt_1);
            final boolean _tmpIsChecked_1;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfChecked);
            _tmpIsChecked_1 = _tmp_5 != 0;
            _item_1.setChecked(_tmpIsChecked_1);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
    }
  }

  /**
   * Returns the mapped list to whoever runs this Callable; both branches return readHistory's
   * result, so type does not change the outcome.
   */
  @Override
  public final Object call() {
    switch (type) {
      case 0:
        return readHistory();

      default:
        return readHistory();
    }
  }

  /**
   * Returns the query to Room's pool when the loader is garbage-collected. Release is tied to
   * collection rather than to call(), so repeated calls reuse the same query.
   */
  @Override
  public final void finalize() {
    switch (type) {
      case 0:
        query.release();
        break;

      default:
        query.release();
    }
  }
}

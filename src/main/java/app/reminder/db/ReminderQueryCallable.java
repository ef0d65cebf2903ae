/*
 * Runs one prepared Room query against the reminder database and maps its rows into Reminder
 * objects, with the result's shape chosen by queryKind. From call(), kind 0 yields a single
 * Reminder or throws when there is no row. Kinds 1 to 3 yield a list of Reminders. Kind 4 and any
 * other value yield a list of SearchReminderItem pairs, whose categories are fetched in one batch
 * through the DAO inside a transaction. The same query object serves every call, and within this
 * class it is released only when the object is finalized.
 */
package app.reminder.db;

import android.database.Cursor;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;
import com.galnenor.prayer_alarm.database.room.reminder.Reminder;
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag;
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import converters.DateConverter;
import androidx.room.util.DBUtil;
import androidx.room.rxjava3.EmptyResultSetException;
import f5.b_2;

/**
 * Declared as a raw Callable, so call() returns Object. Callers must cast by the kind they built:
 * a Reminder for kind 0, an ArrayList for any other kind.
 */
public final class ReminderQueryCallable implements Callable {
  /**
   * Prepared statement with its bound arguments, read again on each call. Nothing here releases it
   * after a call, so the same callable can be run more than once.
   */
  public final RoomSQLiteQuery roomQuery;

  /**
   * DAO that supplies the database handle, the priority-text conversion and the batched category
   * loader used by the search path.
   */
  public final ReminderDao repository;

  /**
   * Picks both the row mapping and the return type. Values 0 to 3 have their own branches; 4 and
   * any other value, negative included, take the default path.
   */
  public final int queryKind;

  public ReminderQueryCallable(ReminderDao _repository, RoomSQLiteQuery _sqLiteQuery,
      int kind) {
    this.queryKind = kind;
    this.repository = _repository;
    this.roomQuery = _sqLiteQuery;
  }

  @Override
  public final void finalize() {
    // Every branch does the same thing: the query goes back to Room when the callable is
    // garbage-collected, whatever its kind.
    switch (queryKind) {
      case 0: {
        roomQuery.release();
        break;
      }
      case 1: {
        roomQuery.release();
        break;
      }
      case 2: {
        roomQuery.release();
        break;
      }
      case 3: {
        roomQuery.release();
        break;
      }
      case 4: {
        roomQuery.release();
        break;
      }
      default: {
        roomQuery.release();
        break;
      }
    }
  }

  @Override
  public final Object call() {
    // Kind 0 is mapped inline as a single row. Every other kind defers to queryReminders, which
    // chooses its own branch from the same field.
    switch (queryKind) {
      case 0: {
        final Object __result;
        // Runs outside any transaction, unlike the search branches further down, which wrap their
        // read in beginTransaction.
        final Cursor _cursor = DBUtil.query(repository.database, roomQuery, false);
        try {
          // Column positions are resolved once, before any row is read, and reused for every field
          // below.
          final int _cursorIndexOfId = b_2.I(_cursor, "id");
          final int _cursorIndexOfCategoryId = b_2.I(_cursor, "categoryId");
          final int _cursorIndexOfName = b_2.I(_cursor, "name");
          final int _cursorIndexOfDescription = b_2.I(_cursor, "description");
          final int _cursorIndexOfPriority = b_2.I(_cursor, "priority");
          final int _cursorIndexOfHashTags = b_2.I(_cursor, "hashTags");
          final int _cursorIndexOfRemindDate = b_2.I(_cursor, "remindDate");
          final int _cursorIndexOfRemindOffset = b_2.I(_cursor, "remindOffset");
          final int _cursorIndexOfRepeatingDelay = b_2.I(_cursor, "repeatingDelay");
          final int _cursorIndexOfIsComplete = b_2.I(_cursor, "isComplete");
          final int _cursorIndexOfCompletionCount = b_2.I(_cursor, "completionCount");
          final int _cursorIndexOfIsSetAsAlarm = b_2.I(_cursor, "isSetAsAlarm");
          final int _cursorIndexOfCreatedAt = b_2.I(_cursor, "createdAt");
          // Only the first row is used; if the query returns several, the rest are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            // id is a nullable Long, so a NULL column stays null instead of becoming a primitive
            // default.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpCategoryId;
            // categoryId, remindOffset and completionCount are read with getInt and have no null
            // branch, unlike the nullable columns around them.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final ReminderPriorityFlag _tmpPriority;
            // The DAO turns the stored priority text into a ReminderPriorityFlag; the text is
            // passed without a null branch.
            _tmpPriority = ReminderDao.toPriorityFlag(repository, _cursor.getString(_cursorIndexOfPriority));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfHashTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfHashTags);
            }
            final List _tmpHashTags;
            // The hash tag text, which may be null, goes to DateConverter to become a List.
            _tmpHashTags = DateConverter.toHashTags(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRemindDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfRemindDate);
            }
            final Date _tmpRemindDate;
            // remindDate is stored as a number. DateConverter turns the nullable Long into a Date,
            // and createdAt below is handled the same way.
            _tmpRemindDate = DateConverter.toDate(_tmp_1);
            final int _tmpRemindOffset;
            _tmpRemindOffset = _cursor.getInt(_cursorIndexOfRemindOffset);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepeatingDelay)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepeatingDelay);
            }
            final RepeatingDelay _tmpRepeatingDelay;
            _tmpRepeatingDelay = DateConverter.toRepeatingDelay(_tmp_2);
            final boolean _tmpIsComplete;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplete);
            // Booleans are stored as integers: 0 gives false and any other value, for example 1 or
            // 2, gives true. isSetAsAlarm below follows the same rule.
            _tmpIsComplete = _tmp_3 != 0;
            final int _tmpCompletionCount;
            _tmpCompletionCount = _cursor.getInt(_cursorIndexOfCompletionCount);
            final boolean _tmpIsSetAsAlarm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSetAsAlarm);
            _tmpIsSetAsAlarm = _tmp_4 != 0;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.toDate(_tmp_5);
            __result = new Reminder(_tmpId,_tmpCategoryId,_tmpName,_tmpDescription,_tmpPriority,_tmpHashTags,_tmpRemindDate,_tmpRemindOffset,_tmpRepeatingDelay,_tmpIsComplete,_tmpCompletionCount,_tmpIsSetAsAlarm,_tmpCreatedAt);
          } else {
            __result = null;
          }
          // An empty result set surfaces as EmptyResultSetException carrying the SQL text, so this
          // path never returns null.
          if (__result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + roomQuery.getSql());
          }
          return __result;
        } finally {
          // Closing in finally frees the cursor even when the exception above is thrown.
          _cursor.close();
        }
      }
      case 1: {
        return queryReminders();
      }
      case 2: {
        return queryReminders();
      }
      case 3: {
        return queryReminders();
      }
      case 4: {
        return queryReminders();
      }
      default: {
        return queryReminders();
      }
    }
  }

  /**
   * Returns a raw ArrayList whose element type depends on the kind: Reminder for kinds 1 to 3, and
   * SearchReminderItem for kind 0, kind 4 and any other value. Kind 0 reaches its branch only when
   * this method is called directly, because call() maps kind 0 itself.
   */
  public final ArrayList queryReminders() {
    switch (queryKind) {
      // Kinds 0 and 4 and any unlisted value leave the switch and fall through to the
      // transactional branches after it.
      case 0:
        break;
      case 1:
      case 2:
      case 3: {
        final Database __db = repository.database;
        // Plain list read without a transaction: each row becomes one Reminder, with no category
        // lookup.
        final Cursor _cursor = DBUtil.query(__db, roomQuery, false);
        try {
          final int _cursorIndexOfId = b_2.I(_cursor, "id");
          final int _cursorIndexOfCategoryId = b_2.I(_cursor, "categoryId");
          final int _cursorIndexOfName = b_2.I(_cursor, "name");
          final int _cursorIndexOfDescription = b_2.I(_cursor, "description");
          final int _cursorIndexOfPriority = b_2.I(_cursor, "priority");
          final int _cursorIndexOfHashTags = b_2.I(_cursor, "hashTags");
          final int _cursorIndexOfRemindDate = b_2.I(_cursor, "remindDate");
          final int _cursorIndexOfRemindOffset = b_2.I(_cursor, "remindOffset");
          final int _cursorIndexOfRepeatingDelay = b_2.I(_cursor, "repeatingDelay");
          final int _cursorIndexOfIsComplete = b_2.I(_cursor, "isComplete");
          final int _cursorIndexOfCompletionCount = b_2.I(_cursor, "completionCount");
          final int _cursorIndexOfIsSetAsAlarm = b_2.I(_cursor, "isSetAsAlarm");
          final int _cursorIndexOfCreatedAt = b_2.I(_cursor, "createdAt");
          // Capacity equals the row count, so the list does not grow while it is filled.
          final ArrayList<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          // The cursor starts before the first row, so an empty result yields an empty list here
          // rather than the exception thrown by the single-row path.
          while (_cursor.moveToNext()) {
            final Reminder _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final ReminderPriorityFlag _tmpPriority;
            _tmpPriority = ReminderDao.toPriorityFlag(repository, _cursor.getString(_cursorIndexOfPriority));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfHashTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfHashTags);
            }
            final List _tmpHashTags;
            _tmpHashTags = DateConverter.toHashTags(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRemindDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfRemindDate);
            }
            final Date _tmpRemindDate;
            _tmpRemindDate = DateConverter.toDate(_tmp_1);
            final int _tmpRemindOffset;
            _tmpRemindOffset = _cursor.getInt(_cursorIndexOfRemindOffset);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepeatingDelay)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepeatingDelay);
            }
            final RepeatingDelay _tmpRepeatingDelay;
            _tmpRepeatingDelay = DateConverter.toRepeatingDelay(_tmp_2);
            final boolean _tmpIsComplete;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplete);
            _tmpIsComplete = _tmp_3 != 0;
            final int _tmpCompletionCount;
            _tmpCompletionCount = _cursor.getInt(_cursorIndexOfCompletionCount);
            final boolean _tmpIsSetAsAlarm;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSetAsAlarm);
            _tmpIsSetAsAlarm = _tmp_4 != 0;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            final Date _tmpCreatedAt;
            _tmpCreatedAt = DateConverter.toDate(_tmp_5);
            _item = new Reminder(_tmpId,_tmpCategoryId,_tmpName,_tmpDescription,_tmpPriority,_tmpHashTags,_tmpRemindDate,_tmpRemindOffset,_tmpRepeatingDelay,_tmpIsComplete,_tmpCompletionCount,_tmpIsSetAsAlarm,_tmpCreatedAt);
            // Rows are added in cursor order, so the list keeps whatever ordering the SQL imposes.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      case 4: {
        break;
      }
      default: {
        break;
      }
    }
    // Kind 0 gets the same two-pass search mapping as the block after this one. Both return
    // SearchReminderItem pairs.
    if (queryKind == 0) {
      // The row read and the category load share one transaction. endTransaction commits only if
      // setTransactionSuccessful ran first; otherwise it rolls back.
      repository.database.beginTransaction();
      try {
        final Cursor _cursor = DBUtil.query(repository.database, roomQuery, true);
        try {
          final int _cursorIndexOfId = b_2.I(_cursor, "id");
          final int _cursorIndexOfCategoryId = b_2.I(_cursor, "categoryId");
          final int _cursorIndexOfName = b_2.I(_cursor, "name");
          final int _cursorIndexOfDescription = b_2.I(_cursor, "description");
          final int _cursorIndexOfPriority = b_2.I(_cursor, "priority");
          final int _cursorIndexOfHashTags = b_2.I(_cursor, "hashTags");
          final int _cursorIndexOfRemindDate = b_2.I(_cursor, "remindDate");
          final int _cursorIndexOfRemindOffset = b_2.I(_cursor, "remindOffset");
          final int _cursorIndexOfRepeatingDelay = b_2.I(_cursor, "repeatingDelay");
          final int _cursorIndexOfIsComplete = b_2.I(_cursor, "isComplete");
          final int _cursorIndexOfCompletionCount = b_2.I(_cursor, "completionCount");
          final int _cursorIndexOfIsSetAsAlarm = b_2.I(_cursor, "isSetAsAlarm");
          final int _cursorIndexOfCreatedAt = b_2.I(_cursor, "createdAt");
          // collect the category ids first, then load all their categories at once
          final LongSparseArray _categoryLookup = new LongSparseArray();
          // First pass: each row's categoryId becomes a key with a null value. Duplicate ids
          // collapse, so rows with categories 3, 3 and 7 leave the two keys 3 and 7.
          while (_cursor.moveToNext()) {
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfCategoryId);
            _categoryLookup.put(_tmpKey, null);
          }
          // Rewinds to before the first row so that the second pass starts again at row 0.
          _cursor.moveToPosition(-1);
          // The DAO receives every distinct key in one call and fills in the values. The second
          // pass then only reads from the map.
          repository.loadCategories(_categoryLookup);
          // getCount still gives the full row count after the rewind, so the capacity matches the
          // number of items added.
          final ArrayList<SearchReminderItem> _result = new ArrayList<SearchReminderItem>(_cursor.getCount());
          // Second pass: one SearchReminderItem for each row, built only after the categories are
          // loaded.
          while (_cursor.moveToNext()) {
            final SearchReminderItem _item;
            final Reminder _tmpReminder;
            // a row whose columns are all null carries no reminder
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfHashTags) && _cursor.isNull(_cursorIndexOfRemindDate) && _cursor.isNull(_cursorIndexOfRemindOffset) && _cursor.isNull(_cursorIndexOfRepeatingDelay) && _cursor.isNull(_cursorIndexOfIsComplete) && _cursor.isNull(_cursorIndexOfCompletionCount) && _cursor.isNull(_cursorIndexOfIsSetAsAlarm) && _cursor.isNull(_cursorIndexOfCreatedAt)) {
              // The item is still added below, so the list keeps one entry per row even when the
              // reminder is null.
              _tmpReminder = null;
            } else {
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId);
              }
              final int _tmpCategoryId;
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final ReminderPriorityFlag _tmpPriority;
              _tmpPriority = ReminderDao.toPriorityFlag(repository, _cursor.getString(_cursorIndexOfPriority));
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfHashTags)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfHashTags);
              }
              final List _tmpHashTags;
              _tmpHashTags = DateConverter.toHashTags(_tmp);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfRemindDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfRemindDate);
              }
              final Date _tmpRemindDate;
              _tmpRemindDate = DateConverter.toDate(_tmp_1);
              final int _tmpRemindOffset;
              _tmpRemindOffset = _cursor.getInt(_cursorIndexOfRemindOffset);
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfRepeatingDelay)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfRepeatingDelay);
              }
              final RepeatingDelay _tmpRepeatingDelay;
              _tmpRepeatingDelay = DateConverter.toRepeatingDelay(_tmp_2);
              final boolean _tmpIsComplete;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsComplete);
              _tmpIsComplete = _tmp_3 != 0;
              final int _tmpCompletionCount;
              _tmpCompletionCount = _cursor.getInt(_cursorIndexOfCompletionCount);
              final boolean _tmpIsSetAsAlarm;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsSetAsAlarm);
              _tmpIsSetAsAlarm = _tmp_4 != 0;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = DateConverter.toDate(_tmp_5);
              _tmpReminder = new Reminder(_tmpId,_tmpCategoryId,_tmpName,_tmpDescription,_tmpPriority,_tmpHashTags,_tmpRemindDate,_tmpRemindOffset,_tmpRepeatingDelay,_tmpIsComplete,_tmpCompletionCount,_tmpIsSetAsAlarm,_tmpCreatedAt);
            }
            final ReminderCategory _tmpCategory;
            final long _tmpKey_1;
            // The key is read as a long to match the map keys from the first pass, while the
            // Reminder itself received categoryId through getInt.
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId);
            // get returns null for any key that loadCategories left without a value, so an item's
            // category may be null.
            _tmpCategory = (ReminderCategory) _categoryLookup.get(_tmpKey_1);
            _item = new SearchReminderItem(_tmpReminder,_tmpCategory);
            _result.add(_item);
          }
          // Marked successful only after every row is mapped. An exception before this point
          // leaves endTransaction to roll back.
          repository.database.setTransactionSuccessful();
          return _result;
        } finally {
          // The cursor closes in this inner finally before endTransaction runs in the outer one.
          _cursor.close();
        }
      } finally {
        repository.database.endTransaction();
      }
    }
    // Reached by kind 4 and by every value not handled above. The mapping repeats the kind 0 block
    // with its own cursor and map.
    repository.database.beginTransaction();
    try {
      final Cursor _cursor_1 = DBUtil.query(repository.database, roomQuery, true);
      try {
        final int _cursorIndexOfId_1 = b_2.I(_cursor_1, "id");
        final int _cursorIndexOfCategoryId_1 = b_2.I(_cursor_1, "categoryId");
        final int _cursorIndexOfName_1 = b_2.I(_cursor_1, "name");
        final int _cursorIndexOfDescription_1 = b_2.I(_cursor_1, "description");
        final int _cursorIndexOfPriority_1 = b_2.I(_cursor_1, "priority");
        final int _cursorIndexOfHashTags_1 = b_2.I(_cursor_1, "hashTags");
        final int _cursorIndexOfRemindDate_1 = b_2.I(_cursor_1, "remindDate");
        final int _cursorIndexOfRemindOffset_1 = b_2.I(_cursor_1, "remindOffset");
        final int _cursorIndexOfRepeatingDelay_1 = b_2.I(_cursor_1, "repeatingDelay");
        final int _cursorIndexOfIsComplete_1 = b_2.I(_cursor_1, "isComplete");
        final int _cursorIndexOfCompletionCount_1 = b_2.I(_cursor_1, "completionCount");
        final int _cursorIndexOfIsSetAsAlarm_1 = b_2.I(_cursor_1, "isSetAsAlarm");
        final int _cursorIndexOfCreatedAt_1 = b_2.I(_cursor_1, "createdAt");
        // collect the category ids first, then load all their categories at once
        final LongSparseArray _categoryLookup_1 = new LongSparseArray();
        // Collects the distinct category ids before any item is built, so the categories can be
        // loaded once.
        while (_cursor_1.moveToNext()) {
          final long _tmpKey_2;
          _tmpKey_2 = _cursor_1.getLong(_cursorIndexOfCategoryId_1);
          _categoryLookup_1.put(_tmpKey_2, null);
        }
        // Rewind is required: without it, the loop below would find the cursor already past the
        // last row and return an empty list.
        _cursor_1.moveToPosition(-1);
        // Fills the collected keys in one DAO call, inside the same transaction as the row read.
        repository.loadCategories(_categoryLookup_1);
        final ArrayList<SearchReminderItem> _result_1 = new ArrayList<SearchReminderItem>(_cursor_1.getCount());
        while (_cursor_1.moveToNext()) {
          final SearchReminderItem _item_1;
          final Reminder _tmpReminder_1;
          // a row whose columns are all null carries no reminder
          if (_cursor_1.isNull(_cursorIndexOfId_1) && _cursor_1.isNull(_cursorIndexOfCategoryId_1) && _cursor_1.isNull(_cursorIndexOfName_1) && _cursor_1.isNull(_cursorIndexOfDescription_1) && _cursor_1.isNull(_cursorIndexOfPriority_1) && _cursor_1.isNull(_cursorIndexOfHashTags_1) && _cursor_1.isNull(_cursorIndexOfRemindDate_1) && _cursor_1.isNull(_cursorIndexOfRemindOffset_1) && _cursor_1.isNull(_cursorIndexOfRepeatingDelay_1) && _cursor_1.isNull(_cursorIndexOfIsComplete_1) && _cursor_1.isNull(_cursorIndexOfCompletionCount_1) && _cursor_1.isNull(_cursorIndexOfIsSetAsAlarm_1) && _cursor_1.isNull(_cursorIndexOfCreatedAt_1)) {
            // The row still becomes an item, with a null reminder, so one item is kept per row.
            _tmpReminder_1 = null;
          } else {
            final Long _tmpId_1;
            if (_cursor_1.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor_1.getLong(_cursorIndexOfId_1);
            }
            final int _tmpCategoryId_1;
            _tmpCategoryId_1 = _cursor_1.getInt(_cursorIndexOfCategoryId_1);
            final String _tmpName_1;
            if (_cursor_1.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor_1.getString(_cursorIndexOfName_1);
            }
            final String _tmpDescription_1;
            if (_cursor_1.isNull(_cursorIndexOfDescription_1)) {
              _tmpDescription_1 = null;
            } else {
              _tmpDescription_1 = _cursor_1.getString(_cursorIndexOfDescription_1);
            }
            final ReminderPriorityFlag _tmpPriority_1;
            _tmpPriority_1 = ReminderDao.toPriorityFlag(repository, _cursor_1.getString(_cursorIndexOfPriority_1));
            final String _tmp_6;
            if (_cursor_1.isNull(_cursorIndexOfHashTags_1)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor_1.getString(_cursorIndexOfHashTags_1);
            }
            final List _tmpHashTags_1;
            _tmpHashTags_1 = DateConverter.toHashTags(_tmp_6);
            final Long _tmp_7;
            if (_cursor_1.isNull(_cursorIndexOfRemindDate_1)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor_1.getLong(_cursorIndexOfRemindDate_1);
            }
            final Date _tmpRemindDate_1;
            _tmpRemindDate_1 = DateConverter.toDate(_tmp_7);
            final int _tmpRemindOffset_1;
            _tmpRemindOffset_1 = _cursor_1.getInt(_cursorIndexOfRemindOffset_1);
            final String _tmp_8;
            if (_cursor_1.isNull(_cursorIndexOfRepeatingDelay_1)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor_1.getString(_cursorIndexOfRepeatingDelay_1);
            }
            final RepeatingDelay _tmpRepeatingDelay_1;
            _tmpRepeatingDelay_1 = DateConverter.toRepeatingDelay(_tmp_8);
            final boolean _tmpIsComplete_1;
            final int _tmp_9;
            _tmp_9 = _cursor_1.getInt(_cursorIndexOfIsComplete_1);
            _tmpIsComplete_1 = _tmp_9 != 0;
            final int _tmpCompletionCount_1;
            _tmpCompletionCount_1 = _cursor_1.getInt(_cursorIndexOfCompletionCount_1);
            final boolean _tmpIsSetAsAlarm_1;
            final int _tmp_10;
            _tmp_10 = _cursor_1.getInt(_cursorIndexOfIsSetAsAlarm_1);
            _tmpIsSetAsAlarm_1 = _tmp_10 != 0;
            final Long _tmp_11;
            if (_cursor_1.isNull(_cursorIndexOfCreatedAt_1)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor_1.getLong(_cursorIndexOfCreatedAt_1);
            }
            final Date _tmpCreatedAt_1;
            _tmpCreatedAt_1 = DateConverter.toDate(_tmp_11);
            _tmpReminder_1 = new Reminder(_tmpId_1,_tmpCategoryId_1,_tmpName_1,_tmpDescription_1,_tmpPriority_1,_tmpHashTags_1,_tmpRemindDate_1,_tmpRemindOffset_1,_tmpRepeatingDelay_1,_tmpIsComplete_1,_tmpCompletionCount_1,_tmpIsSetAsAlarm_1,_tmpCreatedAt_1);
          }
          final ReminderCategory _tmpCategory_1;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor_1.getLong(_cursorIndexOfCategoryId_1);
          // A category id with no loaded value gives a null category for this item.
          _tmpCategory_1 = (ReminderCategory) _categoryLookup_1.get(_tmpKey_3);
          _item_1 = new SearchReminderItem(_tmpReminder_1,_tmpCategory_1);
          _result_1.add(_item_1);
        }
        // Set only after every row is mapped, so an exception while mapping leaves the transaction
        // uncommitted.
        repository.database.setTransactionSuccessful();
        return _result_1;
      } finally {
        _cursor_1.close();
      }
    } finally {
      // Runs after the cursor has closed and ends the transaction whether or not the mapping
      // succeeded.
      repository.database.endTransaction();
    }
  }
}

/*
 * Reads and writes reminder categories through Room, returning RxJava types so that no database
 * work runs until a subscriber arrives. Writes go through task objects built in a numbered mode,
 * reads through ReminderCategoryReader with a prepared RoomSQLiteQuery and a mode number.
 * loadReminders fills caller-supplied lists with the reminders of many categories in one query per
 * batch, decoding each column with the shared DateConverter.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.reminder.Reminder;
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag;
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay;

import androidx.room.rxjava3.RxRoom;

import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;

import converters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import androidx.room.util.CursorUtil;

import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

public final class CategoryDao {

    /**
     * The Room database; every query in this class runs against it, and the category Flowables
     * watch its tables.
     */
    public final Database recordsAdapter;
    /**
     * Shared by every row read in loadReminders to turn stored longs and strings into Date,
     * string-list and RepeatingDelay values.
     */
    public final DateConverter dateConverter = new DateConverter();
    /**
     * This adapter and the next are the same class, differing only in the mode argument passed to
     * the constructor, 0 here and 1 there.
     */
    public final CategoryInsertionAdapter __insertionAdapterReminderCategory;
    public final CategoryInsertionAdapter __upsertionAdapterReminderCategory;
    /**
     * Like the insertion adapters, this pair differs only in the mode argument, 0 for this field
     * and 1 for the next.
     */
    public final CategoryDeletionOrUpdateAdapter __deletionAdapterReminderCategory;
    public final CategoryDeletionOrUpdateAdapter __updateAdapterReminderCategory;

    public CategoryDao(final Database database) {
        this.recordsAdapter = database;
        this.__insertionAdapterReminderCategory = new CategoryInsertionAdapter(this, database, 0);
        this.__upsertionAdapterReminderCategory = new CategoryInsertionAdapter(this, database, 1);
        this.__deletionAdapterReminderCategory = new CategoryDeletionOrUpdateAdapter(this, database, 0);
        this.__updateAdapterReminderCategory = new CategoryDeletionOrUpdateAdapter(this, database, 1);
        new AtomicBoolean(false);
    }

    /** Adds the categories, replacing those with the same id. */
    public Completable insertAll(List<ReminderCategory> categories) {
        // Completable.fromCallable defers the write: ReminderCategoryListWriter in mode 0 runs
        // once per subscription, and never if nobody subscribes.
        return Completable.fromCallable(new ReminderCategoryListWriter(this, categories, 0));
    }

    public Completable update(ReminderCategory category) {
        // ReminderCategoryWriteTask in mode 0 runs when the Completable is subscribed.
        return Completable.fromCallable(new ReminderCategoryWriteTask(this, category, 0));
    }

    /** Returns the new row id. */
    public Single<Long> insert(ReminderCategory category) {
        // The task in mode 1 runs inside Single.fromCallable on the subscribing thread, and its
        // call() result is cast to Long, so any other result type fails with ClassCastException.
        return Single.fromCallable(() -> (Long) new ReminderCategoryWriteTask(this, category, 1).call());
    }

    /** The categories with this name, whatever its case. */
    public Single<List<ReminderCategory>> findByName(String name) {
        // Both sides pass through SQLite lower(), which by default folds only ASCII letters, so
        // non-ASCII names differing in case do not match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl where lower(name) = lower(?)", 1);
        query.bindString(1, name);
        return RxRoom.createSingle(new ReminderCategoryReader(this, query, 5));
    }

    /** Every category with its reminders, again each time either table changes. */
    public Flowable<List<CategoryWiseReminder>> getCategories() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl order by createdAt asc", 0);
        // The true argument runs the read inside a transaction, so the categories and the
        // reminders attached to them are read together; reader mode 3 does the mapping.
        return RxRoom.createFlowable(recordsAdapter, true, new String[]{"reminder_tbl", "reminder_category_tbl"},
                new ReminderCategoryReader(this, query, 3));
    }

    /** Like getCategories, leaving out the category with this id. */
    public Flowable<List<CategoryWiseReminder>> getAllCategories(Integer excludedId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl where id != ? order by createdAt asc", 1);
        // SQL "id != NULL" is never true, so a null excludedId gives an empty list rather than
        // every category.
        if (excludedId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, excludedId);
        }
        return RxRoom.createFlowable(recordsAdapter, true, new String[]{"reminder_tbl", "reminder_category_tbl"},
                new ReminderCategoryReader(this, query, 4));
    }

    /** The category with this id and its reminders. */
    public Single<CategoryWiseReminder> getCategory(int id) {
        // createSingle watches no tables, so the result is read once per subscription and does not
        // refresh when the data changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl where id = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createSingle(new ReminderCategoryReader(this, query, 1));
    }

    /**
     * Appends to each list in _map the reminders whose categoryId equals that list's key; the
     * lists must already exist, and they are added to, never cleared. Keys missing from _map are
     * never queried.
     */
    public final void loadReminders(final LongSparseArray<ArrayList<Reminder>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Large maps are split into batches of at most 999 bind arguments.
        if (_map.size() > 999) {
            // For 2500 keys the loop makes recursive calls with 999, 999 and then 502 keys; each
            // call has at most 999 keys, so it skips this branch and runs the query below.
            LongSparseArray<ArrayList<Reminder>> _tmpInnerMap = new LongSparseArray<ArrayList<Reminder>>(999);
            int _tmpKeyIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                final long _item = _map.keyAt(_mapIndex);
                // The batch map holds the same ArrayList objects as _map, so rows added during the
                // recursive calls land in the caller's lists.
                _tmpInnerMap.put(_item, _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpKeyIndex++;
                if (_tmpKeyIndex == 999) {
                    loadReminders(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Reminder>>(999);
                    _tmpKeyIndex = 0;
                }
            }
            // Flushes the last partial batch; when the key count is an exact multiple of 999 this
            // is 0 and nothing more runs.
            if (_tmpKeyIndex > 0) {
                loadReminders(_tmpInnerMap);
            }
            return;
        }
        // The column order in this SELECT is what the fixed cursor indexes below rely on, so
        // adding or moving a column means changing both.
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`categoryId`,`name`,`description`,`priority`,`hashTags`,`remindDate`,`remindOffset`,`repeatingDelay`,`isComplete`,`completionCount`,`isSetAsAlarm`,`createdAt` FROM `reminder_tbl` WHERE `categoryId` IN (");
        final int _inputSize = _map.size();
        // Adds one "?" per key, separated by commas, so 3 keys give "IN (?,?,?)", bound in order
        // below from index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item_1 = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(recordsAdapter, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "categoryId");
            // If the categoryId column is absent, the method returns with no rows added, and the
            // finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCategoryId = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfDescription = 3;
            final int _cursorIndexOfPriority = 4;
            final int _cursorIndexOfHashTags = 5;
            final int _cursorIndexOfRemindDate = 6;
            final int _cursorIndexOfRemindOffset = 7;
            final int _cursorIndexOfRepeatingDelay = 8;
            final int _cursorIndexOfIsComplete = 9;
            final int _cursorIndexOfCompletionCount = 10;
            final int _cursorIndexOfIsSetAsAlarm = 11;
            final int _cursorIndexOfCreatedAt = 12;
            while (_cursor.moveToNext()) {
                // Rows with a null categoryId cannot belong to any key and are skipped.
                if (_cursor.isNull(_itemKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<Reminder> _tmpRelation = _map.get(_tmpKey);
                // Rows whose categoryId is not a key in _map are skipped rather than stored.
                if (_tmpRelation != null) {
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final int _tmpCategoryId;
                    // The key was read as a long but is stored on the Reminder as an int.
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
                    final String _tmp;
                    // Priority is matched by exact name, so "low" or an unknown value throws
                    // IllegalArgumentException, which ends the whole load with the lists only
                    // partly filled.
                    _tmp = _cursor.getString(_cursorIndexOfPriority);
                    if (_tmp == null) {
                        _tmpPriority = null;
                    } else {
                        switch (_tmp) {
                            case "LOW":
                                _tmpPriority = ReminderPriorityFlag.LOW;
                                break;
                            case "MEDIUM":
                                _tmpPriority = ReminderPriorityFlag.MEDIUM;
                                break;
                            case "HIGH":
                                _tmpPriority = ReminderPriorityFlag.HIGH;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
                        }
                    }
                    final String _tmpHashTags;
                    if (_cursor.isNull(_cursorIndexOfHashTags)) {
                        _tmpHashTags = null;
                    } else {
                        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
                    }
                    final List<String> _tmp_1;
                    // The hashTags text, possibly null, is turned into a list by the shared
                    // converter.
                    _tmp_1 = dateConverter.toStringList(_tmpHashTags);
                    final Date _tmpRemindDate;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfRemindDate)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(_cursorIndexOfRemindDate);
                    }
                    _tmpRemindDate = dateConverter.toDate(_tmp_2);
                    final int _tmpRemindOffset;
                    _tmpRemindOffset = _cursor.getInt(_cursorIndexOfRemindOffset);
                    final RepeatingDelay _tmpRepeatingDelay;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfRepeatingDelay)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfRepeatingDelay);
                    }
                    _tmpRepeatingDelay = dateConverter.toRepeatingDelay(_tmp_3);
                    final boolean _tmpIsComplete;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsComplete);
                    // SQLite keeps booleans as integers, so any nonzero value is read as true: 1
                    // gives true and 0 gives false.
                    _tmpIsComplete = _tmp_4 != 0;
                    final int _tmpCompletionCount;
                    _tmpCompletionCount = _cursor.getInt(_cursorIndexOfCompletionCount);
                    final boolean _tmpIsSetAsAlarm;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsSetAsAlarm);
                    _tmpIsSetAsAlarm = _tmp_5 != 0;
                    final Date _tmpCreatedAt;
                    final Long _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
                    }
                    _tmpCreatedAt = dateConverter.toDate(_tmp_6);
                    // Constructor arguments follow the column order of the SELECT; the new
                    // Reminder is appended to the list shared with the caller.
                    final Reminder _item_2 = new Reminder(_tmpId, _tmpCategoryId, _tmpName, _tmpDescription, _tmpPriority, _tmp_1, _tmpRemindDate, _tmpRemindOffset, _tmpRepeatingDelay, _tmpIsComplete, _tmpCompletionCount, _tmpIsSetAsAlarm, _tmpCreatedAt);
                    _tmpRelation.add(_item_2);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}

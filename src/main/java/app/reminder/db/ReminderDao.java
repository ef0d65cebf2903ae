/*
 * Wraps Room access to reminder_tbl and its categories. Each read binds its arguments into a
 * pooled RoomSQLiteQuery and hands it to ReminderQueryCallable through RxRoom.createSingle.
 * Inserts, updates and deletes wrap a ReminderCallable in a Single or Completable, so nothing
 * touches the database until the caller subscribes. removeFromCheckedList runs a shared prepared
 * statement inside a transaction, and loadCategories fills a caller's id-keyed map in batches. The
 * two static methods turn a ReminderPriorityFlag into its stored text and back.
 */
package app.reminder.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.alarm.dao.AlarmReminderInsertAdapter;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;
import com.galnenor.prayer_alarm.database.room.reminder.Reminder;
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag;

import converters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes reminder_tbl; reads run through ReminderQueryCallable and writes through
 * ReminderCallable.
 */
@SuppressWarnings("unchecked")
public final class ReminderDao {

    public final Database database;
    public final AlarmReminderInsertAdapter insertionAdapter;
    public final ReminderMutationAdapter deletionAdapter;
    public final ReminderMutationAdapter updateAdapter;
    /** Moves the reminders marked done (categoryId -1) into the Completed category. */
    public final ResetReminderCategoryQuery completedQuery;
    /** Moves one reminder to another category. */
    public final ResetReminderCategoryQuery moveQuery;

    /**
     * Every adapter and query is built once here over the same database. The integer picks the
     * variant: deletion and update share the ReminderMutationAdapter class and differ only by 0
     * and 1.
     */
    public ReminderDao(Database database) {
        this.database = database;
        this.insertionAdapter = new AlarmReminderInsertAdapter(this, database, 2);
        this.deletionAdapter = new ReminderMutationAdapter(this, database, 0);
        this.updateAdapter = new ReminderMutationAdapter(this, database, 1);
        this.completedQuery = new ResetReminderCategoryQuery(database, 0);
        this.moveQuery = new ResetReminderCategoryQuery(database, 1);
    }

    /** Returns the new row id. */
    public Single<Long> insert(Reminder reminder) {
        // fromCallable defers the write until subscription, and the call's result is cast to the
        // Long row id.
        return Single.fromCallable(() -> (Long) new ReminderCallable(this, reminder, 2).call());
    }

    /** Returns the number of rows changed. */
    public Single<Integer> update(Reminder reminder) {
        return Single.fromCallable(() -> (Integer) new ReminderCallable(this, reminder, 1).call());
    }

    public Completable delete(Reminder reminder) {
        // Completable.fromCallable discards the callable's return value and reports only
        // completion or the thrown error.
        return Completable.fromCallable(new ReminderCallable(this, reminder, 0));
    }

    /** Fails with EmptyResultSetException when there is no such reminder. */
    public Single<Reminder> getReminder(int id) {
        // The query takes one bound argument, which is the id at position 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tbl where id = ?", 1);
        query.bindLong(1, id);
        return RxRoom.createSingle(new ReminderQueryCallable(this, query, 0));
    }

    public Single<Reminder> getReminderById(int id) {
        return getReminder(id);
    }

    public Single<List<Reminder>> getAll() {
        // There are no arguments, so the query is acquired with a count of 0.
        return list(RoomSQLiteQuery.acquire("select * from reminder_tbl order by remindDate asc", 0));
    }

    /** The reminders due between start and end, both included. */
    public Single<List<Reminder>> getBetween(Date start, Date end) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tbl where remindDate between ? and ? order by remindDate asc", 2);
        // Both dates go through DateConverter to timestamps, because remindDate is compared as a
        // number.
        query.bindLong(1, DateConverter.toTimestamp(start));
        query.bindLong(2, DateConverter.toTimestamp(end));
        return list(query);
    }

    /** The reminders with this name, whatever its case. */
    public Single<List<Reminder>> findByName(String name) {
        // SQLite's built-in lower() folds only ASCII letters, so names differing in the case of
        // other letters do not match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tbl where lower(name) = lower(?)", 1);
        query.bindString(1, name);
        return list(query);
    }

    /** The reminders whose name holds the text, each with its category. */
    public Single<List<SearchReminderItem>> search(String text) {
        // The text is bound, but any % or _ inside it still acts as a LIKE wildcard, so "a_c" also
        // matches "abc". SQLite's LIKE ignores ASCII case by default.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tbl where name like '%' || ? || '%' order by remindDate asc", 1);
        query.bindString(1, text);
        return RxRoom.createSingle(new ReminderQueryCallable(this, query, 4));
    }

    /** Moves the reminders marked done into the Completed category. */
    public Completable removeFromCheckedList() {
        // The statement is released in the outer finally even when the update throws.
        // endTransaction without setTransactionSuccessful rolls the change back.
        return Completable.fromAction(() -> {
            SupportSQLiteStatement statement = completedQuery.acquire();
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                completedQuery.release(statement);
            }
        });
    }

    private Single<List<Reminder>> list(RoomSQLiteQuery query) {
        // Kind 1 of ReminderQueryCallable is the one every plain list query here shares.
        return RxRoom.createSingle(new ReminderQueryCallable(this, query, 1));
    }

    /**
     * A flag is stored as its constant name, e.g. HIGH as "HIGH", which toPriorityFlag maps back.
     * A null flag throws NullPointerException.
     */
    public static String priorityToString(ReminderDao dao, ReminderPriorityFlag flag) {
        return flag.name();
    }

    public static ReminderPriorityFlag toPriorityFlag(ReminderDao dao, String value) {
        // A null column gives a null flag. Matching is exact and case-sensitive, so "high" throws.
        if (value == null) {
            return null;
        }
        switch (value) {
            case "HIGH":
                return ReminderPriorityFlag.HIGH;
            case "MEDIUM":
                return ReminderPriorityFlag.MEDIUM;
            case "LOW":
                return ReminderPriorityFlag.LOW;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Puts into the map, for each category id it holds, the category with that id; ids with no
     * category keep a null value.
     */
    public void loadCategories(LongSparseArray<ReminderCategory> map) {
        // An empty map returns at once, with no query.
        if (map.isEmpty()) {
            return;
        }
        if (map.size() > 999) {
            LongSparseArray<ReminderCategory> batch = new LongSparseArray<>(999);
            for (int i = 0; i < map.size(); i++) {
                batch.put(map.keyAt(i), null);
                if (batch.size() == 999) {
                    loadCategories(batch);
                    // The batch's results, including nulls for ids that were not found, are copied
                    // back. Putting to keys the map already holds keeps its size and index order,
                    // so the loop's keyAt(i) stays valid.
                    putAll(map, batch);
                    batch = new LongSparseArray<>(999);
                }
            }
            if (batch.size() > 0) {
                loadCategories(batch);
                putAll(map, batch);
            }
            return;
        }
        StringBuilder sql = new StringBuilder("SELECT `id`,`name`,`isDefault`,`createdAt` FROM `reminder_category_tbl` WHERE `id` IN (");
        // appendPlaceholders writes one "?" per id, comma-separated, so the argument count matches
        // map.size().
        StringUtil.appendPlaceholders(sql, map.size());
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            // SQL parameters are 1-based, so key i is bound at i + 1.
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // The select lists id, name, isDefault and createdAt in that order, so the fixed
            // indexes 0 to 3 below read those columns.
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // Only ids the caller asked for are filled. isDefault is stored as an integer
                // where any nonzero value means true.
                if (map.containsKey(id)) {
                    Integer categoryId = cursor.isNull(0) ? null : cursor.getInt(0);
                    Long createdAt = cursor.isNull(3) ? null : cursor.getLong(3);
                    map.put(id, new ReminderCategory(categoryId, cursor.getString(1), cursor.getInt(2) != 0, DateConverter.toDate(createdAt)));
                }
            }
        } finally {
            // The cursor is closed and the query is returned to the pool even if building a
            // category throws.
            cursor.close();
            query.release();
        }
    }

    private static void putAll(LongSparseArray<ReminderCategory> map, LongSparseArray<ReminderCategory> batch) {
        for (int i = 0; i < batch.size(); i++) {
            map.put(batch.keyAt(i), batch.valueAt(i));
        }
    }
}

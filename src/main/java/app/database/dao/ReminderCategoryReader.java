/*
 * Runs one of several category read queries and turns the cursor rows into ReminderCategory
 * objects, some of them paired with their reminders. The operation code picks the path in call():
 * 0 and 1 read categories with reminders inside a transaction (a whole list and a first row only),
 * 2 and any unlisted code read exactly one category or throw, 3 and 4 read categories with
 * reminders without a transaction, and 5 reads a flat category list. The grouped paths walk the
 * cursor twice: first they collect ids into a map that dao.loadReminders is given, then they build
 * results from that map. finalize() releases the query when the task is collected.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;

import converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

public final class ReminderCategoryReader implements Callable {
    // selects which of the category queries this task runs
    public final int operation;
    /**
     * Supplies the database handle, the reminder loader and the date converter that every path
     * uses.
     */
    public final CategoryDao dao;
    /**
     * Run by every path and released in finalize(), so how long it lives is tied to how long this
     * task lives.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores its arguments; no query runs until call().
     */
    public ReminderCategoryReader(CategoryDao dao, RoomSQLiteQuery query, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reads the first row only and ignores any further rows. call() uses it for code 2 and for any
     * code it does not list. An empty cursor throws EmptyResultSetException, with the SQL in its
     * message, rather than returning null.
     */
    public final ReminderCategory readSingleCategory() {
        int operation = this.operation;
        ReminderCategory category = null;
        switch (operation) {
            case 2:
                {
                    // This path and the flat-list path pass false and walk the cursor once; the
                    // two-pass paths pass true.
                    Cursor cursor = DBUtil.query(dao.recordsAdapter, query, false);
                    try {
                        int idColumnIndex = f5.b_2.I(cursor, "id");
                        int nameColumnIndex = f5.b_2.I(cursor, "name");
                        int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                        int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                        // moveToFirst() returns false on an empty cursor, which leaves category
                        // null for the check below.
                        if (cursor.moveToFirst()) {
                            // Each nullable column is tested with isNull first, so SQL NULL
                            // becomes a Java null instead of a primitive value.
                            Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                            String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                            // isDefault gets no null check: any nonzero stored value, such as 1,
                            // maps to true, and 0 maps to false.
                            boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                            Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                            // getClass() throws NullPointerException if the dao has no converter,
                            // even though the conversion below is a static call that does not use
                            // the instance.
                            dao.dateConverter.getClass();
                            Date createdAt = DateConverter.toDate(timestamp);
                            category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                        }
                        if (category == null) {
                            // Thrown inside the try, so the finally below still closes the cursor
                            // before the exception leaves the method.
                            throw new androidx.room.rxjava3.EmptyResultSetException("Query returned empty result set: " + query.getSql());
                        }
                    } finally {
                        // Closing here frees the cursor on both the normal path and the
                        // empty-result path.
                        cursor.close();
                    }
                    return category;
                }
            default:
                {
                    // Same read as the code-2 branch; call() sends every unlisted code here.
                    Cursor cursor = DBUtil.query(dao.recordsAdapter, query, false);
                    try {
                        int idColumnIndex = f5.b_2.I(cursor, "id");
                        int nameColumnIndex = f5.b_2.I(cursor, "name");
                        int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                        int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                        if (cursor.moveToFirst()) {
                            Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                            String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                            boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                            Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                            dao.dateConverter.getClass();
                            Date createdAt = DateConverter.toDate(timestamp);
                            category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                        }
                        if (category == null) {
                            throw new androidx.room.rxjava3.EmptyResultSetException("Query returned empty result set: " + query.getSql());
                        }
                    } finally {
                        cursor.close();
                    }
                    return category;
                }
        }
    }

    /**
     * Builds a list for codes 0, 3, 4 and 5. Codes 0, 3 and 4 give one CategoryWiseReminder per
     * cursor row, in cursor order. Any other code (5, through call()) gives plain ReminderCategory
     * entries with no reminders. Only code 0 wraps the work in a transaction.
     */
    public final ArrayList readList() {
        int operation = this.operation;
        RoomSQLiteQuery query = this.query;
        CategoryDao dao = this.dao;
        switch (operation) {
            case 0:
                {
                    Database database = dao.recordsAdapter;
                    // The transaction covers both the category query and dao.loadReminders, so
                    // both reads happen inside one transaction; it is marked successful only after
                    // every row has been built.
                    database.beginTransaction();
                    ArrayList list;
                    try {
                        // true here because this cursor is walked twice.
                        Cursor cursor = DBUtil.query(database, query, true);
                        try {
                            int idColumnIndex = f5.b_2.I(cursor, "id");
                            int nameColumnIndex = f5.b_2.I(cursor, "name");
                            int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                            int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                            // Keys are category ids, and each key holds the list that the second
                            // pass reads as that category's reminders.
                            LongSparseArray relationshipMap = new LongSparseArray();
                            while (cursor.moveToNext()) {
                                // Rows with a null id get no map entry, and a repeated id keeps
                                // its first list. For example, ids 3, 5, 3 give keys 3 and 5, and
                                // the first and third rows both look up key 3 later.
                                if (!cursor.isNull(idColumnIndex)) {
                                    long key = cursor.getLong(idColumnIndex);
                                    if ((ArrayList) relationshipMap.get(key) == null) {
                                        relationshipMap.put(key, new ArrayList<>());
                                    }
                                }
                            }
                            // Rewinds to before the first row. Without this, the second loop's
                            // moveToNext() would find no rows and the result would be empty.
                            cursor.moveToPosition(-1);
                            // Called only after the map holds every id; the lists the map holds
                            // after this call are the ones the second pass reads.
                            dao.loadReminders(relationshipMap);
                            // Capacity equals the row count because each row adds exactly one
                            // entry.
                            list = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                ReminderCategory category;
                                // A row whose four columns are all NULL yields a null category,
                                // but it still adds an entry with a reminder list.
                                if (cursor.isNull(idColumnIndex) && cursor.isNull(nameColumnIndex) && cursor.isNull(isDefaultColumnIndex) && cursor.isNull(createdAtColumnIndex)) {
                                    category = null;
                                } else {
                                    Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                                    String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                                    boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                                    Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                                    dao.dateConverter.getClass();
                                    Date createdAt = DateConverter.toDate(timestamp);
                                    category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                                }
                                ArrayList reminders;
                                // A null id cannot be looked up, so such a row falls through to an
                                // empty list.
                                if (!cursor.isNull(idColumnIndex)) {
                                    reminders = (ArrayList) relationshipMap.get(cursor.getLong(idColumnIndex));
                                } else {
                                    reminders = null;
                                }
                                // An id with no list in the map also gets a new empty list, so
                                // every entry carries a non-null list.
                                if (reminders == null) {
                                    reminders = new ArrayList<>();
                                }
                                list.add(new CategoryWiseReminder(category, reminders));
                            }
                            // Reached only if every row was read without an exception; otherwise
                            // endTransaction ends the transaction without it being marked
                            // successful.
                            database.setTransactionSuccessful();
                        } finally {
                            cursor.close();
                        }
                    } finally {
                        // Runs after the inner finally has closed the cursor, so the cursor never
                        // outlives the transaction.
                        database.endTransaction();
                    }
                    return list;
                }
            case 3:
                {
                    // Same two-pass grouping as code 0, but with no transaction around the query
                    // and dao.loadReminders.
                    Cursor cursor = DBUtil.query(dao.recordsAdapter, query, true);
                    ArrayList list;
                    try {
                        int idColumnIndex = f5.b_2.I(cursor, "id");
                        int nameColumnIndex = f5.b_2.I(cursor, "name");
                        int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                        int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                        LongSparseArray relationshipMap = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(idColumnIndex)) {
                                long key = cursor.getLong(idColumnIndex);
                                if ((ArrayList) relationshipMap.get(key) == null) {
                                    relationshipMap.put(key, new ArrayList<>());
                                }
                            }
                        }
                        // Rewind is needed here for the same reason as in code 0.
                        cursor.moveToPosition(-1);
                        dao.loadReminders(relationshipMap);
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ReminderCategory category;
                            if (cursor.isNull(idColumnIndex) && cursor.isNull(nameColumnIndex) && cursor.isNull(isDefaultColumnIndex) && cursor.isNull(createdAtColumnIndex)) {
                                category = null;
                            } else {
                                Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                                String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                                boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                                Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                                dao.dateConverter.getClass();
                                Date createdAt = DateConverter.toDate(timestamp);
                                category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                            }
                            ArrayList reminders;
                            if (!cursor.isNull(idColumnIndex)) {
                                reminders = (ArrayList) relationshipMap.get(cursor.getLong(idColumnIndex));
                            } else {
                                reminders = null;
                            }
                            if (reminders == null) {
                                reminders = new ArrayList<>();
                            }
                            list.add(new CategoryWiseReminder(category, reminders));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            case 4:
                {
                    // Same steps as code 3, with no transaction.
                    Cursor cursor = DBUtil.query(dao.recordsAdapter, query, true);
                    ArrayList list;
                    try {
                        int idColumnIndex = f5.b_2.I(cursor, "id");
                        int nameColumnIndex = f5.b_2.I(cursor, "name");
                        int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                        int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                        LongSparseArray relationshipMap = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(idColumnIndex)) {
                                long key = cursor.getLong(idColumnIndex);
                                if ((ArrayList) relationshipMap.get(key) == null) {
                                    relationshipMap.put(key, new ArrayList<>());
                                }
                            }
                        }
                        // Without this rewind the second loop would produce an empty list.
                        cursor.moveToPosition(-1);
                        dao.loadReminders(relationshipMap);
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            ReminderCategory category;
                            if (cursor.isNull(idColumnIndex) && cursor.isNull(nameColumnIndex) && cursor.isNull(isDefaultColumnIndex) && cursor.isNull(createdAtColumnIndex)) {
                                category = null;
                            } else {
                                Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                                String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                                boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                                Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                                dao.dateConverter.getClass();
                                Date createdAt = DateConverter.toDate(timestamp);
                                category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                            }
                            ArrayList reminders;
                            if (!cursor.isNull(idColumnIndex)) {
                                reminders = (ArrayList) relationshipMap.get(cursor.getLong(idColumnIndex));
                            } else {
                                reminders = null;
                            }
                            if (reminders == null) {
                                reminders = new ArrayList<>();
                            }
                            list.add(new CategoryWiseReminder(category, reminders));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            default:
                {
                    // A single pass that builds plain categories, with no id map and no call to
                    // dao.loadReminders; an empty cursor returns an empty list instead of
                    // throwing.
                    Cursor cursor = DBUtil.query(dao.recordsAdapter, query, false);
                    ArrayList list;
                    try {
                        int idColumnIndex = f5.b_2.I(cursor, "id");
                        int nameColumnIndex = f5.b_2.I(cursor, "name");
                        int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                        int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                        // One entry per row, so the row count is the exact capacity.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                            String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                            boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                            Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                            dao.dateConverter.getClass();
                            Date createdAt = DateConverter.toDate(timestamp);
                            list.add(new ReminderCategory(id, categoryName, isDefault, createdAt));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
        }
    }

    @Override
    public final Object call() {
        // Codes 0, 3, 4 and 5 go to readList, code 2 and any unlisted code go to
        // readSingleCategory, and code 1 is handled inline.
        switch (operation) {
            case 0:
                return readList();
            case 1:
                {
                    // Reads at most one category with its reminders inside a transaction. Unlike
                    // readSingleCategory, an empty cursor returns null here instead of throwing.
                    CategoryDao dao = this.dao;
                    Database database = dao.recordsAdapter;
                    database.beginTransaction();
                    Object result;
                    try {
                        Cursor cursor = DBUtil.query(database, query, true);
                        try {
                            int idColumnIndex = f5.b_2.I(cursor, "id");
                            int nameColumnIndex = f5.b_2.I(cursor, "name");
                            int isDefaultColumnIndex = f5.b_2.I(cursor, "isDefault");
                            int createdAtColumnIndex = f5.b_2.I(cursor, "createdAt");
                            LongSparseArray relationshipMap = new LongSparseArray();
                            // The id pass still visits every row, even though only the first row
                            // becomes the result, so dao.loadReminders is given every id the query
                            // returns.
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(idColumnIndex)) {
                                    long key = cursor.getLong(idColumnIndex);
                                    if ((ArrayList) relationshipMap.get(key) == null) {
                                        relationshipMap.put(key, new ArrayList<>());
                                    }
                                }
                            }
                            // Starts as null so that an empty cursor returns null.
                            result = null;
                            cursor.moveToPosition(-1);
                            dao.loadReminders(relationshipMap);
                            // Only the first row is converted; later rows feed only the id map.
                            if (cursor.moveToFirst()) {
                                ReminderCategory category;
                                if (cursor.isNull(idColumnIndex) && cursor.isNull(nameColumnIndex) && cursor.isNull(isDefaultColumnIndex) && cursor.isNull(createdAtColumnIndex)) {
                                    category = null;
                                } else {
                                    Integer id = cursor.isNull(idColumnIndex) ? null : Integer.valueOf(cursor.getInt(idColumnIndex));
                                    String categoryName = cursor.isNull(nameColumnIndex) ? null : cursor.getString(nameColumnIndex);
                                    boolean isDefault = cursor.getInt(isDefaultColumnIndex) != 0;
                                    Long timestamp = cursor.isNull(createdAtColumnIndex) ? null : Long.valueOf(cursor.getLong(createdAtColumnIndex));
                                    dao.dateConverter.getClass();
                                    Date createdAt = DateConverter.toDate(timestamp);
                                    category = new ReminderCategory(id, categoryName, isDefault, createdAt);
                                }
                                // Stays null for a row with a null id and is then replaced by an
                                // empty list, as in readList.
                                ArrayList reminders = null;
                                if (!cursor.isNull(idColumnIndex)) {
                                    reminders = (ArrayList) relationshipMap.get(cursor.getLong(idColumnIndex));
                                }
                                if (reminders == null) {
                                    reminders = new ArrayList<>();
                                }
                                result = new CategoryWiseReminder(category, reminders);
                            }
                            // Marks success only after the first-row build has finished without an
                            // exception.
                            database.setTransactionSuccessful();
                        } finally {
                            cursor.close();
                        }
                    } finally {
                        database.endTransaction();
                    }
                    // Returned after both finally blocks have run, so the cursor is closed and the
                    // transaction has ended.
                    return result;
                }
            case 2:
                return readSingleCategory();
            case 3:
                return readList();
            case 4:
                return readList();
            case 5:
                return readList();
            default:
                return readSingleCategory();
        }
    }

    @Override
    public final void finalize() {
        int operation = this.operation;
        RoomSQLiteQuery query = this.query;
        switch (operation) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            case 2:
                query.release();
                return;
            case 3:
                query.release();
                return;
            case 4:
                query.release();
                return;
            case 5:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}

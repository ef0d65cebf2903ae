/*
 * Runs a prepared tag query and turns its cursor rows into ReminderHashTag objects for
 * HashTagDao's Flowable and Single. call() delegates to queryTags() for every kind, and every
 * branch of queryTags() does the same work, so kind does not change the result. The query object
 * is kept for the callable's lifetime, because the Flowable may call call() again after each table
 * change. It is released back to Room only in finalize().
 */
package app.reminder.tags;

import android.database.Cursor;

import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import converters.DateConverter;

import f5.b_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

public final class ReminderTagsCallable implements Callable<List<ReminderHashTag>> {
    /**
     * Set to 0 by getAll and 1 by findByName. Any other value takes the default branches, which
     * behave identically.
     */
    public final int kind;
    public final HashTagDao dao;
    public final RoomSQLiteQuery query;

    public ReminderTagsCallable(HashTagDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // Reads every row of the query result into ReminderHashTag objects.
    public final ArrayList<ReminderHashTag> queryTags() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        HashTagDao dao = this.dao;
        switch (kind) {
            case 0: {
                // Passing false asks DBUtil not to copy the cursor, so rows are read from it
                // directly. The finally block closes it even if mapping a row throws.
                Cursor cursor = DBUtil.query(dao.database, query, false);
                ArrayList<ReminderHashTag> rows;
                try {
                    int idCol = b_2.I(cursor, "id");
                    int nameCol = b_2.I(cursor, "name");
                    int createdCol = b_2.I(cursor, "createdAt");
                    // Presizing to getCount() avoids growing the list. An empty result yields an
                    // empty list, not null.
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each column is checked with isNull first, so a NULL stays null in the
                        // tag instead of being read as a number or string.
                        Integer idVal = cursor.isNull(idCol) ? null : Integer.valueOf(cursor.getInt(idCol));
                        String nameValue = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        Long timeLong = cursor.isNull(createdCol) ? null : Long.valueOf(cursor.getLong(createdCol));
                        dao.dateConverter.getClass();
                        // The stored Long goes back through DateConverter.toDate, and a NULL
                        // createdAt passes null to it.
                        Date createdAt = DateConverter.toDate(timeLong);
                        rows.add(new ReminderHashTag(idVal, nameValue, createdAt));
                    }
                } finally {
                    // Closing the cursor leaves the query itself held, since it is released only
                    // in finalize().
                    cursor.close();
                }
                return rows;
            }
            case 1: {
                Cursor cursor = DBUtil.query(dao.database, query, false);
                ArrayList<ReminderHashTag> rows;
                try {
                    int idCol = b_2.I(cursor, "id");
                    int nameCol = b_2.I(cursor, "name");
                    int createdCol = b_2.I(cursor, "createdAt");
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer idVal = cursor.isNull(idCol) ? null : Integer.valueOf(cursor.getInt(idCol));
                        String nameValue = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        Long timeLong = cursor.isNull(createdCol) ? null : Long.valueOf(cursor.getLong(createdCol));
                        dao.dateConverter.getClass();
                        Date createdAt = DateConverter.toDate(timeLong);
                        rows.add(new ReminderHashTag(idVal, nameValue, createdAt));
                    }
                } finally {
                    cursor.close();
                }
                return rows;
            }
            default: {
                Cursor cursor = DBUtil.query(dao.database, query, false);
                ArrayList<ReminderHashTag> rows;
                try {
                    int idCol = b_2.I(cursor, "id");
                    int nameCol = b_2.I(cursor, "name");
                    int createdCol = b_2.I(cursor, "createdAt");
                    rows = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer idVal = cursor.isNull(idCol) ? null : Integer.valueOf(cursor.getInt(idCol));
                        String nameValue = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        Long timeLong = cursor.isNull(createdCol) ? null : Long.valueOf(cursor.getLong(createdCol));
                        dao.dateConverter.getClass();
                        Date createdAt = DateConverter.toDate(timeLong);
                        rows.add(new ReminderHashTag(idVal, nameValue, createdAt));
                    }
                } finally {
                    cursor.close();
                }
                return rows;
            }
        }
    }

    @Override
    public final List<ReminderHashTag> call() {
        // Each call builds a fresh list, so it reflects the table at that moment.
        switch (this.kind) {
            case 0:
                return queryTags();
            case 1:
                return queryTags();
            default:
                return queryTags();
        }
    }

    @Override
    public final void finalize() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        switch (kind) {
            case 0:
                // Release waits until the callable is finalized because the Flowable reuses the
                // same query for each rerun. Releasing earlier would return it to Room's pool
                // while it is still needed.
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}

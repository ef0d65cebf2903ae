/*
 * Runs a prepared Room query against the DAO's database and maps the result rows into PrayerAlarm
 * objects, wrapped as a Callable so the read can run off the calling thread. The kind fixed at
 * construction chooses the shape of the result. Kinds 0 to 4 read every row into an ArrayList
 * through loadAlarms. Kind 5 reads the first row and throws EmptyResultSetException when there is
 * none, and any other kind reads the first row and returns null when there is none. Each load
 * opens and closes its own cursor, while the query itself is released only in finalize.
 */
package app.alarm.dao;

import android.database.Cursor;
import android.net.Uri;

import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import cursors.CursorColumns;
import androidx.room.util.DBUtil;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

/**
 * No load releases the query, so call can run more than once on the same task, and each run opens
 * a fresh cursor.
 */
public final class AlarmQueryTask implements Callable
{
    // Selects which query result this task produces.
    public final int kind;
    /**
     * Supplies the database the query runs against and the converters that turn the raw Long and
     * String column values into Date, List and Uri values.
     */
    public final AlarmDao dao;
    /**
     * Holds the statement to run. Its getSql text is also what the kind 5 error message reports,
     * and it is released in finalize rather than after each load.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores its arguments, so no query runs until call is invoked.
     */
    public AlarmQueryTask(final AlarmDao dao, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }
    
    @Override
    public final Object call() {
        // Values 0 through 4 return an ArrayList of PrayerAlarm, possibly empty. Kind 5 returns
        // one PrayerAlarm or throws, and every other value, including negative ones, returns one
        // PrayerAlarm or null. The result comes back as Object, so callers cast it to the type
        // their kind implies.
        switch (this.kind) {
            case 0: {
                return this.loadAlarms();
            }
            case 1: {
                return this.loadAlarms();
            }
            case 2: {
                return this.loadAlarms();
            }
            case 3: {
                return this.loadAlarms();
            }
            case 4: {
                return this.loadAlarms();
            }
            case 5: {
                return this.loadAlarm();
            }
            default: {
                return this.loadAlarm();
            }
        }
    }
    
    @Override
    public final void finalize() {
        switch (this.kind) {
            default: {
                this.query.release();
                return;
            }
            case 2: {
                this.query.release();
                return;
            }
            case 3: {
                this.query.release();
                return;
            }
            case 4: {
                this.query.release();
                return;
            }
            case 5: {
                this.query.release();
                return;
            }
            case 0: {
                this.query.release();
                return;
            }
            case 1: {
                this.query.release();
                return;
            }
        }
    }
    
    /**
     * Reads at most one PrayerAlarm, taken from the first row of the result, and leaves any
     * further rows unread. The default branch and kind 5 map a row the same way and differ only on
     * an empty cursor: default returns null, and kind 5 throws.
     */
    public final PrayerAlarm loadAlarm() {
        switch (this.kind) {
            default: {
                final AlarmDao dao = this.dao;
                // Opens the cursor with the copy flag set to false. The finally block below closes
                // it on every path, including a throw from a converter or the constructor.
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    // Column indices are looked up by name once per load and then reused for every
                    // read below.
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    // Stays null unless moveToFirst finds a row, which is how an empty result
                    // reaches the null return below.
                    Object instance = null;
                    // Returns false on an empty cursor, which skips the whole mapping block.
                    if (cursor.moveToFirst()) {
                        Object id;
                        // id is kept as a boxed Object so that a SQL NULL survives as null. A
                        // non-null value is autoboxed from getInt and later cast back to Integer
                        // for the constructor, so a stored 7 becomes Integer 7 and a NULL stays
                        // null.
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        // A NULL title stays a Java null and is not turned into an empty string,
                        // so the constructor can receive null here.
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        // toDate receives the nullable Long rather than a primitive, so a NULL
                        // prayerTime column reaches the converter as null and not as 0.
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            // prayerTimeOffset is boxed like id: a stored -10 becomes Integer -10,
                            // and a NULL stays null through the cast in the constructor call.
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        // alarmTime uses the same Long-to-Date converter as prayerTime. The two
                        // are independent columns, so one can be null while the other is set.
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        // alarmStatus is read without an isNull check and counts as true for any
                        // nonzero integer, so 1 gives true, 0 gives false and 2 also gives true.
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        // The raw repeat-days text, which may be null, becomes the List the
                        // constructor expects only by passing through the DAO's converter.
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        // The sound source is stored as text and becomes a Uri only through the
                        // converter, because the cursor never holds a Uri itself.
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        // Here createdAt is converted into a local first, while the other branches
                        // convert it inline in the constructor call; the value passed is the same.
                        final Date createdAt = dao.converters.toDate(createdAtMillis);
                        // The argument order must match the constructor: id, title, prayerTime,
                        // offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri,
                        // createdAt. Swapping the two Date arguments or two of the booleans would
                        // still compile.
                        instance = new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, createdAt);
                    }
                    // Returns null when the cursor had no rows. The cast is needed only because
                    // instance is declared as Object.
                    return (PrayerAlarm)instance;
                }
                finally {
                    // Runs on both the normal return and any exception thrown while mapping, so
                    // the cursor is closed either way.
                    cursor.close();
                }
            }
            // Uses the same column mapping as the default branch; only the handling of an empty
            // result differs.
            case 5: {
                final AlarmDao dao = this.dao;
                // Opens its own cursor, independent of any cursor opened by an earlier call on
                // this task.
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    Object instance = null;
                    // Only the first row is mapped, so a query matching several alarms still
                    // yields a single object here rather than an error.
                    if (cursor.moveToFirst()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        // vibration and snoozeAble follow the same rule as status: they are read
                        // with no null check, and any nonzero value is true.
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        // createdAt is converted inline as the last constructor argument, and
                        // toDate receives the nullable Long directly.
                        instance = new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis));
                    }
                    // instance is non-null exactly when moveToFirst succeeded, because the
                    // constructed alarm is assigned only inside that block.
                    if (instance != null) {
                        return (PrayerAlarm)instance;
                    }
                    // The message is a fixed prefix followed by the SQL text of the statement that
                    // matched nothing, which ties the error to the exact query.
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Query returned empty result set: ");
                    sb.append((Object)this.query.getSql());
                    // Thrown inside the try, so the finally block still closes the cursor before
                    // the exception leaves the method.
                    throw new EmptyResultSetException(sb.toString());
                }
                finally {
                    cursor.close();
                }
            }
        }
    }
    
    /**
     * Reads every row into a new ArrayList in the order the cursor returns them, so an empty
     * result gives an empty list and never null. The default branch and cases 0 to 3 hold the same
     * mapping code, so kind 4, or any other value, gets the same treatment through the default
     * branch.
     */
    public final ArrayList<PrayerAlarm> loadAlarms() {
        final int kind = this.kind;
        switch (kind) {
            default: {
                final AlarmDao dao = this.dao;
                // Reached for kind 4 from call, or for any kind outside 0 to 3 if loadAlarms is
                // called directly.
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    // Sizes the list to the row count up front, so adding rows never grows the
                    // backing array. With 12 rows the capacity is 12 and the loop adds exactly 12
                    // elements.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    // A fresh cursor starts before the first row, so moveToNext visits the first
                    // row on its first call and returns false after the last. With zero rows the
                    // body never runs.
                    while (cursor.moveToNext()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        // Each iteration builds a separate PrayerAlarm. Nothing carries over
                        // between rows except the column indices resolved before the loop.
                        list.add(new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis)));
                    }
                    // Returned only after the loop has drained the cursor. The list stays usable
                    // after the finally block closes the cursor, because it holds mapped objects
                    // and not cursor rows.
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            // The code here is identical to the default branch, so what kind 3 returns depends
            // only on the query passed in.
            case 3: {
                final AlarmDao dao = this.dao;
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            // Checking isNull first is what keeps a NULL distinct from a stored 0,
                            // since getLong returns a primitive that cannot be null.
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        // A NULL repeat-days column still goes to the converter as null, so
                        // whatever List, or null, the converter returns for null is what the alarm
                        // receives.
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        list.add(new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            // This is another copy of the row mapping. A change to the column list or the
            // constructor has to be made in every branch here and in loadAlarm, or the kinds will
            // map rows differently.
            case 2: {
                final AlarmDao dao = this.dao;
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    // getCount only sets the initial capacity; the loop itself still runs until
                    // moveToNext returns false.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        // A stored alarmStatus of 0 maps to false and any other integer maps to
                        // true, the same as in every other branch.
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        list.add(new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            // The cursor, list and column indices are all local to this branch, so the branches
            // share no state beyond the dao and query fields.
            case 1: {
                final AlarmDao dao = this.dao;
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        // toUri receives the possibly null sound text unchanged, so a row with no
                        // sound passes null to the converter.
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        list.add(new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis)));
                    }
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
            // Kind 0 reads all rows exactly as the other list kinds do.
            case 0: {
                final AlarmDao dao = this.dao;
                final Cursor cursor = DBUtil.query(dao.database, this.query, false);
                try {
                    final int idColumn = CursorColumns.indexOrThrow(cursor, "alarmId");
                    final int titleColumn = CursorColumns.indexOrThrow(cursor, "alarmTitle");
                    final int prayerTimeColumn = CursorColumns.indexOrThrow(cursor, "prayerTime");
                    final int offsetColumn = CursorColumns.indexOrThrow(cursor, "prayerTimeOffset");
                    final int alarmTimeColumn = CursorColumns.indexOrThrow(cursor, "alarmTime");
                    final int statusColumn = CursorColumns.indexOrThrow(cursor, "alarmStatus");
                    final int repeatDaysColumn = CursorColumns.indexOrThrow(cursor, "alarmRepeatDays");
                    final int vibrationColumn = CursorColumns.indexOrThrow(cursor, "alarmVibration");
                    final int snoozeColumn = CursorColumns.indexOrThrow(cursor, "alarmSnoozeAble");
                    final int soundColumn = CursorColumns.indexOrThrow(cursor, "alarmSoundSrc");
                    final int createdAtColumn = CursorColumns.indexOrThrow(cursor, "createdAt");
                    // If the query matches nothing, this list stays at capacity 0 and is returned
                    // empty.
                    final ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Object id;
                        if (cursor.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = cursor.getInt(idColumn);
                        }
                        String title;
                        if (cursor.isNull(titleColumn)) {
                            title = null;
                        }
                        else {
                            title = cursor.getString(titleColumn);
                        }
                        Long prayerTimeMillis;
                        if (cursor.isNull(prayerTimeColumn)) {
                            prayerTimeMillis = null;
                        }
                        else {
                            prayerTimeMillis = cursor.getLong(prayerTimeColumn);
                        }
                        final Date prayerTime = dao.converters.toDate(prayerTimeMillis);
                        Object offset;
                        if (cursor.isNull(offsetColumn)) {
                            offset = null;
                        }
                        else {
                            offset = cursor.getInt(offsetColumn);
                        }
                        Long alarmTimeMillis;
                        if (cursor.isNull(alarmTimeColumn)) {
                            alarmTimeMillis = null;
                        }
                        else {
                            alarmTimeMillis = cursor.getLong(alarmTimeColumn);
                        }
                        final Date alarmTime = dao.converters.toDate(alarmTimeMillis);
                        final boolean status = cursor.getInt(statusColumn) != 0;
                        String repeatDaysText;
                        if (cursor.isNull(repeatDaysColumn)) {
                            repeatDaysText = null;
                        }
                        else {
                            repeatDaysText = cursor.getString(repeatDaysColumn);
                        }
                        final List repeatDays = dao.converters.toList(repeatDaysText);
                        final boolean vibration = cursor.getInt(vibrationColumn) != 0;
                        final boolean snoozeAble = cursor.getInt(snoozeColumn) != 0;
                        String soundSrc;
                        if (cursor.isNull(soundColumn)) {
                            soundSrc = null;
                        }
                        else {
                            soundSrc = cursor.getString(soundColumn);
                        }
                        final Uri soundUri = dao.converters.toUri(soundSrc);
                        Long createdAtMillis;
                        if (cursor.isNull(createdAtColumn)) {
                            createdAtMillis = null;
                        }
                        else {
                            createdAtMillis = cursor.getLong(createdAtColumn);
                        }
                        list.add(new PrayerAlarm((Integer)id, title, prayerTime, (Integer)offset, alarmTime, status, repeatDays, vibration, snoozeAble, soundUri, dao.converters.toDate(createdAtMillis)));
                    }
                    // The list is returned as ArrayList<PrayerAlarm>, and call hands it back as
                    // Object.
                    return list;
                }
                finally {
                    cursor.close();
                }
            }
        }
    }
}

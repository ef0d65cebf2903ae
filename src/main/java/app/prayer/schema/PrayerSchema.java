/*
 * Creates the five app tables plus Room's master table on a new database, and checks an opened
 * database against the same layout. Each table is described twice, once as SQL in createTables and
 * once as TableInfo columns in validateSchema. A column that is added, renamed or made nullable
 * must therefore change in both places, or validation reports a mismatch. validateSchema checks
 * the tables in the order they are created and returns at the first difference.
 */
package app.prayer.schema;

import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema of the app's Room database (version 2): creates its tables and checks that an opened
 * database has them.
 */
public final class PrayerSchema {

    /**
     * Every CREATE uses IF NOT EXISTS, so running it over existing tables leaves them and their
     * rows untouched.
     */
    public static void createTables(SupportSQLiteDatabase database) {
        // alarmId is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting NULL there assigns the next
        // key. Columns without NOT NULL, such as prayerTime and alarmSoundSrc, accept NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `prayer_alarm_tbl` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT, `alarmTitle` TEXT NOT NULL, `prayerTime` INTEGER, `prayerTimeOffset` INTEGER, `alarmTime` INTEGER NOT NULL, `alarmStatus` INTEGER NOT NULL, `alarmRepeatDays` TEXT, `alarmVibration` INTEGER NOT NULL, `alarmSnoozeAble` INTEGER NOT NULL, `alarmSoundSrc` TEXT, `createdAt` INTEGER NOT NULL)");
        // hashTags is the only nullable column here besides the id key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `priority` TEXT NOT NULL, `hashTags` TEXT, `remindDate` INTEGER NOT NULL, `remindOffset` INTEGER NOT NULL, `repeatingDelay` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `completionCount` INTEGER NOT NULL, `isSetAsAlarm` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // stateName, countryCode and latLong may be NULL; cityName and countryName may not.
        database.execSQL("CREATE TABLE IF NOT EXISTS `location_history_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cityName` TEXT NOT NULL, `stateName` TEXT, `countryName` TEXT NOT NULL, `countryCode` TEXT, `latLong` TEXT, `createdAt` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL)");
        // This is the table the category adapters write to; its name and createdAt columns are
        // declared NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_category_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tags_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // Room's own table, which holds the identity hash that Room compares on open with the hash
        // of the schema it was built with.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses a fixed row key of 42 with INSERT OR REPLACE, so rerunning overwrites the single
        // row instead of adding another.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a66d52c2d8df074c174325ed49c0bf22')");
    }

    /** Compares each expected table with the one found in the database. */
    public static ValidationResult validateSchema(SupportSQLiteDatabase database) {
        // Capacity 11 equals the column count of prayer_alarm_tbl in createTables.
        HashMap alarmColumns = new HashMap<>(11);
        // The arguments after name and type are the not-null flag, the primary-key position (1 for
        // the key, 0 for the other columns) and no default value. alarmId is not flagged not-null
        // because its CREATE line has no NOT NULL.
        alarmColumns.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", false, 1, null, 1));
        alarmColumns.put("alarmTitle", new TableInfo.Column("alarmTitle", "TEXT", true, 0, null, 1));
        // Not flagged not-null, matching the plain "prayerTime INTEGER" in the CREATE.
        alarmColumns.put("prayerTime", new TableInfo.Column("prayerTime", "INTEGER", false, 0, null, 1));
        alarmColumns.put("prayerTimeOffset", new TableInfo.Column("prayerTimeOffset", "INTEGER", false, 0, null, 1));
        alarmColumns.put("alarmTime", new TableInfo.Column("alarmTime", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmStatus", new TableInfo.Column("alarmStatus", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmRepeatDays", new TableInfo.Column("alarmRepeatDays", "TEXT", false, 0, null, 1));
        alarmColumns.put("alarmVibration", new TableInfo.Column("alarmVibration", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmSnoozeAble", new TableInfo.Column("alarmSnoozeAble", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmSoundSrc", new TableInfo.Column("alarmSoundSrc", "TEXT", false, 0, null, 1));
        alarmColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        // Empty sets, because the CREATE statements declare no foreign keys or indices; a found
        // table with any would not be equal.
        HashSet alarmForeignKeys = new HashSet<>(0);
        HashSet alarmIndices = new HashSet<>(0);
        TableInfo expectedAlarm = new TableInfo("prayer_alarm_tbl", alarmColumns, alarmForeignKeys, alarmIndices);
        // Reads the table's actual columns, foreign keys and indices from the opened database.
        TableInfo foundAlarm = TableInfo.read(database, "prayer_alarm_tbl");
        // Any difference, such as a missing column or a changed not-null flag, stops the check
        // here, and the later tables are not read.
        if (!expectedAlarm.equals(foundAlarm)) {
            // The message holds both descriptions, so the mismatch can be seen from the failure
            // text alone.
            return new ValidationResult(false, "prayer_alarm_tbl(com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm).\n Expected:\n" + expectedAlarm + "\n Found:\n" + foundAlarm);
        } else {
            // Reached only after prayer_alarm_tbl matched. The 13 columns are the same list as
            // reminder_tbl in createTables.
            HashMap reminderColumns = new HashMap<>(13);
            reminderColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
            reminderColumns.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
            reminderColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            reminderColumns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
            reminderColumns.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
            // Nullable, matching "hashTags TEXT" without NOT NULL.
            reminderColumns.put("hashTags", new TableInfo.Column("hashTags", "TEXT", false, 0, null, 1));
            reminderColumns.put("remindDate", new TableInfo.Column("remindDate", "INTEGER", true, 0, null, 1));
            reminderColumns.put("remindOffset", new TableInfo.Column("remindOffset", "INTEGER", true, 0, null, 1));
            reminderColumns.put("repeatingDelay", new TableInfo.Column("repeatingDelay", "TEXT", true, 0, null, 1));
            reminderColumns.put("isComplete", new TableInfo.Column("isComplete", "INTEGER", true, 0, null, 1));
            reminderColumns.put("completionCount", new TableInfo.Column("completionCount", "INTEGER", true, 0, null, 1));
            reminderColumns.put("isSetAsAlarm", new TableInfo.Column("isSetAsAlarm", "INTEGER", true, 0, null, 1));
            reminderColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
            HashSet reminderForeignKeys = new HashSet<>(0);
            HashSet reminderIndices = new HashSet<>(0);
            TableInfo expectedReminder = new TableInfo("reminder_tbl", reminderColumns, reminderForeignKeys, reminderIndices);
            // Compared the same way. A mismatch here means the alarm table was already valid and
            // only this table differs.
            TableInfo foundReminder = TableInfo.read(database, "reminder_tbl");
            if (!expectedReminder.equals(foundReminder)) {
                return new ValidationResult(false, "reminder_tbl(com.galnenor.prayer_alarm.database.room.reminder.Reminder).\n Expected:\n" + expectedReminder + "\n Found:\n" + foundReminder);
            } else {
                // Reached only after the alarm and reminder tables matched. The 8 columns are
                // those of location_history_tbl.
                HashMap historyColumns = new HashMap<>(8);
                historyColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                historyColumns.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, 1));
                // stateName, countryCode and latLong are the nullable columns, as in the CREATE.
                historyColumns.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0, null, 1));
                historyColumns.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0, null, 1));
                historyColumns.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                historyColumns.put("latLong", new TableInfo.Column("latLong", "TEXT", false, 0, null, 1));
                historyColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                historyColumns.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
                HashSet historyForeignKeys = new HashSet<>(0);
                HashSet historyIndices = new HashSet<>(0);
                TableInfo expectedHistory = new TableInfo("location_history_tbl", historyColumns, historyForeignKeys, historyIndices);
                TableInfo foundHistory = TableInfo.read(database, "location_history_tbl");
                // A failure names HistoryModel, the type this table is described as holding.
                if (!expectedHistory.equals(foundHistory)) {
                    return new ValidationResult(false, "location_history_tbl(com.galnenor.prayer_alarm.database.room.history.HistoryModel).\n Expected:\n" + expectedHistory + "\n Found:\n" + foundHistory);
                } else {
                    // The 4 columns here are the same ones the category adapters bind, in the same
                    // order.
                    HashMap categoryColumns = new HashMap<>(4);
                    categoryColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                    categoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                    // isDefault is flagged not-null; the adapters always bind it as 1 or 0.
                    categoryColumns.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
                    categoryColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                    HashSet categoryForeignKeys = new HashSet<>(0);
                    HashSet categoryIndices = new HashSet<>(0);
                    TableInfo expectedCategory = new TableInfo("reminder_category_tbl", categoryColumns, categoryForeignKeys, categoryIndices);
                    TableInfo foundCategory = TableInfo.read(database, "reminder_category_tbl");
                    // A mismatch here stops the check before reminder_tags_tbl is read.
                    if (!expectedCategory.equals(foundCategory)) {
                        return new ValidationResult(false, "reminder_category_tbl(com.galnenor.prayer_alarm.database.room.category.ReminderCategory).\n Expected:\n" + expectedCategory + "\n Found:\n" + foundCategory);
                    } else {
                        // The 3 columns of reminder_tags_tbl, the last table checked.
                        HashMap tagColumns = new HashMap<>(3);
                        tagColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                        tagColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        tagColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                        HashSet tagForeignKeys = new HashSet<>(0);
                        HashSet tagIndices = new HashSet<>(0);
                        TableInfo expectedTags = new TableInfo("reminder_tags_tbl", tagColumns, tagForeignKeys, tagIndices);
                        TableInfo foundTags = TableInfo.read(database, "reminder_tags_tbl");
                        // Only when all five tables equal their expected form is the result valid,
                        // and then it carries no message.
                        return !expectedTags.equals(foundTags) ? new ValidationResult(false, "reminder_tags_tbl(com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag).\n Expected:\n" + expectedTags + "\n Found:\n" + foundTags) :
                                new ValidationResult(true, null);
                    }
                }
            }
        }
    }
}

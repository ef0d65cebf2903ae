package com.galnenor.prayer_alarm.database.room

import androidx.room.RoomDatabase
import app.alarm.dao.AlarmDao
import app.database.dao.CategoryDao
import app.history.HistoryStore
import app.reminder.db.ReminderDao
import app.reminder.tags.HashTagDao

/**
 * The app's Room database, "prayer_alarm_db.db" (schema in PrayerSchema). Room finds its
 * implementation, Database_Impl, by name.
 */
abstract class Database : RoomDatabase() {

    /**
     * Each accessor hands out one shared instance per database; see Database_Impl.
     */
    abstract fun alarmDao(): AlarmDao

    abstract fun reminderDao(): ReminderDao

    abstract fun categoryDao(): CategoryDao

    abstract fun hashTagDao(): HashTagDao

    /** The location search history (location_history_tbl). */
    abstract fun prayerDao(): HistoryStore
}

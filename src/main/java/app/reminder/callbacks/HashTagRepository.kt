package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.hashtag.HashTagDao

class HashTagRepository ( ) {
    /**
     * Must be assigned before first use, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hashTagDao: HashTagDao
}

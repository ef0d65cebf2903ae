/*
 * Holds a hashtag with a selection flag, where equality and hashing use only the id.
 */
package com.galnenor.prayer_alarm.database.room.hashTags

import androidx.annotation.Keep

import java.util.Date

@Keep
data class ReminderHashTag(
    var id: Int? = null,
    var name: String,
    var createdAt: Date = Date()
) {

    var isSelected: Boolean = false

    /**
     * Two tags whose ids are both null compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is ReminderHashTag) this.id == other.id
                else super.equals(other)
    }

    override fun hashCode(): Int = id.hashCode()
}

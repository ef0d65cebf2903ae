/*
 * Forwards hashtag queries to hashTagDao, which must be assigned before allHashTags.
 */
package app.reminder.callbacks

import app.reminder.tags.HashTagDao

class HashTagRepository ( ) {
    lateinit var hashTagDao: HashTagDao

    fun allHashTags() = hashTagDao.getAll()
}

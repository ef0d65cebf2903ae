/*
 * Answers every query with a MatrixCursor built for the requested projection. A URI whose first
 * path segment is "internal" gets two rows, and any other URI gets an empty cursor. Writes change
 * nothing and report zero rows or null.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri

/**
 * The device's media store as the ringtone list reads it: two internal alarm sounds, no external
 * ones (register with Robolectric.setupContentProvider(AlarmSoundsProvider::class.java, "media")).
 */
class AlarmSoundsProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply {
            if (uri.pathSegments.firstOrNull() == "internal") {
                // Each projected column gets the id when its name is "_id" and the title
                // otherwise, so every other requested column holds the title.
                listOf("1" to "Alarm One", "2" to "Alarm Two").forEach { (id, title) ->
                    addRow(projection!!.map { if (it == "_id") id else title })
                }
            }
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

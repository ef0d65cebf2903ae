/*
 * Reads the system alarm ringtones through RingtoneManager and rebuilds the view model's ringtone
 * list from the cursor. It marks the previously selected ringtone as checked by matching its id,
 * then switches to the main dispatcher to push the list into the adapter. The query runs on the
 * caller's dispatcher, and only the adapter update moves to Main.
 */
package app.prayer.viewmodel

import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RingtoneLoader(private val viewModel: ViewModelRingtone) {
    suspend fun load() {
        val context = viewModel.mRingtoneHandler.application

        val ringtoneMgr = RingtoneManager(context)
        ringtoneMgr.setType(RingtoneManager.TYPE_ALARM)
        val cursor: Cursor = ringtoneMgr.cursor
        // With no rows, the method returns early and leaves the existing list and adapter
        // unchanged.
        if (cursor.count == 0 || !cursor.moveToFirst()) {
            return
        } else {
            viewModel.ringtones.apply {
                clear()
                do {
                    val id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                    val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                    // rUri joins the URI column, "/" and the id, and is used only in the log; the
                    // stored source comes from getRingtoneUri.
                    val rUri =
                        Uri.parse(
                            cursor.getString(RingtoneManager.URI_COLUMN_INDEX) +
                                    "/" +
                                    id
                        )
                    val ringtoneUri = ringtoneMgr.getRingtoneUri(cursor.position)
                    val src = ringtoneUri.toString()
                    // A null id or title throws here because of the !! assertions.
                    val i = ModelRingtone(id!!, title!!, src)
                    add(i)
                    viewModel.logger.logDebug(
                        viewModel.tag,
                        "$id, $title, $rUri, $ringtoneUri"
                    )
                } while (cursor.moveToNext())
                // The cursor is closed only after every row has been read.
                cursor.close()
            }
            viewModel.selectedRingtone?.let { selectedRingtone ->
                viewModel.ringtones.find { it.id == selectedRingtone.id }
                    ?.let { it.isChecked = true }
            }
            // The adapter is changed and notified on the main thread.
            withContext(Dispatchers.Main) {
                RingtoneListUpdater(viewModel).update()
            }
        }
    }

}

/*
 * A callback whose kind chooses the action and how first and second are cast. In invoke, kind 0
 * returns the preferences file for a DataStoreDelegate; any other kind runs perform and returns
 * Unit. In perform, kind 1 shows a bottom sheet, kind 2 posts a success toast, and kind 3 removes
 * a hashtag. Any other kind passes a stream to an HTTP/2 connection's listener.
 */
package app.preferences

import android.content.Context
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import app.http2.ErrorCode
import app.http2.Http2Connection
import app.http2.Http2Stream
import app.platform.Platform
import e8.CategoryListHandler
import app.reminder.ui.AddCategoryBottomSheet
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import java.io.File
import java.io.IOException

class ErrorHandler(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any {

    /**
     * This constructor fixes kind 2 and swaps the order, so the context becomes first and the
     * action becomes second.
     */
    constructor(action: ViewModelCategoryAction, context: Context) : this(2, context, action)

    fun perform() {
        when (kind) {
            1 -> {
                val sheet = AddCategoryBottomSheet()
                // The sheet's fragment tag is the string form of the CategoryListHandler.
                sheet.show((first as FragmentReminder).childFragmentManager, (second as CategoryListHandler).toString())
            }
            2 -> {
                val toaster = (second as ViewModelCategoryAction).toaster
                val string = (first as Context).getString(R.string.reminder_moved_successfully)
                AlarmEventLogger.postOnMainThread(toaster, string)
            }
            3 -> {
                val viewModel = first as ViewModelHashTag
                viewModel.clearSelection()
                val tag = viewModel.tag
                val hashTag = second as ReminderHashTag
                LogUtil.log(tag, "Remove Tag Delete: " + hashTag.name)
                // Removing from the list in place does not notify observers. Reassigning the same
                // value below is what triggers them.
                viewModel.hashTags.value?.remove(hashTag)
                val hashTags = viewModel.hashTags
                hashTags.value = hashTags.value
            }
            else -> try {
                (first as Http2Connection).listener.onStream(second as Http2Stream)
            } catch (e: IOException) {
                val message = "Http2Connection.Listener failure for " + (first as Http2Connection).connectionName
                Platform.instance.log(4, message, e)
                val stream = second as Http2Stream
                try {
                    // If the listener fails, the stream is closed with PROTOCOL_ERROR. Any failure
                    // while closing is swallowed, so only the listener's error is logged.
                    stream.close(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
        }
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // File backing the preferences store of the delegate
                val context = first as Context
                val name = (second as DataStoreDelegate).name
                // For example, the name "settings" gives
                // filesDir/datastore/settings.preferences_pb.
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
            else -> {
                perform()
                Unit
            }
        }
    }
}

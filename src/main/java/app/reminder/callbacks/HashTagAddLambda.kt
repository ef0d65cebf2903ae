/*
 * Adds a hash tag for ViewModelHashTag in two steps chosen by callID. Any id other than 0 receives
 * a list and, only when it is empty, inserts the tag on a Single. That subscription uses id 0,
 * which takes the new row id, stores it on the tag and toggles the tag.
 */
package app.reminder.callbacks

import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import app.reminder.tags.HashTagInsertCall
import io.reactivex.rxjava3.core.Single

class HashTagAddLambda(private val viewModel: ViewModelHashTag,
                       private val hashTag : ReminderHashTag,
                       private val callID : Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (callID) {
            // The id arrives as a Number, is widened to Long for logging and narrowed to Int for
            // the tag.
            0 -> (it as Number).toLong().also {
                viewModel.logger.logDebug(viewModel.tag, "Add Tag success: Id=${it}")
                hashTag.id = it.toInt()
                viewModel.toggleTag(hashTag)
            }
            else -> run {
                (it as List<*>).also {
                    // A non-empty list means no insert is made.
                    if (it.isEmpty()){
                        // Inserts the tag through the hash tag DAO
                        val dao = viewModel.hashTagRepo.hashTagDao
                        // Insert errors go to HashTagCallback with id 0, which logs them.
                        viewModel.subscribe(
                            Single.fromCallable(HashTagInsertCall(dao, hashTag, 0)),
                            HashTagAddLambda(viewModel, hashTag, 0),
                            HashTagCallback(viewModel, 0)
                        )
                    }
                }
            }
        }
    }
}

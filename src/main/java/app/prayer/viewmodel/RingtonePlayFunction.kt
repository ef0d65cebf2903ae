/*
 * Handles a play toggle from the ringtone list. When the flag is true, it plays the tapped
 * ringtone's source, clears isPlaying on every other ringtone and refreshes the adapter. When the
 * flag is false, it stops playback.
 */
package app.prayer.viewmodel

import adapter.RingtoneListHandler
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone

class RingtonePlayFunction(
    private val viewModel: ViewModelRingtone,
    private val adapter: RingtoneListHandler
):(Any?, Any?)->Unit{

    override fun invoke(p1: Any?, p2: Any?) {
        // Both casts throw if the arguments are not a ModelRingtone and a Boolean.
        p1 as ModelRingtone
        p2 as Boolean
        viewModel.logger.logDebug(viewModel.tag,"$p1, $p2")
        if (p2) {
            viewModel.mRingtoneHandler.play(p1.srcStr)
            // The tapped ringtone's own isPlaying flag is not changed here.
            viewModel.ringtones.filter { it.id != p1.id }.forEach { it.isPlaying = false }
            adapter.notifyDataSetChanged()
        } else {
            viewModel.mRingtoneHandler.stop()
        }
    }
}

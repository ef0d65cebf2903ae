/*
 * Appends the view model's ringtones to the playback adapter's items without clearing them first,
 * then notifies the adapter.
 */
package app.prayer.viewmodel

import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone

class RingtoneListUpdater(private val viewModel: ViewModelRingtone) {
    fun update() {
        viewModel.playbackState.apply {
            items.addAll(viewModel.ringtones)
            notifyDataSetChanged()
        }
    }

}

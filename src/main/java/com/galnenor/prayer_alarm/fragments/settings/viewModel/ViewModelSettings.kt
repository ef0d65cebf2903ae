package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.ViewModel
import app.alarm.scheduler.RingtoneHandler
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone

class ViewModelSettings : ViewModel() {
    var ringtoneHandler: RingtoneHandler? = null
    var ringtone: ModelRingtone? = null
}

/*
 * Maps an integer index to a quiet-mode key and returns the matching preference from mPref.
 * Indices 0 to 3 select Asr, Dhuhr, Fajr and Isha, in that order rather than prayer order. Any
 * other value, including a negative one, falls back to Maghrib.
 */
package app.prayer.viewmodel

import app.prefs.QuietModeViewModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode

class QuiteModePrefsProvider(private val viewModel: ViewModelQuiteMode, private val type: Int):()->QuietModeViewModel{

    override fun invoke(): QuietModeViewModel {
           return when(type) {
               0 -> viewModel.mPref.modePreference(QuiteModeKeys.ASR)
               1 -> viewModel.mPref.modePreference(QuiteModeKeys.DHUHR)
               2 -> viewModel.mPref.modePreference(QuiteModeKeys.FAJR)
               3 -> viewModel.mPref.modePreference(QuiteModeKeys.ISHA)
               else -> viewModel.mPref.modePreference(QuiteModeKeys.MAGHRIB)
           }
    }

}

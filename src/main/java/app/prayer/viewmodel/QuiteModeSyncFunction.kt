/*
 * Keeps the stored quiet-mode settings in line with the prayer alarms. When settings exist, each
 * alarm is matched to a setting by name (ignoring case) or by id minus 500. A changed prayer time
 * is copied over, and the alarm time moves with it when the change is two minutes or more.
 * Settings are then saved, and the active ones are started. When no settings exist, one default is
 * built per alarm and written as JSON under its key.
 */
package app.prayer.viewmodel

import app.alarm.combineWithToday
import com.google.gson.Gson
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeKeys
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode
import java.util.Date
import java.util.Random

// type 0 receives the prayer alarms, any other type receives the load error
class QuiteModeSyncFunction(private val viewModel: ViewModelQuiteMode, private val type: Int):(Any?)->Any{
    override fun invoke(p1: Any?): Any {
        if (type != 0) {
            // The error branch logs and returns Unit; the cast throws if p1 is not a Throwable.
            viewModel.logger.logThrowable(viewModel.tag, p1 as Throwable)
            return Unit
        }
        p1 as List<PrayerAlarm>
        // update from p-alarm to q-mode
        if (viewModel.mPref.getAll().isNotEmpty()) {
            mutableListOf<QuiteModeModel?>().apply {

                // data is null when no setting matches this alarm, and that null is still added to
                // the list.
                p1.forEach { p_a ->
                    val data: QuiteModeModel? = viewModel.mPref.getAll().firstOrNull { mode ->
                        mode.name.equals(p_a.alarmTitle, true)
                                || p_a.alarmId?.let { ((mode.id - 500) == it) } == true
                    }
                    viewModel.logger.logDebug(
                        viewModel.tag,
                        "p_time: ${p_a.prayerTime}, mode_time: ${data?.prayerTime}"
                    )

                    // Both times go through combineWithToday before they are compared; if either
                    // time is null, the setting's times are left as they are.
                    p_a.prayerTime?.combineWithToday()
                        ?.let { p_time ->
                            data?.prayerTime?.combineWithToday()
                                ?.let { mode_time ->
                                    if (p_time != mode_time) {
                                        data?.prayerTime = p_a.prayerTime!!
                                        // Example: a prayer moved from 12:30 to 12:45 gives
                                        // diffMills 900000 and diffMin 15.
                                        val diffMills = p_time.time - mode_time.time
                                        // Integer division truncates toward zero, so a 119-second
                                        // shift gives diffMin 1.
                                        val diffMin = diffMills / 1000 / 60
                                        viewModel.logger.logDebug(
                                            viewModel.tag,
                                            "diff: $diffMills, a_time: ${data?.alarmTime}, min: $diffMin "
                                        )

                                        // Shifts with diffMin from -1 to 1 (under two minutes)
                                        // update only prayerTime; a 15-minute shift also moves
                                        // alarmTime by 15 minutes.
                                        if (diffMin !in -1..1) {
                                            data?.alarmTime?.let {
                                                // The existing Date object is changed in place
                                                // rather than replaced.
                                                it.time = it.time + diffMills
                                            }
                                            viewModel.logger.logDebug(
                                                viewModel.tag,
                                                " a_time-Updated: ${data?.alarmTime}"
                                            )
                                        }
                                    }
                                }
                        }
                    add(data)
                }
            }
                .takeIf { it.isNotEmpty() }
                ?.let { models ->
                    models.forEach { quiteModeModel ->
                        if (quiteModeModel?.status == true) {
                            // Only settings whose status is true are started, and each is started
                            // before it is saved.
                            viewModel.quiteModeHandler.start(quiteModeModel)
                        }
                        // save is called for every list entry, including null entries for
                        // unmatched alarms.
                        viewModel.mPref.save(quiteModeModel)
                    }
                }
        }

        // prepare defaults q-mode by p-alarm
        else {
            mutableListOf<QuiteModeModel>().apply {
                p1.forEach { p_a ->
                    val id = p_a.alarmId ?: (Random().nextInt(100) + 100)
                    val name = p_a.alarmTitle
                    // Unrecognised titles use the FAJR key, so entries that share a key overwrite
                    // one another when they are written, and the last one wins.
                    val keyType = when (p_a.alarmTitle.trim().lowercase()) {
                        "fajr" -> QuiteModeKeys.FAJR
                        "dhuhr" -> QuiteModeKeys.DHUHR
                        "asr" -> QuiteModeKeys.ASR
                        "maghrib" -> QuiteModeKeys.MAGHRIB
                        "isha" -> QuiteModeKeys.ISHA
                        else -> QuiteModeKeys.FAJR
                    }
                    // A missing prayer time uses the current time for both the alarm time and the
                    // prayer time.
                    val alarmTime = p_a.prayerTime ?: Date()
                    val prayerTime = p_a.prayerTime ?: Date()

                    // The id is stored with an offset of 500, the same offset the update branch
                    // subtracts when it matches settings to alarms.
                    add(
                        QuiteModeModel(
                            id = 500 + id,
                            name = name,
                            quiteModeKey = keyType,
                            prayerTime = prayerTime,
                            alarmTime = alarmTime
                        )
                    )
                }

                viewModel.mPref.apply {
                    forEach { model ->
                        val key = model.quiteModeKey.key
                        val value = Gson().toJson(model)
                        // SharedPreferences apply() writes asynchronously; each model is stored as
                        // Gson JSON under its key string.
                        prefs.edit().putString(key, value).apply()
                    }
                }
            }
        }
        return Unit

    }



}

/*
 * Builds one alarm per regular prayer time and passes the result to AlarmListUpdater. Under the
 * prayerTimes lock, entries flagged next, current or forbidden are dropped. Each remaining prayer
 * is matched to the first stored alarm with the same title, ignoring case, or gets a new
 * PrayerAlarm. Stored alarms with no matching prayer are left out. The alarms are then split by
 * whether alarmId is null, and the write runs on the main dispatcher. Being a suspend function,
 * sync must be called from a coroutine.
 */
package app.home.prayer

import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrayerAlarmSync(val viewModel: ViewModelHome, private val alarmList: List<PrayerAlarm>?) {


    suspend fun sync() {
        val alarms: List<PrayerAlarm>

        synchronized(viewModel.prayerTimes) {
            // One alarm per regular prayer time: reuse the stored alarm of the same title, else a new one
            alarms =
                viewModel.prayerTimes
                    .filter { obj: ModelPrayerTime -> !obj.isNextPrayerTime }
                    .filter { prayer: ModelPrayerTime -> !prayer.isForbiddenPrayerTime }
                    .filter { prayer: ModelPrayerTime -> !prayer.isCurrentPrayerTime }
                    .map { prayer: ModelPrayerTime ->


                        alarmList?.firstOrNull { alerm ->
                            alerm.alarmTitle.lowercase() == prayer.prayer_name.lowercase()
                        }?.apply {
                            // Only a changed time touches the stored alarm. alarmTime is replaced
                            // only when getDateWithOffSet yields a value, and only enabled alarms
                            // are rescheduled. Unchanged alarms are still kept in the list.
                            if(!prayer.isPrayerTimeEquals(this.prayerTime)) {
                                this.prayerTime = prayer.prayerTimeDate
                                getDateWithOffSet?.let { this.alarmTime = it }
                                if (alarmStatus) {
                                    viewModel.alarmManager.schedule(this)
                                }
                            }
                        } ?: PrayerAlarm(
                            alarmTitle = prayer.prayer_name,
                            prayerTime = prayer.prayerTimeDate,
                            alarmTime = prayer.prayerTimeDate
                        )
                    }

        }

        // Alarms without an id are not stored yet
        val newAlarmListTobeInserted =
            alarms.filter { prayerAlarm: PrayerAlarm ->
                prayerAlarm.alarmId == null
            }

        // This includes unchanged alarms, so every matched alarm is written again.
        val preExistingAlarms =
            alarms.filter { prayerAlarm: PrayerAlarm ->
                prayerAlarm.alarmId != null
            }

        // update is entered on the main thread, so both subscribeMaybe calls start there.
        AlarmListUpdater(viewModel, newAlarmListTobeInserted, preExistingAlarms).apply {
            withContext(Dispatchers.Main){
                update()
            }
        }
    }
}

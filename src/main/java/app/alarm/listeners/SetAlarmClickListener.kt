package app.alarm.listeners

import android.view.View
import com.galnenor.prayer_alarm.fragments.alarm.FragmentSetPrayerAlarm

/**
 * One listener class per control, chosen by action: 0 repeat toggle, 1 and 2 shift the alarm, 3
 * vibrate toggle, any other value the silent toggle.
 */
class SetAlarmClickListener(
    fragmentSetPrayerAlarm: FragmentSetPrayerAlarm,
    val action: Int
) : View.OnClickListener {
    val f: FragmentSetPrayerAlarm = fragmentSetPrayerAlarm

    override fun onClick(v: View?) {

        when(action){

            0 ->{
                val confirmationDialog = FragmentSetPrayerAlarm.DEFAULT_INDEX
                f.viewModel.repeatEnabled = f.binding.toggleRepeat.isChecked
                if(!f.binding.toggleRepeat.isChecked) {
                    // Turning repeat off clears the current list and then posts a fresh empty
                    // list, so observers see a new value rather than the same mutated instance.
                    f.viewModel.repeatDays.let {
                        (it.value as MutableList<*>?)?.clear()
                        it.value = mutableListOf()
                    }
                }else
                    f.viewModel.loadRepeatDays()
            }
            1->{

                val rvRepeatDaysListener = FragmentSetPrayerAlarm.DEFAULT_INDEX
                // Action 1 moves the alarm 5 minutes earlier and action 2 moves it 5 minutes
                // later.
                f.viewModel.shiftAlarm(-5)

            }
            2->{

                val btnRemove30MinutesListener = FragmentSetPrayerAlarm.DEFAULT_INDEX
                f.viewModel.shiftAlarm(5)
            }

            3->{


                val btnAdd5MinutesListener = FragmentSetPrayerAlarm.DEFAULT_INDEX
                f.viewModel.vibrateEnabled = f.binding.toggleVibrate.isChecked

            }
            else ->{

                val confirmationDialog = FragmentSetPrayerAlarm.DEFAULT_INDEX
                f.viewModel.silentEnabled = f.binding.toggleSilent.isChecked

            }


        }

    }

}

/*
 * Routes clicks on the set-alarm screen's controls to its view model, reading each switch's
 * checked state when the click arrives.
 */
package app.alarm.listeners

import android.view.View
import com.galnenor.prayer_alarm.fragments.alarm.FragmentSetPrayerAlarm

/**
 * One listener class per control, chosen by action: 0 repeat toggle, 1 and 2 shift the alarm, 3
 * the snooze switch, any other value the vibrate switch.
 */
class SetAlarmClickListener(
    fragmentSetPrayerAlarm: FragmentSetPrayerAlarm,
    val action: Int
) : View.OnClickListener {
    val f: FragmentSetPrayerAlarm = fragmentSetPrayerAlarm

    override fun onClick(v: View?) {

        when(action){

            0 ->{
                f.viewModel.setRepeatEnabled(f.binding.switchRepeatOnOff.isChecked)
                // Turning repeat off clears the old list in place and then assigns a new empty one
                // so observers see a change. Turning it on leaves day selection to
                // ensureRepeatDaysSelected.
                if(!f.binding.switchRepeatOnOff.isChecked) {
                    f.viewModel.selectedDays.let {
                        (it.value as MutableList<*>?)?.clear()
                        it.value = mutableListOf()
                    }
                }else
                    f.viewModel.ensureRepeatDaysSelected()
            }
            1->{

                // Actions 1 and 2 move the alarm by opposite steps of 5 in adjustTime's units.
                f.viewModel.adjustTime(-5)

            }
            2->{

                f.viewModel.adjustTime(5)
            }

            3->{


                f.viewModel.snoozeAble = f.binding.switchSnooze.isChecked

            }
            else ->{

                f.viewModel.vibration = f.binding.switchVibrate.isChecked

            }


        }

    }

}

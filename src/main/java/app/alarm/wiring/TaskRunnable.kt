/*
 * RxJava Action whose run picks a cleanup step by kind: invoke a no-argument function, detach the
 * reminder preferences listener, dismiss the reschedule notification and stop that service, or
 * stop the prayer alarm service.
 */
package app.alarm.wiring

import android.content.Intent
import com.galnenor.prayer_alarm.services.ServiceAlarmReschedule
import com.galnenor.prayer_alarm.services.ServicePrayerAlarm
import app.prefs.ReminderPreferencesHolder
import io.reactivex.rxjava3.functions.Action

class TaskRunnable(
    val target: Any,
    val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> (target as Function0<*>).invoke()
            // отписка от настроек, когда подписчиков не осталось
            1 -> (target as ReminderPreferencesHolder).let { h ->
                if (!h.store.hasObservers()) h.prefs.unregisterOnSharedPreferenceChangeListener(h.listener)
            }
            // The notification is cancelled by the service's own id before the service is stopped
            // with an intent naming its class.
            2 -> (target as ServiceAlarmReschedule).also { s ->
                s.notificationHandler.manager.cancel(s.notificationId)
                s.stopService(Intent(s.mContext, ServiceAlarmReschedule::class.java))
            }
            else -> (target as ServicePrayerAlarm).stopSelf()
        }
    }
}

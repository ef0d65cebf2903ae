package app.alarm

/**
 * The actions ServicePrayerAlarm is started with; action_none is the plain start that rings the
 * alarm. LogTree.notificationActionOf maps an intent action back to its value.
 */
enum class AlarmData(val action: String) {
    action_none("action.notification.none"),
    action_stop("action.notification.stop"),
    action_snooze("action.notification.snooze"),
}

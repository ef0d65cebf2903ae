package app.alarm

/**
 * The actions ServicePrayerAlarm is started with; action_none is the plain start that rings the
 * alarm.
 */
enum class AlarmData(val action: String) {
    /**
     * fromAction falls back to this, so an unknown or missing action rings the alarm.
     */
    action_none("action.notification.none"),
    action_stop("action.notification.stop"),
    action_snooze("action.notification.snooze"),
    ;

    companion object {
        /** The value of an intent action; null or any other action is action_none. */
        fun fromAction(action: String?): AlarmData = entries.firstOrNull { it.action == action } ?: action_none
    }
}

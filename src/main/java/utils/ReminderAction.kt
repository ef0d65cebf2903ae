package utils

/**
 * The actions ServiceReminderEvent handles, by the intent action string that carries them.
 */
enum class ReminderAction(val action: String?) {
    ALARM_START_ACTION("action.notification.none"),
    ALARM_STOP_ACTION("action.notification.snooze"),
    REMINDER_COMPLETE_ACTION("action.notification.stop");

    companion object {
        /** The action for [action]; no action (the receiver's start intent) means start. */
        fun fromAction(action: String?): ReminderAction =
            values().firstOrNull { it.action == action } ?: ALARM_START_ACTION
    }
}

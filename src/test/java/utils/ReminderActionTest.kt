package utils

import org.junit.Assert.assertEquals
import org.junit.Test

class ReminderActionTest {
    @Test
    fun actionStringsMapToTheServiceActions() {
        // the receiver starts the service with no action; the full-screen page and the
        // notification complete with "stop"; snooze stops the ringing for ten minutes
        assertEquals(ReminderAction.ALARM_START_ACTION, ReminderAction.fromAction(null))
        // The none action starts the alarm, the same as no action at all.
        assertEquals(ReminderAction.ALARM_START_ACTION, ReminderAction.fromAction("action.notification.none"))
        assertEquals(ReminderAction.REMINDER_COMPLETE_ACTION, ReminderAction.fromAction("action.notification.stop"))
        assertEquals(ReminderAction.ALARM_STOP_ACTION, ReminderAction.fromAction("action.notification.snooze"))
    }
}

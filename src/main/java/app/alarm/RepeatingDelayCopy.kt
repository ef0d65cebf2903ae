package app.alarm

import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay

/** A copy of the repetition that the pickers can change freely: [copyDelay]. */
fun RepeatingDelay.duplicate(): RepeatingDelay = copyDelay()

package ui

import androidx.viewbinding.ViewBinding
import app.reminder.ui.ReminderBaseFragment

/**
 * Base of the search screen: the injected reminder screens' base, so its view models come from
 * the app's factory.
 */
abstract class SearchReminderBaseFragment<T : ViewBinding> : ReminderBaseFragment<T>()

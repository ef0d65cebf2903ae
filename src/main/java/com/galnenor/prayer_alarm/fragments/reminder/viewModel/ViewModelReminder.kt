/*
 * A view model with no state or methods of its own.
 */
package com.galnenor.prayer_alarm.fragments.reminder.viewModel

import androidx.lifecycle.ViewModel

class ViewModelReminder : ViewModel()

/*
 * Keeps two separate ListFooterHandler instances as ViewModel fields, so they outlive screen
 * recreation.
 */
package com.galnenor.prayer_alarm.fragments.settings.viewModel

import androidx.lifecycle.ViewModel
import adapter.ListFooterHandler

class ViewModelLanguage : ViewModel() {

    val languageSelectEvents: ListFooterHandler = ListFooterHandler()
    val languageClickEvents: ListFooterHandler = ListFooterHandler()
}

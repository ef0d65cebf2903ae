package com.galnenor.prayer_alarm.activities.viewModel

import androidx.lifecycle.ViewModel
import app.main.MainDependencies

/**
 * MainActivity's view model; the graph gives it the main screen's dependencies.
 */
class ViewModelMain : ViewModel() {
    /**
     * lateinit: reading it before the graph sets it throws.
     */
    lateinit var mainDependencies: MainDependencies
}

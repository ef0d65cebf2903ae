package alarmfragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import base.BaseFragment

/**
 * Base of the alarm screens (alarm list, add/edit alarm, prayer time, set prayer alarm): the app's
 * BaseFragment plus the hook that loads the screen's alarm once its views are set up. Their view
 * models come from the hosting activity's factory, which builds them through the app's graph.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * Without this override each fragment would use its own default factory, and its view models
     * would not be built through the activity's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** The binding while the view exists, else null. */
    val _binding: VB?
        get() = if (view != null) binding else null

    /** Loads the screen's alarm; runs after the views, listeners and observers are set up. */
    open fun loadAlarm() {}

    /** Same moment as loadAlarm; the set-prayer-alarm screen's name for it. */
    open fun initAlarmData() {}

    /**
     * loadAlarm always runs before initAlarmData, so a screen that overrides both gets them in
     * that order.
     */
    override fun loadData() {
        loadAlarm()
        initAlarmData()
    }

    /** What a screen opened from this one left under [key] (e.g. the picked ringtone). */
    fun getResultLiveData(key: String): MutableLiveData<Any?> = getLiveData(key)
}

/*
 * Drives the home screen. createBinding inflates the layout. setupRecyclerViews attaches three
 * lists: a horizontal one of prayer times and a vertical one of alarms, both using adapters owned
 * by the view model, and a vertical list of upcoming reminders using this fragment's own adapter.
 * observeViewModel connects five live data sources to HomeUiUpdater observers built with the
 * indexes 0 to 4. onResume starts a prayer-time refresh and writes today's date into the header.
 */
package com.galnenor.prayer_alarm.fragments.home

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import e8.ReminderListAdapter
import app.alarm.listeners.HomeAlarmCallbacks
import app.binding.FragmentHomeBinding
import app.home.prayer.RefreshPrayerTimesLambda
import app.prefs.LocalPreferences
import app.fragments.HiltHomeFragment
import app.prayer.home.HomeUiUpdater
import app.alarm.AppUtils
import app.alarm.LogUtil
import kotlinx.coroutines.launch
import java.util.Date

class FragmentHome : HiltHomeFragment<FragmentHomeBinding>() {

    lateinit var localPref: LocalPreferences

    lateinit var logger: LogUtil

    val viewModel by viewModels<ViewModelHome>()

    val adapter = ReminderListAdapter(true)

    override fun createBinding(inflater: LayoutInflater): FragmentHomeBinding {

        // With a null parent, the layout params of the root element in the layout file are not
        // applied when inflating.
        val root = inflater.inflate(R.layout.fragment_home, null, false)
        return FragmentHomeBinding.bind(root)
    }

    override fun setupRecyclerViews() {
        AppUtils.tintImageView(binding.tvClockHour, R.color.colorTextTitle)

        val layoutManager2 = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rcPrayerTime.layoutManager = layoutManager2
        // The prayer and alarm adapters belong to the view model, so they outlive a rebuilt view
        // and keep their items. The reminder adapter is created again with each new fragment.
        binding.rcPrayerTime.adapter = viewModel.prayerAdapter
        // Taps on prayer items are handled by a HomeAlarmCallbacks bound to this fragment with
        // index 1.
        viewModel.prayerAdapter.clickListener = HomeAlarmCallbacks(this, 1)

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rcAlarmList.layoutManager = layoutManager
        binding.rcAlarmList.adapter = viewModel.alarmAdapter

        val layoutManagerReminder = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rcUpcomingReminderList.layoutManager = layoutManagerReminder
        binding.rcUpcomingReminderList.adapter = adapter
    }

    override fun observeViewModel() {
        viewModel.emptyState.observe(viewLifecycleOwner, Observer(HomeUiUpdater(this, 0)))
        viewModel.prayerTimeData.observe(viewLifecycleOwner, Observer(HomeUiUpdater(this, 1)))
        // All observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed and registered again on each view rebuild.
        viewModel.timeLiveData.value.observe(viewLifecycleOwner, Observer(HomeUiUpdater(this, 2)))
        viewModel.currentPrayer.observe(viewLifecycleOwner, Observer(HomeUiUpdater(this, 3)))
        viewModel.rawList.value.observe(viewLifecycleOwner, Observer(HomeUiUpdater(this, 4)))
    }

    override fun onResume() {
        super.onResume()
        val home = viewModel
        if (home.localPreferences.getLastLocation() == null || home.localPreferences.getLastLocation() != null) {
            // The refresh runs in the view model's scope, so it is cancelled only when the view
            // model is cleared, not when the fragment pauses.
            home.viewModelScope.launch { RefreshPrayerTimesLambda(home, "1", "1")() }
        }
        // The date is rewritten on each resume, so it stays current after the app returns from the
        // background. The pattern gives a two-digit day, the full month name and the full weekday
        // name.
        val date = AppUtils.formatDate(Date(), "dd MMMM, EEEE")
        binding.tvDateGregory.text = date
    }
}

/*
 * Shows the list of alarms. setupListeners attaches the view model's adapter to a list and wires
 * the add button and the adapter's item-click and toggle hooks. observeViewModels sends
 * alarmList() to a listener tagged 0, and each resume reapplies the title.
 */
package com.galnenor.prayer_alarm.fragments.alarm

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import alarmfragments.BaseBindingFragment
import app.alarm.listeners.AlarmListCallbacks
import app.alarm.listeners.HomeAlarmCallbacks
import app.binding.FragmentAlarmListBinding
import app.alarm.setClickAction
import app.alarm.setTextRes
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentAlarmList : BaseBindingFragment<FragmentAlarmListBinding>() {

    val viewModel: ViewModelAlarmList by viewModels()

    override fun setupListeners() = with(binding) {
        // LinearLayoutManager defaults to a vertical list; the adapter lives in the view model, so
        // its contents outlast recreation of this view.
        val layoutManager = LinearLayoutManager(requireActivity())
        rcAlarmList.layoutManager = layoutManager
        rcAlarmList.adapter = viewModel.adapter
        btnAddAlarm.setClickAction(AlarmListCallbacks(this@FragmentAlarmList, 1))
        viewModel.adapter.apply {
            onItemClick = AlarmListCallbacks(this@FragmentAlarmList, 3)
            onAlarmToggle = HomeAlarmCallbacks(this@FragmentAlarmList, 0)
        }
        // with returns its last expression and apply would return the adapter, so this Unit keeps
        // the override's return type Unit.
        Unit

    }

    override fun observeViewModels() = with(viewModel) {
        // Observed with the fragment itself as owner, not viewLifecycleOwner.
        alarmList().observe(this@FragmentAlarmList, AlarmListCallbacks(this@FragmentAlarmList, 0))
    }

    override fun onResume() {
        super.onResume()
        // update title
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!.setTextRes(R.string.title_alarm_list)
    }

    override fun createBinding(inflater: LayoutInflater) =
        FragmentAlarmListBinding.inflate(inflater)

}

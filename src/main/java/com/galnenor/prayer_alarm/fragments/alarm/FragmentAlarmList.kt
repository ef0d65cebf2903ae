package com.galnenor.prayer_alarm.fragments.alarm

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import alarmfragments.BaseBindingFragment
import app.alarm.listeners.AlarmListCallbacks
import alarmfragments.AlarmItemCallbacks
import app.binding.FragmentAlarmListBinding
import extensions.setClickAction
import extensions.setTextRes
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelAlarmList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentAlarmList : BaseBindingFragment<FragmentAlarmListBinding>() {

    private val viewModel: ViewModelAlarmList by viewModels()

    override fun setupListeners() = with(binding) {
        val layoutManager = LinearLayoutManager(requireActivity())
        rcAlarmList.layoutManager = layoutManager
        // The adapter lives in the view model, so it survives view recreation and keeps its item
        // callbacks.
        rcAlarmList.adapter = viewModel.adapter
        btnAddAlarm.setClickAction(AlarmListCallbacks(this@FragmentAlarmList, 1))
        viewModel.adapter.apply {
            // Item clicks go to AlarmItemCallbacks while long clicks go to AlarmListCallbacks with
            // code 3.
            onItemClick = AlarmItemCallbacks(this@FragmentAlarmList, 0)
            onItemLongClick = AlarmListCallbacks(this@FragmentAlarmList, 3)
        }

    }

    override fun observeViewModels() = with(viewModel) {
        // Observing with the fragment as owner keeps the observer across view recreation, so it
        // can be registered more than once.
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

/*
 * Shows one prayer time and actions on it. readArguments decodes the passed prayer time into the
 * view model. setupListeners wires three buttons to PrayerTimeHandler instances tagged 2, 3 and 4,
 * then starts fetchPrayerTime. observeViewModels routes the data and loading states to handlers
 * tagged 0 and 1.
 */
package com.galnenor.prayer_alarm.fragments.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import alarmfragments.BaseBindingFragment
import app.alarm.listeners.PrayerTimeHandler
import app.binding.FragmentPrayerTimeBinding
import app.alarm.parseToObject
import app.alarm.setClickAction
import app.alarm.setTextRes
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.alarm.viewModel.ViewModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FragmentPrayerTime: BaseBindingFragment<FragmentPrayerTimeBinding>() {

    val viewModel: ViewModelPrayerTime by viewModels()

    override fun readArguments(args: Bundle) {
        // If the string is absent or parseToObject gives null, viewModel.argument keeps its
        // previous value instead of being cleared.
        val prayerTime = args.getString("arg_prayer_time_object")?.parseToObject<ModelPrayerTime>()
        if (prayerTime != null) {
            viewModel.argument = prayerTime
        }
    }

    override fun setupListeners() = with(binding) {
        btnSetCustomAlarm.setClickAction(PrayerTimeHandler(this@FragmentPrayerTime, 2))

        btnSetAlarmBefore15.setClickAction(PrayerTimeHandler(this@FragmentPrayerTime, 3))
        btbDeleteAlarm.setClickAction(PrayerTimeHandler(this@FragmentPrayerTime, 4))

        // Started after the buttons are wired; its results reach the screen through the liveData
        // and loading observers registered in observeViewModels.
        viewModel.fetchPrayerTime()
    }
    override fun observeViewModels() = with(viewModel) {
        liveData.observe(viewLifecycleOwner,
            PrayerTimeHandler(this@FragmentPrayerTime, 0))
        loading.observe(viewLifecycleOwner,
            PrayerTimeHandler(this@FragmentPrayerTime, 1))
    }

    override fun onResume() {
        super.onResume()
        // update title
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!.setTextRes(R.string.prayer_time)
    }

    override fun createBinding(inflater: LayoutInflater) =
        FragmentPrayerTimeBinding.inflate(inflater)

}

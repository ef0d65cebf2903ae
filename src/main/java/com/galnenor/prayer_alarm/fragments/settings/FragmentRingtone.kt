/*
 * Shows the list of alarm ringtones with a volume seek bar. readArguments decides which ringtone
 * counts as selected, either from a JSON model argument or by finding a source URI among the
 * system alarm sounds. It stores that choice and a preview flag on the view model. initViews
 * restores the volume, which is kept in preferences as a 0 to 1 fraction string, and hooks the
 * list's item click to the view model. observeViewModel starts the ringtone load and attaches the
 * volume listener, and onResume retitles the host activity each time the screen returns.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelRingtone
import app.binding.SeekBarListBinding
import json.JsonHelper
import app.prefs.LocalPreferences
import app.quietmode.RingtoneFragmentBase
import app.quietmode.RingtoneVolumeListener
import app.alarm.setTextRes
import javax.inject.Inject

class FragmentRingtone : RingtoneFragmentBase<SeekBarListBinding>() {

    /**
     * Filled by injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localPref: LocalPreferences


    val viewModel: ViewModelRingtone by viewModels()


    override fun createBinding(inflater: LayoutInflater): SeekBarListBinding {
        return SeekBarListBinding.inflate(inflater, null, false)
    }

    override fun readArguments(bundle: Bundle) {
        viewModel.isPreviewing = bundle.getBoolean("arg_ringtone_set_new", false)
        viewModel.selectedRingtone = bundle.getString("arg_ringtone_object")
            ?.let { JsonHelper().fromJson(ModelRingtone::class.java, it) }
            ?: run {
                // Look the ringtone up among the system alarm sounds by its source URI
                val ringtoneSrc = bundle.getString("arg_ringtone_SRC")
                // A missing source parses as an empty URI rather than null.
                val uri = Uri.parse(ringtoneSrc ?: "")
                val ringtoneManager = RingtoneManager(viewModel.mRingtoneHandler.application)
                ringtoneManager.setType(RingtoneManager.TYPE_ALARM)
                // getRingtonePosition returns -1 when the URI is not in the alarm list, and any
                // exception is mapped to -1 too, so both cases end with no selection.
                val ringtonePosition = try {
                    ringtoneManager.getRingtonePosition(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                if (ringtonePosition != -1) {
                    // Position and cursor come from the same manager, so the id and title are read
                    // from the matching row, and the cursor is closed once both are read; the !!
                    // calls throw if either column is null.
                    val cursor = ringtoneManager.cursor
                    cursor.moveToPosition(ringtonePosition)
                    val ringtoneId = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                    val ringtoneTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                    cursor.close()
                    ModelRingtone(ringtoneId!!, ringtoneTitle!!, uri.toString())
                } else null
            }
    }


    override fun initViews() {

        val ringtoneVolume = localPref.getString(LocalPrefKeys.setting_ringtone_volium)

        if (ringtoneVolume.isNullOrEmpty()) {
            // No stored volume yet: start from the current alarm stream level
            val audioManager = viewModel.mRingtoneHandler.audioManager
            // Turns the stream level into a fraction, e.g. level 5 of max 7 gives 0.714 and
            // progress 71; 0.714 is then stored, so later visits take the else branch.
            val volumeLevel: Float = audioManager.getStreamVolume(AudioManager.STREAM_ALARM).toFloat() /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
            viewBinding.seekBarRingtone.progress = (100 * volumeLevel).toInt()
            localPref.putString2(
                LocalPrefKeys.setting_ringtone_volium, volumeLevel.toString()
            )
        } else viewBinding.seekBarRingtone.progress = (ringtoneVolume.toFloat() * 100).toInt()

        viewBinding.rcList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.playbackState
        }

        // The click hands the chosen item and the previous back-stack entry's SavedStateHandle to
        // the view model; the handle is null when there is no previous entry.
        viewModel.playbackState.onItemClick = {
            viewModel.updateRingtoneSelection(it, findNavController().previousBackStackEntry?.savedStateHandle)
        }

    }

    override fun observeViewModel() {
        viewModel.loadRingtones()
        viewBinding.seekBarRingtone.setOnSeekBarChangeListener(RingtoneVolumeListener(this, 0))
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onResume() {
        // After the base resume, the host's tv_title is set to the ringtone string; the cast and
        // the !! throw if the host is not an AppCompatActivity or has no such view.
        super.onResume()
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
            .setTextRes(R.string.ringtone)
    }
}

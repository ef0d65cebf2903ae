/*
 * Lets the user set up quiet mode by hand for five prayers, each with a row button and a set-mode
 * button. The fragment-scoped view model exposes five holders whose inner values are observed,
 * each through a QuiteModeModelCallback with an index from 0 to 4. onClick maps the tapped id to
 * that prayer's current model. If the model is active and manual, a set-mode tap moves it to
 * nextMode and saves it through mPref; any other case opens QuietModeBottomSheet. All ten buttons
 * share one clickEnabled gate.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeType
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelQuiteMode
import app.quietmode.QuietModeBottomSheet
import app.quietmode.QuiteModeModelCallback
import app.quietmode.QuiteModeManualSetupFragmentBase
import app.binding.FragmentQuiteModeManualSetupBinding
import app.alarm.setTextRes

class FragmentQuiteModeManualSetup():
    QuiteModeManualSetupFragmentBase<FragmentQuiteModeManualSetupBinding>(),
    View.OnClickListener{

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Scoped to this fragment by viewModels(), so the observers and onClick read the same holders.
     */
    val viewModel         : ViewModelQuiteMode by viewModels()
    /**
     * This one gate covers all ten buttons, so a tap on any button closes it for every other
     * button until the delayed post reopens it.
     */
    private        var clickEnabled      : Boolean            = true

    /**
     * Each prayer's two buttons both go to onClick; the id tapped decides between toggling and
     * opening the sheet.
     */
    override fun setupClickListeners(){
        binding.btnFajar.setOnClickListener(this)
        binding.btnDhuhr.setOnClickListener(this)
        binding.btnAsr.setOnClickListener(this)
        binding.btnMaghrib.setOnClickListener(this)
        binding.btnIsha.setOnClickListener(this)

        binding.btnSetModeFajar.setOnClickListener(this)
        binding.btnSetModeDhuhr.setOnClickListener(this)
        binding.btnSetModeAsr.setOnClickListener(this)
        binding.btnSetModeMaghrib.setOnClickListener(this)
        binding.btnSetModeIsha.setOnClickListener(this)
    }

    /**
     * Observers follow viewLifecycleOwner, so they stop when the view is destroyed; the index runs
     * 0 to 4 in the same Fajar-to-Isha order that onClick uses.
     */
    override fun observeViewModel(){
        viewModel.fajarQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeModelCallback(this, 0)))
        viewModel.dhuhrQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeModelCallback(this, 1)))
        viewModel.asrQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeModelCallback(this, 2)))
        viewModel.maghribQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeModelCallback(this, 3)))
        viewModel.ishaQuiteMode.value.observe(viewLifecycleOwner, Observer(QuiteModeModelCallback(this, 4)))
    }

    // Marks a prayer's row as set up manually and switched on
    private fun showQuiteMode(model: QuiteModeModel?, timeView: TextView, modeView: TextView){
        // A null model, or one that is off or not manual, clears the selection on both views.
        val active = model != null && model.status && model.isManual
        timeView.isSelected = active
        modeView.isSelected = active
    }

    override fun onClick(view: View?){
        // Example: a tap at 0 ms passes, a tap on another button at 500 ms returns here, and a tap
        // at 950 ms passes again.
        if (!clickEnabled) return
        clickEnabled = false
        view?.postDelayed({ clickEnabled = true }, 900)

        // 1. Identify the correct quietModeModel based on which button was clicked
        val modeModel: QuiteModeModel? = when (view?.id) {
            R.id.btnFajar,      R.id.btnSetModeFajar   ->     viewModel.fajarQuiteMode.value.value
            R.id.btnDhuhr,      R.id.btnSetModeDhuhr   ->     viewModel.dhuhrQuiteMode.value.value
            R.id.btnAsr,        R.id.btnSetModeAsr     ->     viewModel.asrQuiteMode.value.value
            R.id.btnMaghrib,    R.id.btnSetModeMaghrib ->     viewModel.maghribQuiteMode.value.value
            R.id.btnIsha,       R.id.btnSetModeIsha    ->     viewModel.ishaQuiteMode.value.value
            else ->                                           null
        }

        // 2. Determine if we should toggle instead of just showing the sheet
        val isToggleAction: Boolean = (view?.id == R.id.btnSetModeFajar ||
                view?.id == R.id.btnSetModeDhuhr ||
                view?.id == R.id.btnSetModeAsr ||
                view?.id == R.id.btnSetModeMaghrib ||
                view?.id == R.id.btnSetModeIsha   ) && modeModel?.let { it.status && it.isManual } == true

        if (modeModel != null) {
            if (isToggleAction) {
                // 3. Switch to the next mode and save the model
                modeModel.mode = modeModel.nextMode
                viewModel.mPref.save(modeModel)
            } else {
                // 4. Show Sheet with a copy, reset unless it is an active manual setup

                var cleanCopy=modeModel.copy

                val sheet   = QuietModeBottomSheet()
                // Models that are off or not of type MANUAL start over as off and SILENT, with no
                // repeat days and no offset; an active manual setup keeps its values so the user
                // edits what is set.
                if (!cleanCopy.status || cleanCopy.modeType != QuiteModeType.MANUAL) {
                    cleanCopy.status = false
                    cleanCopy.repeatDays.clear()
                    cleanCopy.prayerTimeOffset = null
                    cleanCopy.mode = QuiteMode.SILENT
                    cleanCopy.modeType = QuiteModeType.MANUAL
                }

                sheet.quiteModeModel = cleanCopy
                // This fragment's toString() is used as the sheet's tag.
                sheet.show(childFragmentManager, toString())
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) = FragmentQuiteModeManualSetupBinding.inflate(layoutInflater)

    override fun onResume(){
        super.onResume()
        // The !! throws if the host activity has no view with id tv_title; the title is set again
        // on every resume.
        val toolbarTitle = (requireActivity() as AppCompatActivity).findViewById<TextView?>(R.id.tv_title)!!
        toolbarTitle.setTextRes(R.string.set_quiet_mode_manually)
    }
}

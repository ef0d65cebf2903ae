/*
 * Shows the settings screen, restoring each saved preference into its control and wiring taps to
 * navigation or to handlers. The base class's setupViews, observeViewModel and inflateBinding
 * hooks supply the flow: inflateBinding builds the binding that the other two read. setupViews
 * reads LocalPreferences, and the geocoder for the last location, to fill the ringtone name,
 * location, language, theme and volume, then attaches listeners. observeViewModel listens for
 * results posted under three string keys and passes each to FragmentSettingsHomeLambda. Volume is
 * kept as a fraction in a preference string and shown on a 0 to 100 seek bar.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.divider.MaterialDivider
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelSettings
import com.galnenor.prayer_alarm.widget.CheckableImage
import app.quietmode.SettingsHomeFragmentBase
import app.binding.SettingsHomeBinding
import app.prefs.LocalPreferences
import app.alarm.LogUtil
import app.alarm.AppUtils
import app.alarm.getStringOf
import app.alarm.setClickAction
import app.alarm.setTextRes
import javax.inject.Inject
import app.quietmode.FragmentSettingsHomeLambda
import app.quietmode.NavClickAction
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import json.JsonHelper

class FragmentSettingsHome : SettingsHomeFragmentBase<SettingsHomeBinding>() {
  /**
   * Created lazily on first access and scoped to this fragment, so setupViews and the seek bar
   * listener share one instance.
   */
  val viewModel by viewModels<ViewModelSettings>()
  /**
   * Both injected fields must be filled before setupViews runs, or reading them throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var logger: LogUtil
  @Inject lateinit var localPref: LocalPreferences
  val logTag: String = FragmentSettingsHome::class.java.simpleName

  override fun setupViews() {
    // region set ringtone name
    localPref.getString(LocalPrefKeys.setting_ringtone_default)?.let { uriString ->
      val uri = uriString.toUri()
      // The label is read from selectedRingtone after this call and falls back to the _default
      // string while it is null.
      viewModel.getRingtoneName(uri)
      binding.tvRingtoneName.text = viewModel.selectedRingtone?.name
        ?: binding.tvRingtoneName.context.getStringOf(R.string._default)
    }
    // endregion

    // region set location word from pair
    localPref.getLastLocation()?.let {
      // The observer is bound to the fragment itself rather than to viewLifecycleOwner, unlike the
      // observers in observeViewModel.
      AppUtils.geoCoderAddressData(requireContext(), it.latitude, it.longitude).observe(
        this
      ) { addressLine ->
        FragmentSettingsHomeLambda(this, 5)(addressLine)
      }
    }
    // endregion

    localPref.getLanguage()
    //set language name
    binding.tvLanguageName.setTextRes(arrayOf(R.string.english, R.string.bangla, R.string.arabic)[localPref.getLanguage().ordinal])

    // region set theme mode
    binding.apply {
      // All three theme controls are reset first so that only the saved mode ends up checked. The
      // light and dark images are re-enabled below from the switch's final state.
      this.switchSystemTheme.isChecked = false
      this.imgLightTheme.isEnabled = false
      this.imgDarkTheme.isEnabled = false

      // theme modes in order: automatic, light, dark
      when (localPref.getTheme().ordinal) {
        0 -> this.switchSystemTheme.isChecked = true
        1 -> this.imgLightTheme.isChecked = true
        2 -> this.imgDarkTheme.isChecked = true
      }
    }
    // endregion

    // region set ringtone volume
    val setting_ringtone_volume = LocalPrefKeys.setting_ringtone_volium
    // The stored value is a fraction, so "0.35" gives progress 35. An empty or missing value takes
    // the view model's volume, writes it back as a string and shows it, so later launches read it
    // from preferences. A non-numeric string makes toFloat throw.
    localPref.getString(setting_ringtone_volume)?.let {
      if (it.isEmpty()) {
        viewModel.getVolume().apply {
          binding.seekBarRingtone.progress = (100 * this).toInt()
          localPref.putString2(setting_ringtone_volume, this.toString())
        }
      } else {
        binding.seekBarRingtone.progress = (100 * it.toFloat()).toInt()
      }
    } ?: run {
      viewModel.getVolume().apply {
        binding.seekBarRingtone.progress = (100 * this).toInt()
        localPref.putString2(setting_ringtone_volume, this.toString())
      }
    }
    // The listener is attached after the initial progress is set, so restoring the saved value
    // does not call setRingtoneVolume. Later programmatic changes do, because fromUser is not
    // checked.
    binding.seekBarRingtone.setOnSeekBarChangeListener(
      object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
          // Float division maps progress 35 to 0.35, the same scale that is stored and read above.
          val volume = progress / 100f
          viewModel.setRingtoneVolume(volume)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
      }
    )
    // endregion

    // region on click listener
    val themeEnable = !binding.switchSystemTheme.isChecked
    // Computed after the theme switch is restored. With automatic mode on, all four light and dark
    // controls are disabled. With it off, they all accept taps.
    binding.imgLightTheme.isEnabled = themeEnable
    binding.imgDarkTheme.isEnabled = themeEnable
    binding.imgBtnLight.isEnabled = themeEnable
    binding.imgBtnDark.isEnabled = themeEnable

    binding.imgLightTheme.setClickAction {
      FragmentSettingsHomeLambda(this, 6)(it)
    }
    binding.imgDarkTheme.setClickAction {
      FragmentSettingsHomeLambda(this, 7)(it)
    }
    binding.imgBtnLight.setClickAction {
      FragmentSettingsHomeLambda(this, 8)(it)
    }
    binding.imgBtnDark.setClickAction {
      FragmentSettingsHomeLambda(this, 9)(it)
    }
    binding.switchSystemTheme.setClickAction { FragmentSettingsHomeLambda(this, 3)(it) }

    binding.layoutQuiteMode.setClickAction { gotoFragmentQuietMode() }
    binding.layoutLocation.setClickAction { gotoFragmentSelectLocation() }
    binding.layoutRingtone.setClickAction { pickRingtone() }
    binding.layoutLanguage.setClickAction { gotoFragmentSelectLanguage() }
    binding.layoutAbout.setClickAction { gotoFragmentAboutUs() }
    // endregion
  }

  override fun observeViewModel() {
    // The ringtone result arrives as a JSON string and is parsed into ModelRingtone before it
    // reaches the lambda. The volume string and the HistoryModel address are passed on unchanged.
    getLiveData<String>("observe_ringtone_set").observe(viewLifecycleOwner) { ringtone ->
      FragmentSettingsHomeLambda(this, 0)(
        JsonHelper().fromJson(ModelRingtone::class.java, ringtone))
    }
    getLiveData<String>("observe_ringtone_volume_set").observe(viewLifecycleOwner) { volume ->
      FragmentSettingsHomeLambda(this, 1)(volume)
    }
    getLiveData<HistoryModel>("observe_location_address_set").observe(viewLifecycleOwner) { address ->
      FragmentSettingsHomeLambda(this, 2)(address)
    }
  }

  override fun inflateBinding(inflater: LayoutInflater): SettingsHomeBinding {
    // The view is inflated with no parent and not attached, so layout params from a container are
    // not applied here.
    val view = inflater.inflate(R.layout.fragment_settings_home, null, false)
    // every required child is looked up in turn; the first missing id is reported
    var missingId = R.id.check_theme_dark
    // Each lookup that returns null leaves the run block through return@run, with missingId still
    // holding the id that failed. When every view is found, the plain return inside the block
    // exits inflateBinding with the binding.
    run {
      val checkThemeDark = ViewBindings.findChildViewById<CheckableImage>(view, missingId) ?: return@run
      missingId = R.id.check_theme_light
      val checkThemeLight = ViewBindings.findChildViewById<CheckableImage>(view, missingId) ?: return@run
      missingId = R.id.imgBtnDark
      val imgBtnDark = ViewBindings.findChildViewById<CheckableImage>(view, missingId) ?: return@run
      missingId = R.id.imgBtnLight
      val imgBtnLight = ViewBindings.findChildViewById<CheckableImage>(view, missingId) ?: return@run
      missingId = R.id.layout_about
      val layoutAbout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
      missingId = R.id.layout_language
      val layoutLanguage = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
      missingId = R.id.layout_location
      val layoutLocation = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
      missingId = R.id.layoutQuiteMode
      val layoutQuiteMode = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
      missingId = R.id.layout_ringtone
      val layoutRingtone = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
      missingId = R.id.materialDivider
      // The divider and numbered text views are only checked for presence and are not passed to
      // the binding.
      ViewBindings.findChildViewById<MaterialDivider>(view, missingId) ?: return@run
      missingId = R.id.seek_bar_ringtone
      val seekBarRingtone = ViewBindings.findChildViewById<SeekBar>(view, missingId) ?: return@run
      missingId = R.id.switch_automatic_on_off
      val switchAutomaticOnOff = ViewBindings.findChildViewById<SwitchCompat>(view, missingId) ?: return@run
      missingId = R.id.textView11
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.textView12
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.textView13
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.textView14
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.textView15
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.textView16
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.tv_language_name
      val tvLanguageName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.tv_location_name
      val tvLocationName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.tvQuiteModeName
      ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      missingId = R.id.tv_ringtone_name
      val tvRingtoneName = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
      // The cast requires the layout's root to be a FrameLayout; any other root throws
      // ClassCastException.
      return SettingsHomeBinding(
        view as FrameLayout, checkThemeDark, checkThemeLight, imgBtnDark, imgBtnLight,
        layoutAbout, layoutLanguage, layoutLocation, layoutQuiteMode, layoutRingtone,
        seekBarRingtone, switchAutomaticOnOff, tvLanguageName, tvLocationName, tvRingtoneName
      )
    }
    // Reached only when a lookup failed. For example, if layout_about is absent, missingId is
    // R.id.layout_about and its resource name appears in the exception message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {
    super.onResume()
    // The title lives in the hosting activity's layout, so the cast throws if the host is not an
    // AppCompatActivity, and the !! throws if it has no tv_title view.
    val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
    titleView.setTextRes(R.string.title_settings)
  }

  /** The rows' destinations: quiet mode, location, language and about through NavClickAction, the ringtone screen through the settings lambda. */
  fun gotoFragmentQuietMode() = NavClickAction.NAV_QUIET_MODE(binding.root)

  /**
   * Like the quiet-mode route, this starts navigation from binding.root, so it may only be called
   * while the view exists, as the click listeners guarantee.
   */
  fun gotoFragmentSelectLocation() = NavClickAction.NAV_LOCATION(binding.root)

  fun gotoFragmentSelectLanguage() = NavClickAction.NAV_LANGUAGE(binding.root)

  fun gotoFragmentAboutUs() = NavClickAction.NAV_ABOUT_US(binding.root)

  /**
   * Unlike the other routes, the ringtone picker goes through the settings lambda with the root
   * view rather than through NavClickAction.
   */
  fun pickRingtone() = FragmentSettingsHomeLambda(this, 4)(binding.root)
}

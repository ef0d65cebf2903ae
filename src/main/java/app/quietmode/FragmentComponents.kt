package app.quietmode

/*
 * The injection entry points of the settings and quiet-mode fragments; the fragment component
 * (app.alarm.wiring.AppComponentImpl) implements each.
 */

/** HiltFragmentBase's default kind (QuietModeBottomSheet). */
interface QuietModeComponent

/** FragmentAboutUs's. */
interface AboutUsComponent

/** FragmentLanguage's. */
interface LanguageComponent

/** FragmentLocation's. */
interface LocationComponent

/** FragmentQuiteModeManualSetup's. */
interface QuiteModeManualSetupComponent

/** FragmentQuiteModeSetting's. */
interface QuiteModeSettingComponent

/** FragmentQuiteModeSetup's. */
interface QuiteModeSetupComponent

/** FragmentRingtone's. */
interface RingtoneComponent

/** FragmentSettingsHome's. */
interface SettingsHomeComponent

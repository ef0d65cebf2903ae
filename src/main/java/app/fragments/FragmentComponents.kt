package app.fragments

/*
 * The injection entry points of the fragments with a base in this package; the fragment
 * component (app.alarm.wiring.AppComponentImpl) implements each.
 */

/** FragmentSplash's. */
interface SplashComponent

/** FragmentLocationPermission's. */
interface LocationPermissionComponent

/** TimePickerSliderFragment's. */
interface TimePickerComponent

/** CalendarFragment's. */
interface EmojiLoadCallback

/** HiltFragmentBase kind 0's. */
interface LoggedFragmentComponent

/** HiltFragmentBase kind 1's. */
interface PlainFragmentComponent

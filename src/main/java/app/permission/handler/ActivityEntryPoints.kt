package app.permission.handler

/** Entry point of FullScreenAlarmActivity's injection; the activity component implements it. */
interface AlarmEntryPoint

/** Entry point of FullScreenEventActivity's injection. */
interface EventEntryPoint

/** Entry point of MainActivity's injection. */
interface MainEntryPoint

/** Entry point of SettingsActivity's injection. */
interface SettingsEntryPoint

/** Entry point of SplashScreen's injection. */
interface SplashEntryPoint

/** Entry point of WebViewActivity's injection. */
interface WebViewEntryPoint

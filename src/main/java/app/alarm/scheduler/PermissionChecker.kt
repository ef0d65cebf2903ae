/*
 * Checks the permissions and special access the alarm scheduler relies on, and reports each
 * missing one as a PermissionType on permissionEvents. reportMissingPermission tests one named
 * permission and returns nothing, so its only output is the event. checkPermissions tests a fixed
 * sequence, stops at the first missing item, emits just that one and returns false. Because
 * permissionEvents is a PublishSubject, observers must subscribe before either method runs or the
 * event is lost. The injected logger must be set before checkPermissions runs.
 */
package app.alarm.scheduler

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.alarm.LogUtil
import app.alarm.PermissionType
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class PermissionChecker(private val application: Application)
{
      @Inject
      internal lateinit var logger: LogUtil

      /**
       * Delivers only to current subscribers and replays nothing.
       */
      val permissionEvents: PublishSubject<PermissionType> = PublishSubject.create()

      fun reportMissingPermission(permission: PermissionType)
      {
            // Only the notification and exact-alarm cases test the SDK level; the other three
            // compare the grant result alone.
            val missingPermission = when (permission)
            {
                  PermissionType.permission_notify ->
                  {
                        // Below Android 13 the version test makes this false, since notifications
                        // need no runtime grant there.
                        ContextCompat.checkSelfPermission(
                                application,
                                Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                  }

                  PermissionType.permission_exact_alarm ->
                  {
                        // The && short-circuits, so canScheduleExactAlarms, added in API 31, is
                        // never called on older devices.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
                  }

                  PermissionType.permission_use_full_screen ->
                  {
                        ContextCompat.checkSelfPermission(
                                application,
                                Manifest.permission.USE_FULL_SCREEN_INTENT
                        ) != PackageManager.PERMISSION_GRANTED
                  }

                  PermissionType.permission_use_exact_alarm ->
                  {
                        ContextCompat.checkSelfPermission(
                                application,
                                Manifest.permission.USE_EXACT_ALARM
                        ) != PackageManager.PERMISSION_GRANTED
                  }

                  PermissionType.permission_fine_location ->
                  {
                        ContextCompat.checkSelfPermission(
                                application,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                  }
            }

            // Nothing is emitted when the permission is held.
            if (missingPermission)
            {
                  permissionEvents.onNext(permission)
            }
      }

      /**
       * Branches are tried top to bottom and the first match wins. For example, an Android 14
       * device lacking both USE_EXACT_ALARM and POST_NOTIFICATIONS emits only
       * permission_use_exact_alarm and returns false; the notification permission is reported on a
       * later call.
       */
      fun checkPermissions(): Boolean
      {
            return when
            {
                  // Unlike reportMissingPermission, USE_EXACT_ALARM and USE_FULL_SCREEN_INTENT are
                  // checked here only on API 34 and later.
                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(application, Manifest.permission.USE_EXACT_ALARM) != PackageManager.PERMISSION_GRANTED ->
                  {
                        logger.info("Logger-Tag:", "USE_EXACT_ALARM Permission Not Allowed")
                        permissionEvents.onNext(PermissionType.permission_use_exact_alarm)
                        false
                  }

                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(
                          application,
                          Manifest.permission.USE_FULL_SCREEN_INTENT
                  ) != PackageManager.PERMISSION_GRANTED ->
                  {
                        logger.info("Logger-Tag:", "USE_FULL_SCREEN_INTENT Permission Not Allowed")
                        permissionEvents.onNext(PermissionType.permission_use_full_screen)
                        false
                  }

                  // Short-circuit keeps canScheduleExactAlarms from running below API 31.
                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !(application.getSystemService(
                          Context.ALARM_SERVICE
                  ) as AlarmManager).canScheduleExactAlarms() ->
                  {
                        logger.info("Logger-Tag:", "Alarm Exact Permission Not Allowed")
                        permissionEvents.onNext(PermissionType.permission_exact_alarm)
                        false
                  }

                  // Reached only when the exact-alarm and full-screen checks above have passed.
                  Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                          application,
                          Manifest.permission.POST_NOTIFICATIONS
                  ) != PackageManager.PERMISSION_GRANTED ->
                  {
                        logger.info("Logger-Tag:", "POST_NOTIFICATIONS Permission Not Allowed")
                        permissionEvents.onNext(PermissionType.permission_notify)
                        false
                  }

                  else                                          -> true
            }
      }
}

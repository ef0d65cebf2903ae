package com.galnenor.prayer_alarm.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.scheduler.PermissionChecker
import app.binding.BottomNavBinding
import app.permission.handler.GeneratedBaseActivity
import app.permission.handler.NavigationDestinationListener
import app.permission.handler.PermissionResultConsumer
import app.permission.handler.PermissionResultHandler
import app.prefs.LocalPreferences
import cn.pedant.SweetAlert.SweetAlertDialog
import com.galnenor.prayer_alarm.ApplicationPrayerAlarm
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.viewModel.ViewModelMain
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The main screen: toolbar, the main graph (home, alarms, reminders, settings) and the bottom
 * navigation between its tabs. On start it runs the ticker and asks for the permissions the
 * alarms need, one dialog per missing permission.
 */
class MainActivity : GeneratedBaseActivity(2) {

    lateinit var logUtil: LogUtil
    lateinit var tickerController: TickerController
    lateinit var permissionChecker: PermissionChecker
    lateinit var localPreferences: LocalPreferences

    lateinit var binding: BottomNavBinding

    val viewModel: ViewModelMain by viewModels()

    /** Asks for POST_NOTIFICATIONS; the result shows the granted / not granted dialog. */
    val notificationLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 0))

    /**
     * USE_FULL_SCREEN_INTENT is granted on its system settings page, not by a runtime request; the
     * result is whether the app may now use full-screen intents.
     */
    val fullScreenIntentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(FullScreenIntentSettings(), PermissionResultHandler(this, 1))

    private var permissionEvents: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A static reference to the current screen. onDestroy clears it only while it still points
        // here, so a newer instance keeps its reference.
        instance = this
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        binding = BottomNavBinding(
            root,
            root.findViewById<BottomNavigationView>(R.id.navView),
            root.findViewById<Toolbar>(R.id.toolbar),
            root.findViewById<TextView>(R.id.tv_title),
        )
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The layout's container must hold a NavHostFragment, or this cast throws.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController
        binding.bottomNav.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(NavigationDestinationListener(this))

        tickerController.start()
        // Keep this before checkPermissions(): the outcome of that check arrives as an event on
        // this stream. The second consumer takes the stream's error.
        permissionEvents = permissionChecker.permissionEvents
            .subscribe(PermissionResultConsumer(this, 0), PermissionResultConsumer(this, 1))
        checkPermissions()
    }

    /**
     * navigateUp() is false at the start of the graph, and the default handling is then used.
     */
    override fun onSupportNavigateUp(): Boolean =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .navController.navigateUp() || super.onSupportNavigateUp()

    /** Emits an event for the first missing permission, if any. */
    fun checkPermissions() {
        permissionChecker.checkPermissions()
    }

    /**
     * Requesting the alarm permissions runs the same check, one missing permission at a time.
     */
    fun requestAlarmPermissions() {
        checkPermissions()
    }

    /** Explains why notifications are needed, then asks for them. */
    fun handleNotifyPermission() {
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).apply {
            setTitleText(getString(R.string.notification_not_allowed))
            setContentText(getString(R.string.allow_notification_before_set_alarm))
            setConfirmButton(getString(R.string.yes_allow), PermissionResultHandler(this@MainActivity, 4))
            setCancelButton(getString(R.string.not_allow)) { it.dismissWithAnimation() }
            // Back and outside touches do not close the dialog; only its two buttons do.
            setCancelable(false)
            show()
        }
    }

    /** Explains why full-screen alarms are needed, then asks for them. */
    fun handleFullScreenPermission() {
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).apply {
            setTitleText(getString(R.string.full_screen_not_allowed))
            setContentText(getString(R.string.allow_full_screen_before_set_alarm))
            setConfirmButton(getString(R.string.yes_allow), PermissionResultHandler(this@MainActivity, 5))
            setCancelButton(getString(R.string.not_allow)) { it.dismissWithAnimation() }
            setCancelable(false)
            show()
        }
    }

    override fun onDestroy() {
        // Disposing stops permission events from reaching a destroyed activity.
        permissionEvents?.dispose()
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** Opens the app's full-screen-intent settings page; the result is whether the permission is held. */
    class FullScreenIntentSettings : ActivityResultContract<String, Boolean>() {
        /**
         * The input is ignored; the page opened is always this app's own settings page.
         */
        override fun createIntent(context: Context, input: String): Intent =
            Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + context.packageName))

        /**
         * The result code and intent are ignored. The current state is read from
         * NotificationManager through the application context instead.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            ApplicationPrayerAlarm.appContext.getSystemService(NotificationManager::class.java)!!.canUseFullScreenIntent()
    }

    companion object {
        var instance: MainActivity? = null
    }
}

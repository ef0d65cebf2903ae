package app.alarm.wiring

import app.alarm.dao.AlarmDao
import checks.ProvisionChecks
import com.galnenor.prayer_alarm.database.room.Database
import components.RetainedEntryPoint
import components.ServiceEntryPoint
import di.AppModule
import entrypoints.AppEntryPoint
import generated.ComponentManagerEntry
import inject.InstanceProvider
import app.reminder.db.ReminderDao
import storage.DataModule
import support.ProviderHelpers

/**
 * Root component: every dependency is an InstanceProvider that calls ProviderFactory with a fixed
 * id.
 */
class AppComponent(
    val appModule: AppModule,
    val dataModule: DataModule,
) : AppComponentInjector, AppEntryPoint, RetainedEntryPoint, ServiceEntryPoint, ComponentManagerEntry {
    val self: AppComponent = this

    /**
     * The ids here must match the branches in ProviderFactory.get; a wrong id returns an object of
     * the wrong type and the caller's cast fails.
     */
    val preferenceStore: InstanceProvider = ProviderHelpers.provider(this, 1)

    val logger: InstanceProvider = ProviderHelpers.provider(this, 2)

    val viewModelFactory: InstanceProvider = ProviderHelpers.provider(this, 0)

    val tickerController: InstanceProvider = ProviderHelpers.provider(this, 3)

    val permissionChecker: InstanceProvider = ProviderHelpers.provider(this, 4)

    val alarmEventLogger: InstanceProvider = ProviderHelpers.provider(this, 5)

    /**
     * Provider 7 builds the whole database, so the DAO getters and repositories all go through it.
     */
    val database: InstanceProvider = ProviderHelpers.provider(this, 7)

    val reminderRepository: InstanceProvider = ProviderHelpers.provider(this, 6)

    val categoryRepository: InstanceProvider = ProviderHelpers.provider(this, 8)

    val reminderScheduler: InstanceProvider = ProviderHelpers.provider(this, 9)

    val prayerAlarmScheduler: InstanceProvider = ProviderHelpers.provider(this, 10)

    val alarmRepository: InstanceProvider = ProviderHelpers.provider(this, 11)

    val hashTagRepository: InstanceProvider = ProviderHelpers.provider(this, 12)

    val cachePreferences: InstanceProvider = ProviderHelpers.provider(this, 14)

    val homeDependencies: InstanceProvider = ProviderHelpers.provider(this, 13)

    val prayerViewModelSource: InstanceProvider = ProviderHelpers.provider(this, 15)

    val reminderAlarmManager: InstanceProvider = ProviderHelpers.provider(this, 16)

    val reminderPreferences: InstanceProvider = ProviderHelpers.provider(this, 17)

    val quiteModeScheduler: InstanceProvider = ProviderHelpers.provider(this, 18)

    val scheduleHelper: InstanceProvider = ProviderHelpers.provider(this, 19)

    val notificationHelper: InstanceProvider = ProviderHelpers.provider(this, 20)

    val contextProvider: InstanceProvider = ProviderHelpers.provider(this, 21)

    /**
     * Every call goes back through the database provider; whether the same instance comes back
     * depends on ProviderHelpers.
     */
    fun getPrayerDao(): AlarmDao {
        val db = database.get() as Database
        val dao = db.alarmDao()
        // The DAO is checked to be present before it is returned.
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    fun getSettingsDao(): ReminderDao {
        val db = database.get() as Database
        val dao = db.reminderDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }
}

/*
 * Application-level object graph. Each provider field pairs this component with a number, and
 * those numbers line up with the cases of ProviderFactory.get, which builds each object from the
 * application context in appModule, the migration in dataModule and the other providers here.
 * Objects that need a DAO reach the database provider (number 7), either directly or through
 * getPrayerDao and getSettingsDao. serviceComponentBuilder gives services a ServiceModule that
 * wraps this same component.
 */
package app.alarm.wiring

import app.alarm.dao.AlarmDao
import checks.ProvisionChecks
import com.galnenor.prayer_alarm.database.room.Database
import dagger.hilt.android.internal.modules.ApplicationContextModule as AppModule
import android.app.Service
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import inject.InstanceProvider
import app.reminder.db.ReminderDao
import storage.DataModule
import support.ProviderHelpers

class AppComponent(
    @JvmField val appModule: AppModule,
    @JvmField val dataModule: DataModule,
) : dagger.hilt.internal.GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    /**
     * A typed reference to this same instance; it holds no state of its own.
     */
    val self: AppComponent = this

    /**
     * Declaration order does not follow the numbers: viewModelFactory is 0, and database (7) sits
     * before reminderRepository (6). When matching a field to a ProviderFactory case, go by the
     * number passed here, not by position.
     */
    @JvmField
    val preferenceStore: InstanceProvider = ProviderHelpers.provider(this, 1)

    @JvmField
    val logger: InstanceProvider = ProviderHelpers.provider(this, 2)

    @JvmField
    val viewModelFactory: InstanceProvider = ProviderHelpers.provider(this, 0)

    @JvmField
    val tickerController: InstanceProvider = ProviderHelpers.provider(this, 3)

    @JvmField
    val permissionChecker: InstanceProvider = ProviderHelpers.provider(this, 4)

    @JvmField
    val alarmEventLogger: InstanceProvider = ProviderHelpers.provider(this, 5)

    @JvmField
    val database: InstanceProvider = ProviderHelpers.provider(this, 7)

    @JvmField
    val reminderRepository: InstanceProvider = ProviderHelpers.provider(this, 6)

    @JvmField
    val categoryRepository: InstanceProvider = ProviderHelpers.provider(this, 8)

    @JvmField
    val reminderScheduler: InstanceProvider = ProviderHelpers.provider(this, 9)

    @JvmField
    val prayerAlarmScheduler: InstanceProvider = ProviderHelpers.provider(this, 10)

    @JvmField
    val alarmRepository: InstanceProvider = ProviderHelpers.provider(this, 11)

    @JvmField
    val hashTagRepository: InstanceProvider = ProviderHelpers.provider(this, 12)

    @JvmField
    val cachePreferences: InstanceProvider = ProviderHelpers.provider(this, 14)

    @JvmField
    val homeDependencies: InstanceProvider = ProviderHelpers.provider(this, 13)

    @JvmField
    val prayerViewModelSource: InstanceProvider = ProviderHelpers.provider(this, 15)

    @JvmField
    val reminderAlarmManager: InstanceProvider = ProviderHelpers.provider(this, 16)

    @JvmField
    val reminderPreferences: InstanceProvider = ProviderHelpers.provider(this, 17)

    @JvmField
    val quiteModeScheduler: InstanceProvider = ProviderHelpers.provider(this, 18)

    @JvmField
    val scheduleHelper: InstanceProvider = ProviderHelpers.provider(this, 19)

    @JvmField
    val notificationHelper: InstanceProvider = ProviderHelpers.provider(this, 20)

    @JvmField
    val contextProvider: InstanceProvider = ProviderHelpers.provider(this, 21)

    /**
     * Reads the Room database through the number-7 provider, takes its alarmDao and runs it
     * through ProvisionChecks.checkProvided before returning it; ProviderFactory cases 11 and 13
     * get their alarmDao here.
     */
    fun getPrayerDao(): AlarmDao {
        val db = database.get() as Database
        val dao = db.alarmDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    /**
     * Same path as getPrayerDao but for reminderDao; ProviderFactory cases 6 and 8 use it.
     */
    fun getSettingsDao(): ReminderDao {
        val db = database.get() as Database
        val dao = db.reminderDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    /**
     * What a service's component manager (Hilt's ServiceComponentManager) builds the service's
     * component with: a ServiceModule over this component.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        // The service argument is ignored and the same builder is returned, so the built
        // ServiceModule is the same whichever service asks.
        override fun service(service: Service): ServiceComponentBuilder = this
        override fun build() = ServiceModule(this@AppComponent)
    }
}

/*
 * Builds the object for one numbered provider of AppComponent. get switches on providerId and
 * either constructs an object from the application context or creates one and then fills its
 * fields from the owner's other providers, so one get can trigger several others. Case 7 opens the
 * Room database, and cases 6, 8, 11, 12, 13 and 15 reach it through owner.database or the owner's
 * DAO getters. Any number outside 0 to 21 throws AssertionError.
 */
package app.alarm.wiring

import app.main.MainDependencies
import store.AlarmRepository
import android.app.ActivityManager
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.LocaleManager
import app.alarm.scheduler.VibrationHandler
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory as ContextProvider
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.scheduler.QuiteModeScheduler
import app.alarm.scheduler.ReminderScheduler
import app.alarm.scheduler.RingtoneHandler
import app.home.prayer.HomeDependencies
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.ReminderRepository
import checks.ProvisionChecks
import com.galnenor.prayer_alarm.database.room.Database
import androidx.room.RoomDatabase.MigrationContainer
import dbsupport.DatabaseSettings
import androidx.arch.core.executor.ArchTaskExecutor
import inject.InstanceProvider
import androidx.room.migration.Migration as DatabaseMigration
import app.prayer.viewmodel.LocationAdapter
import app.prefs.CachePreferences
import app.prefs.LocalPreferences
import app.prefs.ReminderPreferencesHolder
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory as OpenHelperFactory

class ProviderFactory(
    val owner: AppComponent,
    val providerId: Int,
) : InstanceProvider {
    /**
     * Each call constructs a fresh object (case 2 returns the LogUtil object itself), so any
     * sharing of one instance is up to whoever holds this provider.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        return when (providerId) {
            // Fields set inside apply are assigned after the constructor has run, so they are not
            // yet set while LocaleManager is being constructed; the same holds for every apply
            // case below.
            0 -> LocaleManager(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
                logger = owner.logger.get() as LogUtil
            }

            1 -> LocalPreferences(ContextProvider.provideApplication(owner.appModule))

            2 -> LogUtil

            // логгер запрашивается, но не сохраняется
            3 -> TickerController().also {
                owner.logger.get() as LogUtil
            }

            4 -> PermissionChecker(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
            }

            5 -> AlarmEventLogger(ContextProvider.provideApplication(owner.appModule))

            // getSettingsDao opens the database through provider 7, so building this repository
            // also builds the database.
            6 -> ReminderRepository().apply {
                reminderDao = owner.getSettingsDao()
            }

            // Создание базы данных: поиск сгенерированной реализации,
            // проверка спецификаций автомиграций и конвертеров типов.
            7 -> {
                val dataModule = owner.dataModule
                val context = ContextProvider.provideApplication(owner.appModule)
                val migrationContainer = MigrationContainer()
                // The migration list holds only the one migration taken from dataModule, cast to
                // Room's Migration type.
                val migrations = arrayOf(dataModule.migration as DatabaseMigration)
                val versions = HashSet<Int>()
                versions.add(1)
                versions.add(2)
                migrationContainer.addMigrations(*migrations)
                val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                val factory = OpenHelperFactory()
                // Looks up the activity service by its string name; the result may be null, so the
                // cast is nullable.
                val systemService = context.getSystemService("activity") as ActivityManager?
                val journalMode = if (systemService != null && !systemService.isLowRamDevice) 3 else 2
                // The same IO executor is passed in both executor positions.
                val configuration = DatabaseSettings(
                    context, "prayer_alarm_db.db", factory, migrationContainer, journalMode, ioExecutor, ioExecutor
                )
                // Derives the generated class name: with canonical name
                // com.galnenor.prayer_alarm.database.room.Database, the package prefix is cut to
                // leave Database, giving Database_Impl; a nested Outer.Inner would become
                // Outer_Inner_Impl.
                val packageName = Database::class.java.getPackage().name
                val canonicalName = Database::class.java.canonicalName
                val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                    .replace('.', '_') + "_Impl"
                // Loads the class with initialisation through Database's own class loader and
                // calls its no-argument constructor; each of the three failures is rethrown as a
                // RuntimeException naming the class.
                val instance = try {
                    Class.forName(
                        if (packageName.isEmpty()) implName else "$packageName.$implName",
                        true,
                        Database::class.java.classLoader
                    ).newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(
                        "cannot find implementation for " + Database::class.java.canonicalName + ". " + implName +
                            " does not exist"
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor" + Database::class.java.canonicalName)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of " + Database::class.java.canonicalName)
                }
                val database = instance as Database
                // Room opens it with the configuration: open helper, migrations, executors, and the
                // checks of auto-migration specs and type converters.
                database.init(configuration)
                database
            }

            // Both DAOs come from the same database provider, one directly and one through
            // getSettingsDao.
            8 -> CategoryRepository().apply {
                val database = owner.database.get() as Database
                val dao = database.categoryDao()
                ProvisionChecks.checkProvided(dao)
                categoryDao = dao
                reminderDao = owner.getSettingsDao()
            }

            // Cases 9 and 10 wire the same four dependencies into their schedulers: logger, event
            // logger, local preferences and permission checker.
            9 -> ReminderScheduler(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                toaster = owner.alarmEventLogger.get() as AlarmEventLogger
                localPref = owner.preferenceStore.get() as LocalPreferences
                permissionHandler = owner.permissionChecker.get() as PermissionChecker
            }

            10 -> PrayerAlarmScheduler(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                toaster = owner.alarmEventLogger.get() as AlarmEventLogger
                localPref = owner.preferenceStore.get() as LocalPreferences
                permissionHandler = owner.permissionChecker.get() as PermissionChecker
            }

            // логгер запрашивается, но не сохраняется
            11 -> AlarmRepository().apply {
                owner.logger.get() as LogUtil
                // alarmDao comes from getPrayerDao, which goes through the database provider.
                alarmDao = owner.getPrayerDao()
            }

            12 -> HashTagRepository().apply {
                val database = owner.database.get() as Database
                val dao = database.hashTagDao()
                ProvisionChecks.checkProvided(dao)
                hashTagDao = dao
            }

            13 -> HomeDependencies().apply {
                logger = owner.logger.get() as LogUtil
                // cachePref comes from provider 14, which builds a new CachePreferences on each
                // get.
                cachePref = owner.cachePreferences.get() as CachePreferences
                alarmDao = owner.getPrayerDao()
            }

            14 -> CachePreferences().apply {

                // Mode 0 is Context.MODE_PRIVATE for the "network_cache_perf" preferences file.
                preferences = ContextProvider.provideApplication(owner.appModule).getSharedPreferences("network_cache_perf", 0)
            }

            // The prayerDao from the database is stored in the field named alarmDao.
            15 -> LocationAdapter().apply {
                val database = owner.database.get() as Database
                val dao = database.prayerDao()
                ProvisionChecks.checkProvided(dao)
                alarmDao = dao
            }

            16 -> MainDependencies(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                preferences = owner.preferenceStore.get() as LocalPreferences
            }

            17 -> ReminderPreferencesHolder(ContextProvider.provideApplication(owner.appModule))

            18 -> QuiteModeScheduler(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                permissionHandler = owner.permissionChecker.get() as PermissionChecker
            }

            19 -> RingtoneHandler(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
                logger = owner.logger.get() as LogUtil
                eventLogger = owner.alarmEventLogger.get() as AlarmEventLogger
            }

            20 -> NotificationHelper(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                localPref = owner.preferenceStore.get() as LocalPreferences
            }

            21 -> VibrationHandler(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
            }

            else -> throw AssertionError(providerId)
        }
    }
}

package app.alarm.wiring

import alarmmanager.ReminderAlarmManager
import alarms.AlarmRepository
import android.app.ActivityManager
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import app.alarm.TickerController
import app.alarm.VMFactory
import app.alarm.scheduler.AlarmPreferenceHelper
import app.alarm.scheduler.ContextProvider
import app.alarm.scheduler.NotificationHelper
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.PrayerAlarmScheduler
import app.alarm.scheduler.QuiteModeScheduler
import app.alarm.scheduler.ReminderScheduler
import app.alarm.scheduler.ScheduleHelper
import app.home.prayer.HomeDependencies
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.ReminderRepository
import checks.ProvisionChecks
import com.galnenor.prayer_alarm.database.room.Database
import common.MigrationContainer
import dbsupport.AutoClosingOpenHelper
import dbsupport.CopyingOpenHelper
import dbsupport.DatabaseSettings
import dbsupport.SerialExecutor
import executors.TaskExecutors
import inject.InstanceProvider
import migrations.DatabaseMigration
import prayers.PrayerViewModelSource
import prefs.CachePreferences
import prefs.LocalPreferences
import prefs.ReminderPreferencesHolder
import sqlite.OpenHelperFactory
import java.util.BitSet
import java.util.Collections

/**
 * Builds the object for one providerId; AppComponent passes each id through
 * ProviderHelpers.provider, so ids here must match the ones there.
 */
class ProviderFactory(
    val owner: AppComponent,
    val providerId: Int,
) : InstanceProvider {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        return when (providerId) {
            // Dependencies are pulled through owner's providers, not built here, so each one comes
            // from a single place.
            0 -> VMFactory(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
                logger = owner.logger.get() as LogUtil
            }

            1 -> LocalPreferences(ContextProvider.provideApplication(owner.appModule))

            2 -> LogUtil()

            // логгер запрашивается, но не сохраняется
            3 -> TickerController().also {
                // The logger is fetched only for its side effect of being created; the result is
                // discarded.
                owner.logger.get() as LogUtil
            }

            4 -> PermissionChecker(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
            }

            5 -> AlarmEventLogger(ContextProvider.provideApplication(owner.appModule))

            6 -> ReminderRepository().apply {
                reminderDao = owner.getSettingsDao()
            }

            // Создание базы данных: поиск сгенерированной реализации,
            // проверка спецификаций автомиграций и конвертеров типов.
            7 -> {
                // Builds the Room database by hand: it finds the generated implementation, applies
                // the configuration, then checks auto-migration specs and type converters.
                val dataModule = owner.dataModule
                val context = ContextProvider.provideApplication(owner.appModule)
                // 24 is passed to MigrationContainer unchanged.
                val migrationContainer = MigrationContainer(24)
                val migrations = arrayOf(dataModule.migration as DatabaseMigration)
                // versions is filled but never read afterwards.
                val versions = HashSet<Int>()
                versions.add(1)
                versions.add(2)
                migrationContainer.addMigrations(migrations)
                val ioExecutor = TaskExecutors.ioExecutor
                val factory = OpenHelperFactory()
                val systemService = context.getSystemService("activity") as ActivityManager?
                val journalMode = if (systemService != null && !systemService.isLowRamDevice) 3 else 2
                val configuration = DatabaseSettings(
                    context, "prayer_alarm_db.db", factory, migrationContainer, journalMode, ioExecutor, ioExecutor
                )
                // The implementation class name is the canonical name without the package, with
                // dots made underscores and "_Impl" added; a nested class A.B gives A_B_Impl.
                val packageName = Database::class.java.getPackage().name
                val canonicalName = Database::class.java.canonicalName
                val implName = (if (packageName.isNotEmpty()) canonicalName.substring(packageName.length + 1) else canonicalName)
                    .replace('.', '_') + "_Impl"
                val instance = try {
                    // Reflection failures become RuntimeExceptions, so a missing generated class
                    // stops startup instead of returning null.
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
                // The open helper must be created before the auto-migration and converter checks,
                // because those read configuration state.
                database.openHelper = database.createOpenHelper(configuration)

                val usedSpecs = BitSet()
                val autoMigrationSpecs = configuration.autoMigrationSpecs
                for (specClass in database.requiredAutoMigrationSpecs()) {
                    var foundIndex = -1
                    // Scans from the end, so the last matching spec wins and its index is marked
                    // as used.
                    for (index in autoMigrationSpecs.size - 1 downTo 0) {
                        if ((specClass as Class<*>).isAssignableFrom(autoMigrationSpecs[index]!!.javaClass)) {
                            usedSpecs.set(index)
                            foundIndex = index
                            break
                        }
                    }
                    // Each spec the database requires must match a configured one, or building
                    // fails.
                    if (foundIndex < 0) {
                        throw IllegalArgumentException(
                            "A required auto migration spec (" + (specClass as Class<*>).canonicalName +
                                ") is missing in the database configuration."
                        )
                    }
                    val specs = database.autoMigrationSpecs
                    androidx.datastore.preferences.protobuf.j_2.x(autoMigrationSpecs[foundIndex])
                    specs.put(specClass, null)
                }
                // The reverse check: any configured spec that was never used is also an error.
                for (index in autoMigrationSpecs.size - 1 downTo 0) {
                    if (!usedSpecs.get(index)) {
                        throw IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.")
                    }
                }
                for (migration in database.autoMigrations()) {
                    val container = configuration.migrationContainer
                    val registered = Collections.unmodifiableMap(container.migrations)
                    // Auto-migrations are added only while no migration is registered for key 1.
                    if (!registered.containsKey(1)) {
                        container.addMigration(migration)
                    }
                }

                // If the helper wraps a CopyingOpenHelper, it is given the configuration.
                val copyingHelper =
                    Database.unwrapOpenHelper(CopyingOpenHelper::class.java, database.openHelper) as CopyingOpenHelper?
                if (copyingHelper != null) {
                    copyingHelper.configuration = configuration
                }
                Database.unwrapOpenHelper(AutoClosingOpenHelper::class.java, database.openHelper) as AutoClosingOpenHelper?
                val walEnabled = configuration.journalMode == 3
                database.openHelper.setWriteAheadLoggingEnabled(walEnabled)
                database.callbacks = null
                database.queryExecutor = configuration.queryExecutor
                val transactionExecutor = configuration.transactionExecutor
                // Transactions go through a SerialExecutor so they run one at a time on the shared
                // IO executor.
                database.transactionExecutor = SerialExecutor(transactionExecutor)
                // Database work on the main thread is not allowed.
                database.allowMainThreadQueries = false

                val usedConverters = BitSet()
                val typeConverters = configuration.typeConverters
                for (entry in database.requiredTypeConverters().entries) {
                    val daoClass = entry.key as Class<*>
                    for (converterClass in entry.value as List<Class<*>>) {
                        // Searches the configured converters from the end; if the loop runs out,
                        // index ends at -1 and the error below is thrown.
                        var index = typeConverters.size - 1
                        while (index >= 0) {
                            if (converterClass.isAssignableFrom(typeConverters[index]!!.javaClass)) {
                                usedConverters.set(index)
                                break
                            }
                            index--
                        }
                        if (index < 0) {
                            throw IllegalArgumentException(
                                "A required type converter (" + converterClass + ") for " + daoClass.canonicalName +
                                    " is missing in the database configuration."
                            )
                        }
                        // Records the instance that matched so later DAO lookups get this exact
                        // converter.
                        database.typeConverters.put(converterClass, typeConverters[index])
                    }
                }
                // Any configured converter that no DAO required is rejected.
                for (index in typeConverters.size - 1 downTo 0) {
                    if (!usedConverters.get(index)) {
                        throw IllegalArgumentException(
                            "Unexpected type converter " + typeConverters[index] +
                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                        )
                    }
                }
                database
            }

            8 -> CategoryRepository().apply {
                val database = owner.database.get() as Database
                val dao = database.categoryDao()
                // checkProvided makes sure the DAO is present before it is stored.
                ProvisionChecks.checkProvided(dao)
                categoryDao = dao
                reminderDao = owner.getSettingsDao()
            }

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
                cachePref = owner.cachePreferences.get() as CachePreferences
                alarmDao = owner.getPrayerDao()
            }

            14 -> CachePreferences().apply {

                // Mode 0 is Context.MODE_PRIVATE.
                preferences = ContextProvider.provideApplication(owner.appModule).getSharedPreferences("network_cache_perf", 0)
            }

            15 -> PrayerViewModelSource().apply {
                val database = owner.database.get() as Database
                val dao = database.prayerDao()
                ProvisionChecks.checkProvided(dao)
                alarmDao = dao
            }

            16 -> ReminderAlarmManager(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                preferences = owner.preferenceStore.get() as LocalPreferences
            }

            17 -> ReminderPreferencesHolder(ContextProvider.provideApplication(owner.appModule))

            18 -> QuiteModeScheduler(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                permissionHandler = owner.permissionChecker.get() as PermissionChecker
            }

            19 -> ScheduleHelper(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
                logger = owner.logger.get() as LogUtil
                eventLogger = owner.alarmEventLogger.get() as AlarmEventLogger
            }

            20 -> NotificationHelper(ContextProvider.provideApplication(owner.appModule)).apply {
                logger = owner.logger.get() as LogUtil
                preferences = owner.preferenceStore.get() as LocalPreferences
            }

            21 -> AlarmPreferenceHelper(ContextProvider.provideApplication(owner.appModule)).apply {
                localPref = owner.preferenceStore.get() as LocalPreferences
            }

            else -> throw AssertionError(providerId)
        }
    }
}

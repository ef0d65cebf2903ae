/*
 * Drives the reminder view models the way the screens do, with the real repositories, scheduler
 * and logger taken from the app's generated component. Each view model gets its dependencies
 * assigned as properties before any call. Results arrive from background work, so waitFor and
 * valueOf poll the main looper until a condition holds. One test covers categories: create, refuse
 * a duplicate, rename and delete. The other covers a reminder: saved with an alarm, listed,
 * searched, filtered and deleted.
 */
package app.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.alarm.AlarmEventLogger
import app.alarm.LogUtil
import app.alarm.scheduler.PermissionChecker
import app.alarm.scheduler.ReminderScheduler
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.reminder.callbacks.CategoryActionErrorLambda
import app.reminder.callbacks.CategoryNameCheckLambda
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.ReminderRepository
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import delay.DelayRange
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.database.dao.ReminderCategoryListWriter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The reminder jobs through their view models and dispatchers, as the screens call them. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The application is expected to expose its generated component. The casts fail at
     * construction if it or the bindings have other types.
     */
    private val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponent
    private val reminderRepo = component.reminderRepository.get() as ReminderRepository
    private val categoryRepo = component.categoryRepository.get() as CategoryRepository
    private val toaster = component.alarmEventLogger.get() as AlarmEventLogger
    private val scheduler = component.reminderScheduler.get() as ReminderScheduler

    @Before
    fun allowExactAlarms() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Polls up to 1500 times. Each round drains the main looper, checks the condition and sleeps
     * 10 ms, so it gives up after roughly 15 seconds plus the draining time. It returns at the
     * first success and otherwise throws AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Waits for a non-null value, so a LiveData that legitimately holds null would time out here.
     */
    private fun <T> valueOf(live: LiveData<T>): T {
        waitFor { live.value != null }
        return live.value!!
    }

    /**
     * The grid is expected to fill with the three default categories with no further call.
     */
    private fun categories() = ViewModelCategoryAction().apply {
        logger = LogUtil; toaster = this@ReminderJobsTest.toaster; categoryRepo = this@ReminderJobsTest.categoryRepo; reminderRepo = this@ReminderJobsTest.reminderRepo
    }

    /** What the category sheet's save does with a name (AddCategoryLambda mode 2). */
    private fun saveCategory(vm: ViewModelCategoryAction, name: String, rename: Boolean): Any {
        val result = MutableLiveData<Any>()
        vm.subscribe(categoryRepo.categoryDao.findByName(name), CategoryNameCheckLambda(vm, rename, name, app, result), CategoryActionErrorLambda(vm, result, 2))
        return valueOf(result)
    }

    @Test
    fun categoriesAreCreatedRenamedRefusedAndDeleted() {
        val vm = categories()
        val grid = vm.checkedReminders
        waitFor { grid.size == 3 }
        assertEquals(listOf("Priorities", "Scheduled", "Completed"), grid.map { it.category.name })

        assertEquals("", saveCategory(vm, "Garden", false))
        waitFor { grid.size == 4 }
        // Refused although only the case differs, so the name check is expected to ignore case.
        assertEquals("Name Already Exist", saveCategory(vm, "GARDEN", false))

        // The rename path acts on selectedCategory, so it must be set before saving with rename
        // true.
        vm.selectedCategory.value = grid.first { it.category.name == "Garden" }.category
        assertEquals("", saveCategory(vm, "Plants", true))
        waitFor { grid.any { it.category.name == "Plants" } }

        val plants = grid.first { it.category.name == "Plants" }
        // Mode 1 of the list writer is expected to remove the given category, as the wait below
        // shows. It blocks on io until it is done.
        Completable.fromCallable(ReminderCategoryListWriter(categoryRepo.categoryDao, listOf(plants.category), 1))
            .subscribeOn(Schedulers.io()).blockingAwait()
        waitFor { grid.none { it.category.name == "Plants" } }
    }

    @Test
    fun weeklyReminderWithTwoTagsIsSavedListedFoundFilteredAndDeleted() {
        val cats = categories()
        waitFor { cats.checkedReminders.size == 3 }
        val scheduled = cats.checkedReminders.first { it.category.name == "Scheduled" }.category.id!!
        val tags = (component.hashTagRepository.get() as HashTagRepository).hashTagDao
        // Three tags exist, but the reminder uses only two, so the filter test can tell a used tag
        // from an unused one.
        listOf("#garden", "#home", "#work").forEach { tags.insert(ReminderHashTag(name = it)).subscribeOn(Schedulers.io()).blockingGet() }

        // save (FragmentAddReminder's create)
        val add = ViewModelAddReminder().apply {
            logger = LogUtil; toaster = this@ReminderJobsTest.toaster; categoryRepo = this@ReminderJobsTest.categoryRepo
            repository = reminderRepo; priorityRepo = scheduler; reminderDao = component.permissionChecker.get() as PermissionChecker
        }
        // One hour ahead. With remindOffset 0, the scheduled trigger is expected to equal this
        // exact millisecond.
        val at = System.currentTimeMillis() + 3_600_000
        // Name and description are left empty. createReminder is given "Water plants" and
        // "Balcony" to fill them.
        add.reminder.value = Reminder(
            categoryId = scheduled, name = "", description = "", priority = ReminderPriorityFlag.HIGH,
            hashTags = listOf("#garden", "#home"), remindDate = Date(at), remindOffset = 0,
            repeatingDelay = RepeatingDelay(RepeatType.EVERY_WEEK, DelayRange()), completionCount = 0, createdAt = Date()
        )
        assertTrue(valueOf(add.createReminder("Water plants", "Balcony", app)))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(at, alarms.nextScheduledAlarm!!.triggerAtTime)

        // listed in its category
        val details = ViewModelReminderDetails().apply {
            logger = LogUtil; toaster = this@ReminderJobsTest.toaster; reminderRepo = this@ReminderJobsTest.reminderRepo
            categoryRepo = this@ReminderJobsTest.categoryRepo; settingsRepo = scheduler
        }
        // The true result means the category's reminders are loaded into adapterReminder.
        assertTrue(valueOf(details.loadCategory(scheduled)))
        assertEquals(listOf("Water plants"), details.adapterReminder.items.map { it.name })
        val saved = details.adapterReminder.items.first()

        // found by name (tasks) and by tag (tags)
        val search = ReminderSearchViewModel().apply { logger = LogUtil; reminderRepo = this@ReminderJobsTest.reminderRepo }
        search.search("water")
        waitFor { search.searchState.value == true && search.results.isNotEmpty() }
        assertTrue(search.results.first().visible)
        // Cleared so the next waitFor cannot pass on the true left over from the first search.
        search.searchState.value = null
        search.search("garden")
        // A match found through a tag rather than the name is expected with visible set to false.
        waitFor { search.searchState.value == true && search.results.any { !it.visible } }
        assertEquals("Water plants", search.results.first { !it.visible }.reminder.name)

        // the filter offers every tag
        val filter = ViewModelFilter().apply { logger = LogUtil; hashTagRepo = component.hashTagRepository.get() as HashTagRepository }
        val offered = filter.filters
        // All three inserted tags are expected, including the unused #work.
        waitFor { offered.size == 3 }
        assertTrue(saved.hashTagStr.contains(offered.first { it.name == "#home" }.name, true))
        assertFalse(saved.hashTagStr.contains(offered.first { it.name == "#work" }.name, true))

        // deleted: the row goes and its alarms are cancelled
        assertTrue(valueOf(details.deleteReminder(app, saved)))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(reminderRepo.reminderDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty())
    }
}

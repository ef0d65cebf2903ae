/*
 * Opens the reminder screens inside a real MainActivity and works them through their navigation,
 * adapter callbacks and views. The first test goes from the reminder tab to a category's list,
 * then uses the details sheet to complete one reminder and delete another after a confirm dialog.
 * The second closes a chip in the tag picker and expects the tag gone from storage and from the
 * picker. Rows are written straight through the DAOs, and every check after a UI action polls
 * through waitFor.
 */
package app.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.fragments.HashTagFragment
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.ReminderRepository
import app.reminder.ui.ReminderDetailsSheet
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentAddReminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminder
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminderDetails
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import com.google.android.material.chip.Chip
import delay.DelayRange
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** The reminder tab, a category's list and the details sheet, opened the way the app opens them. */
@RunWith(RobolectricTestRunner::class)
class ReminderScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val component = (app as GeneratedComponentOwner).generatedComponent() as AppComponent
    private val dao = (component.reminderRepository.get() as ReminderRepository).reminderDao()

    @Before
    fun allowExactAlarms() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_EXACT_ALARM, Manifest.permission.USE_FULL_SCREEN_INTENT, Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Same polling as elsewhere: up to 1500 rounds of draining the main looper, checking and
     * sleeping 10 ms, then an AssertionError.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun mainNavHost(): NavHostFragment {
        // setup takes the activity through create, start and resume. The host is the first
        // NavHostFragment among its fragments.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
    }

    @Test
    fun reminderTabListsCategoriesAndTheDetailsSheetMarksDoneAndDeletes() {
        val host = mainNavHost()
        host.navController.navigate(R.id.fragmentReminder)
        // navigate only queues the change. The fragment counts as shown once it becomes the
        // primary navigation fragment.
        waitFor { host.childFragmentManager.primaryNavigationFragment is FragmentReminder }
        val tab = host.childFragmentManager.primaryNavigationFragment as FragmentReminder
        // the three default categories and the "+" tile
        waitFor { tab.adapterCategory.count == 4 }
        val scheduled = tab.categoryViewModel.checkedReminders.first { it.category.name == "Scheduled" }.category.id!!

        val reminder = Reminder(
            categoryId = scheduled, name = "Water plants", description = "Balcony", priority = ReminderPriorityFlag.LOW,
            hashTags = listOf("#home", "#garden"), remindDate = Date(System.currentTimeMillis() + 3_600_000), remindOffset = 0,
            repeatingDelay = RepeatingDelay(RepeatType.EVERY_WEEK, DelayRange()), completionCount = 0, createdAt = Date()
        )
        // The ids returned by insert are written back, so later lookups by id and the copy below
        // work.
        reminder.id = dao.insert(reminder).subscribeOn(Schedulers.io()).blockingGet()
        // id is reset to null so insert creates a second row instead of replacing the first. This
        // one is due two hours ahead.
        val bills = reminder.copy(id = null, name = "Pay bills", remindDate = Date(System.currentTimeMillis() + 7_200_000))
        bills.id = dao.insert(bills).subscribeOn(Schedulers.io()).blockingGet()

        // a tile opens its list
        tab.adapterCategory.onCategoryClick!!(tab.categoryViewModel.checkedReminders.first { it.category.id == scheduled })
        waitFor { host.childFragmentManager.primaryNavigationFragment is FragmentReminderDetails }
        val list = host.childFragmentManager.primaryNavigationFragment as FragmentReminderDetails
        waitFor { list.detailsViewModel.adapterReminder.items.size == 2 }

        // a row opens the details sheet; Done completes the reminder and moves it out of the list
        fun openSheet(name: String): ReminderDetailsSheet {
            list.detailsViewModel.adapterReminder.onReminderClick!!(list.detailsViewModel.adapterReminder.items.first { it.name == name })
            waitFor { (list.childFragmentManager.findFragmentByTag("reminderDetails") as ReminderDetailsSheet?)?.isResumed == true }
            return list.childFragmentManager.findFragmentByTag("reminderDetails") as ReminderDetailsSheet
        }
        val sheet = openSheet("Water plants")
        assertEquals("Water plants", sheet.binding.tvName.text.toString())
        sheet.binding.btnDone.performClick()
        waitFor { dao.getReminder(reminder.id!!.toInt()).subscribeOn(Schedulers.io()).blockingGet().isComplete }
        waitFor { list.detailsViewModel.adapterReminder.items.map { it.name } == listOf("Pay bills") }

        // Delete asks first; yes deletes the row, and the list shows it gone
        waitFor { list.childFragmentManager.findFragmentByTag("reminderDetails") == null }
        openSheet("Pay bills").binding.btnDelete.performClick()
        // Delete is expected to show a confirm dialog. Its btnYes carries out the deletion.
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<android.view.View>(R.id.btnYes)!!.performClick()
        waitFor { dao.getAll().subscribeOn(Schedulers.io()).blockingGet().none { it.name == "Pay bills" } }
        waitFor { list.detailsViewModel.adapterReminder.items.isEmpty() }
        // No alarm may remain after one reminder is completed and the other deleted.
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }

    @Test
    fun deletingTheLastTagTakesItsChipOffTheTagPicker() {
        val tags = (component.hashTagRepository.get() as HashTagRepository).hashTagDao
        // The tag exists before the form opens, so the picker starts with exactly one chip.
        tags.insert(ReminderHashTag(name = "#garden")).subscribeOn(Schedulers.io()).blockingGet()
        val host = mainNavHost()
        host.navController.navigate(R.id.fragmentAddReminder)
        waitFor { host.childFragmentManager.primaryNavigationFragment is FragmentAddReminder }
        val form = host.childFragmentManager.primaryNavigationFragment as FragmentAddReminder
        // The picker opens as a HashTagFragment among the form's child fragments.
        form.binding.btnAddTag.performClick()
        waitFor { form.childFragmentManager.fragments.any { it is HashTagFragment && it.isResumed } }
        val chips = (form.childFragmentManager.fragments.first { it is HashTagFragment } as HashTagFragment).binding.chipGroupHashTag
        waitFor { chips.childCount == 1 }

        (chips.getChildAt(0) as Chip).performCloseIconClick()
        // getAll is a stream, so blockingFirst reads its current emission.
        waitFor { tags.getAll().subscribeOn(Schedulers.io()).blockingFirst().isEmpty() }
        waitFor { chips.childCount == 0 }
    }
}

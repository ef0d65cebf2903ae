/*
 * Exercises reminder, category and hash-tag storage through the app's own dependency graph under
 * Robolectric, taking the repositories and DAOs from the generated component. Each reactive call
 * is subscribed on the io scheduler and blocked on, so every assertion runs after its read or
 * write has finished. The first test is one chain in which each step relies on rows left by the
 * one before it: inserts, then range, name and text queries, then a move between categories,
 * completion, and deletion. The other two tests check a search whose category row is absent and a
 * hash-tag insert, lookup and delete.
 */
package app.storage

import androidx.test.core.app.ApplicationProvider
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import app.reminder.callbacks.CategoryRepository
import app.reminder.callbacks.HashTagRepository
import app.reminder.callbacks.ReminderRepository
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatingDelay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tasks.ReminderDaoAction
import tasks.ReminderDaoListAction

@RunWith(RobolectricTestRunner::class)
class ReminderStorageTest {

    /**
     * The application context must implement GeneratedComponentOwner and return an AppComponent;
     * if it doesn't, these casts throw ClassCastException while the test instance is being built.
     */
    private val component = (ApplicationProvider.getApplicationContext<android.app.Application>() as GeneratedComponentOwner)
        .generatedComponent() as AppComponent
    private val reminders = (component.reminderRepository.get() as ReminderRepository).reminderDao()
    private val categories = component.categoryRepository.get() as CategoryRepository
    private val tags = (component.hashTagRepository.get() as HashTagRepository).hashTagDao

    /**
     * remindDate is midnight UTC of the given day counted from the epoch. For example, day 3 gives
     * Date(259_200_000). Every reminder gets the hash tag "work".
     */
    private fun reminder(name: String, categoryId: Int, day: Long) = Reminder(
        categoryId = categoryId, name = name, description = "", priority = ReminderPriorityFlag.HIGH,
        hashTags = listOf("work"), remindDate = Date(day * 86_400_000), remindOffset = 5,
        repeatingDelay = RepeatingDelay(), completionCount = 0, createdAt = Date(day)
    )

    /**
     * Runs the source on an io thread and blocks the test thread until it succeeds. An error is
     * rethrown here.
     */
    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()
    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()

    @Test
    fun remindersAreStoredQueriedAndChangedWithTheirCategories() {
        // Categories 1 and 2 are inserted first with fixed ids. "Call mother" is filed under 1,
        // and the later steps expect completed reminders to appear under 2.
        categories.categoryDao.insertAll(listOf(ReminderCategory(1, "Scheduled", true), ReminderCategory(2, "Completed", true))).run()
        // insert returns the new row id as a Long. It is narrowed to Int so it can be compared
        // with Reminder.categoryId.
        val home = categories.categoryDao.insert(ReminderCategory(name = "Home", isDefault = false)).get().toInt()
        val bills = reminders.insert(reminder("Pay bills", home, 3)).get()
        reminders.insert(reminder("Call mother", 1, 5)).get()

        // The window runs from day 2 to day 4. "Pay bills" falls on day 3 and "Call mother" on day
        // 5, so only the first is expected.
        assertEquals(listOf("Pay bills"), reminders.getBetween(Date(2 * 86_400_000), Date(4 * 86_400_000)).get().map { it.name })
        // The name is given in capitals, so this expects findByName to match regardless of case.
        assertEquals(listOf(home), reminders.findByName("PAY BILLS").get().map { it.categoryId })
        // "bill" is only part of the name, and the single result is expected to carry its joined
        // category row.
        assertEquals("Home", reminders.search("bill").get().single().category?.name)
        assertEquals(listOf("work"), reminders.getReminder(bills.toInt()).get().hashTags)

        // getCategories is a stream. blockingFirst takes its first emission, and the 5 second
        // timeout makes a silent stream fail instead of hanging.
        val home1 = categories.getCategories().timeout(5, TimeUnit.SECONDS).blockingFirst().first { it.category.id == home }
        assertEquals(listOf("Pay bills"), home1.reminders.map { it.name })

        // call() may return null, and RxJava's fromCallable signals an error on null, so the elvis
        // supplies 0. Afterwards category 1 is expected to hold both reminders.
        Single.fromCallable { ReminderDaoAction(reminders, 1, bills.toInt(), 2).call() ?: 0 }.get()
        assertEquals(listOf("Call mother", "Pay bills"), categories.getCategory(1).get().reminders.map { it.name }.sorted())

        // update returns the number of rows changed. A result of 1 shows the row was matched by
        // its key.
        val done = reminders.getReminder(bills.toInt()).get().apply { categoryId = -1; isComplete = true }
        assertEquals(1, reminders.update(done).get())
        // Once removeFromCheckedList has run, the completed reminder is expected under category 2,
        // even though its categoryId was set to -1.
        reminders.removeFromCheckedList().run()
        assertEquals(listOf("Pay bills"), categories.getCategory(2).get().reminders.map { it.name })

        // Together with the delete below, this call is expected to leave no reminders, so it must
        // remove "Call mother".
        Completable.fromCallable(ReminderDaoListAction(7, reminders, listOf(1))).run()
        reminders.delete(done).run()
        assertEquals(emptyList<Reminder>(), reminders.getAll().get())
    }

    @Test
    fun aSearchFindsARemindersWhoseCategoryIsGone() {
        // No category with id 9 is inserted in this test, so the search still returns the reminder
        // but with a null category.
        reminders.insert(reminder("Water plants", 9, 1)).get()
        assertNull(reminders.search("plants").get().single().category)
    }

    @Test
    fun hashTagsAreAddedFoundAndDeleted() {
        // The tag is stored as "Work" and looked up as "work", so the lookup is expected to ignore
        // case.
        val id = tags.insert(ReminderHashTag(name = "Work")).get()
        assertEquals(listOf(id.toInt()), tags.findByName("work").get().map { it.id })
        // The delete uses a new object carrying the same id and name, not the stored instance.
        tags.delete(ReminderHashTag(id = id.toInt(), name = "Work")).run()
        assertEquals(emptyList<ReminderHashTag>(), tags.getAll().timeout(5, TimeUnit.SECONDS).blockingFirst())
    }
}

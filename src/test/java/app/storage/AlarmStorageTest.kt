/*
 * Exercises the alarm DAO from the app's component, directly and through AlarmWriteTask and
 * AlarmListWriteTask. For these tasks an int picks the operation: 1 inserts and 2 deletes a single
 * alarm, while the list writer inserts with 1 and updates with 0. The helpers subscribe on io and
 * block, so every step is finished before its assertion.
 */
package app.storage

import androidx.test.core.app.ApplicationProvider
import app.alarm.dao.AlarmListWriteTask
import app.alarm.dao.AlarmWriteTask
import app.alarm.wiring.AppComponent
import app.components.GeneratedComponentOwner
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.AlarmRepository

@RunWith(RobolectricTestRunner::class)
class AlarmStorageTest {

    private val component = (ApplicationProvider.getApplicationContext<android.app.Application>() as GeneratedComponentOwner)
        .generatedComponent() as AppComponent
    private val dao = (component.alarmRepository.get() as AlarmRepository).alarmDao()

    private fun alarm(title: String, createdAt: Long) =
        PrayerAlarm(alarmTitle = title, alarmTime = Date(createdAt + 60_000), alarmRepeatDays = listOf(1, 6), createdAt = Date(createdAt))

    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()
    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()

    @Test
    fun alarmsAreInsertedListedUpdatedAndDeleted() {
        // call() returns the new row id, cast to Long.
        val id = Single.fromCallable { AlarmWriteTask(dao, alarm("Fajr", 1_000), 1).call() as Long }.get()
        val stored = dao.getAlarm(id.toInt()).get()
        assertEquals("Fajr", stored.alarmTitle)
        assertEquals(listOf(1, 6), stored.alarmRepeatDays)

        stored.alarmStatus = true
        dao.updateAlarm(stored).run()
        assertEquals(true, dao.getAlarm(id.toInt()).get().alarmStatus)

        // Mode 2 deletes the stored alarm, leaving the table empty.
        Completable.fromCallable(AlarmWriteTask(dao, stored, 2)).run()
        assertEquals(emptyList<PrayerAlarm>(), dao.getAlarms().get())
    }

    @Test
    fun theListWriterInsertsNewAlarmsAndUpdatesExistingOnes() {
        Completable.fromCallable(AlarmListWriteTask(dao, listOf(alarm("Asr", 2_000), alarm("Dhuhr", 1_000)), 1)).run()
        val stored = dao.getAlarms().get()
        // Listed in createdAt order, so Dhuhr (1 000) comes before Asr (2 000) although Asr was
        // written first.
        assertEquals(listOf("Dhuhr", "Asr"), stored.map { it.alarmTitle })

        stored.forEach { it.alarmTitle += " (on)" }
        // The rows now carry their ids, so mode 0 updates them in place. The count and order stay
        // the same.
        Completable.fromCallable(AlarmListWriteTask(dao, stored, 0)).run()
        assertEquals(listOf("Dhuhr (on)", "Asr (on)"), dao.getAlarms().get().map { it.alarmTitle })
    }
}

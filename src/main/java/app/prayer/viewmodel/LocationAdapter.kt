package app.prayer.viewmodel

import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.history.HistoryLoader
import app.history.HistoryStore
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * The location search history (location_history_tbl): the places chosen on the location screen.
 * alarmDao is the history DAO the app component hands over.
 */
class LocationAdapter {
    lateinit var alarmDao: HistoryStore

    /** Every stored place, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun getHistory(): Single<List<HistoryModel>> {
        // The second argument is the placeholder count: 0 here, 3 in findHistory.
        val query = RoomSQLiteQuery.acquire("select * from location_history_tbl order by createdAt desc", 0)
        return RxRoom.createSingle(HistoryLoader(alarmDao, query, 0)) as Single<List<HistoryModel>>
    }

    /** The stored rows of the same place (same city, state and country); empty when it is new. */
    @Suppress("UNCHECKED_CAST")
    fun findHistory(model: HistoryModel): Single<List<HistoryModel>> {
        val query = RoomSQLiteQuery.acquire(
            "select * from location_history_tbl where cityName = ? and ifnull(stateName, '') = ? and countryName = ?", 3)
        query.bindString(1, model.cityName)
        // ifnull turns a stored null state into '', and a null model state is bound as ''. So null
        // and empty state count as the same place.
        query.bindString(2, model.stateName ?: "")
        query.bindString(3, model.countryName)
        return RxRoom.createSingle(HistoryLoader(alarmDao, query, 0)) as Single<List<HistoryModel>>
    }

    /** Stores a place, off the main thread; emits its row id. */
    fun inert(model: HistoryModel): Single<Long> = Single.fromCallable {
        // The insert runs in a transaction and emits the new row id. subscribeOn(io) keeps the
        // database work off the subscribing thread.
        alarmDao.database.runInTransaction(Callable { alarmDao.insertAdapter.insertAndReturnId(model) })
    }.subscribeOn(Schedulers.io())
}

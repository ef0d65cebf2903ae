/*
 * Works out the prayer to show as current and posts it to viewModel.currentPrayer. The forbidden
 * sunrise, sunset and zawal windows from the payload come first. When now falls inside one, it
 * becomes a synthetic ModelPrayerTime that starts now and ends when that window ends. Otherwise
 * the list entry containing now is flagged current, or failing that the first entry still to start
 * is flagged next. A copy is flagged and posted, so the entries in prayerTimeList keep their own
 * flags.
 */
package app.home.prayer

import com.galnenor.prayer_alarm.fragments.home.model.ModelForbiddenPrayerTime
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import java.util.Date

class CurrentPrayerResolver(
    val viewModel: ViewModelHome,
    val prayerTimeList: List<ModelPrayerTime>
) {

    fun resolve() {

        // A missing payload or window counts as not inside, so a null payload falls through to the
        // regular list.
        val isSunRise = viewModel.payload?.forbiddenSunrise?.checkInBetween(Date()) ?: false
        val isSunSet = viewModel.payload?.forbiddenSunset?.checkInBetween(Date()) ?: false
        val isZawal = viewModel.payload?.forbiddenZawal?.checkInBetween(Date()) ?: false

        // If windows overlap, sunrise wins over sunset, and sunset over zawal.
        val currentPrayerTime: ModelPrayerTime? = when {

            isSunRise -> mapForbiddenPrayer(
                source = viewModel.payload?.forbiddenSunrise,
                infinity = viewModel.payload?.forbiddenSunrise?.endTime
            )

            isSunSet -> mapForbiddenPrayer(
                source = viewModel.payload?.forbiddenSunset,
                infinity = viewModel.payload?.forbiddenSunset?.endTime
            )

            isZawal -> mapForbiddenPrayer(
                source = viewModel.payload?.forbiddenZawal,
                infinity = viewModel.payload?.forbiddenZawal?.endTime
            )

            else -> {
                // The prayer running now, otherwise the next one still to start
                synchronized(viewModel.prayerTimes) {

                    prayerTimeList
                        .firstOrNull {
                            // Both ends are inclusive, so with start 12:00 and end 13:00 a check
                            // at exactly 13:00 still marks that prayer current. Matches are taken
                            // in list order, not by nearest time.
                            Date().time in it.startTime.time..it.endTime.time
                        }
                        ?.copy()
                        ?.apply { isCurrentPrayerTime = true }

                        ?: prayerTimeList
                            .firstOrNull { Date().time < it.startTime.time }
                            ?.copy()
                            ?.apply { isNextPrayerTime = true }
                }

            }
        }

        // Null is posted when no entry contains now and none starts later.
        viewModel.currentPrayer.postValue(currentPrayerTime)


    }

    /**
     * The window's end becomes endTime, or now when it is null. forbiddenEndTime keeps the raw,
     * possibly null end, and the name is empty when the source is null.
     */
    private fun mapForbiddenPrayer(
        source: ModelForbiddenPrayerTime?,
        infinity: Date?
    ): ModelPrayerTime {
        return ModelPrayerTime(
            prayer_name = source?.name.orEmpty(),
            startTime = Date(),
            endTime = infinity ?: Date()
        ).apply { forbiddenEndTime = infinity }
    }

}

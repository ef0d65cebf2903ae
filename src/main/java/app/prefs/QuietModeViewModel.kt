package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.c0_2
import app.rx.operators.ConfiguredFlowOperator
import app.rx.operators.DispatchFlowOperator
import app.rx.operators.ObserveOnSubscriber
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import errors.MonthFormatUtils
import java.util.Objects
import json.JsonHelper
import mainthread.MainSchedulers
import reactive.FlowStream
import scheduling.ImmediateScheduler
import schedulers.ReminderMapper
import util.CollectionUtils
import validation.StreamHelpers

class QuietModeViewModel(
    private val updatePref: ConfiguredFlowOperator,
    val preferences: SharedPreferences,
    val key: String
) : c0_2() {


    var subscriber: PrefChangeSubscriber? = null
    /**
     * Never assigned, so the fallback in PrefChangeSubscriber is always null.
     */
    val defaultModel: QuiteModeModel? = null
    /**
     * The stored value is read and passed to h before subscribing, so a value is present before
     * any change event arrives.
     */
    override fun f() {
        val pref = preferences.getAll()[key]
        val jsonStr = (pref?.toString() ?: "")
        val model = JsonHelper().fromJson(QuiteModeModel::class.java, jsonStr)
        h(model)
        val source = DispatchFlowOperator(updatePref, PrefObserver(this), 0)
        val scheduler = ReminderMapper.background
        Objects.requireNonNull(scheduler, "scheduler is null")
        // The upstream chain runs on ReminderMapper.background.
        val step = DispatchFlowOperator(source, scheduler, 1)
        val mainScheduler = MainSchedulers.main()
        val bufferSize = FlowStream.bufferSize
        StreamHelpers.requirePositive(bufferSize, "bufferSize")
        val subscriber = PrefChangeSubscriber(this)
        try {
            // An ImmediateScheduler needs no queue; otherwise events move to a main worker through
            // a queue of bufferSize.
            if (mainScheduler is ImmediateScheduler) {
                step.subscribe(subscriber)
            } else {
                val worker = mainScheduler.createWorker()
                step.subscribe(ObserveOnSubscriber(subscriber, worker, false, bufferSize))
            }
        } catch (npe: NullPointerException) {
            throw npe
        } catch (e: Throwable) {
            CollectionUtils.throwIfFatal(e)
            MonthFormatUtils.reportError(e)

            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
        // Stored only after subscribe returns normally.
        this.subscriber = subscriber
    }

    /**
     * Before f runs, subscriber is null and this does nothing.
     */
    override fun g() {
        subscriber?.cancel()
    }

}

/*
 * Exposes one quiet-mode model as LiveData. It loads the stored JSON when it gains an observer,
 * then follows change keys from the given observable. onActive posts the current value and
 * subscribes a new PrefChangeSubscriber to the filtered stream on the IO scheduler, with delivery
 * on the Android main thread. It keeps that subscriber so onInactive can dispose it.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.exceptions.Exceptions
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import java.util.Objects
import json.JsonHelper
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

class QuietModeViewModel(
    private val updatePref: Observable<String>,
    val preferences: SharedPreferences,
    val key: String
) : MutableLiveData<QuiteModeModel?>() {


    var subscriber: PrefChangeSubscriber? = null
    /**
     * Fixed at null, so a change that parses to null leaves the value null.
     */
    val defaultModel: QuiteModeModel? = null
    override fun onActive() {
        val pref = preferences.getAll()[key]
        val jsonStr = (pref?.toString() ?: "")
        val model = JsonHelper().fromJson(QuiteModeModel::class.java, jsonStr)
        // postValue can be called from any thread and is delivered later on the main thread, so
        // observers may see it after this method returns.
        postValue(model)
        val source = updatePref.filter(PrefObserver(this))
        val scheduler = Schedulers.io()
        Objects.requireNonNull(scheduler, "scheduler is null")
        val step = source.subscribeOn(scheduler)
        val mainScheduler = AndroidSchedulers.mainThread()
        val bufferSize = Observable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        val subscriber = PrefChangeSubscriber(this)
        try {
            // With a trampoline scheduler, observeOn is skipped and events run on the thread that
            // emits them.
            if (mainScheduler is TrampolineScheduler) {
                step.subscribe(subscriber)
            } else {
                step.observeOn(mainScheduler, false, bufferSize).subscribe(subscriber)
            }
        } catch (npe: NullPointerException) {
            throw npe
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)

            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
        // Assigned only after subscribing succeeds, so onInactive disposes the subscriber from the
        // latest activation.
        this.subscriber = subscriber
    }

    override fun onInactive() {
        subscriber?.dispose()
    }

}

package app.prefs

import cancellation.ObjectCollection
import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import disposables.DisposableState
import errors.MonthFormatUtils
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import json.JsonHelper
import reactive.StreamObserver
import violations.DoubleSubscriptionException

@Suppress("ReactiveStreamsSubscriberImplementation")
class PrefChangeSubscriber(val owner: QuietModeViewModel) : StreamObserver<String>,
    ObjectCollection {

    /**
     * Accepts a single subscription; any later one is cancelled, and it is reported unless this
     * subscriber was already disposed.
     */
    override fun onSubscribe(s: ObjectCollection) {
        Objects.requireNonNull(s, "next is null")
        while (!subscription.compareAndSet(null, s)) {
            // The CAS failed, but the slot is empty again, so retry.
            if (subscription.get() == null) {
                continue
            }
            s.cancel()
            // After cancel() the slot holds DISPOSED, so a late subscription is cancelled without
            // a report.
            if (subscription.get() != DisposableState.DISPOSED) {
                val name = this::class.java.name
                MonthFormatUtils.reportError(
                    DoubleSubscriptionException(
                        ("It is not allowed to subscribe with a(n) " + name + " multiple times."
                                + " Please create a fresh instance of " + name
                                + " and subscribe that to the target source instead.")
                    )
                )
            }
            break
        }
    }

    /**
     * A missing key parses the empty string; a null result falls back to owner.defaultModel.
     */
    override fun onNext(nextKey: String) {
        val preferences = owner.preferences
        val pref = preferences.getAll()[nextKey]
        val jsonStr = (pref?.toString() ?: "")
        val model = JsonHelper().fromJson(QuiteModeModel::class.java, jsonStr) as QuiteModeModel?
            ?: owner.defaultModel
        owner.i(model)

    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    private val subscription = AtomicReference<ObjectCollection?>()

    /**
     * Disposing marks the slot so later onSubscribe calls cancel their subscription.
     */
    override fun cancel() {
        DisposableState.dispose(subscription)
    }

}

/*
 * Receives the keys of changed preferences and, for each one, reads the stored JSON and parses it
 * into a quiet-mode model. It sets that model as the owning view model's value, falling back to
 * the owner's default model when parsing yields null. The upstream subscription is held in an
 * atomic reference, so the subscriber can be subscribed once and disposed once. Completion and
 * errors are ignored.
 */
package app.prefs

import com.galnenor.prayer_alarm.database.sharedPref.QuiteModeModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.ProtocolViolationException
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference
import json.JsonHelper

@Suppress("ReactiveStreamsSubscriberImplementation")
class PrefChangeSubscriber(val owner: QuietModeViewModel) : Observer<String>,
    Disposable {

    /**
     * Keeps the first subscription only; a later one is disposed at once and, unless this
     * subscriber was already disposed, reported to RxJavaPlugins as a protocol violation.
     */
    override fun onSubscribe(s: Disposable) {
        Objects.requireNonNull(s, "next is null")
        while (!subscription.compareAndSet(null, s)) {
            // The compare-and-set failed but the reference now reads null again, so retry.
            if (subscription.get() == null) {
                continue
            }
            s.dispose()
            // After dispose() the slot holds DISPOSED, so a late subscription is cancelled without
            // a report.
            if (subscription.get() != DisposableHelper.DISPOSED) {
                val name = this::class.java.name
                RxJavaPlugins.onError(
                    ProtocolViolationException(
                        ("It is not allowed to subscribe with a(n) " + name + " multiple times."
                                + " Please create a fresh instance of " + name
                                + " and subscribe that to the target source instead.")
                    )
                )
            }
            break
        }
    }

    override fun onNext(nextKey: String) {
        val preferences = owner.preferences
        // Looks up the delivered key rather than the owner's key, so the model comes from
        // whichever key passed the upstream filter.
        val pref = preferences.getAll()[nextKey]
        val jsonStr = (pref?.toString() ?: "")
        val model = JsonHelper().fromJson(QuiteModeModel::class.java, jsonStr) as QuiteModeModel?
            ?: owner.defaultModel
        // Assigning value must happen on the main thread, which the owner's observeOn on the
        // Android main scheduler arranges.
        owner.value = model

    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    private val subscription = AtomicReference<Disposable?>()

    override fun dispose() {
        DisposableHelper.dispose(subscription)
    }

    /**
     * True only after dispose() has put DISPOSED into the reference.
     */
    override fun isDisposed(): Boolean = subscription.get() == DisposableHelper.DISPOSED

}

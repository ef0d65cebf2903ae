package app.prefs

import io.reactivex.rxjava3.functions.Predicate

/**
 * Lets through only the change events of the key the owner is bound to.
 */
class PrefObserver(val owner: QuietModeViewModel) : Predicate<String> {
    /**
     * Other keys are dropped, so the owner sees only its own key's changes.
     */
    override fun test(key: String): Boolean = key == owner.key
}

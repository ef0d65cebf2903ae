package app.alarm

import androidx.annotation.Keep

/**
 * What a quiet-mode alarm does when it fires; [value] travels in the broadcast as `b_q_mode_action`.
 */
@Keep
enum class QuiteModeAction(val value: String) {
    /**
     * A renamed value no longer matches broadcasts sent with the old one, and getAction then
     * returns null for them.
     */
    ACTIONSTART("quite_mode_start"),
    ACTIONSTOP("quite_mode_stop"),
    ;

    companion object {
        /**
         * The action for a broadcast value, or null when the value names none.
         */
        fun getAction(value: String?): QuiteModeAction? = entries.firstOrNull { it.value == value }
    }
}

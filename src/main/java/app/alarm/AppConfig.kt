package app.alarm

import androidx.annotation.Keep

/**
 * The languages the app offers. [code] is the locale language code, stored under
 * `setting_language` and applied to every activity.
 */
@Keep
enum class AppConfig(val code: String) {
    /**
     * Codes are stored as settings, so a changed code makes saved choices fall back to English.
     */
    english("en"),
    bangla("bn"),
    arabic("ar"),
    ;

    companion object {
        /**
         * The language of a stored code; a missing or unknown code gives English.
         */
        fun fromCode(code: String?): AppConfig = entries.firstOrNull { it.code == code } ?: english
    }
}

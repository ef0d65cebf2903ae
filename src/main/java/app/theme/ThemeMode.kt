package app.theme

import androidx.annotation.Keep

/**
 * The app themes in the order the settings screen lists them; [value] is what is stored under
 * `setting_theme`.
 */
@Keep
enum class ThemeMode(val value: String) {
    /**
     * The stored settings hold these strings, not the entry names.
     */
    system_default("set_system_default"),
    light("set_light"),
    dark("set_dark"),
}

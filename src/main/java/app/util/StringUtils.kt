package app.util

/** Text helpers for the Java callers. */
object StringUtils {

    /** The text without its leading and trailing white space (Kotlin's trim). */
    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}

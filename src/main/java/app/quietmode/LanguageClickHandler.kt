/*
 * Handles a tap on one of three language options in FragmentLanguage. The index, fixed at
 * construction, picks the option: its button is checked and the other two are unchecked, so
 * exactly one shows as chosen. The matching AppConfig language is then passed to selectLanguage.
 */
package app.quietmode

import android.view.View
import app.alarm.AppConfig
import app.binding.FragmentLanguageBinding
import com.galnenor.prayer_alarm.fragments.settings.FragmentLanguage
import kotlin.jvm.internal.Lambda

/**
 * Lambda<Unit>(1) declares an arity of one, matching the single View parameter of invoke.
 */
class LanguageClickHandler(
    val result: FragmentLanguage,
    val index: Int
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(p1: View) {
        // Index 0 is English and 1 is Bangla; any other value, negative or large, falls to Arabic.
        when (index) {
            0 -> {
                (result.binding() as FragmentLanguageBinding).englishButton.setChecked(true)
                (result.binding() as FragmentLanguageBinding).banglaButton.setChecked(false)
                (result.binding() as FragmentLanguageBinding).arabicButton.setChecked(false)
                result.selectLanguage(AppConfig.english)
            }

            1 -> {
                (result.binding() as FragmentLanguageBinding).englishButton.setChecked(false)
                (result.binding() as FragmentLanguageBinding).banglaButton.setChecked(true)
                (result.binding() as FragmentLanguageBinding).arabicButton.setChecked(false)
                result.selectLanguage(AppConfig.bangla)
            }

            else -> {
                (result.binding() as FragmentLanguageBinding).banglaButton.setChecked(false)
                (result.binding() as FragmentLanguageBinding).englishButton.setChecked(false)
                (result.binding() as FragmentLanguageBinding).arabicButton.setChecked(true)
                result.selectLanguage(AppConfig.arabic)
            }
        }
    }
}

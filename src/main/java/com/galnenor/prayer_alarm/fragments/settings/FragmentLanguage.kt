/*
 * Lets the user pick the app language with three buttons. View setup checks the saved language's
 * button, attaches the view model's two adapters to two lists, and gives each button a click
 * handler with its index. selectLanguage stores the chosen language's code in shared preferences,
 * then recreates the activity, which rebuilds this screen from scratch.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLanguage
import androidx.core.app.ActivityCompat
import app.binding.FragmentLanguageBinding
import javax.inject.Inject
import app.prefs.LocalPreferences
import app.quietmode.LanguageClickHandler
import app.quietmode.LanguageFragmentBase
import app.alarm.AppUtils
import app.alarm.AppConfig
import app.alarm.LocaleManager

class FragmentLanguage: LanguageFragmentBase<FragmentLanguageBinding>() {

    private val viewModel: ViewModelLanguage by viewModels()

    @Inject
    lateinit var languageHelper: LocaleManager

    @Inject
    lateinit var localPref: LocalPreferences

    override fun initViews() {
        // All three buttons are cleared before the saved language's button is checked, so exactly
        // one is checked on entry.
        binding.englishButton.isChecked = false
        binding.banglaButton.isChecked = false
        binding.arabicButton.isChecked = false
        // The saved language's ordinal picks the button, so its enum order must stay English,
        // Bangla, Arabic to match this array. An ordinal of 3 or more throws an index error.
        arrayOf(binding.englishButton, binding.banglaButton, binding.arabicButton)[localPref.getLanguage().ordinal].isChecked = true

        // Each list gets its own layout manager, because one LayoutManager cannot be attached to
        // two RecyclerViews.
        binding.rcSearchHistory.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.languageSelectEvents
        }

        binding.rcList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.languageClickEvents
        }

        AppUtils.onClick(binding.englishButton, LanguageClickHandler(this, 0))

        AppUtils.onClick(binding.banglaButton, LanguageClickHandler(this, 1))

        AppUtils.onClick(binding.arabicButton, LanguageClickHandler(this, 2))
    }

    /**
     * The button clicks are wired in initViews, so nothing is left to do here.
     */
    override fun initEvents() {}

    override fun inflateBinding(inflater: LayoutInflater): FragmentLanguageBinding {
        return FragmentLanguageBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(titleView, R.string.language)
    }

    fun selectLanguage(language: AppConfig)  {
        val helper = languageHelper

        // Fails when the fragment is no longer attached to an activity
        requireActivity()

        // apply() writes asynchronously, and the recreate below is called right after, so it must not
        // depend on the write having reached disk.
        helper.preferences().sharedPreferences
            .edit()
            .putString(LocalPrefKeys.setting_language.toString(), language.code)
            .apply()

        // Recreating destroys and rebuilds the activity along with this fragment, so initViews
        // runs again on the new view.
        ActivityCompat.recreate(requireActivity())
    }
}

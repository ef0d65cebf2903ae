package com.galnenor.prayer_alarm.fragments.settings

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.sharedPref.LocalPrefKeys
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLanguage
import d0.i_2
import databinding.LanguageBinding
import javax.inject.Inject
import prefs.LocalPreferences
import ui.LanguageClickAction
import app.quietmode.LanguageFragmentBase
import app.alarm.AppUtils
import utils.Language
import app.alarm.LocaleManager

class FragmentLanguage: LanguageFragmentBase<LanguageBinding>() {

    private val viewModel: ViewModelLanguage by viewModels()

    @Inject
    lateinit var languageHelper: LocaleManager

    @Inject
    lateinit var localPref: LocalPreferences

    override fun initViews() {
        // The saved language is read but the result is dropped; the checked button below is always
        // English.
        localPref.savedLanguage()

        // All three buttons are cleared before English is checked, so exactly one is checked on
        // entry.
        binding.btnEnglish.isChecked = false
        binding.btnBangla.isChecked = false
        binding.btnArabic.isChecked = false
        binding.btnEnglish.isChecked = true

        binding.rcSearchHistory.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.searchHistoryAdapter
        }

        binding.rcList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.listAdapter
        }

        // Codes 0, 1 and 2 map to English, Bangla and Arabic in the click action.
        AppUtils.onClick(binding.btnEnglish, LanguageClickAction(this, 0))

        AppUtils.onClick(binding.btnBangla, LanguageClickAction(this, 1))

        AppUtils.onClick(binding.btnArabic, LanguageClickAction(this, 2))
    }

    override fun initEvents() {}

    override fun inflateBinding(inflater: LayoutInflater): LanguageBinding {
        return LanguageBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(titleView, R.string.language)
    }

    fun applyLanguage(language: Language)  {
        val helper = languageHelper

        // Fails when the fragment is no longer attached to an activity
        requireActivity()

        // apply() writes asynchronously, and i_2.c below is called right after, so it must not
        // depend on the write having reached disk.
        helper.localPreferences().sharedPreferences
            .edit()
            .putString(LocalPrefKeys.setting_language.toString(), language.code)
            .apply()

        // Runs only after the requireActivity check above has passed.
        i_2.c(requireActivity())
    }
}

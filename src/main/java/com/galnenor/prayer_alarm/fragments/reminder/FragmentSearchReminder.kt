/*
 * Lets the user search reminders: typed text goes to a SearchTextWatcher, and the search view
 * model's results fill a ReminderSelectAdapter. The view model's searchState, item clicks and the
 * clear button each go to SearchReminderHandler instances, told apart by an integer index.
 * setupViews must run before observeViewModels, because it creates the adapter that
 * observeViewModels gives a click handler. The keyboard is raised when the views are set up, and
 * the activity title is set on each resume.
 */
package com.galnenor.prayer_alarm.fragments.reminder

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import app.fragments.ReminderSelectAdapter
import app.binding.SearchReminderBinding
import androidx.lifecycle.Observer
import app.alarm.setClickAction
import app.alarm.setTextRes
import app.alarm.showKeyboard
import ui.SearchReminderBaseFragment
import app.reminder.ui.SearchReminderHandler
import app.alarm.wiring.SearchTextWatcher

class FragmentSearchReminder :
    SearchReminderBaseFragment<SearchReminderBinding>() {


    /**
     * viewModels returns a Lazy, so each .value access gets the same fragment-scoped instance,
     * created on first use.
     */
    @JvmField val searchViewModel = viewModels<ReminderSearchViewModel>()
    @JvmField val detailsViewModel = viewModels<ViewModelReminderDetails>()
    lateinit var adapterReminderSearch: ReminderSelectAdapter

    override fun inflateBinding(inflater: LayoutInflater) = SearchReminderBinding.inflate(layoutInflater)

    override fun setupViews() {
        adapterReminderSearch = ReminderSelectAdapter(searchViewModel.value.results)
        binding.rcReminderSearch.layoutManager =
            LinearLayoutManager(requireContext())
        binding.rcReminderSearch.adapter = adapterReminderSearch

        binding.etSearchReminder.addTextChangedListener(
            SearchTextWatcher(this,1)
        )
        requireActivity().showKeyboard(binding.etSearchReminder)
        binding.etSearchReminder.requestFocus()
        binding.btnSearchClear.setClickAction(
            SearchReminderHandler(this,2)
        )
        // If MainActivity.instance is null the cast throws, and the catch only prints the trace,
        // so the showKeyboard call above is the remaining attempt to open the keyboard.
        try {
            val inputMethodManager =
                MainActivity.instance?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.etSearchReminder, InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun observeViewModels() {
        searchViewModel.value.searchState.observe(
            this,
            Observer(SearchReminderHandler(this,0))
        )
        // adapterReminderSearch is lateinit, so reaching this line before setupViews throws
        // UninitializedPropertyAccessException.
        adapterReminderSearch.onItemClick =
            SearchReminderHandler(this,1)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
            .setTextRes(R.string.search_reminder)
    }
}

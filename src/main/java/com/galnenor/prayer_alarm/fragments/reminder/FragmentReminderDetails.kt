/*
 * Shows the reminders of one category as a list. It reads a category id and an editable flag from
 * the arguments and asks the details view model to load that category. setupViews wires the list
 * to the view model's adapter and sends the add button and item clicks to ReminderDetailsObserver
 * instances, told apart by an integer index. observeViewModels feeds three LiveData streams to
 * that handler type with indexes 0 to 2, and each resume clears the child back stack and sets the
 * activity title.
 */
package com.galnenor.prayer_alarm.fragments.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import app.binding.ReminderListBinding
import app.alarm.setClickAction
import app.alarm.setTextRes
import androidx.lifecycle.Observer
import app.reminder.ui.ReminderDetailsBaseFragment
import app.reminder.ui.ReminderDetailsObserver
import app.reminder.ui.ReminderMenuProvider

class FragmentReminderDetails :
    ReminderDetailsBaseFragment<ReminderListBinding>() {

    val detailsViewModel: ViewModelReminderDetails by viewModels()
    val filterViewModel: ViewModelFilter by viewModels()
    /**
     * Set only by readArguments, and false when that argument is absent.
     */
    var isEditable = false

    override fun inflateBinding(inflater: LayoutInflater) = ReminderListBinding.inflate(inflater)

    override fun setupViews() {
        // Bound to viewLifecycleOwner at RESUMED, so the menu is shown only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(
            ReminderMenuProvider(this),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
        binding.rcReminderList.layoutManager = LinearLayoutManager(requireContext())

        binding.rcReminderList.adapter = detailsViewModel.adapterReminder

        binding.btnAddReminder.setClickAction(
            ReminderDetailsObserver(this,3)
        )
        detailsViewModel.adapterReminder.onReminderClick =
            ReminderDetailsObserver(this,4)
    }

    override fun observeViewModels() {
        // Observed with the view lifecycle as owner, so this observer is removed with the view.
        filterViewModel.filterActive.observe(
            viewLifecycleOwner,
            Observer(ReminderDetailsObserver(this,0))
        )

        detailsViewModel.hasReminders.observe(
            viewLifecycleOwner,
            Observer(ReminderDetailsObserver(this,1))
        )
        detailsViewModel.isLoaded.observe(
            viewLifecycleOwner,
            Observer(ReminderDetailsObserver(this,2))
        )

    }

    override fun onMenuVisible() = setMenuVisibility(true)

    override fun onResume() {
        super.onResume()
        // The loop bound is read once, so with three entries three pops are queued; popBackStack
        // is asynchronous, so the count does not shrink while the loop runs.
        for (i in 0 until childFragmentManager.backStackEntryCount)
            childFragmentManager.popBackStack()
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
            .setTextRes(R.string.title_reminder_list)
    }

    override fun readArguments(bundle: Bundle) {
        // getInt yields 0 when the key is missing, and that 0 is still passed to loadCategory.
        val category = bundle.getInt("arg_reminder_category_id")
        isEditable = bundle.getBoolean("arg_reminder_category_editable", false)
        detailsViewModel.loadCategory(category)
    }

}

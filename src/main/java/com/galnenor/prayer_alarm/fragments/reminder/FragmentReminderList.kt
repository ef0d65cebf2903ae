/*
 * Shows the user's reminders in a list fed by the view model's adapter, with a dialog for adding a
 * reminder and a confirmation step before deleting one. Two buttons toggle the filter between no
 * filter, 1 and 2. Any nonzero filter puts a CalendarFragment on the child back stack in
 * calender_view, and the filter and calendarShown fields track that stack. onResume clears
 * leftover child entries and styles the shared top bar and status bar. onStop puts those styles
 * back to suit the current day or night theme.
 */
package com.galnenor.prayer_alarm.fragments.reminder

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderList

import calendar.CalendarFragment

import databinding.FragmentReminderListBinding

import helpers.Checks

import ui.AddReminderDialog
import ui.BaseFragment
import ui.CalendarDateListener

import u1.e_2

import utils.MessageHelper
import utils.UiHelper
import utils.onClick
import utils.setTextColorRes
import utils.setTextRes

class FragmentReminderList : BaseFragment<FragmentReminderListBinding>() {
    private val tag = "FragmentReminderList"
    private val viewModel: ViewModelReminderList by viewModels()
    var helper: UiHelper? = null
    /**
     * Takes NO_FILTER, 1 or 2. Pressing the button that owns the current value sets it back to
     * NO_FILTER.
     */
    var filter = NO_FILTER
    /**
     * True while updateCalendar has pushed a calendar entry, so the next update pops that entry
     * before adding another.
     */
    var calendarShown = false

    companion object {
        const val NO_FILTER = 0

        /**
         * With NO_FILTER it pops the top child entry and returns. Otherwise it pops any calendar
         * already shown, then adds a new one whose date is the filter value, so only one calendar
         * entry stays stacked.
         */
        private fun updateCalendar(fragment: FragmentReminderList) {
            if (fragment.filter == NO_FILTER) {
                fragment.childFragmentManager.popBackStack()
                fragment.calendarShown = false
                return
            }

            // remove the existing calender picker if any
            if (fragment.calendarShown) fragment.childFragmentManager.popBackStack()

            fragment.childFragmentManager.beginTransaction().let {
                Checks.checkFilter(fragment.filter)
                it.e(CalendarFragment().let { instance ->
                    instance.date = fragment.filter
                    instance.doubleClickToClose = false
                    instance.dateChange = CalendarDateListener(fragment)
                    instance
                }, R.id.calender_view)
                it.c("calender")
                it.g()
            }
            fragment.calendarShown = true
        }
    }

    override fun initViews() {
        binding.rcReminderList.layoutManager = LinearLayoutManager(requireContext())
        binding.rcReminderList.adapter = viewModel.adapter

        binding.btnAddReminder.onClick {
            AddReminderDialog().show(childFragmentManager, this.toString())
        }

        binding.btnToday.onClick {
            // For example, filter 2 becomes 1 and the calendar is rebuilt with date 1; a second
            // press gives NO_FILTER and removes it.
            filter = if (filter == 1) NO_FILTER else 1
            updateCalendar(this)
            // The calendar-view button is cleared because filter 2 is no longer active after this
            // press.
            binding.btnCalenderView.setChecked(false)
        }
        binding.btnCalenderView.onClick {
            filter = if (filter == 2) NO_FILTER else 2
            updateCalendar(this)
        }

        // Deletion only goes through adapter.onDelete, which is assigned below in this same call
        // before any click can happen, once the user confirms in this dialog.
        viewModel.adapter.onDeleteClick = { reminder ->
            e_2(requireContext(), 3).apply {
                l("Delete Reminder!")
                j("Are you sure to delete the '${reminder.name}' reminder?")
                i("Yes")
                c0 = { confirmDialog ->
                    confirmDialog.dismiss()
                    viewModel.adapter.onDelete(reminder)
                }
                g("Cancel")
                b0 = null
                setCancelable(false)
                show()
            }
        }
        viewModel.adapter.onItemClick = {}
        // The list is reloaded only after the database delete succeeds. A failure is just printed,
        // so the row stays in the list even though its alarm was already cancelled.
        viewModel.adapter.onDelete = { reminder ->
            // cancel the scheduled alarm before removing the reminder from the database
            viewModel.reminderHandler.cancel(reminder)
            val disposables = viewModel.disposables
            val single = viewModel.repository.reminderDao().delete(reminder).r(e9.a_2.c)
            val observeOn = x8.c_2(single, l8.b_2.a())
            val observer = t8.b_2(
                { viewModel.loadReminders(null) },
                { error -> error.printStackTrace() }
            )
            observeOn.n(observer)
            disposables.c(observer)
        }
    }

    /**
     * Each message event is shown only when getContentIfNotHandled returns non-null. Its content
     * is used as a string resource id.
     */
    override fun initObservers() {
        viewModel.message.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { it1 ->
                binding.root.let { it2 ->
                    MessageHelper.show(
                        context,
                        it2,
                        it2.resources.getString(it1)
                    )
                }
            }
        }
        // Loads the list with a null argument once the observers are attached, so the first result
        // has a subscriber.
        viewModel.loadReminders(null)
    }

    override fun onResume() {
        super.onResume()

        // close the previous fragment condition remaining if any
        for (i in 0 until childFragmentManager.backStackEntryCount) {
            childFragmentManager.popBackStack()
        }

        // set title
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title).setTextRes(R.string.title_reminder_list)
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title).setTextColorRes(R.color.a_white)
        (requireActivity() as AppCompatActivity).findViewById<LinearLayout>(R.id.topBarLL).setBackgroundResource(R.drawable.bg_gradient_border_0_round_0)

        // make status bar text light
        requireActivity().window.decorView.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility.and(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        )
    }

    /**
     * Undoes the onResume styling before calling super. The title colour goes back to
     * colorTextHead and the top bar background is removed (resource 0).
     */
    override fun onStop() {
        (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title).setTextColorRes(R.color.colorTextHead)
        (requireActivity() as AppCompatActivity).findViewById<LinearLayout>(R.id.topBarLL).setBackgroundResource(0)

        // set status bar text color based on theme
        val isDarkMode = requireActivity().resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        // change colour of status bar text based on theme
        val nightolor = requireActivity().window.decorView.systemUiVisibility
        // In night mode the light-status flag is cleared. In day mode it is set, giving dark
        // icons.
        requireActivity().window.decorView.systemUiVisibility = if (isDarkMode) nightolor.and(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        ) else nightolor.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        super.onStop()
    }

    /**
     * Inflates the binding without a parent view.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentReminderListBinding {
        return FragmentReminderListBinding.inflate(inflater)
    }
}

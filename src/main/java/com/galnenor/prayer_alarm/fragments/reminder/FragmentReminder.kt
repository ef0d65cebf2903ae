/*
 * Shows the reminder categories as a grid. Its clicks, long clicks and search button each go to
 * ReminderCategoryAction with a separate code, while its add tile opens AddCategoryBottomSheet.
 * Changes in the category view model are observed and forwarded the same way, and every resume
 * resets the activity's title.
 */
package com.galnenor.prayer_alarm.fragments.reminder

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.databinding.FragmentReminderBinding
import com.galnenor.prayer_alarm.databinding.btnSearch
import com.galnenor.prayer_alarm.databinding.gridCategoryList
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminder
import e8.CategoryListHandler
import app.alarm.setClickAction
import app.alarm.setTextRes
import app.reminder.ui.AddCategoryBottomSheet
import app.reminder.ui.ReminderCategoryAction
import app.reminder.ui.ReminderBaseFragment

class FragmentReminder : ReminderBaseFragment<FragmentReminderBinding>() {

    private val viewModel by viewModels<ViewModelReminder>()
    val categoryViewModel by viewModels<ViewModelCategoryAction>()

    lateinit var adapterCategory : CategoryListHandler

    companion object{
        const val DEFAULT_VALUE = 0
    }
    override fun setupViews() {
        // The adapter shows the view model's category list, which each load refills in place.
        adapterCategory = CategoryListHandler(categoryViewModel.checkedReminders).apply {
            // Click uses code 2 and long click code 1; code 0 is kept for the change observer and
            // 3 for search.
            onCategoryClick = ReminderCategoryAction(this@FragmentReminder, 2)
            onCategoryLongClick = ReminderCategoryAction(this@FragmentReminder, 1)
            // Each tap shows a new sheet, tagged with the adapter's toString text.
            onAddClick = { AddCategoryBottomSheet().show(childFragmentManager, this.toString()) }
        }
        binding.gridCategoryList.adapter = adapterCategory

        binding.btnSearch.setClickAction(ReminderCategoryAction(this, 3))
    }

    override fun observeData(){
        categoryViewModel.changed.observe(viewLifecycleOwner, Observer(ReminderCategoryAction(this, 0)))
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentReminderBinding {
       return FragmentReminderBinding.inflate(layoutInflater)
    }

    /**
     * Runs on each resume, after super; the cast fails unless the host is an AppCompatActivity,
     * and !! throws if the activity has no tv_title view.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity)
            .findViewById<TextView>(R.id.tv_title)!!.setTextRes(R.string.title_reminder_list)
    }
}

package com.galnenor.prayer_alarm.fragments.reminder

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.databinding.FragmentReminderBinding
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminder
import adapters.CategoryListHandler
import common.setClickAction
import common.setTextRes
import app.reminder.ui.ReminderBaseFragment

class FragmentReminder : ReminderBaseFragment<FragmentReminderBinding>() {

    private val viewModel by viewModels<ViewModelReminder>()
    private val categoryViewModel by viewModels<ViewModelCategoryAction>()

    private lateinit var adapterCategory : CategoryListHandler

    companion object{
        const val DEFAULT_VALUE = 0
    }
    override fun setupViews() {
        // The adapter is built from the current checked list; a later change to that LiveData is
        // not passed in here.
        adapterCategory = CategoryListHandler(categoryViewModel.checkedReminders.value).apply {
            onCategoryClickListener= {categoryViewModel.changeSelection(it = it)}
            // The id is asserted non-null, so a category without an id throws here.
            onEditClickListener  = {navigateToCategoryEdit(it.id!!.toInt())}
            onDeleteClickListener = {categoryViewModel.deleteReminder(it.id!!.toInt())}
        }
        binding.gridCategoryList.adapter = adapterCategory

        binding.btnSearch.setClickAction {
            // The search button opens the category edit screen with the preset new-reminder id
            // instead of an existing category.
            navigateToCategoryEdit(Constants.DEFAULT_CATEGORY_NEW_REMINDER_ID)
        }
    }

    override fun observeData(){
        categoryViewModel.changed.observe(this){}
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentReminderBinding {
       return FragmentReminderBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity)
            .findViewById<TextView>(R.id.tv_title)!!.setTextRes(R.string.title_reminder_list)
    }
}

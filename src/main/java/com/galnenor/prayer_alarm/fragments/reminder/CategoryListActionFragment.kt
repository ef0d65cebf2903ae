package com.galnenor.prayer_alarm.fragments.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import adapters.CategoryListHandler
import common.setClickAction
import common.setTextRes
import common.visible
import app.reminder.ui.GeneratedFragmentBase
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.databinding.FragmentCategoryListActionBinding
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class CategoryListActionFragment : GeneratedFragmentBase<FragmentCategoryListActionBinding>() {

    companion object{
        const val DEFAULT_VALUE = 0
    }
    private lateinit var adapterCategory: CategoryListHandler
    private val viewModel: ViewModelCategoryAction by viewModels()

    override fun setupViews() {
        val viewEnd: View
        // Single-select mode moves one reminder to another category; otherwise several categories
        // are picked for bulk actions.
        if (viewModel.singleSelect) {
            viewEnd = binding.btnMoveReminder
            binding.tvTitle.setTextRes(R.string.choose_category_to_move)
            binding.btnCloseStart.visible()
        } else {
            binding.tvTitle.text =
                "$DEFAULT_VALUE ${getText(R.string.selected)}"
            binding.btnCloseEnd.visible()
            viewEnd = binding.layoutSelectOption
        }
        viewEnd.visible()
        adapterCategory = CategoryListHandler(viewModel.reminders).apply {
            onItemClickListener = { viewModel.changeSelection(it) }
        }

        binding.gridCategoryList.adapter = adapterCategory
        adapterCategory.isEnabled = true
        // Forces a redraw after enabling so items pick up the enabled state.
        adapterCategory.notifyDataSetChanged()
        binding.btnCloseEnd.setClickAction {
            viewModel.clearSelection()
            // Clears the selection before leaving so it does not carry over to the next visit.
            findNavController().navigateUp()
        }

        binding.btnCloseStart.setClickAction {
            findNavController().navigateUp()
        }
        binding.btnEdit.setClickAction { }
        binding.btnDelete.setClickAction { viewModel.deleteSelected() }
        binding.btnMoveReminder.setClickAction {
            viewModel.moveReminders()
            findNavController().navigateUp()
        }
    }

    override fun observeData() {
        // The title tracks the live count of selected items.
        viewModel.changed.observe(this) {
            binding.tvTitle.text = "${it.selectedCount} ${getText(R.string.selected)}"
        }
    }

    override fun readArguments(bundle: Bundle) {
        viewModel.apply {
            singleSelect =
                bundle.getBoolean("arg_move_status", false)
            // The id of the reminder being moved; when the key is absent the Bundle returns 0.
            selectedId = bundle.getLong("arg_move_reminder_id")
            // This category is the reminder's current one, held apart from the move targets.
            excludedId = bundle.getInt("arg_move_reminder_cat_id")
        }
        // Runs after the arguments are set so loading can use singleSelect and excludedId.
        viewModel.loadCategories()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentCategoryListActionBinding {
        return FragmentCategoryListActionBinding.inflate(layoutInflater)
    }

    override fun onStop() {
        // Reloads on stop so unsaved selection state is dropped before leaving.
        viewModel.loadCategories()
        super.onStop()
    }

}

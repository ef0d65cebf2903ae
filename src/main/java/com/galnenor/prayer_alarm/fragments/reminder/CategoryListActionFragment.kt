/*
 * Shows the category grid in edit mode, in one of two modes picked by the arguments: a
 * single-select mode for moving a reminder, or a multi-select mode with edit and delete buttons.
 * Arguments go into the view model, which then loads the categories. Every click and change
 * notification is routed to CategoryListLambda with its own numeric code.
 */
package com.galnenor.prayer_alarm.fragments.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import e8.CategoryListHandler
import app.alarm.setClickAction
import app.alarm.setTextRes
import app.reminder.ui.CategoryListLambda
import app.reminder.ui.GeneratedFragmentBase
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.databinding.FragmentCategoryListActionBinding
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction

class CategoryListActionFragment : GeneratedFragmentBase<FragmentCategoryListActionBinding>() {

    companion object{
        const val DEFAULT_VALUE = 0
    }
    lateinit var adapterCategory: CategoryListHandler
    val viewModel: ViewModelCategoryAction by viewModels()

    override fun setupViews() {
        val viewEnd: View
        // Single-select mode shows the done-move button and a close button at the start;
        // multi-select shows a selection counter title, a close button at the end and the select
        // options.
        if (viewModel.singleSelect) {
            viewEnd = binding.ibDoneMove
            binding.tvTitle.setTextRes(R.string.choose_category_to_move)
            binding.btnCloseStart.visibility = View.VISIBLE
        } else {
            // The counter starts at DEFAULT_VALUE, so the title first reads 0 followed by the
            // selected text.
            binding.tvTitle.text =
                "$DEFAULT_VALUE ${getText(R.string.selected)}"
            binding.btnCloseEnd.visibility = View.VISIBLE
            viewEnd = binding.layoutSelectOption
        }
        viewEnd.visibility = View.VISIBLE
        adapterCategory = CategoryListHandler(viewModel.reminders).apply {
            onCategoryEdit = CategoryListLambda(this@CategoryListActionFragment, 1)
        }

        binding.gridCategoryList.adapter = adapterCategory
        // Edit mode is switched on after the adapter is attached, and notifyDataSetChanged redraws
        // the rows already bound so they show it.
        adapterCategory.editMode = true
        adapterCategory.notifyDataSetChanged()
        binding.btnCloseEnd.setClickAction(CategoryListLambda(this, 2))
        binding.btnCloseStart.setClickAction(CategoryListLambda(this, 3))
        binding.btnEdit.setClickAction(CategoryListLambda(this, 4))
        binding.ibDelete.setClickAction(CategoryListLambda(this, 5))
        binding.ibDoneMove.setClickAction(CategoryListLambda(this, 6))
    }

    override fun observeData() {
        // The title, the actions and the grid follow each change of the selection.
        viewModel.changed.observe(viewLifecycleOwner, Observer(CategoryListLambda(this, 0)))
    }

    override fun readArguments(bundle: Bundle) {
        viewModel.apply {
            // Absent arguments read as false, 0L and 0, so without them the screen opens in
            // multi-select mode.
            singleSelect =
                bundle.getBoolean("arg_move_status", false)
            selectedId = bundle.getLong("arg_move_reminder_id")
            excludedId = bundle.getInt("arg_move_reminder_cat_id")
        }
        viewModel.loadCategories()
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentCategoryListActionBinding {
        return FragmentCategoryListActionBinding.inflate(layoutInflater)
    }

    override fun onStop() {
        viewModel.loadCategories()
        super.onStop()
    }

}

/*
 * Supplies the options menu for FragmentReminderDetails. It inflates reminder_details_menu and,
 * before each display, syncs one submenu item with the fragment's isEditable flag. Rename, sort
 * and filter selections open sheets or call the fragment's detailsViewModel.
 */
package app.reminder.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.graphics.drawable.DrawableCompat
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.FragmentReminderDetails
import androidx.core.view.MenuProvider

internal class ReminderMenuProvider( val fragment: FragmentReminderDetails) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.reminder_details_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // The item is found by position, the third entry of the first item's submenu, so
        // reordering the menu resource changes which item is toggled. The safe calls skip the
        // update when that item has no submenu.
        menu.getItem(0).subMenu?.getItem(2)?.apply {
            isEnabled = fragment.isEditable
            // The tint switches between colorBG and colorTextHead, following the same isEditable
            // flag that sets isEnabled.
            icon?.let { DrawableCompat.setTint(it, fragment.requireContext().getColor(if (!fragment.isEditable) R.color.colorBG else R.color.colorTextHead)) }
        }
    }

    override fun onMenuClosed(menu: Menu) {}

    override fun onMenuItemSelected( menuItem: MenuItem ): Boolean {

        when (menuItem.itemId) {
            R.id.nav_option_rename -> {
                AddCategoryBottomSheet().apply {
                    // categoryId is assigned before show so the sheet has it when it is created.
                    categoryId = fragment.detailsViewModel.catReminders.category.id
                    show(fragment.parentFragmentManager, "UpdateCategory")
                }
            }
            R.id.nav_option_sort -> {
                fragment.detailsViewModel.sortReminders()
            }
            R.id.nav_option_filter -> {
                FilterBottomSheetFragment().show(fragment.childFragmentManager, toString())
            }
            else -> return false
        }
        // Returning true marks the item handled; unknown ids return false so other handlers can
        // process them.
        return true
    }


}

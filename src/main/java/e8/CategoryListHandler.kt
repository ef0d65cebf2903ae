/*
 * Adapts a list of reminder categories into item views, adding an "add" tile and, for even counts,
 * an invisible filler tile when not in edit mode. getCount and getView share the position rules:
 * the last slot is always the add tile, and for even sizes the slot before it is the filler. Each
 * tile forwards clicks to onCategoryClick or onCategoryEdit depending on editMode. It forwards
 * long presses through a LongClickHandler of kind 0 to onCategoryLongClick.
 */
package e8

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.databinding.ItemReminderCategoryListBinding
import com.galnenor.prayer_alarm.widget.CheckableImage
import app.alarm.AppUtils

class CategoryListHandler(
    val categoryList: List<CategoryWiseReminder>
) : BaseAdapter() {

    var editMode: Boolean = false

    var onCategoryClick: ((CategoryWiseReminder) -> Unit)? = null

    var onCategoryLongClick: ((CategoryWiseReminder) -> Unit)? = null

    var onCategoryEdit: ((CategoryWiseReminder) -> Unit)? = null

    var onAddClick: (() -> Unit)? = null

    /**
     * For example, size 3 gives 4 slots (slot 3 is add), size 4 gives 6 (slot 4 filler, slot 5
     * add), and size 0 gives 2; in edit mode the count equals the list size.
     */
    override fun getCount(): Int =
        if (editMode) categoryList.size
        else categoryList.size + (if (categoryList.size % 2 != 0) 1 else 2)

    /**
     * Only positions below categoryList.size have an item; the filler and add slots are not in the
     * list.
     */
    override fun getItem(position: Int): Any = categoryList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent?.context)
        // convertView is not reused, so every call builds a fresh view with new listeners, and the
        // layout's placeholder text is always intact for the replace below.
        val binding = ItemReminderCategoryListBinding.inflate(inflater, null, false)
        val root = binding.root as LinearLayout
        val consLayout = root.findViewById<ConstraintLayout>(R.id.consLayout)!!
        val iconPlus = root.findViewById<ImageView>(R.id.iconPlus)!!
        val bottomSpace = root.findViewById<View>(R.id.bottom_height)!!

        // Hide the filler slot before the add button when items are an even count and not in edit mode
        if (categoryList.size % 2 == 0 && position == count - 2 && !editMode) {
            // INVISIBLE keeps the slot's space while showing nothing, and disabling it keeps it
            // from reacting to input.
            root.visibility = View.INVISIBLE
            root.isEnabled = false
            return root
        }

        // Show "add" placeholder in the last slot when not in edit mode
        if (position == count - 1 && !editMode) {
            // The add tile hides the category content, shows the plus icon, and is the only tile
            // that makes bottomSpace visible.
            consLayout.visibility = View.INVISIBLE
            iconPlus.visibility = View.VISIBLE
            AppUtils.setClickAction(root) { onAddClick?.invoke() }
            bottomSpace.visibility = View.VISIBLE
            return root
        }

        val name = root.findViewById<TextView>(R.id.tvCategoryName)!!
        val count2 = root.findViewById<TextView>(R.id.tvReminderNumber)!!
        val iconCategory = root.findViewById<ImageView>(R.id.iconCategory)!!
        val checkableImg = root.findViewById<CheckableImage>(R.id.checkableImage)!!
        val category = categoryList[position]

        if (editMode) {
            // Outside edit mode the checkable image keeps whatever visibility the layout gives it.
            checkableImg.visibility = View.VISIBLE
        }

        checkableImg.isChecked = category.iSChecked
        iconCategory.setImageResource(category.iconRes)
        name.text = category.category.nameLocal
        name.isSelected = true

        // Each "-" in the inflated text is replaced by the reminder total; for example, with
        // totalReminder 5 every "-" becomes "5", and the digits are then localized.
        val countText = AppUtils.localizeDigits(
            count2.text.toString().replace("-", category.totalReminder.toString())
        )
        count2.text = countText

        // Long-press and click listeners
        AppUtils.setClickAction(root) {
            // editMode is read when the click happens, not when the view is bound.
            if (editMode) onCategoryEdit?.invoke(category)
            else onCategoryClick?.invoke(category)
        }

        // Kind 0 makes the handler cast owner to this adapter and pass the category to
        // onCategoryLongClick, and the press is reported as consumed.
        root.setOnLongClickListener(LongClickHandler(kind = 0, owner = this, data = category))

        return root
    }
}

package e8

import android.view.View
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder

class LongClickHandler(val kind: Int, val owner: Any, val data: Any) : View.OnLongClickListener {

    /**
     * The casts throw ClassCastException when owner and data do not match the category kind.
     */
    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> (owner as CategoryListHandler).onCategoryLongClick?.invoke(data as CategoryWiseReminder)
        }
        // Category long presses are consumed; other kinds are left unconsumed.
        return kind == 0

    }
}

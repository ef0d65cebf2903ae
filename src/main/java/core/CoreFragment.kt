package core

import com.galnenor.prayer_alarm.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the reminder screens' bottom sheets: the sheet style they apply in onCreate and the
 * call that closes them.
 */
abstract class CoreFragment : BottomSheetDialogFragment() {

    /** Applies the bottom-sheet style; call it in onCreate, before the dialog is built. */
    fun configureDialog() {
        // setStyle must run before the dialog is built; called later, the built dialog keeps its
        // old theme.
        setStyle(STYLE_NORMAL, R.style.ReminderBottomSheetDialog)
    }

    /** Closes the sheet. */
    fun dismissSheet() {
        dismiss()
    }
}

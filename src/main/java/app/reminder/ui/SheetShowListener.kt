/*
 * Expands a BottomSheetDialog as soon as it shows, in one of two modes picked at construction.
 * Both casts fail if the dialog has no design_bottom_sheet view.
 */
package app.reminder.ui

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galnenor.prayer_alarm.R
import androidx.core.view.ViewCompat

class SheetShowListener(private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (mode) {
            0 -> {

                val dialog = di as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) as View
                val behavior =
                    BottomSheetBehavior.from(bottomSheet)
                // Peek height becomes the device's full display height from system metrics, so
                // even a collapsed sheet fills the screen.
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

            }

            else -> {

                val d = di as BottomSheetDialog
                // Any other mode clears the container's window-insets listener before expanding
                // and leaves peek height as it is.
                val layout =
                    d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                ViewCompat.setOnApplyWindowInsetsListener(
                    layout, null
                )

                BottomSheetBehavior.from(
                    layout
                ).state = BottomSheetBehavior.STATE_EXPANDED


            }
        }
    }
}

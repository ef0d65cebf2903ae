/*
 * Maps a tapped mode option to a quiet mode in the sheet's view model. Kind 0 selects silent, kind
 * 1 selects vibration, and any other kind selects none.
 */
package app.quietmode

import android.view.View
import com.galnenor.prayer_alarm.database.sharedPref.QuiteMode

class QuietModeClickListener(
    private val fragment: QuietModeBottomSheet,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.getQuiteModeViewModel().selectMode(QuiteMode.SILENT)
            1 -> fragment.getQuiteModeViewModel().selectMode(QuiteMode.VIBRATION)
            else -> fragment.getQuiteModeViewModel().selectMode(QuiteMode.NONE)
        }
    }
}

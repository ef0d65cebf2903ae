/*
 * Backs both buttons of the date-time sheet: index 0 just dismisses, and any other index commits
 * the sheet's date to the parent model first.
 */
package app.reminder.ui

import android.view.View

class SelectorClickListener(
    private val owner: DateTimeSelectorSheet, private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (index) {
            0 -> {

                owner.dismiss()
            }

            else -> {

                // The copy comes before the signal so dateChanged observers read the new date. The
                // empty string carries no data.
                owner.viewModel.initDate =
                    owner.sheetViewModel.initDate
                owner.viewModel.dateChanged.setValue("")
                owner.dismiss()

            }
        }

    }

}

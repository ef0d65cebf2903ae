package app.ui.picker

/**
 * Keeps the builder's selection in step with the picker: index 0 receives the month, any other
 * index the year.
 */
class PickerSelectionListener(private val builder: AlertDialogBuilder, private val index: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Only 0 sets the month; any other index sets the year.
        when (index) {
            0 -> builder.selectedMonth = value
            else -> builder.selectedYear = value
        }
    }
}

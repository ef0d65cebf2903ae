/*
 * Shows a MonthYearPicker inside an AlertDialog. On OK it reads the picker's current year and
 * month and passes them to OnDateSetListener, while Cancel only cancels the dialog. The picker
 * keeps no selection of its own: every property reads or writes MonthAdapter or YearAdapter. A
 * year tap moves the month adapter to that year's page, which is the year minus minYear.
 */
package app.ui.picker

import android.content.Context
import android.content.DialogInterface
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A dialog to pick a month and a year; OK hands the picked year and month (0-based) to the
 * listener.
 */
class MonthYearPickerDialog(
    context: Context,
    themeRes: Int,
    private val listener: OnDateSetListener,
    positiveButtonText: CharSequence,
    negativeButtonText: CharSequence
) : AlertDialog(context, themeRes) {

    /**
     * As a fun interface, the listener can be given as a lambda.
     */
    fun interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int)
    }

    val picker = MonthYearPicker(context)

    init {
        setView(picker)
        // The selection is read when the button is clicked, not when the dialog is built.
        setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText) { _, _ ->
            listener.onDateSet(picker.selectedYear, picker.selectedMonth)
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText) { _, _ -> cancel() }
    }

    /**
     * The month list (MonthAdapter) beside the year list (YearAdapter), within
     * minMonth/minYear..maxMonth/maxYear; the month adapter's page is the selected year's row.
     */
    class MonthYearPicker(context: Context) : LinearLayout(context) {
        var onMonthSelected: ((Int) -> Unit)? = null
        var onYearSelected: ((Int) -> Unit)? = null
        /**
         * The callbacks are read when a tap happens, so they can be assigned after construction.
         */
        private val monthAdapter = MonthAdapter { onMonthSelected?.invoke(it) }
        private val yearAdapter = YearAdapter { year ->
            monthAdapter.setCurrentPosition(year - minYear)
            onYearSelected?.invoke(year)
        }
        private val monthList = RecyclerView(context)
        private val yearList = RecyclerView(context)

        /** In annual mode the month range is the same in every year. */
        var isAnnualMode: Boolean
            get() = monthAdapter.locked
            set(value) {
                monthAdapter.locked = value
            }
        /** 0 picks a month and a year (the only mode AlertDialogBuilder names). */
        var mode = 0
        var minMonth: Int
            get() = monthAdapter.minValue
            set(value) {
                monthAdapter.minValue = value
            }
        var maxMonth: Int
            get() = monthAdapter.maxValue
            set(value) {
                monthAdapter.maxValue = value
            }
        var minYear: Int
            get() = yearAdapter.minYear
            set(value) {
                yearAdapter.minYear = value
                // maxPosition is the number of year steps, recomputed from whichever bound
                // changes. For 2020 to 2025 it is 5, whatever order the bounds are set in.
                monthAdapter.maxPosition = maxYear - value
            }
        var maxYear: Int
            get() = yearAdapter.maxYear
            set(value) {
                yearAdapter.maxYear = value
                monthAdapter.maxPosition = value - minYear
            }
        var monthFormat: SimpleDateFormat
            get() = monthAdapter.monthFormat
            set(value) {
                monthAdapter.monthFormat = value
            }
        var selectedMonth: Int
            get() = monthAdapter.selectedValue
            set(value) {
                monthAdapter.selectedValue = value
                // A full redraw is needed so the old month loses its highlight and the new one
                // gains it.
                monthAdapter.notifyDataSetChanged()
            }
        var selectedYear: Int
            get() = yearAdapter.selectedYear
            set(value) {
                yearAdapter.selectedYear = value
                yearAdapter.notifyDataSetChanged()
                // The offset uses the current minYear, so minYear has to be set before
                // selectedYear. With minYear 2020, year 2022 is page and row 2.
                monthAdapter.setCurrentPosition(value - minYear)
                yearList.scrollToPosition(value - minYear)
            }

        init {
            // Going through the setter hands the format to the month adapter.
            monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
            // Three columns lay the twelve months out in four rows.
            monthList.layoutManager = GridLayoutManager(context, 3)
            monthList.adapter = monthAdapter
            yearList.layoutManager = LinearLayoutManager(context)
            yearList.adapter = yearAdapter
            // The month grid takes two thirds of the width and the year list one third.
            addView(monthList, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
            addView(yearList, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}

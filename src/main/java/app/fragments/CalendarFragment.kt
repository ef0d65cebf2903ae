/*
 * Shows a calendar for choosing a day, either as a strip of the current month or as a scrollable
 * month grid whose title opens a month-and-year picker. loadSelectedDate must fill selectedDate
 * before initViews reads it. initViews then copies it into the zero-based currentMonth and
 * currentYear and builds the layout chosen by viewMode. Day cells, month headers, the month
 * buttons and the picker result are handled by separate listener objects that get this fragment
 * plus an index, so they share its public fields.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alarm.LogUtil
import common.gone
import app.alarm.localizeDigits
import app.alarm.setClickAction
import app.binding.DateTimeBinding
import app.listeners.DateSetListener
import app.ui.picker.AlertDialogBuilder
import app.ui.picker.MonthYearPickerDialog
import app.ui.picker.PickerSelectionListener
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import com.kizitonwose.calendar.view.DaySize
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class CalendarFragment() :
    HiltFragmentBaseGeneric<DateTimeBinding>() {
    /**
     * Assigned by loadSelectedDate; because it is lateinit, reading it before any assignment
     * throws.
     */
    lateinit var selectedDate: LocalDate
    var isCompact: Boolean =false
    /**
     * Zero-based like Calendar.MONTH, so January is 0; add 1 for YearMonth and subtract 1 from
     * LocalDate.monthValue.
     */
    var currentMonth: Int
    var currentYear: Int
    val logTag = "CalenderFragment"
    val dayName =
        DateTimeFormatter.ofPattern("EEE")  // Format to display day name (Mon, Tue...)
    val day = DateTimeFormatter.ofPattern("dd")
    val monthName = DateTimeFormatter.ofPattern("MMM")
    val yearMonthName = DateTimeFormatter.ofPattern("MMMM")
    var viewMode: ViewMode? = null
    lateinit var logger: LogUtil
    lateinit var mDateTimeVM: ViewModelDateTimeSelector

    // Customizable days of the week
    val daysOfWeek =
        arrayOf(
            DayOfWeek.SUNDAY,
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY,
            DayOfWeek.SATURDAY
        )

    /**
     * These defaults come from the device clock at construction, and initViews overwrites both
     * from selectedDate.
     */
    init {
        currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        currentYear = Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * With a null parent and attachToRoot false, the XML root's layout_ attributes are not applied
     * by this inflate call.
     */
    override fun inflateBinding(inflater: LayoutInflater): DateTimeBinding =
        DateTimeBinding.bind(inflater.inflate(R.layout.fragment_calender, null, false))

    override fun initViews() {
        // monthValue is 1-based, so a date in March (monthValue 3) gives currentMonth 2.
        currentMonth = selectedDate.monthValue - 1
        currentYear = selectedDate.year
        val mode = viewMode
        if (mode == null) {
            // With no mode, neither calendar view is set up.
            onDestroy()
        } else {
            when (mode) {
                ViewMode.WEEK_MODE -> {
                    // This local YearMonth shadows the Int field currentMonth for the rest of the
                    // branch. It is the month of the device clock, not of selectedDate.
                    val currentMonth = YearMonth.now()
                    val displayMetrics = resources.displayMetrics
                    val screenWidth = displayMetrics.widthPixels
                    val width = (screenWidth / 7) // Width for each day cell
                    val height = (width * 1.6).toInt() // Height for each day cell
                    binding.run {
                        weekModeCalenderView.run {
                            daySize = DaySize.SeventhWidth
                            // The same binder class serves both views and is told apart by its
                            // index: 1 here and 0 in setupCalendar.
                            dayBinder = ViewHolderClickListener(this@CalendarFragment, 1)
                            // Start and end are the same month, so only the current month is
                            // shown.
                            setup(
                                currentMonth,
                                currentMonth,
                                daysOfWeek.first()
                            )
                            val today = LocalDate.now()
                            scrollToDate(today)
                        }
                        layoutMonthCalender.gone()
                        weekModeCalenderView.visibility = View.VISIBLE
                    }
                }
                ViewMode.MONTH_MODE -> {

                    setupCalendar()

                    binding.run {
                        weekModeCalenderView.gone()
                        layoutMonthCalender.visibility = View.VISIBLE
                    }
                }


            }
        }
    }

    /**
     * Converts initDate to an instant and then to a local date in the device's default time zone.
     * Any exception, including an unassigned mDateTimeVM, is logged and replaced by today's date,
     * provided logger is assigned.
     */
    override fun loadSelectedDate() {
        try {
            val date = mDateTimeVM.initDate
            selectedDate =
                date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        } catch (e: Exception) {
            logger.logThrowable(logTag, e)
            selectedDate = LocalDate.now()
        }
    }


    /**
     * One listener class serves both buttons and is told apart by its index: 0 for next, 1 for
     * previous.
     */
    override fun setListeners() {
        binding.run {
            btnNextMonth.setOnClickListener(MonthNavigationListener(this@CalendarFragment, 0))
            btnPreviousMonth.setOnClickListener(MonthNavigationListener(this@CalendarFragment, 1))
        }
    }

    fun setupCalendar() {
        binding.run {
            // Zero elevation and translationZ remove the shadow. Reassigning layoutParams after
            // setMargins makes the view apply the new margins.
            if (isCompact) {
                layoutMonthCalender.translationZ = 0F
                layoutMonthCalender.elevation = 0F
                layoutMonthCalender.setPadding(10, 10, 10, 20)
                val layoutParams = layoutMonthCalender.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                layoutMonthCalender.layoutParams = layoutParams
            }
        }

        // Adding 1 turns the zero-based currentMonth into the 1-based month that YearMonth.of
        // expects, so 11 becomes 12.
        val firstYearMonth =
            YearMonth.of(
                currentYear,
                currentMonth + 1
            )

        // Configure the calenderMonthView
        binding.run {
            // Set up the range
            calenderMonthView.run {
                // The range spans 21 months: ten before firstYearMonth, that month, and ten after.
                // Weeks start with daysOfWeek.first(), which is Sunday.
                setup(
                    firstYearMonth.minusMonths(10), // Previous 10 months
                    firstYearMonth.plusMonths(10), // Next 10 months
                    daysOfWeek.first() // Start week with a specific day
                )
                // Scroll to the first month
                scrollToMonth(firstYearMonth)

                // Set up the day binder
                dayBinder = ViewHolderClickListener(this@CalendarFragment, 0)

                monthHeaderBinder = DayHeaderBinder(this@CalendarFragment)
                // Runs when the grid settles on a month. It rebuilds the title from the full month
                // name and year, then rebinds the selectedDate cell so its look is refreshed. It
                // leaves currentMonth and currentYear unchanged.
                monthScrollListener = { calendarMonth ->
                    val text = "${yearMonthName.format(calendarMonth.yearMonth)} ${calendarMonth.yearMonth.year}"
                    tvYearMonthName.text = text.localizeDigits()

                    // Refresh the selected date on the month view.
                    binding.calenderMonthView.notifyDateChanged(selectedDate)
                }
            }
        }
        binding.tvYearMonthName.run {
            // On a title click, the picker bounds are checked and the month-and-year dialog opens
            // on currentMonth and currentYear. A DateSetListener with index 21 is handed to both
            // the builder and the dialog.
            setClickAction {
                val context = requireContext()
                val dateSetListener = DateSetListener(this@CalendarFragment, 21)
                val selectedYear = currentYear
                val selectedMonth = currentMonth
                val builder = AlertDialogBuilder(context, dateSetListener, selectedYear, selectedMonth)
                // The year bounds are set fifty years either side of currentYear, so a current
                // year Y gives Y-50 to Y+50.
                builder.maxYear = currentYear + 50
                builder.minYear = currentYear - 50
                val maxMonth = builder.maxMonth
                // Each require throws IllegalArgumentException with its message when its check
                // fails, so the dialog is not built. maxMonth comes from the builder and must be a
                // zero-based Calendar month.
                require(maxMonth in 0..11) {
                    "Maximum month ($maxMonth) is not in range from 0 (Calendar.JANUARY) to 11 (Calendar.DECEMBER)"
                }
                require(selectedMonth in 0..11) {
                    "Selected month ($selectedMonth) is not in range from 0 (Calendar.JANUARY) to 11 (Calendar.DECEMBER)"
                }
                require(builder.minYear <= builder.maxYear) {
                    "Minimum year (${builder.minYear}) is larger than maximum year (${builder.maxYear})"
                }
                require(selectedYear in builder.minYear..builder.maxYear) {
                    "Selected year ($selectedYear) is not in range from minimum (${builder.minYear}) to maximum (${builder.maxYear}) year"
                }
                if (builder.minYear == builder.maxYear) {
                    require(maxMonth >= 0) {
                        "Minimum month (0) is larger than maximum month ($maxMonth)"
                    }
                    require(selectedMonth in 0..maxMonth) {
                        "Selected month ($selectedMonth) is not in range from minimum (0) to maximum ($maxMonth) month"
                    }
                } else {
                    // Counts months from year zero so that year and month compare as one number.
                    // Month 2 of year Y is Y*12+2, and the allowed span runs from minYear*12
                    // (January of minYear) to maxYear*12+maxMonth.
                    val selectedIndex = selectedYear * 12 + selectedMonth
                    require(selectedIndex in builder.minYear * 12..builder.maxYear * 12 + maxMonth) {
                        "Selected month and year ($selectedMonth.$selectedYear) is not in range from (0.${builder.minYear}) to ($maxMonth.${builder.maxYear})"
                    }
                }
                val dialog = MonthYearPickerDialog(
                    context,
                    R.style.Style_MonthYearPickerDialog,
                    dateSetListener,
                    builder.positiveButtonText,
                    builder.negativeButtonText
                )
                val picker = dialog.picker
                picker.onMonthSelected = PickerSelectionListener(builder, 0)
                picker.onYearSelected = PickerSelectionListener(builder, 1)
                picker.isAnnualMode = false
                // minMonth 0 matches the lower bound that the checks above assume.
                picker.minMonth = 0
                picker.minYear = builder.minYear
                picker.maxMonth = maxMonth
                picker.maxYear = builder.maxYear
                picker.mode = builder.mode
                picker.monthFormat = builder.monthFormat
                picker.selectedMonth = selectedMonth
                picker.selectedYear = selectedYear
                dialog.show()
            }
        }
    }
}

/*
 * Robolectric tests for DateTimeSelectorSheet. Each test shows the sheet from the child fragment
 * manager of a SheetParentFragment, which sits inside CalendarHostActivity, with an initial time
 * of 05-03-2026 07:30. The tests click day cells, the time tab, the PM button and OK, then read
 * the committed date from the ViewModelDateTimeSelector scoped to that parent fragment. After
 * every click the main looper is idled so posted work and fragment transactions finish before the
 * next lookup or assertion. One test rebuilds the activity before the time is picked, and another
 * changes the shown month with the arrow buttons and with MonthYearPickerDialog.
 */
package app.reminder.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.alarm.wiring.InjectedActivity
import app.fragments.CalendarFragment
import app.ui.picker.MonthYearPickerDialog
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A host with the app's injection, like the add-reminder screen's activity. */
class CalendarHostActivity : InjectedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and before any view is inflated, because
        // the sheet's TabLayout and other Material widgets read their attributes from it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // openSheet adds the parent fragment into this container id, and after recreate the
        // fragment manager restores it into the same id.
        setContentView(FrameLayout(this).apply { id = R.id.main })
    }
}

/** The screen that opens the sheet and receives the committed date (the add-reminder screen's part). */
class SheetParentFragment : Fragment() {
    /**
     * A bare frame gives the fragment a view, so its childFragmentManager can host the sheet.
     */
    override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        FrameLayout(inflater.context)
}

/** The date and time of a reminder are chosen in DateTimeSelectorSheet: the calendar tab and the time tab. */
@RunWith(RobolectricTestRunner::class)
class DateTimeSelectorSheetTest {
    /**
     * This is the same pattern as the sheet's init argument, so committed dates compare as plain
     * strings; Locale.US keeps the digits ASCII.
     */
    private val format = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)

    /**
     * Advancing the paused main looper by one second also runs any task posted with a delay up to
     * that long.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh controller; the
     * recreate test reuses this same controller.
     */
    private val host = Robolectric.buildActivity(CalendarHostActivity::class.java)

    /**
     * setup() runs the activity through create, start and resume. commitNow attaches the parent
     * synchronously, so its childFragmentManager can show the sheet at once. The "parent" and
     * "dateTime" tags are looked up again after recreation.
     */
    private fun openSheet(): Pair<SheetParentFragment, DateTimeSelectorSheet> {
        val activity = host.setup().get()
        val parent = SheetParentFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.main, parent, "parent").commitNow()
        val sheet = DateTimeSelectorSheet().apply {
            arguments = Bundle().apply { putString("arg_timepicker_init_time", "05-03-2026 07:30") }
        }
        sheet.show(parent.childFragmentManager, "dateTime")
        idle()
        return parent to sheet
    }

    private fun calendarOf(sheet: DateTimeSelectorSheet): CalendarFragment {
        // single() fails the test if the sheet holds no CalendarFragment or more than one.
        return sheet.childFragmentManager.fragments.filterIsInstance<CalendarFragment>().single()
    }

    /** The visible day cell of the shown month whose text is [day]. */
    private fun dayCell(root: View, day: String): View? {
        // This is a depth-first search, and the first match wins. A text view counts only if it
        // has the tvDayText id and its parent is VISIBLE. The parent cell is returned because that
        // is the view the test clicks.
        if (root is TextView && root.text.toString() == day && (root.parent as View).visibility == View.VISIBLE &&
            root.id == R.id.tvDayText) return root.parent as View
        if (root is ViewGroup) for (i in 0 until root.childCount) dayCell(root.getChildAt(i), day)?.let { return it }
        return null
    }

    @Test
    fun choosingADayAndPmSetsTheReminderDateAndTimeOnOk() {
        val (parent, sheet) = openSheet()
        val calendar = calendarOf(sheet)
        val month = calendar.binding.calenderMonthView
        assertEquals("March 2026", calendar.binding.tvYearMonthName.text.toString())

        // The !! fails the test if no visible cell reads 12.
        dayCell(month, "12")!!.performClick()
        idle()
        val dateName = sheet.requireView().findViewById<TextView>(R.id.tvDateName)!!
        // 12 March 2026 is a Thursday.
        assertEquals("Thu, Mar 12", dateName.text.toString())

        sheet.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        idle()
        // PM turns the initial 07:30 into 19:30.
        sheet.requireView().findViewById<RadioButton>(R.id.rb_pm)!!.performClick()
        idle()

        sheet.requireView().findViewById<View>(R.id.btnOK)!!.performClick()
        idle()
        // The day (12) comes from the click, the month and year from the init argument, and the
        // hour becomes 7 + 12 = 19 while the minute stays 30.
        val committed = ViewModelProvider(parent)[ViewModelDateTimeSelector::class.java].initDate
        assertEquals("12-03-2026 19:30", format.format(committed))
    }

    @Test
    fun aTimePickedAfterTheScreenIsRecreatedStillReachesTheParent() {
        val timeTab = { sheet: DateTimeSelectorSheet -> sheet.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select(); idle() }
        timeTab(openSheet().second)
        // recreate destroys and rebuilds the activity, so the earlier sheet reference is stale and
        // must be fetched again by tag.
        host.recreate()
        idle()
        val parent = host.get().supportFragmentManager.findFragmentByTag("parent")!!
        val sheet = parent.childFragmentManager.findFragmentByTag("dateTime") as DateTimeSelectorSheet
        timeTab(sheet)
        sheet.requireView().findViewById<RadioButton>(R.id.rb_pm)!!.performClick()
        idle()
        sheet.requireView().findViewById<View>(R.id.btnOK)!!.performClick()
        idle()
        // No day was clicked, so the date stays 05-03-2026, and PM applied to the restored 07:30
        // gives 19:30.
        assertEquals("05-03-2026 19:30", format.format(ViewModelProvider(parent)[ViewModelDateTimeSelector::class.java].initDate))
    }

    @Test
    fun monthButtonsAndMonthYearPickerChangeTheShownMonth() {
        val (_, sheet) = openSheet()
        val calendar = calendarOf(sheet)
        val title = calendar.binding.tvYearMonthName

        // From March, one step forward shows April, and two steps back then show February.
        calendar.binding.btnNextMonth.performClick()
        idle()
        assertEquals("April 2026", title.text.toString())
        repeat(2) {
            calendar.binding.btnPreviousMonth.performClick()
            idle()
        }
        assertEquals("February 2026", title.text.toString())

        title.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MonthYearPickerDialog
        // The picker's first child lists the months and its second lists the years.
        val months = dialog.picker.getChildAt(0) as RecyclerView
        val years = dialog.picker.getChildAt(1) as RecyclerView
        // first() throws if the row is not currently a child, since a RecyclerView holds only the
        // rows it has laid out.
        fun RecyclerView.row(text: String) = children.first { (it as TextView).text.toString() == text }
        // the years the calendar allows: 50 each side of the shown year
        assertEquals(101, years.adapter!!.itemCount)
        // the picked month and year show in the selected colour, the others in the normal one
        val selected = dialog.context.getColor(R.color.colorPrimary)
        // A row counts as picked when its text colour equals colorPrimary.
        fun RecyclerView.picked() = children.filter { (it as TextView).currentTextColor == selected }.map { (it as TextView).text.toString() }.toList()
        // The picker highlights Mar and 2026 even though the title now reads February 2026.
        assertEquals(listOf("Mar", "2026"), months.picked() + years.picked())
        assertEquals(dialog.context.getColor(R.color.colorTextTitle), (months.row("Apr") as TextView).currentTextColor)
        months.row("Apr").performClick()
        years.row("2027").performClick()
        idle()
        assertEquals(listOf("Apr", "2027"), months.picked() + years.picked())
        // The positive button applies the picked month and year to the calendar.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("April 2027", title.text.toString())
    }
}

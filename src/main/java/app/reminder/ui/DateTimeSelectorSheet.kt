/*
 * Shows a bottom sheet for picking a date and a time on two tabbed pages, then hands the chosen
 * date back to the parent fragment. The starting date comes in as a string argument. It is parsed
 * into the parent-scoped model and copied into the sheet-scoped one, and both pages edit only the
 * sheet-scoped copy. SelectorClickListener either just dismisses, or first copies that copy back
 * and fires the parent's dateChanged signal.
 */
package app.reminder.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.alarm.AppUtils
import app.binding.CardTabBinding
import app.fragments.CalendarFragment
import app.fragments.ViewMode
import app.fragments.HiltFragmentBase
import app.permission.handler.LiveDataObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import d0.TabConfigStrategy
import e8.ViewPagerAdapter
import androidx.viewbinding.ViewBindings
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment

class DateTimeSelectorSheet : HiltFragmentBase(
    5
) {

    /**
     * Built by hand in onCreateView from children looked up one by one, so it is unset until then
     * and reading it earlier throws.
     */
    lateinit var binding: CardTabBinding

    lateinit var adapterViewPager: ViewPagerAdapter
    /**
     * Two instances of the same view model class: this one is scoped to the parent fragment and
     * holds the committed result, while sheetViewModel is scoped to this sheet and holds the
     * in-progress selection.
     */
    val viewModel: ViewModelDateTimeSelector by viewModels({ requireParentFragment() })
    val sheetViewModel: ViewModelDateTimeSelector by viewModels()
    /**
     * The cast needs the base class to return a BottomSheetDialog. Show mode 0 expands the sheet
     * to the screen height as soon as it appears.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(0))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate, so the parent-scoped model holds the argument date, read in
        // day-month-year hours:minutes form, before creation goes on.
        viewModel.initDate = AppUtils.parseDate(
            arguments?.getString(
                "arg_timepicker_init_time"
            ), "dd-MM-yyyy HH:mm"
        )

        // Seeds the in-progress selection with the committed value. Edits stay here until a
        // confirming click copies them back.
        sheetViewModel.initDate = viewModel.initDate

        super.onCreate(savedInstanceState)
        configureDialog()

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_bottom_sheet_select_date_time, container, false
        )

        // Every child is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        val btnCancel: TextView = requireChild(R.id.btnCancel)
        val btnOK: TextView = requireChild(R.id.btnOK)
        val calHead: LinearLayout = requireChild(R.id.calHead)
        val tabLayout: TabLayout = requireChild(R.id.tab_layout)
        val topBar: View = requireChild(R.id.topBar)
        val tvDateName: TextView = requireChild(R.id.tvDateName)
        val viewPager: ViewPager2 = requireChild(R.id.viewpager_date_time)

        binding = CardTabBinding(
            view as ConstraintLayout,
            btnCancel,
            btnOK,
            calHead,
            tabLayout,
            topBar,
            tvDateName,
            viewPager

        )


        // The header shows the committed starting date as short weekday, short month and day of
        // month.
        tvDateName.text = AppUtils.formatDate(viewModel.initDate, "EEE, MMM dd")

        adapterViewPager = ViewPagerAdapter(this).apply {

            addFragment(
                R.drawable.calender_today_24px, CalendarFragment().apply {
                    // The calendar page gets the sheet-scoped model rather than the parent's, so a
                    // cancelled pick never reaches the committed date.
                    mDateTimeVM = this@DateTimeSelectorSheet.sheetViewModel
                    viewMode = ViewMode.MONTH_MODE
                    isCompact = false
                }, getString(R.string.date)
            )


            // The time page gets the starting moment as text and the same sheet-scoped model, so
            // both pages edit one selection.
            addFragment(
                R.drawable.ic_clock_outline, TimePickerSliderFragment.newInstance(

                    AppUtils.formatDateTime(viewModel.initDate), sheetViewModel
                ), getString(R.string.time)
            )
        }

        (binding.subtitle as ViewPager2).run {
            // Swiping is off, so pages change only through the tabs that the mediator wires up
            // below.
            isUserInputEnabled = false
            adapter = adapterViewPager

        }

        val tabLayoutMediator = TabLayoutMediator(
            binding.image as TabLayout, binding.subtitle as ViewPager2, TabConfigStrategy(this, 22)
        )

        // The ViewPager2 adapter has to be set before attach, which is why this call comes after
        // the pager is configured.
        tabLayoutMediator.attach()       //Associating TabLayout with ViewPager2

        // Index 0 dismisses without copying anything to the parent model.
        binding.caption.setOnClickListener(
            SelectorClickListener(this, 0)
        )

        // Index 1, like any non-zero index, commits the sheet's date, signals the change, then
        // dismisses.
        binding.badge.setOnClickListener(
            SelectorClickListener(this, 1)
        )

        // Uses the fragment itself as lifecycle owner, so values arrive only while it is started
        // or resumed.
        sheetViewModel.dateChanged.observe(this, LiveDataObserver(this, 2))
        return binding.root
    }

    companion object {

        const val REQUEST_INDEX = 0
    }
}

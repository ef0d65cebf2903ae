/*
 * Shows a list of reminder lead times and reports the chosen one through onTimeSelected. The
 * choices live in a companion list shared by every instance, and each item's selected flag is the
 * selection state, so a choice persists across openings of the fragment. onCreateView builds the
 * views, restores or defaults the selection, wires adapter taps that move the selected flag, then
 * reports the current selection once, so onTimeSelected must be set before the view is created to
 * receive that report. OK reports mSelectedTime and closes; Cancel closes without reporting.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AppUtils
import app.binding.DividerListBinding
import com.google.android.material.divider.MaterialDivider
import com.galnenor.prayer_alarm.R

class SelectReminderTimeFragment : HiltFragmentBase(1) {


    companion object {

        /**
         * Going by the label names, the second argument is the lead time in minutes, e.g. 60 * 24
         * * 2 = 2880 for two days before; being in a companion, the selected flags set on these
         * items outlive any single fragment.
         */
        val reminderTimes = arrayListOf(
            CategoryItemModel(R.string.none, 0),
            CategoryItemModel(R.string.__5_minutes_before, 5),
            CategoryItemModel(R.string._10_minutes_before, 10),
            CategoryItemModel(R.string._15_minutes_before, 15),
            CategoryItemModel(R.string._30_minutes_before, 30),
            CategoryItemModel(R.string._45_minutes_before, 45),
            CategoryItemModel(R.string._1_hour_before, 60),
            CategoryItemModel(R.string._2_hours_before, 60 * 2),
            CategoryItemModel(R.string._3_hours_before, 60 * 3),
            CategoryItemModel(R.string._1_day_before, 60 * 24),
            CategoryItemModel(R.string._2_days_before, 60 * 24 * 2),
            CategoryItemModel(R.string._3_days_before, 60 * 24 * 3),
        )
    }

    /**
     * The item reported on OK; set in onCreateView before any click handler can read it.
     */
    private lateinit var mSelectedTime: CategoryItemModel
    var onTimeSelected: ((CategoryItemModel?) -> Unit)? = null
    private lateinit var binding: DividerListBinding

    private lateinit var mAdapter: ReminderSelectAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_select_reminder_time,
                null,
                false)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnCancel))
        val btnOK = view.findViewById<TextView>(R.id.btnOK)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnOK))
        val divider = view.findViewById<MaterialDivider>(R.id.divider12)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider12))
        val timeList = view.findViewById<RecyclerView>(R.id.list_reminder_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list_reminder_time))
        binding =
            DividerListBinding(view as LinearLayout, btnCancel, btnOK, divider, timeList)
        // Restores the earlier choice from the shared flags; on first use none is set, so the last
        // entry, three days before, is marked selected and taken.
        mSelectedTime = ( reminderTimes.firstOrNull { it.selected }
            ?: reminderTimes.last()
                .apply { selected = true })

        mAdapter = ReminderSelectAdapter(this,reminderTimes)
        (binding.list as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.list as RecyclerView).adapter = mAdapter

        setOnClickActions()
        // Clearing every flag before setting the clicked one keeps exactly one item selected; the
        // whole list is redrawn because both the old and the new row change.
        mAdapter.onItemClick = { clicked ->
            val item = clicked as CategoryItemModel
            mSelectedTime = item
            val index = reminderTimes.indexOf(item)
            if (index > -1) {
                reminderTimes.forEach{
                    it.selected=false
                }
                item.selected = true
                reminderTimes[index] = item
            }
            mAdapter.notifyDataSetChanged()
        }
        // Reports the current selection once while the view is built, before any tap; the step
        // above ensures a flag is set, so this is not null.
        onTimeSelected?.invoke(reminderTimes.firstOrNull { it.selected })
        return binding.layout
    }

    private fun setOnClickActions() {
        // Cancel resets the local choice to the last entry and closes without calling
        // onTimeSelected; flags changed by taps on the shared list stay as they are.
        AppUtils.setClickAction(binding.first) {
            mSelectedTime =  reminderTimes.last()
            dismissSheet()
        }

        // OK reports the last tapped or restored item, then closes.
        AppUtils.setClickAction(binding.second, clickAction = {

               onTimeSelected?.invoke(mSelectedTime)
               dismissSheet()

        })

    }


}

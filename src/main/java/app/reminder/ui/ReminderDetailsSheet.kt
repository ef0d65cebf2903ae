/*
 * Shows a reminder's details in a bottom sheet. onCreate configures the dialog, then onCreateView
 * resolves a ViewModelReminderDetails from a shared owner and inflates the layout. It then wires
 * four buttons and one LiveData observer to ReminderDetailsAction instances that differ only by an
 * integer code.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.Observer
import app.alarm.setClickAction
import app.binding.ReminderDetailsBinding
import app.fragments.HiltFragmentBase
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails

class ReminderDetailsSheet : HiltFragmentBase(3) {

    lateinit var binding : ReminderDetailsBinding
    lateinit var mReminderDetailsVM : ViewModelReminderDetails

    /**
     * Read only in onCreateView, so it must be set before the view is created. False takes the
     * parent fragment as owner; true takes the activity.
     */
    var useParentOwner = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureDialog()
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        // The view model is shared with the parent fragment, or with the activity when requested
        val store: ViewModelStore
        val factory: ViewModelProvider.Factory
        val extras: CreationExtras
        if (!useParentOwner) {
            // requireParentFragment throws if this fragment is not hosted inside another fragment,
            // so with the default false the sheet must be shown from a child fragment manager.
            val owner = requireParentFragment()
            store = owner.viewModelStore
            factory = owner.defaultViewModelProviderFactory
            extras = owner.defaultViewModelCreationExtras
        } else {
            val owner = requireActivity()
            store = owner.viewModelStore
            factory = owner.defaultViewModelProviderFactory
            extras = owner.defaultViewModelCreationExtras
        }
        // The view model must exist before the observer below is registered on it. Using the
        // owner's store means later calls for the same owner return the same instance.
        this.mReminderDetailsVM = ViewModelProvider(store, factory, extras)[ViewModelReminderDetails::class.java]
        // Inflated with attachToRoot false; the fragment framework attaches the returned root
        // itself.
        binding = ReminderDetailsBinding.bind(layoutInflater.inflate(R.layout.fragment_bottom_sheet_reminder_details, container, false))

        // Codes 0 to 3 go to the edit, done, move and delete buttons, and code 4 is reserved for
        // the LiveData observer below.
        binding.btnEdit.setClickAction(ReminderDetailsAction(this, 0))
        binding.btnDone.setClickAction(ReminderDetailsAction(this, 1))
        binding.btnMove.setClickAction(ReminderDetailsAction(this, 2))
        binding.btnDelete.setClickAction(ReminderDetailsAction(this, 3))

        // The same action type doubles as an Observer, so each emitted reminder is handled by code
        // 4 while this fragment's lifecycle is active.
        mReminderDetailsVM.reminderLiveData.observe(this, Observer(ReminderDetailsAction(this, 4)))

        return binding.root
    }

}

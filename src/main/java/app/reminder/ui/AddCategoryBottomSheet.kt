/*
 * Shows a bottom sheet for adding a category or renaming an existing one, switching between the
 * two on whether categoryId is null. onCreate queries reminder_category_tbl for that id through
 * Room's RxJava bridge and hands the single result to the view model's subscribe with two
 * callbacks. onCreateView binds the views, wires close and save to AddCategoryLambda and observes
 * selectedCategory so that the loaded category's name fills the text field. categoryId is read in
 * onCreate, so a caller must assign it before show, as CategoryListLambda does. Dismissal resets
 * selectedCategory to null.
 */
package app.reminder.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.DeleteCategoryDialogBinding
import app.database.dao.ReminderCategoryReader
import com.google.android.material.textfield.TextInputEditText
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelCategoryAction
import app.fragments.HiltFragmentBase
import app.reminder.callbacks.CategoryListLambda
import androidx.room.rxjava3.RxRoom
import androidx.room.RoomSQLiteQuery
import app.alarm.AppUtils
import androidx.viewbinding.ViewBindings as ViewLookup

class AddCategoryBottomSheet : HiltFragmentBase(6) {

    lateinit var binding: DeleteCategoryDialogBinding
    /**
     * A plain field, not kept in the fragment arguments; null means add mode and any value means
     * edit mode, both for the title here and for AddCategoryLambda's isEdit flag.
     */
    var categoryId: Int? = null
    val viewModel: ViewModelCategoryAction by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureDialog()

        val categoryViewModel = viewModel
        val id = categoryId
        val categoryDao = categoryViewModel.categoryRepo.categoryDao
        val query = RoomSQLiteQuery.acquire("select * from reminder_category_tbl where id = ?", 1)
        // In add mode the single slot is bound to NULL, and since id = NULL is never true in SQL
        // the query then matches no row.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, id.toLong())
        }
        categoryViewModel.subscribe(
            RxRoom.createSingle(ReminderCategoryReader(categoryDao, query, 2)),
            CategoryListLambda(categoryViewModel, 4),
            CategoryListLambda(categoryViewModel, 5)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_bottomsheet_add_category, container, false)
        // bind the child views, reporting the first one that is missing
        var missingId = R.id.btnClose
        val btnClose = ViewLookup.findChildViewById(view, R.id.btnClose) as ImageButton?
        if (btnClose != null) {
            missingId = R.id.btnSave
            val btnSave = ViewLookup.findChildViewById(view, R.id.btnSave) as ImageButton?
            if (btnSave != null) {
                missingId = R.id.err_et_alarm_title
                val errEtAlarmTitle = ViewLookup.findChildViewById(view, R.id.err_et_alarm_title) as TextView?
                if (errEtAlarmTitle != null) {
                    missingId = R.id.etCategoryName
                    val etCategoryName = ViewLookup.findChildViewById(view, R.id.etCategoryName) as TextInputEditText?
                    if (etCategoryName != null) {
                        missingId = R.id.tvCatTitle
                        val tvCatTitle = ViewLookup.findChildViewById(view, R.id.tvCatTitle) as TextView?
                        if (tvCatTitle != null) {
                            binding = DeleteCategoryDialogBinding(
                                view as LinearLayout, btnClose, btnSave, errEtAlarmTitle, etCategoryName, tvCatTitle
                            )
                            // The title follows the same null check as the query in onCreate.
                            tvCatTitle.setText(if (categoryId == null) R.string.add_category else R.string.update_category)
                            // AddCategoryLambda mode 0 dismisses the sheet, and mode 2 runs the
                            // validate-and-save path in its onClick.
                            AppUtils.setOnSingleClickListener(binding.btnClose, AddCategoryLambda(this, 0))
                            AppUtils.setOnSingleClickListener(binding.btnSave, AddCategoryLambda(this, 2))

                            // Mode 3 copies the observed category's name into etCategoryName, or
                            // clears the field when the value is null.
                            val categoryObserver = AddCategoryLambda(this, 3)
                            viewModel.selectedCategory.observe(this, Observer { categoryObserver(it) })
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id that failed, e.g.
        // with btnClose and btnSave found but err_et_alarm_title absent, the message names
        // err_et_alarm_title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // postValue is applied on the main thread later, so the null reaches observers after this
        // call returns.
        viewModel.selectedCategory.postValue(null)
        super.onDismiss(dialog)
    }

    companion object {
        const val NO_ID = 0
    }
}

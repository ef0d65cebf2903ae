/*
 * Drives saving a reminder as a chain of callbacks keyed by caseIndex. Case 1, the default of the
 * secondary constructor, checks a name lookup and inserts when the name is free. Case 0 takes the
 * insert's new id and schedules the reminder, then either saves it again or shows a dialog. Any
 * other index handles an edited reminder by checking for a name clash and then looking up the
 * "scheduled" category.
 */
package app.reminder.callbacks

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelAddReminder
import app.alarm.AlarmEventLogger
import cn.pedant.SweetAlert.SweetAlertDialog
import dialog.DialogClickListener
import schedule.ScheduledCategoryLambda

class ReminderSaveLambda constructor(
	private val reminder: Reminder,
	private val viewModel: ViewModelAddReminder,
	private val context: Context,
	private val resultLiveData: MutableLiveData<Boolean>,
	private val caseIndex: Int
) : (Any?) -> Unit {

	constructor(
		viewModel: ViewModelAddReminder,
		reminder: Reminder,
		context: Context,
		resultLiveData: MutableLiveData<Boolean>
	) : this(reminder, viewModel, context, resultLiveData, 1)


	private fun handleList(it: List<*>) {

		when (caseIndex) {

			1 -> {

				if (it.isEmpty()) {

					viewModel.subscribe(
						viewModel.repository.reminderDao.insert(reminder),
						ReminderSaveLambda(reminder, viewModel, context, resultLiveData, 0),
						ReminderAddErrorLambda(viewModel, resultLiveData, 0)
					)
				} else {

					// "-:-" in the string resource is replaced by the reminder's name.
					AlarmEventLogger.postOnMainThread(viewModel.toaster,
						context.getString(R.string.is_already_exist_try_another_name).replace("-:-", reminder.name)
					)
				}
			}

			else -> {

				// A match only clashes if it is another reminder: when editing reminder 5, a first
				// match with id 5 proceeds, while a first match with id 7 shows the warning.
				if (it.isNotEmpty() && (it.first() as Reminder).id != reminder.id) {

					AlarmEventLogger.postOnMainThread(viewModel.toaster,
						context.getString(R.string.is_already_exist_try_another_name).replace("-:-", reminder.name)
					)
				} else {

					// look up the "scheduled" category
					viewModel.subscribe(
						viewModel.categoryRepo.categoryDao.findByName("scheduled"),
						ScheduledCategoryLambda(reminder, viewModel, resultLiveData, 8),
						ReminderAddLambda(viewModel, 3)
					)
				}
			}
		}
	}

	override fun invoke(value: Any?) {

		when (caseIndex) {

			0 -> {

				// The insert result arrives as a Number and becomes the reminder's id before
				// scheduling.
				val id = (value as Number).toLong()

				reminder.id = id

				viewModel.logger.debug(viewModel.tag, "Reminder Added Successfully id = $id")

				AlarmEventLogger.postOnMainThread(viewModel.toaster, context.getString(R.string.reminder_added_successfully))



				val handler = viewModel.priorityRepo

				val isScheduled = handler.schedule(false, reminder)


				if (!isScheduled) {

					val builder = SweetAlertDialog(context, 3)

					builder.setTitleText(context.getString(R.string.reminder_already_complete))

					builder.setContentText(context.getString(R.string.reminder_time_already_has_gone))


					builder.setConfirmText(context.getString(R.string.okay))

					builder.setConfirmClickListener(DialogClickListener(viewModel, reminder, resultLiveData, 6))

					// Back press cannot dismiss it, and in this branch resultLiveData is left to
					// the confirm listener.
					builder.setCancelable(false)

					builder.show()
				}
				else {

					// The reminder is written again after scheduling, and ReminderUpdateLambda
					// only logs the update results.
					viewModel.subscribe(
						viewModel.repository.reminderDao.update(reminder),
						ReminderUpdateLambda(handler, viewModel, 0),
						ReminderUpdateLambda(handler, viewModel, 1)
					)

					resultLiveData.value = true

				}
			}

			else -> handleList(value as List<*>)
		}


		}


}

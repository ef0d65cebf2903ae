/*
 * Runs the body of a one-argument callback chosen by an integer kind, casting the argument, owner
 * and payload to the types that kind expects. invoke handles navigation options, location results,
 * search results and category loading itself, and hands the other kinds to three helpers. onClick
 * passes the payload to a listener on the owner, onDeleteResult opens reminder details or shows a
 * delete result, and onError completes a future completer or unlocks a mutex. The helpers switch
 * on kind again, so each kind has to take the same route through invoke and the helper.
 */
package app.lambdas

import android.app.AlertDialog
import android.location.Location
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as CancellableTaskHolder
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.room.RoomSQLiteQuery
import androidx.room.rxjava3.RxRoom
import app.alarm.ui.ReminderAdapterListener
import cn.pedant.SweetAlert.SweetAlertDialog
import app.fragments.CategoryItemModel
import com.google.android.gms.tasks.CancellationTokenSource
import app.fragments.LocationPermissionCallback
import app.fragments.LocationPermissionLambda
import app.fragments.ReminderSelectAdapter
import app.fragments.Function1Adapter as ResultListener
import app.home.prayer.CurrentPrayerResolver
import androidx.navigation.NavGraph.Companion.findStartDestination
import app.reminder.callbacks.ReminderSearchLambda
import app.reminder.db.ReminderQueryCallable
import app.reminder.db.SearchReminderItem
import app.reminder.ui.CustomRepeatDialog
import app.reminder.ui.DialogDismissListener
import app.reminder.ui.DismissOnCancelListener
import app.reminder.ui.ReminderDetailsSheet
import e8.ReminderListAdapter
import kotlinx.coroutines.sync.Mutex as ChannelSender
import kotlinx.coroutines.Deferred as ResultHolder
import e8.CategoryListHandler
import adapter.HistoryListHandler
import app.ui.adapter.PrayerTimeAdapter
import adapter.RingtoneListHandler
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.SearchReminderActivity
import com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm
import com.galnenor.prayer_alarm.database.room.category.CategoryWiseReminder
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.database.room.reminder.Reminder
import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime
import com.galnenor.prayer_alarm.fragments.home.viewModel.ViewModelHome
import com.galnenor.prayer_alarm.fragments.other.FragmentLocationPermission
import com.galnenor.prayer_alarm.fragments.reminder.FragmentSearchReminder
import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * One-argument lambda shared by many call sites; [kind] selects the body, [owner] and [payload] are the captured values.
 * Click kinds forward to the owner's callback, the Boolean kinds open or report on reminder details,
 * the Throwable kinds complete a pending task.
 */
class DispatchLambda(
  private val kind: Int,
  private val owner: Any?,
  private val payload: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * Each cast fails with ClassCastException when a kind receives an argument of another type, and
   * every kind returns Unit.
   */
  override fun invoke(arg: Any?): Any? {
    when (kind) {
      0    -> {
        val builder = arg as NavOptionsBuilder
        // The anim callback sets only enter and exit, so pop animations stay unset (-1).
        builder.anim(NavBuilderLambda.anim)
        val destination = owner as NavDestination
        // Only a graph destination gets popUpTo, and a plain destination receives just the
        // animation.
        if (destination is NavGraph) {
          val controller = payload as NavController
          // The sequence starts at destination and follows NavBuilderLambda.parent until that
          // returns null, so it holds destination and each graph above it.
          @Suppress("UNCHECKED_CAST")
          val hierarchy = generateSequence(destination, NavBuilderLambda.parent as (NavDestination) -> NavDestination?)
          // a graph outside the current destination's hierarchy pops up to its start destination
          if (hierarchy.none { it == controller.currentDestination?.parent }) {
            // findStartDestination descends through the start destinations of nested graphs, so
            // the pop target is the innermost start destination of the root graph.
            builder.popUpTo(controller.graph.findStartDestination().id, NavBuilderLambda.popUpTo)
          }
        }
      }
      1    -> onError(arg as Throwable?)
      2    -> onDeleteResult(arg as Boolean?)
      3, 4 -> onClick(arg as View)
      5    -> {
        val home = owner as ViewModelHome
        val prayerTimes = home.prayerTimes
        // prayerTimes is read on the calling thread before the coroutine starts, and the resolver
        // then runs on the IO dispatcher in a scope that no other code holds.
        CoroutineScope(Dispatchers.IO).launch { CurrentPrayerResolver(home, prayerTimes).resolve() }
      }
      6    -> {
        val location = arg as Location?
        if (location != null) {
          val permission = owner as FragmentLocationPermission
          // A known last location is saved and used directly, and no fresh location request is
          // made.
          permission.localPref.setLastLocation(LatLng(location.latitude, location.longitude))
          permission.finishSelection()
        } else {
          // no last known location: ask for the current one
          val client = payload as FusedLocationProviderClient
          // Nothing here calls cancel on this new source, so its token never cancels the request.
          val cancellationToken = CancellationTokenSource().token
          val task = client.getCurrentLocation(102, cancellationToken)
          val permission = owner as FragmentLocationPermission
          // Success and failure go to two separate handlers that both wrap the same fragment.
          task.addOnSuccessListener(ResultListener(1, LocationPermissionLambda(permission, 1)))
          task.addOnFailureListener(LocationPermissionCallback(permission, 6))
        }
      }
      7    -> onClick(arg as View)
      8, 10 -> onDeleteResult(arg as Boolean?)
      9, 11, 12, 13 -> onClick(arg as View)
      14   -> {
        @Suppress("UNCHECKED_CAST")
        val list = arg as List<SearchReminderItem>
        val model = owner as ReminderSearchViewModel
        // Clearing first means a repeated search replaces the earlier results instead of adding to
        // them.
        model.results.clear()
        val results = model.results
        // Only the first item is marked selected. An empty list selects nothing and leaves results
        // empty.
        list.firstOrNull()?.selected = true
        for (item in list) {
          item.visible = true
        }
        results.addAll(list)
        model.logger.log(model.tag, list.toString())
        val repo = model.reminderRepo
        val text = payload as String
        val dao = repo.reminderDao
        // The || operators wrap the bound text in % wildcards and both sides are lowercased, so
        // the text "Fajr" matches the hashTags "#fajr,#dawn". Any % or _ inside the text still
        // acts as a wildcard.
        val query = RoomSQLiteQuery.acquire("select * from reminder_tbl where lower(hashTags) like '%'||lower(?)||'%'", 1)
        query.bindString(1, text)
        // The hashtag query runs after the first list is already shown, and its outcome goes to
        // the two ReminderSearchLambda instances.
        model.subscribe(RxRoom.createSingle(ReminderQueryCallable(dao, query, 5)), ReminderSearchLambda(model, 0), ReminderSearchLambda(model, 1))
      }
      15   -> {
        val reminder = arg as CategoryWiseReminder
        val details = owner as ViewModelReminderDetails
        details.catReminders = reminder
        // The list is read back through catReminders, which is the value assigned on the line
        // above.
        val reminders: Collection<Reminder> = details.catReminders.reminders
        val list = ArrayList(reminders)
        details.adapterReminder.updateItems(list)
        // An empty collection sets hasReminders to false, and the loaded flags are set only after
        // the adapter has its items.
        details.hasReminders.value = !reminders.isEmpty()
        details.isLoaded.value = true
        @Suppress("UNCHECKED_CAST")
        (payload as MutableLiveData<Boolean>).value = true
      }
      16, 17, 18 -> onClick(arg as View)
      else -> onError(arg as Throwable?)
    }
    return Unit
  }

  /**
   * The callback properties are nullable, so ?.invoke skips any listener that was never set.
   */
  private fun onClick(view: View) {
    when (kind) {
      3    -> (owner as ReminderAdapterListener).onItemClick?.invoke(payload as PrayerAlarm)
      4    -> (owner as PrayerTimeAdapter).clickListener?.invoke(view, payload as ModelPrayerTime)
      7    -> (owner as ReminderSelectAdapter).onItemClick?.invoke(payload as CategoryItemModel)
      9    -> {
        val dialog = owner as CustomRepeatDialog
        val repetition = dialog.repetitionViewModel
        val interval = dialog.binding.intervalPicker.value
        val intervalDelay = repetition.repeatingDelay
        // The current value is changed in place and then assigned again, so that the LiveData
        // sends out an update. A null value stays null and is not changed.
        intervalDelay.value = intervalDelay.value?.apply { repeating.interval = interval }
        val typeRepetition = dialog.repetitionViewModel
        @Suppress("UNCHECKED_CAST")
        val types = payload as Array<CustomRepeatType>
        // The type picker's value is used as an index, so it must stay within the array; a value
        // of 2 picks types[2].
        val type = types[dialog.binding.typePicker.value]
        val typeDelay = typeRepetition.repeatingDelay
        typeDelay.value = typeDelay.value?.apply { repeating.type = type }
        // The callback gets the value only if it is non-null, and only after both the interval and
        // the type have been written. The dialog is dismissed in either case.
        dialog.repetitionViewModel.repeatingDelay.value?.let { dialog.onRepeatSelected?.invoke(it) }
        dialog.dismiss()
      }
      // in selection mode the select callback is used instead of the click callback
      11   -> {
        val handler = owner as CategoryListHandler
        // When editMode is true, onCategoryEdit receives the category; otherwise onCategoryClick
        // receives it.
        val callback = if (handler.editMode) handler.onCategoryEdit else handler.onCategoryClick
        callback?.invoke(payload as CategoryWiseReminder)
      }
      12   -> (owner as ReminderListAdapter).onReminderClick?.invoke(payload as Reminder)
      13   -> (owner as ReminderSelectAdapter).onItemClick?.invoke(payload as SearchReminderItem)
      16   -> (owner as HistoryListHandler).onItemClick?.invoke(payload as HistoryModel)
      17   -> Unit  // the footer click has no action
      else -> (owner as RingtoneListHandler).onItemClick?.invoke(payload as ModelRingtone)
    }
  }

  /**
   * Kinds 2 and 10 open the details sheet for the tapped search item, and kind 8 reports the
   * outcome of a delete.
   */
  fun onDeleteResult(success: Boolean?) {
    when (kind) {
      2    -> {
        val activity = owner as SearchReminderActivity
        // The reminder is placed in the shared details model before the sheet is created and
        // shown.
        activity.detailsViewModel.value.reminderLiveData.value = (payload as SearchReminderItem).reminder
        val sheet = ReminderDetailsSheet()
        sheet.useParentOwner = true
        // Kind 2 shows the sheet through the activity's fragment manager, while the other branch
        // uses the fragment's child manager; both use the tag "search_details".
        sheet.show(activity.supportFragmentManager, "search_details")
      }
      8    -> {
        val sheet = owner as ReminderDetailsSheet
        val builder = SweetAlertDialog(sheet.requireContext(), 0)
        // success!! throws NullPointerException on null, so kind 8 needs a definite result.
        val deleted = success!!
        // A true result pairs delete_successfully with ok, and false pairs delete_failed with
        // retry.
        builder.setTitleText(sheet.getString(if (deleted) R.string.delete_successfully else R.string.delete_failed))
        builder.setConfirmText(sheet.getText(if (deleted) R.string.ok else R.string.retry).toString())
        // The cancel button is cleared here, and only the failure branch turns it back on.
        builder.setCancelText("")
        builder.setCancelClickListener(null)
        builder.showCancelButton(false)
        if (deleted) {
          builder.setConfirmClickListener(null)
          builder.changeAlertType(2)
          // After a successful delete, dismissing the alert passes both the payload dialog and the
          // sheet to DialogDismissListener.
          builder.setOnDismissListener(DialogDismissListener(payload as AlertDialog, sheet))
        } else {
          builder.showCancelButton(true)
          builder.changeAlertType(1)
          // A failed delete installs a cancel listener instead and leaves the confirm listener as
          // it was.
          builder.setOnCancelListener(DismissOnCancelListener(payload as AlertDialog, 0))
        }
        // In both outcomes the new alert is shown first, and the payload dialog is dismissed right
        // after.
        builder.show()
        (payload as AlertDialog).dismiss()
      }
      else -> {
        val fragment = owner as FragmentSearchReminder
        fragment.detailsViewModel.value.reminderLiveData.value = (payload as SearchReminderItem).reminder
        val sheet = ReminderDetailsSheet()
        sheet.useParentOwner = true
        sheet.show(fragment.childFragmentManager, "search_details")
      }
    }
  }

  fun onError(error: Throwable?) {
    // Kind 1 completes the future completer. Every other kind unlocks the mutex in owner, using
    // payload as the lock owner, and Mutex.unlock throws IllegalStateException if the mutex is
    // locked by a different owner.
    when (kind) {
      1    -> {
        val holder = owner as CancellableTaskHolder<Any?>
        if (error != null) {
          // On the JVM, the coroutines CancellationException is this same class, so a coroutine
          // cancellation cancels the future instead of failing it.
          if (error is CancellationException) {
            holder.setCancelled()
          } else {
            holder.setException(error)
          }
        } else {
          // A null error means success, and getCompleted then reads the Deferred's value; it
          // throws IllegalStateException if the Deferred is not yet complete.
          val result = (payload as ResultHolder<*>).getCompleted()
          holder.set(result)
        }
      }
      else -> (owner as ChannelSender).unlock(payload)
    }
  }
}

package app.prayer.schema;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import accessibility.ViewCommand;

import alert.AlertController;
import alert.AlertDialog;
import alert.AlertParams;
import alert.CheckedItemAdapter;
import alert.DialogItemClickListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import coroutines.CancellableContinuationImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import openhelper.ValidationResult;

import sqlite.SupportSQLiteDatabase;

import state.State;
import state.StateMode;

import tableinfo.TableColumn;
import tableinfo.TableInfo;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskImpl;

/**
 * Shared helper: creates and validates the Room schema, builds alert dialogs,
 * sets a bottom sheet state and listens for task completion. {@code kind} and
 * {@code target} are interpreted by whichever of these roles is used.
 */
public final class PrayerDbHelper implements OnCompleteListener, ViewCommand {

    public int kind;
    public Object target;

    /**
     * Takes kind first and a Serializable target. The (Object, int) constructor takes the same two
     * values in the opposite order.
     */
    public PrayerDbHelper(int kind, Serializable target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind keeps its default of 0; only target is set.
     */
    public static PrayerDbHelper createWithDefault() {
        PrayerDbHelper inst = new PrayerDbHelper();
        inst.target = StateMode.DEFAULT;
        return inst;
    }

    public static void createTables(SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes every statement safe to rerun, but it also leaves an existing table
        // with an older shape untouched; validateSchema is what catches that mismatch.
        database.execSQL("CREATE TABLE IF NOT EXISTS `prayer_alarm_tbl` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT, `alarmTitle` TEXT NOT NULL, `prayerTime` INTEGER, `prayerTimeOffset` INTEGER, `alarmTime` INTEGER NOT NULL, `alarmStatus` INTEGER NOT NULL, `alarmRepeatDays` TEXT, `alarmVibration` INTEGER NOT NULL, `alarmSnoozeAble` INTEGER NOT NULL, `alarmSoundSrc` TEXT, `createdAt` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `priority` TEXT NOT NULL, `hashTags` TEXT, `remindDate` INTEGER NOT NULL, `remindOffset` INTEGER NOT NULL, `repeatingDelay` TEXT NOT NULL, `isComplete` INTEGER NOT NULL, `completionCount` INTEGER NOT NULL, `isSetAsAlarm` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `location_history_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cityName` TEXT NOT NULL, `stateName` TEXT, `countryName` TEXT NOT NULL, `countryCode` TEXT, `latLong` TEXT, `createdAt` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_category_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `reminder_tags_tbl` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with fixed id 42 holds the schema identity hash; INSERT OR REPLACE keeps it a
        // single row, so running this again overwrites the hash instead of adding a second one.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a66d52c2d8df074c174325ed49c0bf22')");
    }

    /** Compares each expected table with the one found in the database. */
    public static ValidationResult validateSchema(SupportSQLiteDatabase database) {
        // Each expected column must mirror the CREATE statement exactly: the type, true only where
        // the DDL says NOT NULL, and primary key position 1 only for the id column. The id columns
        // are false because their DDL omits NOT NULL.
        HashMap alarmColumns = new HashMap<>(11);
        alarmColumns.put("alarmId", new TableColumn("alarmId", "INTEGER", false, 1, null, 1));
        alarmColumns.put("alarmTitle", new TableColumn("alarmTitle", "TEXT", true, 0, null, 1));
        alarmColumns.put("prayerTime", new TableColumn("prayerTime", "INTEGER", false, 0, null, 1));
        alarmColumns.put("prayerTimeOffset", new TableColumn("prayerTimeOffset", "INTEGER", false, 0, null, 1));
        alarmColumns.put("alarmTime", new TableColumn("alarmTime", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmStatus", new TableColumn("alarmStatus", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmRepeatDays", new TableColumn("alarmRepeatDays", "TEXT", false, 0, null, 1));
        alarmColumns.put("alarmVibration", new TableColumn("alarmVibration", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmSnoozeAble", new TableColumn("alarmSnoozeAble", "INTEGER", true, 0, null, 1));
        alarmColumns.put("alarmSoundSrc", new TableColumn("alarmSoundSrc", "TEXT", false, 0, null, 1));
        alarmColumns.put("createdAt", new TableColumn("createdAt", "INTEGER", true, 0, null, 1));
        HashSet alarmForeignKeys = new HashSet<>(0);
        HashSet alarmIndices = new HashSet<>(0);
        TableInfo expectedAlarm = new TableInfo("prayer_alarm_tbl", alarmColumns, alarmForeignKeys, alarmIndices);
        TableInfo foundAlarm = TableInfo.read(database, "prayer_alarm_tbl");
        // Validation stops at the first mismatching table, so later tables are not checked until
        // this one matches.
        if (!expectedAlarm.equals(foundAlarm)) {
            // The message carries both the expected and the found description so a failed open
            // shows which column differs.
            return new ValidationResult(false, "prayer_alarm_tbl(com.galnenor.prayer_alarm.database.room.alarm.PrayerAlarm).\n Expected:\n" + expectedAlarm + "\n Found:\n" + foundAlarm);
        } else {
            HashMap reminderColumns = new HashMap<>(13);
            reminderColumns.put("id", new TableColumn("id", "INTEGER", false, 1, null, 1));
            reminderColumns.put("categoryId", new TableColumn("categoryId", "INTEGER", true, 0, null, 1));
            reminderColumns.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
            reminderColumns.put("description", new TableColumn("description", "TEXT", true, 0, null, 1));
            reminderColumns.put("priority", new TableColumn("priority", "TEXT", true, 0, null, 1));
            reminderColumns.put("hashTags", new TableColumn("hashTags", "TEXT", false, 0, null, 1));
            reminderColumns.put("remindDate", new TableColumn("remindDate", "INTEGER", true, 0, null, 1));
            reminderColumns.put("remindOffset", new TableColumn("remindOffset", "INTEGER", true, 0, null, 1));
            reminderColumns.put("repeatingDelay", new TableColumn("repeatingDelay", "TEXT", true, 0, null, 1));
            reminderColumns.put("isComplete", new TableColumn("isComplete", "INTEGER", true, 0, null, 1));
            reminderColumns.put("completionCount", new TableColumn("completionCount", "INTEGER", true, 0, null, 1));
            reminderColumns.put("isSetAsAlarm", new TableColumn("isSetAsAlarm", "INTEGER", true, 0, null, 1));
            reminderColumns.put("createdAt", new TableColumn("createdAt", "INTEGER", true, 0, null, 1));
            HashSet reminderForeignKeys = new HashSet<>(0);
            HashSet reminderIndices = new HashSet<>(0);
            TableInfo expectedReminder = new TableInfo("reminder_tbl", reminderColumns, reminderForeignKeys, reminderIndices);
            TableInfo foundReminder = TableInfo.read(database, "reminder_tbl");
            if (!expectedReminder.equals(foundReminder)) {
                return new ValidationResult(false, "reminder_tbl(com.galnenor.prayer_alarm.database.room.reminder.Reminder).\n Expected:\n" + expectedReminder + "\n Found:\n" + foundReminder);
            } else {
                HashMap historyColumns = new HashMap<>(8);
                historyColumns.put("id", new TableColumn("id", "INTEGER", false, 1, null, 1));
                historyColumns.put("cityName", new TableColumn("cityName", "TEXT", true, 0, null, 1));
                historyColumns.put("stateName", new TableColumn("stateName", "TEXT", false, 0, null, 1));
                historyColumns.put("countryName", new TableColumn("countryName", "TEXT", true, 0, null, 1));
                historyColumns.put("countryCode", new TableColumn("countryCode", "TEXT", false, 0, null, 1));
                historyColumns.put("latLong", new TableColumn("latLong", "TEXT", false, 0, null, 1));
                historyColumns.put("createdAt", new TableColumn("createdAt", "INTEGER", true, 0, null, 1));
                historyColumns.put("isChecked", new TableColumn("isChecked", "INTEGER", true, 0, null, 1));
                HashSet historyForeignKeys = new HashSet<>(0);
                HashSet historyIndices = new HashSet<>(0);
                TableInfo expectedHistory = new TableInfo("location_history_tbl", historyColumns, historyForeignKeys, historyIndices);
                TableInfo foundHistory = TableInfo.read(database, "location_history_tbl");
                if (!expectedHistory.equals(foundHistory)) {
                    return new ValidationResult(false, "location_history_tbl(com.galnenor.prayer_alarm.database.room.history.HistoryModel).\n Expected:\n" + expectedHistory + "\n Found:\n" + foundHistory);
                } else {
                    HashMap categoryColumns = new HashMap<>(4);
                    categoryColumns.put("id", new TableColumn("id", "INTEGER", false, 1, null, 1));
                    categoryColumns.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
                    categoryColumns.put("isDefault", new TableColumn("isDefault", "INTEGER", true, 0, null, 1));
                    categoryColumns.put("createdAt", new TableColumn("createdAt", "INTEGER", true, 0, null, 1));
                    HashSet categoryForeignKeys = new HashSet<>(0);
                    HashSet categoryIndices = new HashSet<>(0);
                    TableInfo expectedCategory = new TableInfo("reminder_category_tbl", categoryColumns, categoryForeignKeys, categoryIndices);
                    TableInfo foundCategory = TableInfo.read(database, "reminder_category_tbl");
                    if (!expectedCategory.equals(foundCategory)) {
                        return new ValidationResult(false, "reminder_category_tbl(com.galnenor.prayer_alarm.database.room.category.ReminderCategory).\n Expected:\n" + expectedCategory + "\n Found:\n" + foundCategory);
                    } else {
                        HashMap tagColumns = new HashMap<>(3);
                        tagColumns.put("id", new TableColumn("id", "INTEGER", false, 1, null, 1));
                        tagColumns.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
                        tagColumns.put("createdAt", new TableColumn("createdAt", "INTEGER", true, 0, null, 1));
                        HashSet tagForeignKeys = new HashSet<>(0);
                        HashSet tagIndices = new HashSet<>(0);
                        TableInfo expectedTags = new TableInfo("reminder_tags_tbl", tagColumns, tagForeignKeys, tagIndices);
                        TableInfo foundTags = TableInfo.read(database, "reminder_tags_tbl");
                        // Reached only when the four earlier tables matched. A valid result has no
                        // message.
                        return !expectedTags.equals(foundTags) ? new ValidationResult(false, "reminder_tags_tbl(com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag).\n Expected:\n" + expectedTags + "\n Found:\n" + foundTags) :
                                new ValidationResult(true, null);
                    }
                }
            }
        }
    }

    public State buildState() {
        // Requires target to be a StateMode, as createWithDefault sets it; kind becomes the
        // state's int value.
        return new State(this.kind, (StateMode) this.target);
    }

    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) this.target).H(this.kind);
        return true;
    }

    public AlertDialog buildDialog() {
        // Requires target to be AlertParams, which the Context constructor sets; kind is passed as
        // the dialog theme.
        AlertDialog dialog = new AlertDialog(((AlertParams) this.target).context, this.kind);
        AlertController controller = dialog.alert;
        View view = ((AlertParams) this.target).customTitleView;
        // A custom title view replaces both the title text and the icon; neither is applied when
        // it is set.
        if (view != null) {
            controller.customTitleView = view;
        } else {
            CharSequence charSequence = ((AlertParams) this.target).title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }

            Drawable drawable = ((AlertParams) this.target).icon;
            if (drawable != null) {
                controller.icon = drawable;
                // Clearing iconId makes the controller hold the drawable rather than a resource
                // id.
                controller.iconId = 0;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    // 0 is View.VISIBLE, so an icon view hidden by default is shown once a
                    // drawable exists.
                    imageView.setVisibility(0);
                    imageView.setImageDrawable(drawable);
                }
            }
        }

        if (((AlertParams) this.target).adapter != null) {
            AlertController$RecycleListView recycleListView = (AlertController$RecycleListView) ((AlertParams) this.target).inflater.inflate(controller.listLayout, null);
            // Single-choice lists use their own item layout; every other list uses the plain item
            // layout.
            int itemLayout = ((AlertParams) this.target).isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter listAdapter = ((AlertParams) this.target).adapter;
            if (listAdapter == null) {
                listAdapter = new CheckedItemAdapter(((AlertParams) this.target).context, itemLayout, 16908308, null);
            }

            controller.adapter = listAdapter;
            controller.checkedItem = ((AlertParams) this.target).checkedItem;
            if (((AlertParams) this.target).onClickListener != null) {
                // An item click listener is attached only when the params carry one, so lists
                // without one ignore taps.
                recycleListView.setOnItemClickListener(new DialogItemClickListener(0, (AlertParams) this.target, controller));
            }

            if (((AlertParams) this.target).isSingleChoice) {
                // 1 is ListView's single-choice mode, which lets checkedItem appear as the
                // selected row.
                recycleListView.setChoiceMode(1);
            }

            controller.listView = recycleListView;
        }

        // Every dialog built here can be cancelled by back or by an outside touch. Cancel and
        // dismiss listeners are always cleared.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = ((AlertParams) this.target).onKeyListener;
        // A key listener is installed only when one was supplied.
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }

        return dialog;
    }

    /** Kind 0 releases a latch; any other kind resumes a coroutine with the task's outcome. */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                ((CountDownLatch) this.target).countDown();
                break;
            default:
                Exception exception = task.getException();
                if (exception == null) {
                    // The exception is checked first, so a task that failed is reported as a
                    // failure even if its canceled flag is set. Only a canceled task with no
                    // exception cancels the continuation.
                    if (((TaskImpl) task).canceled) {
                        ((CancellableContinuationImpl) this.target).cancel(null);
                    } else {
                        Continuation continuation = (CancellableContinuationImpl) this.target;
                        int i = Result.q;
                        // On success, the task's result is passed straight to resumeWith as the
                        // resumed value.
                        continuation.resumeWith(task.getResult());
                    }
                } else {
                    Continuation continuation = (CancellableContinuationImpl) this.target;
                    int i = Result.q;
                    // The exception is wrapped as a failed result, so the suspended caller sees it
                    // thrown where it resumes.
                    continuation.resumeWith(ResultKt.createFailure(exception));
                }
        }
    }

    public PrayerDbHelper(Context context) {
        // The theme is resolved from 0 and then resolved again before wrapping the context. kind
        // keeps the first value and is later passed to the AlertDialog as its theme.
        int theme = AlertDialog.resolveDialogTheme(context, 0);
        target = new AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, theme)));
        kind = theme;
    }

    public PrayerDbHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves kind at 0 and target null, so every role method fails until target is assigned.
     */
    public PrayerDbHelper() {}
}

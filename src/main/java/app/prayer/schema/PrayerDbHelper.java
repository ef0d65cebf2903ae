/*
 * Turns one kind number and one target object into whichever of four jobs the caller picks: a
 * State, a click handler, an alert dialog or a task-completion listener. Each constructor or
 * factory fills the pair for one job. Each method then casts target to the type its job needs, so
 * calling a method that does not match how the object was built fails with a ClassCastException.
 */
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
import java.util.concurrent.CountDownLatch;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;



import state.State;
import state.StateMode;


import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskImpl;

/**
 * Shared helper (the schema is in PrayerSchema): builds alert dialogs,
 * sets a bottom sheet state and listens for task completion. {@code kind} and
 * {@code target} are interpreted by whichever of these roles is used.
 */
public final class PrayerDbHelper implements OnCompleteListener, ViewCommand {

    /**
     * Meaning depends on the job: the State kind, the value handed to H on click, the dialog
     * theme, or the completion branch selector.
     */
    public int kind;
    /**
     * Cast on every use, never checked, so its runtime type must match the method being called.
     */
    public Object target;

    public PrayerDbHelper(int kind, Serializable target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves kind at 0 and target at StateMode.DEFAULT, so buildState gives new State(0, DEFAULT).
     */
    public static PrayerDbHelper createWithDefault() {
        PrayerDbHelper inst = new PrayerDbHelper();
        inst.target = StateMode.DEFAULT;
        return inst;
    }


    /**
     * Target must be a StateMode, as set by createWithDefault or a constructor given one.
     */
    public State buildState() {
        return new State(this.kind, (StateMode) this.target);
    }

    /**
     * Returns true after calling H on the BottomSheetBehavior target with kind as the argument.
     */
    @Override
    public boolean onClick(View v) {
        ((BottomSheetBehavior) this.target).H(this.kind);
        return true;
    }

    /**
     * Reads every setting from the AlertParams target without changing it, so each call creates a
     * new dialog and, when an adapter is set, a newly inflated list view.
     */
    public AlertDialog buildDialog() {
        AlertDialog dialog = new AlertDialog(((AlertParams) this.target).context, this.kind);
        AlertController controller = dialog.alert;
        View view = ((AlertParams) this.target).customTitleView;
        // A custom title view wins outright: title text and icon are then skipped even when set.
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
                // Zeroing iconId next to the drawable keeps one icon source on the controller.
                controller.iconId = 0;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    imageView.setImageDrawable(drawable);
                }
            }
        }

        if (((AlertParams) this.target).adapter != null) {
            // The list layout is inflated with no parent; the view is stored on the controller
            // below.
            AlertController$RecycleListView recycleListView = (AlertController$RecycleListView) ((AlertParams) this.target).inflater.inflate(controller.listLayout, null);
            int itemLayout = ((AlertParams) this.target).isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter listAdapter = ((AlertParams) this.target).adapter;
            if (listAdapter == null) {
                listAdapter = new CheckedItemAdapter(((AlertParams) this.target).context, itemLayout, 16908308, null);
            }

            controller.adapter = listAdapter;
            controller.checkedItem = ((AlertParams) this.target).checkedItem;
            // Row clicks are wired only when a click listener exists, otherwise rows do nothing.
            if (((AlertParams) this.target).onClickListener != null) {
                recycleListView.setOnItemClickListener(new DialogItemClickListener(0, (AlertParams) this.target, controller));
            }

            // Choice mode changes only for single-choice lists.
            if (((AlertParams) this.target).isSingleChoice) {
                recycleListView.setChoiceMode(1);
            }

            controller.listView = recycleListView;
        }

        // Every built dialog can be cancelled by back or outside touch, and any earlier cancel or
        // dismiss listener is cleared.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener keyListener = ((AlertParams) this.target).onKeyListener;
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
                // The exception is checked before the cancel flag, so a failed task resumes with a
                // failure even if it is also marked canceled.
                Exception exception = task.getException();
                if (exception == null) {
                    // Assumes the task is a TaskImpl, since the cast is unchecked.
                    if (((TaskImpl) task).canceled) {
                        ((CancellableContinuationImpl) this.target).cancel(null);
                    } else {
                        Continuation continuation = (CancellableContinuationImpl) this.target;
                        int i = Result.q;
                        // The raw task result is passed as the resume value.
                        continuation.resumeWith(task.getResult());
                    }
                } else {
                    Continuation continuation = (CancellableContinuationImpl) this.target;
                    int i = Result.q;
                    continuation.resumeWith(ResultKt.createFailure(exception));
                }
        }
    }

    /**
     * The theme is resolved from 0, then resolved again for the themed context. The first result
     * is stored as kind, which buildDialog passes to AlertDialog.
     */
    public PrayerDbHelper(Context context) {
        int theme = AlertDialog.resolveDialogTheme(context, 0);
        target = new AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, theme)));
        kind = theme;
    }

    /**
     * Argument order is reversed from the Serializable constructor. The Object type accepts
     * latches, continuations and bottom sheet behaviors.
     */
    public PrayerDbHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves kind 0 and target null until a caller or createWithDefault fills them.
     */
    public PrayerDbHelper() {}
}

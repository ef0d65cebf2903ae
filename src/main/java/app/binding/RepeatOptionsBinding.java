/*
 * Holds the views of the repetition bottom sheet, which are passed in already found, and exposes
 * the eight option rows through getters in repetition order. Nothing here inflates or looks up
 * views, so the constructor's caller decides which view fills each field.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_bottom_sheet_repetition: one checkable row per repetition and the OK and
 * cancel buttons. The option listener reads the rows by repetition (none, everyHour ... custom).
 */
public final class RepeatOptionsBinding implements ViewBinding {
  public final FrameLayout root;
  public final TextView btnCancel;
  public final CheckedTextView btnEveryDay;
  public final CheckedTextView btnEveryHour;
  public final CheckedTextView btnEveryMonth;
  public final CheckedTextView btnEveryWeek;
  public final CheckedTextView btnEveryYear;
  public final CheckedTextView btnNone;
  public final TextView btnOK;
  public final CheckedTextView btnSelectCustom;
  public final CheckedTextView btnSelectWeekdays;

  /**
   * The arguments follow alphabetical field order, not the order the getters use; swapping two
   * CheckedTextView arguments still compiles and binds the wrong row to a getter.
   */
  public RepeatOptionsBinding(FrameLayout root, TextView btnCancel, CheckedTextView btnEveryDay,
      CheckedTextView btnEveryHour, CheckedTextView btnEveryMonth, CheckedTextView btnEveryWeek,
      CheckedTextView btnEveryYear, CheckedTextView btnNone, TextView btnOK,
      CheckedTextView btnSelectCustom, CheckedTextView btnSelectWeekdays) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnEveryDay = btnEveryDay;
    this.btnEveryHour = btnEveryHour;
    this.btnEveryMonth = btnEveryMonth;
    this.btnEveryWeek = btnEveryWeek;
    this.btnEveryYear = btnEveryYear;
    this.btnNone = btnNone;
    this.btnOK = btnOK;
    this.btnSelectCustom = btnSelectCustom;
    this.btnSelectWeekdays = btnSelectWeekdays;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Each getter returns the field itself, so checking a row through a getter changes the same view
   * the field holds.
   */
  public CheckedTextView getNone() { return btnNone; }

  public CheckedTextView getEveryHour() { return btnEveryHour; }

  public CheckedTextView getEveryday() { return btnEveryDay; }

  public CheckedTextView getEveryWeek() { return btnEveryWeek; }

  public CheckedTextView getEveryMonth() { return btnEveryMonth; }

  public CheckedTextView getEveryYear() { return btnEveryYear; }

  /**
   * Returns the weekdays row, btnSelectWeekdays; there is no separate weekend row.
   */
  public CheckedTextView getWeekendDays() { return btnSelectWeekdays; }

  public CheckedTextView getCustom() { return btnSelectCustom; }
}

/*
 * Keeps the manual quiet-mode sheet's views as final fields and exposes the scroll view as the
 * binding root; it does no lookups itself, so every reference is exactly what the sheet passed in.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_bottom_sheet_adjust_quite_time, the manual quiet-mode sheet; the sheet finds
 * the views itself and passes them in this order.
 */
public final class AdjustQuietTimeBinding implements ViewBinding {
  public final ScrollView root;

  public final TextView btnCancel;

  /**
   * Row of the none choice; the silent and vibration choices follow the same shape, each a row, a
   * check box and a status image.
   */
  public final LinearLayout btnNone;

  /**
   * The seven day checks are declared and passed alphabetically by day name, Friday first, not in
   * week order.
   */
  public final CheckedTextView chkFriday;

  public final CheckedTextView chkMonday;

  public final CheckedTextView chkSaturday;

  public final CheckedTextView chkSunday;

  public final CheckedTextView chkThursday;

  public final CheckedTextView chkTuesday;

  public final CheckedTextView chkWednesday;

  public final TextView btnSaveMode;

  public final LinearLayout btnSilent;

  public final LinearLayout btnVibration;

  public final AppCompatCheckBox rbNone;

  public final AppCompatCheckBox rbSilent;

  public final AppCompatCheckBox rbVibration;

  public final ImageView imgNoneStatus;

  public final ImageView imgSilentStatus;

  public final ImageView imgVibrationStatus;

  public final ConstraintLayout layoutRepeatDays;

  public final SwitchCompat switchModeOnOff;

  public final SwitchCompat switchRepeat;

  /**
   * Stores the 22 references unchanged. Many parameters share a type (seven CheckedTextViews,
   * three LinearLayouts, three check boxes, three images, two TextViews, two switches), so putting
   * two of a kind in each other's place compiles and only misbehaves on screen.
   */
  public AdjustQuietTimeBinding(ScrollView root, TextView btnCancel, LinearLayout btnNone, CheckedTextView chkFriday, CheckedTextView chkMonday, CheckedTextView chkSaturday, CheckedTextView chkSunday, CheckedTextView chkThursday, CheckedTextView chkTuesday, CheckedTextView chkWednesday, TextView btnSaveMode, LinearLayout btnSilent, LinearLayout btnVibration, AppCompatCheckBox rbNone, AppCompatCheckBox rbSilent, AppCompatCheckBox rbVibration, ImageView imgNoneStatus, ImageView imgSilentStatus, ImageView imgVibrationStatus, ConstraintLayout layoutRepeatDays, SwitchCompat switchModeOnOff, SwitchCompat switchRepeat) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnNone = btnNone;
    this.chkFriday = chkFriday;
    this.chkMonday = chkMonday;
    this.chkSaturday = chkSaturday;
    this.chkSunday = chkSunday;
    this.chkThursday = chkThursday;
    this.chkTuesday = chkTuesday;
    this.chkWednesday = chkWednesday;
    this.btnSaveMode = btnSaveMode;
    this.btnSilent = btnSilent;
    this.btnVibration = btnVibration;
    this.rbNone = rbNone;
    this.rbSilent = rbSilent;
    this.rbVibration = rbVibration;
    this.imgNoneStatus = imgNoneStatus;
    this.imgSilentStatus = imgSilentStatus;
    this.imgVibrationStatus = imgVibrationStatus;
    this.layoutRepeatDays = layoutRepeatDays;
    this.switchModeOnOff = switchModeOnOff;
    this.switchRepeat = switchRepeat;
  }

  @Override
  public View getRoot() {
    return root;
  }

}
